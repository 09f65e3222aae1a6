/*
 * Both fragments are held in fields: tabLayout and historyFragment are public, and
 * matchListFragment is kept so it can be refreshed on a recall. The pager and tabs are wired
 * through SessionSodaActivity's ViewPagerAdapter with the list added first and the history second,
 * which fixes the tab indices 0 and 1.
 */
package com.telbevel.crickethisabkitab;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.telbevel.crickethisabkitab.fragment.match.HistoryFragment;
import com.telbevel.crickethisabkitab.fragment.match.MatchListFragment;

import java.util.Objects;

/**
 * The match book: the running matches (MatchListFragment) in tab 0 and the declared ones
 * (HistoryFragment) in tab 1. MatchListFragment selects tab 1 after a declare, and a recall in
 * the history brings the list back to tab 0.
 */
public class MatchActivity extends AppCompatActivity implements HistoryFragment.OnChangeTabListener {

    public TabLayout tabLayout;
    public HistoryFragment historyFragment;
    private MatchListFragment matchListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);
        MaterialToolbar toolbar = findViewById(R.id.toolbarMatch);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> finish());

        tabLayout = findViewById(R.id.tabsMatch);
        matchListFragment = new MatchListFragment();
        historyFragment = new HistoryFragment();
        SessionSodaActivity.ViewPagerAdapter adapter = new SessionSodaActivity.ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        adapter.addFrag(matchListFragment, getString(R.string.match_list));
        adapter.addFrag(historyFragment, getString(R.string.history));
        adapter.attach(findViewById(R.id.containerMatch), tabLayout);
    }

    @Override
    public void onChangeTabHistoryToMatch() {
        if (matchListFragment.isAdded()) {
            matchListFragment.notifyActiveMatchList();
        }
        // getTabAt returns null for a missing index; requireNonNull turns that into an immediate
        // exception instead of a silent no-op.
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
    }
}
