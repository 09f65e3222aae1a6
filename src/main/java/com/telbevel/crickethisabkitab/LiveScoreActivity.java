package com.telbevel.crickethisabkitab;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.telbevel.crickethisabkitab.fragment.liveline.ScoreBoardFragment;
import com.telbevel.crickethisabkitab.fragment.liveline.SessionListLiveLineFragment;
import com.telbevel.crickethisabkitab.fragment.liveline.SquadListFragment;

/**
 * The live score of the MatchList document named by the "documentId" extra: scoreboard, session
 * history and squads tabs, each reading the extra from this activity's intent. The soda screens
 * open it with no match: then it shows the live match list instead.
 */
public class LiveScoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra("documentId") == null) {
            startActivity(new Intent(this, LiveMatchListActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_live_score_new);
        MaterialToolbar toolbar = findViewById(R.id.toolbarLiveScore);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("matchName"));
        }
        toolbar.setNavigationOnClickListener(view -> finish());

        SessionSodaActivity.ViewPagerAdapter adapter = new SessionSodaActivity.ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        adapter.addFrag(new ScoreBoardFragment(), getString(R.string.score_card));
        adapter.addFrag(new SessionListLiveLineFragment(), getString(R.string.session_info));
        adapter.addFrag(new SquadListFragment(), getString(R.string.squads));
        adapter.attach(findViewById(R.id.viewPagerLiveLine), findViewById(R.id.tabsLiveLine));
    }
}
