/*
 * Keeps both fragment objects in fields (a public tabLayout and historyFragment, and a private
 * sessionListFragment) and wires them through SessionSodaActivity's ViewPagerAdapter. The list is
 * added first, so it is tab 0 and the history is tab 1. A recall in the history comes back through
 * onChangeTabHistoryToSession.
 */
package com.telbevel.crickethisabkitab;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.telbevel.crickethisabkitab.fragment.session.HistoryFragment;
import com.telbevel.crickethisabkitab.fragment.session.SessionListFragment;

import java.util.Objects;

/**
 * The session book: the running sessions (SessionListFragment) in tab 0 and the declared ones
 * (HistoryFragment) in tab 1. SessionListFragment selects tab 1 after a declare, and a recall in
 * the history brings the list back to tab 0.
 */
public class SessionActivity extends AppCompatActivity implements HistoryFragment.OnChangeTabListener {

    public TabLayout tabLayout;
    public HistoryFragment historyFragment;
    private SessionListFragment sessionListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);
        MaterialToolbar toolbar = findViewById(R.id.toolbarSession);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> finish());

        tabLayout = findViewById(R.id.tabsSession);
        sessionListFragment = new SessionListFragment();
        historyFragment = new HistoryFragment();
        SessionSodaActivity.ViewPagerAdapter adapter = new SessionSodaActivity.ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        adapter.addFrag(sessionListFragment, getString(R.string.session_list));
        adapter.addFrag(historyFragment, getString(R.string.history));
        adapter.attach(findViewById(R.id.containerSession), tabLayout);
    }

    @Override
    public void onChangeTabHistoryToSession() {
        if (sessionListFragment.isAdded()) {
            sessionListFragment.notifySessionList();
        }
        // requireNonNull throws at once if tab 0 were missing, rather than silently skipping the
        // switch.
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
    }
}
