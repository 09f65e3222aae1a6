/*
 * Shows per-party totals for the match and session records chosen on the previous screen, and
 * opens a party's detail report when a row is tapped. setReportList reads the SQL query and the
 * selected ReportModel list from the launching Intent and runs the query through DBHelper to get
 * account rows. It also joins the selected match and session ids into comma lists held in fields.
 * initView merges the account rows into one row per party with getAccountModelArrayList, binds
 * them to ShowReportAdapter, and builds two queries from the id lists when a row is tapped.
 * setReportList must run before initView, since initView reads the fields it fills.
 */
package com.telbevel.crickethisabkitab;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.telbevel.crickethisabkitab.adapter.ShowReportAdapter;
import com.telbevel.crickethisabkitab.model.reporrt.ReportModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.declaresession.AccountModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.util.ArrayList;
import java.util.Objects;

public class ReportActivity extends AppCompatActivity {
    /**
     * Comma-separated ReportModel ids split by getIsMatch, filled by setReportList and spliced
     * into the IN clauses of the per-party queries.
     */
    private String matchId, sessionId;
    private String queryReport;
    private ArrayList<ReportModel> reportModelArrayList;

    /**
     * Raw account rows from the query, possibly several per party, with a blank AccountModel at
     * index 0; stays null when the query yields nothing or throws, and then no adapter is set.
     */
    private ArrayList<AccountModel> tempAccountModelArrayList;

    private final View.OnClickListener toolbarNavigationClickListener = v -> finish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Only below API 26 does the activity request full-sensor rotation; from API 26 on nothing
        // is requested here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        setContentView(R.layout.activity_report);

        setReportList();

        initView();
    }

    private void setReportList() {
        Intent intent = getIntent();
        if (intent != null) {
            // These extra keys must match the ones SelectGameActivity puts when it starts this
            // screen.
            queryReport = intent.getStringExtra("queryString");
            reportModelArrayList = intent.getParcelableArrayListExtra("reportModelList");
            System.out.println("Query==>" + queryReport);
        }

        DBHelper dbHelper = new DBHelper(this);
        try {
            // The list is kept only when the query returns at least one row; an exception is
            // printed and leaves the field null.
            if (dbHelper.getAccountDetail(queryReport) != null) {
                if (dbHelper.getAccountDetail(queryReport).size() > 0) {
                    tempAccountModelArrayList = dbHelper.getAccountDetail(queryReport);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //For Select Party...
        if (tempAccountModelArrayList != null) {
            // getAccountModelArrayList keeps parties in first-seen order, so the group holding
            // this blank model stays at position 0, which the click handler skips.
            tempAccountModelArrayList.add(0, new AccountModel());
        }

        ArrayList<Integer> matchSodaIdArrayList = new ArrayList<>();
        ArrayList<Integer> sessionSodaIdArrayList = new ArrayList<>();

        // Each selected report goes to exactly one list: isMatch 1 means a match, any other value
        // a session. With (id 3, match), (id 9, session) and (id 8, match), matchId becomes "3,8"
        // and sessionId "9".
        for (int i = 0; i < reportModelArrayList.size(); i++) {
            ReportModel reportModel = reportModelArrayList.get(i);
            if (reportModel.getIsMatch() == 1) {
                matchSodaIdArrayList.add(reportModel.getReportID());
            } else {
                sessionSodaIdArrayList.add(reportModel.getReportID());
            }
        }
        matchId = TextUtils.join(",", matchSodaIdArrayList);
        sessionId = TextUtils.join(",", sessionSodaIdArrayList);

    }

    private void initView() {

        MaterialToolbar toolbar = findViewById(R.id.toolbarReport);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(toolbarNavigationClickListener);
        }


        //Initialize RecycleView
        RecyclerView recyclerViewReportList = findViewById(R.id.recyclerViewReport);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // use a linear layout manager
        if (recyclerViewReportList != null) {
            recyclerViewReportList.setLayoutManager(mLayoutManager);
            recyclerViewReportList.setItemAnimator(new DefaultItemAnimator());
            recyclerViewReportList.setHasFixedSize(true);
        }

        // The adapter is attached only when account rows exist, so an empty query result leaves
        // the list blank.
        if (tempAccountModelArrayList != null) {
            if (tempAccountModelArrayList.size() > 0) {

                ArrayList<AccountModel> accountModelArrayList = getAccountModelArrayList(tempAccountModelArrayList);

                ShowReportAdapter showReportAdapter = new ShowReportAdapter(this, accountModelArrayList, Constant.Ads_MESSAGE);
                showReportAdapter.setOnItemClickListener(position -> {
                    if (position == 0) return; // the message row, no party
                    AccountModel accountModel = accountModelArrayList.get(position);
                    // The party whose id equals Constant.KBOOKID gets the alert instead of a
                    // detail report.
                    if (accountModel.getPartyID() == Constant.KBOOKID) {
                        showAlertParty();
                    } else {
                        // Both queries limit the party's rows to the reports chosen earlier; for
                        // party 5 and matchId "3,8" this reads SELECT * FROM MatchSodaTBL WHERE
                        // PartyID = 5 and MatchID IN (3,8).
                        String queryMatch = "SELECT * FROM MatchSodaTBL WHERE PartyID = " + accountModel.getPartyID() + " and MatchID IN (" + matchId + ")";
                        String querySession = "SELECT * FROM SessionSodaTBL WHERE PartyID = " + accountModel.getPartyID() + " and SessionID  IN (" + sessionId + ")";
                        Intent intent = new Intent(this, PartyReportActivity.class);
                        intent.putExtra("accountModel", accountModel);
                        intent.putExtra("queryMatch", queryMatch);
                        intent.putExtra("querySession", querySession);
                        startActivity(intent);
                    }
                });


                if (recyclerViewReportList != null) {
                    recyclerViewReportList.setAdapter(showReportAdapter);
                }
            }
        }
    }

    private void showAlertParty() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(Objects.requireNonNull(getResources().getString(R.string.report)));
        builder1.setMessage(getResources().getString(R.string.alert_msg_invalid_party_select_report));
        builder1.setPositiveButton(getResources().getString(R.string.ok),
                (dialog, which) -> {
                    dialog.dismiss();
                });
        AlertDialog dialog = builder1.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Button colours are set after show(), because the dialog's buttons exist only once it is
        // shown.
        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        btnPositive.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Merges account rows into one row per party, summing amount and commiAmount. A first pass
     * collects distinct party ids in first-seen order, and a second pass scans every row for each
     * id. For example, (party 5, amount 100, commi 2), (party 7, 50, 1) and (party 5, -30, 1) give
     * party 5 with 70 and 3, then party 7 with 50 and 1. An empty input returns an empty list.
     */
    public ArrayList<AccountModel> getAccountModelArrayList(ArrayList<AccountModel> accountModelArrayListNew) {
        ArrayList<AccountModel> accountModelArrayList = new ArrayList<>();
        ArrayList<Integer> arrPartyID = new ArrayList<>();

        for (int i = 0; i < accountModelArrayListNew.size(); i++) {
            AccountModel objAccounts = accountModelArrayListNew.get(i);
            if (!arrPartyID.contains(objAccounts.partyID)) {
                arrPartyID.add(objAccounts.partyID);
            }
        }

        for (int i = 0; i < arrPartyID.size(); i++) {
            Integer partyID = arrPartyID.get(i);
            AccountModel objNewAccount = new AccountModel();
            for (int j = 0; j < accountModelArrayListNew.size(); j++) {
                AccountModel objInnerAccount = accountModelArrayListNew.get(j);
                if (objInnerAccount.partyID == partyID) {
                    objNewAccount.amount += objInnerAccount.amount;
                    objNewAccount.commiAmount += objInnerAccount.commiAmount;
                    objNewAccount.partyID = objInnerAccount.partyID;
                    objNewAccount.partyName = objInnerAccount.partyName;
                }
            }
            accountModelArrayList.add(objNewAccount);
        }

        return accountModelArrayList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_session, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // actionShare returns false, marking it as not consumed. actionAndroid and actionIphone
        // run their CommonUtils share helper and still return the superclass result.
        if (id == R.id.actionShare) {
            return false;
        } else if (id == R.id.actionAndroid) {
            CommonUtils.shareApp(this);
        }
        if (id == R.id.actionIphone) {
            CommonUtils.shareIphoneApp(this);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * These lifecycle overrides only call the superclass; all data is loaded once in onCreate, so
     * coming back to this screen does not re-run the query.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
