/*
 * Sets up a toolbar with a back arrow and reuses SessionSodaActivity's ViewPagerAdapter to hold
 * three list fragments. The order of the addFrag calls sets the tab order, with live first.
 */
package com.telbevel.crickethisabkitab;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.telbevel.crickethisabkitab.fragment.matchList.CompletedMatchListFragment;
import com.telbevel.crickethisabkitab.fragment.matchList.LiveMatchListFragment;
import com.telbevel.crickethisabkitab.fragment.matchList.UpcomingMatchListFragment;

/**
 * The live, upcoming and completed matches of Firestore's MatchList, one tab each. A tap on a
 * match opens LiveScoreActivity.
 */
public class LiveMatchListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_match_list);
        MaterialToolbar toolbar = findViewById(R.id.toolbarLiveMatchList);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow just finishes this screen and returns to whatever opened it.
        toolbar.setNavigationOnClickListener(view -> finish());

        SessionSodaActivity.ViewPagerAdapter adapter = new SessionSodaActivity.ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        adapter.addFrag(new LiveMatchListFragment(), getString(R.string.live_match));
        adapter.addFrag(new UpcomingMatchListFragment(), getString(R.string.upcoming));
        adapter.addFrag(new CompletedMatchListFragment(), getString(R.string.completed));
        // attach is called only after all three addFrag calls, once the page list is complete, and
        // binds the pager to the tab row.
        adapter.attach(findViewById(R.id.viewPagerMatchList), findViewById(R.id.tabsMatchList));
    }
}
