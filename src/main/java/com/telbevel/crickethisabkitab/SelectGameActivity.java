/*
 * Lists saved match and session records, lets the user tick some, and opens ReportActivity with a
 * query over the ticked ones. initData loads the records through DBHelper. initView sorts them by
 * date, puts a blank ReportModel at index 0 and hands the list to ReportAdapter, which passes list
 * changes back through refreshList. Select-all and deselect-all rewrite each model's selected flag
 * and refresh the adapter. reportCal gathers the ticked models, getQueryString turns them into an
 * AccountTBL query, and both go to ReportActivity under the extra keys it reads. initData must run
 * before initView, which reads the loaded list.
 */
package com.telbevel.crickethisabkitab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.adapter.ReportAdapter;
import com.telbevel.crickethisabkitab.model.reporrt.ReportModel;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

public class SelectGameActivity extends AppCompatActivity implements ReportAdapter.OnRefreshList {
    /**
     * Selected reports from the latest reportCal call; cleared at its start and read by
     * getQueryString, so the query matches the list sent along with it.
     */
    ArrayList<ReportModel> tempReportArrayList = new ArrayList<>();
    private ReportAdapter adapter;
    /**
     * Once initView has run, index 0 holds a blank header model and real records start at index 1.
     * The whole list is replaced when the adapter calls refreshList.
     */
    private ArrayList<ReportModel> reportModelArrayList;
    private MaterialTextView txtSelectAll, txtDeselectAll;

    private final View.OnClickListener toolbarClickListener = v -> finish();

    private final View.OnClickListener showReportClickListener = v -> reportCal();

    /**
     * The two text views work as one toggle: each click hides itself and shows the other, so only
     * the action that would change the selection is visible.
     */
    private final View.OnClickListener txtSelectAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            txtSelectAll.setVisibility(View.GONE);
            txtDeselectAll.setVisibility(View.VISIBLE);

            selectAllReport();
        }
    };

    private final View.OnClickListener txtDeselectAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            txtDeselectAll.setVisibility(View.GONE);
            txtSelectAll.setVisibility(View.VISIBLE);

            deselectReport();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only below API 26 is an unspecified orientation requested; from API 26 on nothing is set
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(R.layout.activity_select_game);

        initData();
        initView();
    }

    private void initData() {
        DBHelper dbHelper = new DBHelper(SelectGameActivity.this);
        reportModelArrayList = new ArrayList<>();

        // When the history query returns null or no rows, the list stays empty rather than null,
        // and later size checks decide the flow.
        if (dbHelper.getAllDetailOfMatchAndSessionHistory() != null) {
            if (dbHelper.getAllDetailOfMatchAndSessionHistory().size() > 0) {
                reportModelArrayList = dbHelper.getAllDetailOfMatchAndSessionHistory();
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initView() {
        MaterialToolbar toolbar = findViewById(R.id.toolbarSelectGame);
        if (toolbar != null) {
            MaterialTextView txtTitle = toolbar.findViewById(R.id.txtTitleSelectGame);
            MaterialTextView txtShowReport = toolbar.findViewById(R.id.txtShowReport);
            txtTitle.setText(getResources().getString(R.string.select_game));
            if (txtShowReport != null) {
                txtShowReport.setOnClickListener(showReportClickListener);
            }
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setNavigationOnClickListener(toolbarClickListener);
        }

        txtSelectAll = findViewById(R.id.txtSelectAll);
        if (txtSelectAll != null) {
            txtSelectAll.setOnClickListener(txtSelectAllClickListener);
        }
        txtDeselectAll = findViewById(R.id.txtDeselectAll);
        if (txtDeselectAll != null) {
            txtDeselectAll.setOnClickListener(txtDeselectAllClickListener);
        }


        // Initialize view
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerViewReport = findViewById(R.id.recyclerViewSelectGame);
        // use a linear layout manager
        if (recyclerViewReport != null) {
            recyclerViewReport.setLayoutManager(mLayoutManager);
            recyclerViewReport.setItemAnimator(new DefaultItemAnimator());
            recyclerViewReport.setHasFixedSize(true);

            // The adapter is created only for a non-empty history, so it stays null when there are
            // no records. selectAllReport and deselectReport rely on the same size check before
            // touching it.
            if (reportModelArrayList != null) {
                if (reportModelArrayList.size() > 0) {

                    // Sort by report date, oldest first
                    if (reportModelArrayList.size() > 1) {
                        // Dates are parsed as "dd MMM,yyyy" in the device's default locale, so the
                        // month abbreviations must match that locale. A null item, an empty date or
                        // a date that fails to parse (stored under another locale) compares as
                        // equal.
                        Collections.sort(reportModelArrayList, (lhs, rhs) -> {

                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM" + "," + "yyyy", Locale.getDefault());
                            if (lhs == null || rhs == null) {
                                return 0;
                            }
                            if ((!TextUtils.isEmpty(lhs.getReportDate().toLowerCase())) && (!TextUtils.isEmpty(rhs.getReportDate().toLowerCase()))) {
                                try {
                                    return Objects.requireNonNull(dateFormat.parse(lhs.getReportDate())).compareTo(dateFormat.parse(rhs.getReportDate()));
                                } catch (ParseException e) {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        });
                    }


                    // The blank model is inserted after sorting, so it never reaches the
                    // comparator and stays first; the adapter receives the list together with
                    // Constant.Ads_MESSAGE.
                    reportModelArrayList.add(0, new ReportModel());
                    recyclerViewReport.setAdapter(adapter = new ReportAdapter(reportModelArrayList, this, Constant.Ads_MESSAGE));
                    adapter.notifyDataSetChanged();

                }
            }
        }

    }


    private void reportCal() {
        tempReportArrayList.clear();
        // The size must exceed 1 because index 0 is the blank header. A list holding only the
        // header counts as no history: both selection toggles are hidden and the "No History"
        // dialog is shown.
        if (reportModelArrayList != null && reportModelArrayList.size() > 1) {
            for (int i = 0; i < reportModelArrayList.size(); i++) {
                ReportModel reportModel = reportModelArrayList.get(i);
                // Every flagged model is collected in list order, which is the date order set in
                // initView.
                if (reportModel.isSelectedCell()) {
                    tempReportArrayList.add(reportModel);
                }
            }
            if (tempReportArrayList != null && tempReportArrayList.size() > 0) {

                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("queryString", getQueryString());
                // ReportActivity splits the ids of these models into its match and session lists,
                // and it runs "queryString" to fetch the account rows.
                intent.putExtra("reportModelList", tempReportArrayList);
                startActivity(intent);

            } else {

                // This dialog appears when records exist but none is ticked.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("Select Report...");
                builder1.setMessage("Please Select at least  one Record to ShowReport.");
                builder1.setPositiveButton("Ok",
                        (dialog, which) -> dialog.dismiss());
                AlertDialog dialog = builder1.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btnPositive.setTextColor(getResources().getColor(R.color.red));

                btnPositive.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        } else {
            txtSelectAll.setVisibility(View.GONE);
            txtDeselectAll.setVisibility(View.GONE);

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle("No History...");
            builder1.setMessage("There is No History Available to Show.");
            builder1.setPositiveButton("Ok",
                    (dialog, which) -> dialog.dismiss());
            AlertDialog dialog = builder1.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The colours are applied after show(), since the buttons exist only once the dialog
            // is shown.
            Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            btnPositive.setTextColor(getResources().getColor(R.color.red));

            btnPositive.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Builds the WHERE clause by joining one equality per selected report with OR: isMatch 1 tests
     * AT.MatchID, and any other value tests AT.SessionID. For a ticked match 3 and session 9 the
     * clause is "AT.MatchID = 3 OR AT.SessionID = 9". reportCal calls this only with at least one
     * selected report, so the clause is never empty.
     */
    private String getQueryString() {
        StringBuilder strQuery = new StringBuilder();
        for (int i = 0; i < tempReportArrayList.size(); i++) {
            ReportModel reportModel = tempReportArrayList.get(i);
            if (reportModel.getIsMatch() == 1) {
                // The separator goes before every entry except the first, so n entries give n - 1
                // ORs.
                if (i > 0 && i < tempReportArrayList.size()) {
                    strQuery.append(" OR ");
                }
                strQuery.append("AT.MatchID").append(" = ").append(reportModel.getReportID());
            } else {
                if (i > 0 && i < tempReportArrayList.size()) {
                    strQuery.append(" OR ");
                }
                strQuery.append("AT.SessionID").append(" = ").append(reportModel.getReportID());
            }
        }

        // AccountTBL is joined to PartyTBL to get each party's name, and rows come back sorted by
        // that name.
        return "SELECT AT.AccountID, AT.MatchID, AT.PartyID, AT.SessionID, AT.isMatch, AT.Amount, PartyTBL.PartyName, AT.CommiAmount FROM AccountTBL AT INNER JOIN PartyTBL On AT.PartyID = PartyTBL.PartyID WHERE " + strQuery + " ORDER BY PartyTBL.PartyName ASC";
    }

    /**
     * Called by ReportAdapter to hand back its list; later selection changes and reportCal read
     * this reference.
     */
    @Override
    public void refreshList(ArrayList<ReportModel> reportModelArrayList) {
        this.reportModelArrayList = reportModelArrayList;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void selectAllReport() {
        if (reportModelArrayList != null) {
            if (reportModelArrayList.size() > 0) {
                // The loop starts at 1 so the header at index 0 stays unselected and reportCal
                // does not pick it up.
                for (int i = 1; i < reportModelArrayList.size(); i++) {
                    ReportModel reportModel = reportModelArrayList.get(i);
                    reportModel.setSelectedCell(true);
                    reportModelArrayList.set(i, reportModel);
                }
                // Every row is redrawn, since any flag may have changed.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void deselectReport() {
        if (reportModelArrayList != null) {
            if (reportModelArrayList.size() > 0) {
                // The loop starts at 0, so the header's flag is cleared as well.
                for (int i = 0; i < reportModelArrayList.size(); i++) {
                    ReportModel reportModel = reportModelArrayList.get(i);
                    reportModel.setSelectedCell(false);
                    reportModelArrayList.set(i, reportModel);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * These lifecycle overrides only call the superclass. History is loaded once in onCreate, so
     * new records appear only when the activity is created again.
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
