/*
 * Both lists are filled once in onCreate from SQL strings passed in the intent, so this screen
 * builds no query of its own; which rows appear depends entirely on the caller's queryMatch and
 * querySession. The tab row only toggles which of the two RecyclerViews is visible.
 */
package com.telbevel.crickethisabkitab;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.telbevel.crickethisabkitab.adapter.report.MatchSodaReportAdapter;
import com.telbevel.crickethisabkitab.adapter.report.SessionSodaReportAdapter;
import com.telbevel.crickethisabkitab.model.sessionsoda.declaresession.AccountModel;
import com.telbevel.crickethisabkitab.utils.DBHelper;

/**
 * One party's report: the match sodas ("queryMatch") and the session sodas ("querySession") of
 * the games picked in SelectGameActivity, one tab each, for the party of the "accountModel" extra.
 */
public class PartyReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_report);
        // Only the title's party name comes from this parcel; the soda lists come from the query
        // extras, not from accountModel.
        AccountModel accountModel = getIntent().getParcelableExtra("accountModel");
        MaterialToolbar toolbar = findViewById(R.id.toolbarPartyReport);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(accountModel.getPartyName());
        }
        toolbar.setNavigationOnClickListener(view -> finish());

        DBHelper dbHelper = new DBHelper(this);
        RecyclerView recyclerViewMatchSoda = findViewById(R.id.recyclerViewMatchSodaList);
        recyclerViewMatchSoda.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewMatchSoda.setAdapter(new MatchSodaReportAdapter(this, dbHelper.getAllMatchSodaList(getIntent().getStringExtra("queryMatch"))));
        RecyclerView recyclerViewSessionSoda = findViewById(R.id.recyclerViewSessionSodaList);
        recyclerViewSessionSoda.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSessionSoda.setAdapter(new SessionSodaReportAdapter(this, dbHelper.getAllDetailOfSession(getIntent().getStringExtra("querySession"))));

        TabLayout tabLayout = findViewById(R.id.tabsPartyReport);
        // The tabs are added by hand, not through a pager, so the visibility switch below is the
        // only link between a tab and its list.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.match));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.session));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Exactly one list is visible per selected tab: position 0 shows match sodas and 1
                // shows session sodas. The first tab added is selected before this listener
                // exists, so the initial visibility comes from the layout, not from this code.
                recyclerViewMatchSoda.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                recyclerViewSessionSoda.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting a tab changes nothing because its list is already shown.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
