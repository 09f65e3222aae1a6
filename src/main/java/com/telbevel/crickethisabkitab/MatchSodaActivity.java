/*
 * Shows the soda records for one match grouped by party, with each party's signed amounts per
 * outcome column and the overall totals and rates in the header. setupData reads the match and a
 * history flag from the launching intent, and initView picks which columns and controls are
 * visible. getMatchList then reads the party and soda tables, builds one MatchListModel per party
 * and sums its amounts, and setMachListToRecyclerView hands that same list to MatchSodaAdapter.
 * The amount and bhav fields are shared state: getMatchList zeroes them and setValForFinalAmount
 * adds onto them, so the two must run in that order. Add and edit results reload the list, while a
 * declare result is passed on to this activity's caller, which then closes.
 */
package com.telbevel.crickethisabkitab;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.Interface.matchsoda.MenuItemClickMatchSoda;
import com.telbevel.crickethisabkitab.adapter.match.matchsoda.MatchSodaAdapter;
import com.telbevel.crickethisabkitab.model.match.MatchListModel;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.model.match.MatchSodaModel;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * Also receives row menu clicks from MatchSodaAdapter through MenuItemClickMatchSoda.menuClick,
 * which opens the chosen record for editing.
 */
public class MatchSodaActivity extends AppCompatActivity implements MenuItemClickMatchSoda {

    /**
     * Sent to the declare screen as the "requestCode" extra. A result that carries this code back
     * makes the activity forward the result and finish.
     */
    public static final int REQUEST_FOR_MATCH_SODA_LIST_DECLARE = 112;
    private static final int REQUEST_FOR_MATCH_LIST = 6;
    /**
     * Sent with add and edit requests. It is also the code written into the data this activity
     * returns to its own caller after a declare.
     */
    public static final int REQUEST_FOR_MATCH_SODA_LIST = 7;
    private MatchModel matchModel;
    private boolean isHistory = false;
    private DBHelper dbHelper;
    /**
     * Index 0 always holds an empty MatchListModel placeholder from getMatchList. Each later entry
     * is one party that has at least one soda record for this match.
     */
    private ArrayList<MatchListModel> matchListModelArrayList;
    private ArrayList<PartyModel> partyModelArrayList;
    private MaterialTextView txtAmountLeft, txtAmountRight, txtAmountCenter, txtBhavRight, txtBhavtLeft;
    /**
     * Totals across every party entry, filled in by setValForFinalAmount. bhavLeft and bhavRight
     * are the absolute ratios of the left and right totals to each other.
     */
    private double amountLeft = 0, finalAmount, amountRight = 0, amountCenter = 0, bhavLeft = 0, bhavRight = 0;
    private RecyclerView recyclerViewMatchSodaList;
    /**
     * Both launchers are assigned in onCreate. registerForActivityResult has to be called before
     * the activity reaches the started state.
     */
    ActivityResultLauncher<Intent> addMatchSodaActivityResultLauncher = null;
    ActivityResultLauncher<Intent> declareMatchSodaActivityResultLauncher = null;
    /**
     * DecimalFormat applies the grouping size nearest the decimal point to every group. So 1234567
     * is printed as 1,234,567.
     */
    private final DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");
    private InterstitialAd mInterstitialAd;
    private int isReadOnly;

    private final View.OnClickListener toolbarClickListener = v -> finish();

    private final View.OnClickListener txtDeclareMatchClickListener = v -> gotoDeclareMatch();

    private final View.OnClickListener linearAddNewMatchSodaClickListener = v -> gotoAddMatchSoda();

    private final View.OnClickListener txtLiveLineClickListener = v -> {
        Intent intent = new Intent(MatchSodaActivity.this, LiveScoreActivity.class);
        startActivity(intent);
    };

    /**
     * Requires more than one entry because index 0 is always the placeholder, so at least one
     * party must have records. The paid flag picks between the two declare screens, and both get
     * the same extras.
     */
    private void gotoDeclareMatch() {
        Intent intent;
        if (matchListModelArrayList != null && matchListModelArrayList.size() > 1) {
            if (Constant.isPaidVersion) {
                intent = new Intent(MatchSodaActivity.this, DeclareMatchActivity.class);
            } else {
                intent = new Intent(MatchSodaActivity.this, DeclareMatchActivityFree.class);
            }
            intent.putParcelableArrayListExtra(" matchListModelArrayList", matchListModelArrayList);
            intent.putExtra("matchModel", matchModel);
            // The raw totals go to the declare screen as computed by the last getMatchList call,
            // before the int cast used for display.
            intent.putExtra("amountRight", amountRight);
            intent.putExtra("amountLeft", amountLeft);
            intent.putExtra("amountCenter", amountCenter);
            intent.putExtra("requestCode", REQUEST_FOR_MATCH_SODA_LIST_DECLARE);
            // The result comes back to the callback built in
            // setDeclareMatchSodaActivityResultLauncher.
            declareMatchSodaActivityResultLauncher.launch(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            showAlertDialogMatchDeclare(getResources().getString(R.string.there_is_no_match_list_record));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_soda);
        // if the Android version is lower than 26-Oreo
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // allow all four orientations from the sensor
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        // setupData must come first, because initView reads matchModel and isHistory and its
        // getMatchList call needs the party list. The launchers are registered before any click
        // can use them.
        setupData();
        setAddMatchSodaActivityResultLauncher();
        setDeclareMatchSodaActivityResultLauncher();
        initView();
    }

    /**
     * Creates the database helper that both list queries use, then loads the match and mode from
     * the intent. isHistory stays false when the extra is missing.
     */
    private void setupData() {
        dbHelper = new DBHelper(MatchSodaActivity.this);
        Intent intentMatch = getIntent();
        if (intentMatch != null) {
            matchModel = intentMatch.getParcelableExtra("matchModel");
            isHistory = intentMatch.getBooleanExtra("isHistory", isHistory);
        }
        // Loads parties before initView runs getMatchList, so each party group can be given its
        // PartyModel.
        getPartyList();
    }

    private void setAddMatchSodaActivityResultLauncher() {
        // Handles results from AddMatchSodaActivity for both new and edited records.
        addMatchSodaActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                int requestCode = 0;
                if (data != null) {
                    // If the data lacks the extra, the code defaults to
                    // REQUEST_FOR_MATCH_SODA_LIST, so the list still refreshes. With no data at
                    // all the code stays 0 and nothing reloads.
                    requestCode = data.getIntExtra("requestCode", MatchSodaActivity.REQUEST_FOR_MATCH_SODA_LIST);
                }
                if (requestCode == MatchSodaActivity.REQUEST_FOR_MATCH_SODA_LIST) {
                    // Parties are reloaded before the match list because the add screen may have
                    // created a party that the grouping must find.
                    getPartyList();
                    getMatchList();
                    setMachListToRecyclerView();
                }
            }
        });
    }

    private void setDeclareMatchSodaActivityResultLauncher() {
        declareMatchSodaActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                int requestCode = 0;
                if (data != null) {
                    // If the data lacks the extra, the default makes it count as a declare result.
                    // Null data leaves the code at 0.
                    requestCode = data.getIntExtra("requestCode", MatchSodaActivity.REQUEST_FOR_MATCH_SODA_LIST_DECLARE);
                }
                if (requestCode == MatchSodaActivity.REQUEST_FOR_MATCH_SODA_LIST_DECLARE) {
                    // data cannot be null here, since the code only equals the declare value when
                    // data was present. The code is rewritten so the caller sees the add/edit
                    // code.
                    data.putExtra("requestCode", REQUEST_FOR_MATCH_SODA_LIST);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    /**
     * Sets up the toolbar, team labels, list and header views. It then shows or hides controls by
     * mode: history for a finished match, live otherwise. In a test match it also handles the
     * third, draw column. It ends by building and showing the list.
     */
    private void initView() {
        //Initialize toolbar
        MaterialToolbar toolbar = findViewById(R.id.toolbarMatchSoda);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setNavigationOnClickListener(toolbarClickListener);
            MaterialTextView txtDeclareMatch = toolbar.findViewById(R.id.txtDeclareMatch);
            MaterialTextView txtTitle = toolbar.findViewById(R.id.txtTitleMatchSoda);
            MaterialTextView txtTitleWinnerTeam = toolbar.findViewById(R.id.txtTitleWinnerTeam);
            MaterialTextView txtLiveLine = toolbar.findViewById(R.id.txtLiveLineMatchSoda);
            if (txtLiveLine != null) {
                txtLiveLine.setOnClickListener(txtLiveLineClickListener);
            }
            // In history mode no declare handler is attached, and the label is hidden further
            // down.
            if (txtDeclareMatch != null && !isHistory) {
                txtDeclareMatch.setOnClickListener(txtDeclareMatchClickListener);
            }
            // History mode swaps the title for the winner heading and shows the winning team's
            // name. This block reads matchModel without a null check.
            if (isHistory) {
                txtTitle.setText(getResources().getString(R.string.winner_team_title));
                txtTitle.setAllCaps(false);
                txtTitleWinnerTeam.setVisibility(View.VISIBLE);
                // For a test match, any winner code other than the team 1 and team 2 codes shows
                // getTeam3(). For a two-column match, any code other than team 1 shows team 2.
                if (matchModel.getIsTest() == 1) {
                    if (matchModel.getWinnerTeam().contentEquals(getResources().getString(R.string.team_1_code))) {
                        txtTitleWinnerTeam.setText(matchModel.getTeam1());
                    } else if (matchModel.getWinnerTeam().contentEquals(getResources().getString(R.string.team_2_code))) {
                        txtTitleWinnerTeam.setText(matchModel.getTeam2());
                    } else {
                        txtTitleWinnerTeam.setText(matchModel.getTeam3());
                    }
                } else {
                    if (matchModel.getWinnerTeam().contentEquals(getResources().getString(R.string.team_1_code))) {
                        txtTitleWinnerTeam.setText(matchModel.getTeam1());
                    } else {
                        txtTitleWinnerTeam.setText(matchModel.getTeam2());
                    }
                }
                assert txtDeclareMatch != null;
                // INVISIBLE rather than GONE keeps the label's space in the toolbar.
                txtDeclareMatch.setVisibility(View.INVISIBLE);
            } else {
                txtTitleWinnerTeam.setVisibility(View.GONE);
                assert txtDeclareMatch != null;
                txtDeclareMatch.setVisibility(View.VISIBLE);
            }
        }
        LinearLayout linearTeamName = findViewById(R.id.linearTeamName);
        LinearLayout linearTeamNameDraw = findViewById(R.id.linearTeamNameDraw);
        MaterialTextView txtTeamName1 = findViewById(R.id.txtTeamName1);
        MaterialTextView txtTeamName2 = findViewById(R.id.txtTeamName2);
        MaterialTextView txtTeamName1Draw = findViewById(R.id.txtTeamName1Draw);
        MaterialTextView txtTeamName2Draw = findViewById(R.id.txtTeamName2Draw);
        MaterialTextView txtTeamName3Draw = findViewById(R.id.txtTeamName3Draw);

        // The adapter is attached later in setMachListToRecyclerView, after the list has been
        // built.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(MatchSodaActivity.this);
        recyclerViewMatchSodaList = findViewById(R.id.recyclerViewMatchSoda);
        if (recyclerViewMatchSodaList != null) {
            recyclerViewMatchSodaList.setLayoutManager(mLayoutManager);
            recyclerViewMatchSodaList.setItemAnimator(new DefaultItemAnimator());
            recyclerViewMatchSodaList.setHasFixedSize(true);
        }
        txtAmountLeft = findViewById(R.id.txtAmountLeft);
        txtAmountCenter = findViewById(R.id.txtAmountCenter);
        txtBhavtLeft = findViewById(R.id.txtBhavLeftMatchSoda);
        txtAmountRight = findViewById(R.id.txtAmountRight);
        txtBhavRight = findViewById(R.id.txtBhavRight);
        MaterialButton btnAddNewMatchSoda = findViewById(R.id.btnAddNewMatchSoda);
        MaterialTextView lblMsgTotal = findViewById(R.id.lblMsgTotal);
        MaterialTextView lblMsgRate = findViewById(R.id.lblMsgRate);
        // The draw row reuses both team names and adds the draw label as its third column.
        if (matchModel != null) {
            txtTeamName1.setText(matchModel.getTeam1());
            txtTeamName2.setText(matchModel.getTeam2());
            txtTeamName1Draw.setText(matchModel.getTeam1());
            txtTeamName2Draw.setText(matchModel.getTeam2());
            txtTeamName3Draw.setText(getResources().getString(R.string.draw));
            // A test match uses the three-name row, matching the three amount columns. Other
            // matches use the two-name row.
            if (matchModel.getIsTest() == 1) {
                linearTeamName.setVisibility(View.GONE);
                linearTeamNameDraw.setVisibility(View.VISIBLE);
            } else {
                linearTeamNameDraw.setVisibility(View.GONE);
                linearTeamName.setVisibility(View.VISIBLE);
            }
        }
        // Clicks are wired only outside history mode. The button is also hidden in that mode just
        // below.
        if (btnAddNewMatchSoda != null && !isHistory) {
            btnAddNewMatchSoda.setOnClickListener(linearAddNewMatchSodaClickListener);
        }

        if (btnAddNewMatchSoda != null) {
            if (isHistory) {
                btnAddNewMatchSoda.setVisibility(View.GONE);
            } else {
                btnAddNewMatchSoda.setVisibility(View.VISIBLE);
            }
        }
        // First pass sets visibility by mode alone. The live branch further down overrides it
        // again for test matches.
        if (txtBhavtLeft != null) {
            if (isHistory) {
                txtBhavtLeft.setVisibility(View.GONE);
            } else {
                txtBhavtLeft.setVisibility(View.VISIBLE);
            }
        }
        if (lblMsgRate != null) {
            if (isHistory) {
                lblMsgRate.setVisibility(View.GONE);
            } else {
                lblMsgRate.setVisibility(View.VISIBLE);
            }
        }
        if (txtBhavRight != null) {
            if (isHistory) {
                txtBhavRight.setVisibility(View.GONE);
            } else {
                txtBhavRight.setVisibility(View.VISIBLE);
            }
        }
        // In history mode only the winning column's amount stays visible. For example, a team 2
        // win in a test match hides left and right and keeps the center.
        if (isHistory) {
            if (matchModel != null) {
                if (matchModel.getIsTest() == 1) {
                    if (matchModel.getWinnerTeam().contentEquals(getResources().getString(R.string.team_1_code))) {
                        txtAmountRight.setVisibility(View.INVISIBLE);
                        txtAmountCenter.setVisibility(View.INVISIBLE);
                    } else if (matchModel.getWinnerTeam().contentEquals(getResources().getString(R.string.team_2_code))) {
                        txtAmountLeft.setVisibility(View.INVISIBLE);
                        txtAmountRight.setVisibility(View.INVISIBLE);
                    } else {
                        txtAmountLeft.setVisibility(View.INVISIBLE);
                        txtAmountCenter.setVisibility(View.INVISIBLE);
                    }

                } else {
                    if (matchModel.getWinnerTeam().contentEquals(getResources().getString(R.string.team_1_code))) {
                        txtAmountRight.setVisibility(View.INVISIBLE);
                        txtAmountCenter.setVisibility(View.INVISIBLE);
                    } else {
                        txtAmountLeft.setVisibility(View.INVISIBLE);
                        txtAmountCenter.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            // Live test match: all three amounts show, and the rate views and total label are
            // hidden.
            if (matchModel != null) {
                if (matchModel.getIsTest() == 1) {
                    txtBhavtLeft.setVisibility(View.GONE);
                    txtBhavRight.setVisibility(View.GONE);
                    lblMsgTotal.setVisibility(View.GONE);
                    if (lblMsgRate != null)
                        lblMsgRate.setVisibility(View.GONE);

                    txtAmountLeft.setVisibility(View.VISIBLE);
                    txtAmountCenter.setVisibility(View.VISIBLE);
                    txtAmountRight.setVisibility(View.VISIBLE);

                } else {
                    // Live match without a draw column: the center amount is hidden and the rates
                    // and labels show.
                    txtAmountCenter.setVisibility(View.GONE);
                    txtBhavtLeft.setVisibility(View.VISIBLE);
                    txtBhavRight.setVisibility(View.VISIBLE);
                    lblMsgTotal.setVisibility(View.VISIBLE);
                    if (lblMsgRate != null)
                        lblMsgRate.setVisibility(View.VISIBLE);
                }
            }
        }
        // Must run after the header views are found, since getMatchList and setValForFinalAmount
        // write to them.
        getMatchList();
        setMachListToRecyclerView();
    }

    /**
     * Parties are ordered by name. An exception is only printed, so the list keeps its previous
     * value, which is null on the first call.
     */
    private void getPartyList() {
        try {
            partyModelArrayList = dbHelper.getPartyList("SELECT * FROM PartyTBL ORDER BY PartyName ASC");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds matchListModelArrayList from the database and computes each party's signed amounts
     * per column. It then calls setValForFinalAmount to refresh the header.
     */
    private void getMatchList() {
        // Totals must be zeroed here because setValForFinalAmount adds onto them. Without the
        // reset, every refresh would stack on the previous sums.
        amountLeft = 0;
        amountCenter = 0;
        amountRight = 0;
        bhavLeft = 0;
        bhavRight = 0;
        // Paints the zeroed totals before the recompute. setValForFinalAmount repaints them with
        // the real sums and two-decimal rates afterwards.
        if (amountLeft < 0) {
            txtAmountLeft.setTextColor(ContextCompat.getColor(MatchSodaActivity.this, R.color.colorRed));
        } else {
            txtAmountLeft.setTextColor(ContextCompat.getColor(MatchSodaActivity.this, R.color.colorGreen));
        }
        if (amountCenter < 0) {
            txtAmountCenter.setTextColor(ContextCompat.getColor(MatchSodaActivity.this, R.color.colorRed));
        } else {
            txtAmountCenter.setTextColor(ContextCompat.getColor(MatchSodaActivity.this, R.color.colorGreen));
        }
        txtAmountLeft.setText(indianCurrencyFormat.format((int) amountLeft));
        txtAmountCenter.setText(indianCurrencyFormat.format((int) amountCenter));
        txtBhavtLeft.setText(String.valueOf(bhavLeft));
        if (amountRight < 0) {
            txtAmountRight.setTextColor(ContextCompat.getColor(MatchSodaActivity.this, R.color.colorRed));
        } else {
            txtAmountRight.setTextColor(ContextCompat.getColor(MatchSodaActivity.this, R.color.colorGreen));
        }
        txtAmountRight.setText(indianCurrencyFormat.format((int) amountRight));
        txtBhavRight.setText(String.valueOf(bhavRight));
        // A new list on each call, so the adapter built afterwards gets fresh entries. The empty
        // entry at index 0 gets no records from the grouping below.
        matchListModelArrayList = new ArrayList<>();
        matchListModelArrayList.add(0, new MatchListModel());
        ArrayList<MatchSodaModel> sodaModelArrayList = new ArrayList<>();
        HashSet<String> partyIDList = new HashSet<>();
        try {
            // Records arrive newest first by MatchSodaID. On an exception the list stays empty and
            // only the placeholder is built.
            sodaModelArrayList = dbHelper.getAllMatchSodaList("SELECT * FROM MatchSodaTBL WHERE MatchID =" + matchModel.getMatchID() + " ORDER BY MatchSodaID DESC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sodaModelArrayList != null && sodaModelArrayList.size() > 0) {
            for (int i = 0; i < sodaModelArrayList.size(); i++) {
                MatchSodaModel sodaModel = sodaModelArrayList.get(i);
                // Party IDs are collected as strings in a HashSet, which drops duplicates. The
                // group order then follows the set's iteration order, not the record order.
                partyIDList.add(String.valueOf(sodaModel.getPartyID()));
            }
        }
        ArrayList<String> arrSet = new ArrayList<>(partyIDList);
        // The counter is not reset per party, so numbering runs across all groups. For example,
        // two records in the first group get 1 and 2, and the next group starts at 3.
        int sodaCounter = 0;
        for (int i = 0; i < arrSet.size(); i++) {
            String setValue = arrSet.get(i);
            MatchListModel matchListModel = new MatchListModel();
            // Scans all records for each party, so the records within a group keep the
            // newest-first order from the query.
            for (int j = 0; j < (sodaModelArrayList != null ? sodaModelArrayList.size() : 0); j++) {
                MatchSodaModel sodaModel = sodaModelArrayList.get(j);
                if (setValue.equals(String.valueOf(sodaModel.getPartyID()))) {
                    sodaCounter++;
                    sodaModel.setSodaCounter(sodaCounter);
                    matchListModel.arrRecordPerParty.add(sodaModel);
                }
            }
            // Attaches the first party whose ID matches. Parties come only from the list loaded by
            // getPartyList.
            for (int j = 0; j < partyModelArrayList.size(); j++) {
                PartyModel partyModel = partyModelArrayList.get(j);
                if (setValue.equals(String.valueOf(partyModel.getPartyID()))) {
                    matchListModel.partyModel = partyModel;
                    break;
                }
            }
            matchListModelArrayList.add(matchListModel);
        }
        // The placeholder at index 0 has no records added by the grouping, so it adds no amounts
        // here.
        for (int i = 0; i < matchListModelArrayList.size(); i++) {
            MatchListModel matchListModel = matchListModelArrayList.get(i);
            for (int j = 0; j < matchListModel.arrRecordPerParty.size(); j++) {
                MatchSodaModel sodaModel = matchListModel.getArrRecordPerParty().get(j);
                // When the match has commission off, each record object's commission is set to 0.
                // All commission terms below then vanish and commissionRs stays unchanged.
                if (matchModel.getIsCommission() == 0) {
                    sodaModel.setCommission(0);
                }
                // A test match has three columns: left for Team1, center for Team2 and right for
                // any other code. Which rule applies depends on the party's
                // isTestMatchCommissionGet flag.
                if (matchModel.getIsTest() == 1) {
                    // With getWin() == 1, the record's column gains bhav percent of the amount,
                    // and the other two columns lose the amount.
                    if (sodaModel.getWin() == 1) {
                        switch (sodaModel.getTeamCode()) {
                            case "Team1": {
                                // Flag 0: the commission reduces the loss. For example, with bhav
                                // 80, amount 1000 and commission 2, left gains 800 while center
                                // and right each lose 1000 - 20 = 980. Otherwise left gains 820
                                // and the others lose 1000.
                                if (matchListModel.getPartyModel().isTestMatchCommissionGet == 0) {
                                    matchListModel.amountLeft += (sodaModel.getBhav() * sodaModel.getAmount()) / 100;
                                    matchListModel.amountCenter -= (sodaModel.getAmount()) - (sodaModel.getCommission() * sodaModel.getAmount()) / 100;
                                    matchListModel.amountRight -= (sodaModel.getAmount()) - (sodaModel.getCommission() * sodaModel.getAmount()) / 100;
                                } else {
                                    matchListModel.amountLeft += ((sodaModel.getBhav() * sodaModel.getAmount()) / 100) + ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.amountCenter -= (sodaModel.getAmount());
                                    matchListModel.amountRight -= (sodaModel.getAmount());
                                }
                                break;
                            }
                            case "Team2": {
                                if (matchListModel.getPartyModel().isTestMatchCommissionGet == 0) {
                                    matchListModel.amountCenter += (sodaModel.getBhav() * sodaModel.getAmount()) / 100;
                                    matchListModel.amountLeft -= (sodaModel.getAmount()) - (sodaModel.getCommission() * sodaModel.getAmount()) / 100;
                                    matchListModel.amountRight -= (sodaModel.getAmount()) - (sodaModel.getCommission() * sodaModel.getAmount()) / 100;
                                } else {
                                    matchListModel.amountCenter += ((sodaModel.getBhav() * sodaModel.getAmount()) / 100) + ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.amountLeft -= (sodaModel.getAmount());
                                    matchListModel.amountRight -= (sodaModel.getAmount());
                                }
                                break;
                            }
                            // Every team code other than Team1 and Team2 is booked to the right
                            // column.
                            default: {
                                if (matchListModel.getPartyModel().isTestMatchCommissionGet == 0) {
                                    matchListModel.amountRight += (sodaModel.getBhav() * sodaModel.getAmount()) / 100;
                                    matchListModel.amountLeft -= (sodaModel.getAmount()) - (sodaModel.getCommission() * sodaModel.getAmount()) / 100;
                                    matchListModel.amountCenter -= (sodaModel.getAmount()) - (sodaModel.getCommission() * sodaModel.getAmount()) / 100;
                                } else {
                                    matchListModel.amountRight += ((sodaModel.getBhav() * sodaModel.getAmount()) / 100) + ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.amountLeft -= (sodaModel.getAmount());
                                    matchListModel.amountCenter -= (sodaModel.getAmount());
                                }
                                break;
                            }
                        }
                    } else {
                        // Otherwise the record's column loses bhav percent of the amount, and the
                        // other two columns gain it.
                        switch (sodaModel.getTeamCode()) {
                            case "Team1": {
                                if (matchListModel.getPartyModel().isTestMatchCommissionGet == 0) {
                                    // Flag 0, with bhav 80, amount 1000 and commission 2: left
                                    // loses 800 - 20 = 780, and center and right each gain 1000.
                                    // Otherwise left loses 800 and the others gain 1020.
                                    matchListModel.amountLeft -= ((sodaModel.getAmount() * sodaModel.getBhav()) / 100) - ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.amountCenter += (sodaModel.getAmount());
                                    matchListModel.amountRight += (sodaModel.getAmount());
                                } else {
                                    matchListModel.amountLeft -= ((sodaModel.getAmount() * sodaModel.getBhav()) / 100);
                                    matchListModel.amountCenter += ((sodaModel.getAmount()) + (sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.amountRight += ((sodaModel.getAmount()) + (sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                }
                                break;
                            }
                            case "Team2": {
                                if (matchListModel.getPartyModel().isTestMatchCommissionGet == 0) {
                                    matchListModel.amountCenter -= ((sodaModel.getAmount() * sodaModel.getBhav()) / 100) - ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.amountLeft += (sodaModel.getAmount());
                                    matchListModel.amountRight += (sodaModel.getAmount());
                                } else {
                                    matchListModel.amountCenter -= ((sodaModel.getAmount() * sodaModel.getBhav()) / 100);
                                    matchListModel.amountLeft += ((sodaModel.getAmount()) + (sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.amountRight += ((sodaModel.getAmount()) + (sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                }
                                break;
                            }
                            default: {
                                if (matchListModel.getPartyModel().isTestMatchCommissionGet == 0) {
                                    matchListModel.amountRight -= ((sodaModel.getAmount() * sodaModel.getBhav()) / 100) - ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.amountCenter += (sodaModel.getAmount());
                                    matchListModel.amountLeft += (sodaModel.getAmount());
                                } else {
                                    matchListModel.amountRight -= ((sodaModel.getAmount() * sodaModel.getBhav()) / 100);
                                    matchListModel.amountCenter += ((sodaModel.getAmount()) + (sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.amountLeft += ((sodaModel.getAmount()) + (sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // A match without a draw column uses two columns: left for Team1 and right for
                    // every other code. The party's isMatchCommissionGet flag selects the
                    // commission rule.
                    if (sodaModel.getWin() == 1) {
                        if (sodaModel.getTeamCode().equals("Team1")) {
                            if (matchListModel.getPartyModel().isMatchCommissionGet == 0) {
                                // Flag 0, with bhav 80, amount 1000 and commission 2: left gains
                                // 800 and right loses 980. In the other branch left gains 820 and
                                // right loses 1000.
                                matchListModel.amountLeft += (sodaModel.getBhav() * sodaModel.getAmount()) / 100;
                                matchListModel.amountRight -= (sodaModel.getAmount()) - (sodaModel.getCommission() * sodaModel.getAmount()) / 100;
                            } else {
                                matchListModel.amountLeft += ((sodaModel.getBhav() * sodaModel.getAmount()) / 100) + ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                matchListModel.amountRight -= (sodaModel.getAmount());
                            }
                        } else {
                            if (matchListModel.getPartyModel().isMatchCommissionGet == 0) {
                                matchListModel.amountRight += (sodaModel.getBhav() * sodaModel.getAmount()) / 100;
                                matchListModel.amountLeft -= (sodaModel.getAmount()) - (sodaModel.getCommission() * sodaModel.getAmount()) / 100;
                            } else {
                                matchListModel.amountRight += ((sodaModel.getBhav() * sodaModel.getAmount()) / 100) + ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                matchListModel.amountLeft -= (sodaModel.getAmount());
                            }
                        }
                    } else {
                        // The mirror case. With the same numbers and flag 0, left loses 780 and
                        // right gains 1000. Otherwise left loses 800 and right gains 1020.
                        if (sodaModel.getTeamCode().equals("Team1")) {
                            if (matchListModel.getPartyModel().getIsMatchCommissionGet() == 0) {
                                matchListModel.amountLeft -= ((sodaModel.getAmount() * sodaModel.getBhav()) / 100) - ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                matchListModel.amountRight += (sodaModel.getAmount());
                            } else {
                                matchListModel.amountLeft -= ((sodaModel.getAmount() * sodaModel.getBhav()) / 100);
                                matchListModel.amountRight += ((sodaModel.getAmount()) + (sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                            }
                        } else {
                            if (matchListModel.getPartyModel().getIsMatchCommissionGet() == 0) {
                                matchListModel.amountRight -= ((sodaModel.getAmount() * sodaModel.getBhav()) / 100) - ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                matchListModel.amountLeft += (sodaModel.getAmount());
                            } else {
                                matchListModel.amountRight -= ((sodaModel.getAmount() * sodaModel.getBhav()) / 100);
                                matchListModel.amountLeft += ((sodaModel.getAmount()) + (sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                            }
                        }
                    }
                }
                // Every record adds its commission share to the party's commissionRs, whatever the
                // column or result. For example, commission 2 on amount 1000 adds 20.
                matchListModel.commissionRs += (sodaModel.getCommission() * sodaModel.getAmount()) / 100;
            }
        }
        // Must run after the per-party sums are complete, since it reads them.
        setValForFinalAmount();
    }

    /**
     * Adds each entry's column amounts onto the activity totals, then colors negative totals red
     * and the rest green. It also derives the two rates. It is public but only correct straight
     * after getMatchList's reset.
     */
    public void setValForFinalAmount() {
        if (matchListModelArrayList != null && matchListModelArrayList.size() > 0) {
            for (int i = 0; i < matchListModelArrayList.size(); i++) {
                MatchListModel matchListModel = matchListModelArrayList.get(i);
                amountLeft += matchListModel.getAmountLeft();
                amountCenter += matchListModel.getAmountCenter();
                amountRight += matchListModel.getAmountRight();
            }
            if (amountLeft < 0) {
                txtAmountLeft.setTextColor(ContextCompat.getColor(MatchSodaActivity.this, R.color.colorRed));
            } else {
                txtAmountLeft.setTextColor(ContextCompat.getColor(MatchSodaActivity.this, R.color.colorGreen));
            }
            if (amountCenter < 0) {
                txtAmountCenter.setTextColor(ContextCompat.getColor(MatchSodaActivity.this, R.color.colorRed));
            } else {
                txtAmountCenter.setTextColor(ContextCompat.getColor(MatchSodaActivity.this, R.color.colorGreen));
            }
            // The (int) cast truncates toward zero before formatting. For example, -980.6 is shown
            // as -980.
            txtAmountLeft.setText(indianCurrencyFormat.format((int) amountLeft));
            txtAmountCenter.setText(indianCurrencyFormat.format((int) amountCenter));
            // With left 500 and right -1000, bhavLeft is 500 / -1000 = -0.5, which is made
            // positive and shown as "0.50". When both are zero the rate is set to 0 rather than
            // divided.
            if (amountLeft == 0 && amountRight == 0) {
                bhavLeft = 0;
            } else {
                bhavLeft = amountLeft / amountRight;
            }
            if (bhavLeft < 0) {
                bhavLeft = bhavLeft * -1;
            }
            // The default locale decides the decimal separator, so some locales show a comma.
            txtBhavtLeft.setText(String.format(Locale.getDefault(), "%.2f", bhavLeft));


            if (amountRight < 0) {
                txtAmountRight.setTextColor(ContextCompat.getColor(MatchSodaActivity.this, R.color.colorRed));
            } else {
                txtAmountRight.setTextColor(ContextCompat.getColor(MatchSodaActivity.this, R.color.colorGreen));
            }
            txtAmountRight.setText(indianCurrencyFormat.format((int) amountRight));
            // With the same totals, bhavRight is -1000 / 500 = -2, shown as "2.00". The center
            // total takes no part in either rate.
            if (amountRight == 0 && amountLeft == 0) {
                bhavRight = 0;
            } else {
                bhavRight = amountRight / amountLeft;
            }
            if (bhavRight < 0) {
                bhavRight = bhavRight * -1;
            }
            txtBhavRight.setText(String.format(Locale.getDefault(), "%.2f", bhavRight));

        }
    }

    /**
     * Builds a new adapter on each call over the current list and sets it on the RecyclerView.
     * After getMatchList the list always holds the placeholder, so the visible branch is taken.
     */
    public void setMachListToRecyclerView() {
        if (matchListModelArrayList != null && matchListModelArrayList.size() > 0) {
            recyclerViewMatchSodaList.setVisibility(View.VISIBLE);
            // This activity is passed as the context and again in two listener positions. The
            // adapter therefore calls back into menuClick and the other methods here.
            MatchSodaAdapter matchSodaAdapter = new MatchSodaAdapter(MatchSodaActivity.this, matchListModelArrayList, matchModel, MatchSodaActivity.this, MatchSodaActivity.this, isHistory, Constant.Ads_MESSAGE);
            recyclerViewMatchSodaList.setAdapter(matchSodaAdapter);
            recyclerViewMatchSodaList.setClickable(true);
            matchSodaAdapter.notifyDataSetChanged();

        } else {
            recyclerViewMatchSodaList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the add screen for this match. Its result reaches the add launcher, which reloads
     * parties and records.
     */
    private void gotoAddMatchSoda() {
        Intent intentMatchSoda = new Intent(MatchSodaActivity.this, AddMatchSodaActivity.class);
        intentMatchSoda.putExtra("matchModel", matchModel);
        intentMatchSoda.putExtra("requestCode", REQUEST_FOR_MATCH_SODA_LIST);
        addMatchSodaActivityResultLauncher.launch(intentMatchSoda);
    }

    /**
     * Edits the tapped record. The party name comes from this activity's list at
     * arrMatchSodaListPosition, not from the matchListModel argument.
     */
    @Override
    public void menuClick(int arrMatchSodaListPosition, MatchListModel matchListModel, int arrRecordPerBookiePosition, MatchSodaModel matchSodaModel) {
        if(matchListModelArrayList!=null) {
            update(matchSodaModel, matchListModelArrayList.get(arrMatchSodaListPosition).getPartyModel().getPartyName());
        }
    }


    /**
     * Opens the add screen with an existing record and its party name, using the same request code
     * as a new record. The add launcher's reload then covers edits too.
     */
    private void update(MatchSodaModel matchSodaModel, String partyName) {
        Intent intent_update = new Intent(MatchSodaActivity.this, AddMatchSodaActivity.class);
        intent_update.putExtra("matchSodaModel", matchSodaModel);
        intent_update.putExtra("matchModel", matchModel);
        intent_update.putExtra("partyName", partyName);
        intent_update.putExtra("requestCode", REQUEST_FOR_MATCH_SODA_LIST);
        addMatchSodaActivityResultLauncher.launch(intent_update);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows a two-button dialog. OK dismisses it and opens the contact flow, while Cancel only
     * dismisses it. Touching outside cannot close it.
     */
    public void showAlertDialogMatchPurchase(String msg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(MatchSodaActivity.this);
        builder1.setTitle(getResources().getString(R.string.match));
        builder1.setMessage(msg);
        builder1.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            sendToContactUs();
        });

        builder1.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder1.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // AlertDialog.getButton returns the buttons only once the dialog is shown, so styling has
        // to come after show().
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        negativeButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));

    }

    /**
     * Single-button notice, used when no party has records to declare.
     */
    public void showAlertDialogMatchDeclare(String msg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(MatchSodaActivity.this);
        builder1.setTitle(getResources().getString(R.string.match));
        builder1.setMessage(msg);
        builder1.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder1.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));

    }

    /**
     * Builds a send-message URL for a messaging app using Constant.MOBILE_NUMBER and the code from
     * CommonUtils.creatingFiles. The intent is pinned to that app's package.
     */
    private void sendToContactUs() {
        String url = "https://api.whatsapp.com/send?phone=" + Constant.MOBILE_NUMBER + "&text=Unique Code - " + CommonUtils.creatingFiles(MatchSodaActivity.this);
        Intent sendIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        sendIntent.setPackage("com.whatsapp");
        // When no installed activity can handle the pinned intent, a toast asks the user to
        // install the app instead of starting it.
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.install_whats_app_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Public entry for outside callers to rerun the full recompute and adapter rebuild. The order
     * matters, because the adapter takes the list that getMatchList builds.
     */
    public void adapterRefresh() {
        getMatchList();
        setMachListToRecyclerView();
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
