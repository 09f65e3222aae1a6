/*
 * Lists the active matches stored in the local database and opens the screens that add a match,
 * edit one, or record sodas for one. It deletes a match together with its sodas, and builds a
 * plain-text share of one match's totals per party. notifyActiveMatchList is the single refresh
 * point: initView calls it once, and both result launchers call it again when their screen returns
 * RESULT_OK with the matching request code. A share click stores the row's match in matchModel;
 * getMatchList then groups that match's sodas by party and fills money columns, and
 * setValForFinalAmount sums them, writes the text and opens a chooser.
 */
package com.telbevel.crickethisabkitab.fragment.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.AddMatchActivity;
import com.telbevel.crickethisabkitab.MatchActivity;
import com.telbevel.crickethisabkitab.MatchSodaActivity;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.adapter.match.MatchListAdapter;
import com.telbevel.crickethisabkitab.model.match.MatchListModel;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.model.match.MatchSodaModel;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

/**
 * Must be hosted by MatchActivity. The soda result handler casts requireActivity() to it to reach
 * its tabLayout and historyFragment, so any other host throws ClassCastException when a soda
 * screen returns RESULT_OK.
 */
public class MatchListFragment extends Fragment {
    /**
     * Built in onAttach, before onCreate and onCreateView run. It serves every query and delete
     * below.
     */
    private DBHelper dbHelper;
    /**
     * The attach context. It supplies string resources and the package name, starts the share
     * chooser and resolves intents.
     */
    private Context context;
    private MaterialTextView txtNoDataMatch;
    private RecyclerView recyclerViewMatchList;
    private MaterialButton btnAddNewMatch;
    /**
     * Sent as the "requestCode" extra to AddMatchActivity. The match launcher refreshes only when
     * the returned extra equals it.
     */
    private static final int REQUEST_FOR_MATCH_LIST = 6;
    /**
     * Sent as the "requestCode" extra to MatchSodaActivity. The soda launcher refreshes and
     * switches tab only when the returned extra equals it.
     */
    public static final int REQUEST_FOR_MATCH_SODA_LIST = 7;

    /**
     * Backs the adapter. After a refresh, index 0 holds an empty placeholder, so adapter positions
     * index this list directly.
     */
    private ArrayList<MatchModel> matchModelArrayList;
    /**
     * The match chosen by the latest item, edit, delete or share action. getMatchList and
     * setValForFinalAmount read it, so they run only after a row action has set it.
     */
    private MatchModel matchModel;
    /**
     * All parties sorted by name. Each getPartyList call replaces it, and it keeps its previous
     * value when the query throws.
     */
    private ArrayList<PartyModel> partyModelArrayList;
    /**
     * Root inflated in onCreateView; initView looks up the child views in it.
     */
    private View view;

    /**
     * Per-party groups built by getMatchList. Each holds that party's sodas, three running money
     * columns and a commission sum.
     */
    private ArrayList<MatchListModel> matchListModelArrayList;
    /**
     * Match totals summed from the groups in setValForFinalAmount. getMatchList zeroes them first,
     * so a second share does not add onto the first.
     */
    private double amountLeft, amountCenter, amountRight;
    /**
     * Absolute ratios of the left and right totals, set while the share text is built.
     */
    private double bhavLeft, bhavRight;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creating the helper here means it exists before onCreate registers launchers and before
        // initView queries the database.
        dbHelper = new DBHelper(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launchers must be registered before the fragment reaches STARTED. Registering them
        // later, for example from a click, throws IllegalStateException.
        setAddMatchLauncher();
        setAddMatchSodaLauncher();
    }
    /*
     * All Launcher
     * */
    ActivityResultLauncher<Intent> addMatchSodaActivityResultLauncher = null;
    /**
     * Both launcher fields start null and are only set in onCreate. Every click path calls launch
     * on them, which relies on onCreate having run first.
     */
    ActivityResultLauncher<Intent> addMatchActivityResultLauncher = null;
    /**
     * Serves both the add-match button and the edit action. Both send REQUEST_FOR_MATCH_LIST, so a
     * RESULT_OK from either reloads the list.
     */
    private void setAddMatchLauncher() {
        addMatchActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The result is acted on only when it comes back with RESULT_OK. With no data
                    // intent, requestCode stays 0 and nothing is refreshed. With data but no
                    // extra, it defaults to REQUEST_FOR_MATCH_LIST, so the list is
                    // refreshed.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        int requestCode = 0;
                        if (data != null)
                            requestCode = data.getIntExtra("requestCode", REQUEST_FOR_MATCH_LIST);
                        if (requestCode == REQUEST_FOR_MATCH_LIST) {
                            // Re-queries the active matches and installs a new adapter, so an
                            // added or edited match shows at once.
                            notifyActiveMatchList();
                        }
                    }
                });
    }
    /**
     * Serves the row click that opens MatchSodaActivity. Besides reloading the list, it moves the
     * host to its second tab and refreshes the history list there.
     */
    private void setAddMatchSodaLauncher() {
        addMatchSodaActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The same pattern as the match launcher. Here a missing extra defaults to
                    // REQUEST_FOR_MATCH_SODA_LIST.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        int requestCode = 0;
                        if (data != null)
                            requestCode = data.getIntExtra("requestCode", REQUEST_FOR_MATCH_SODA_LIST);
                        if (requestCode == REQUEST_FOR_MATCH_SODA_LIST) {
                            notifyActiveMatchList();
                            if (((MatchActivity) requireActivity()).tabLayout != null) {
                                // requireNonNull throws if the host's tab layout has fewer than
                                // two tabs.
                                Objects.requireNonNull(((MatchActivity) requireActivity()).tabLayout.getTabAt(1)).select();
                            }
                            // The history list is refreshed only when that fragment exists and is
                            // attached. Otherwise it loads its own data when it is created.
                            if (((MatchActivity) requireActivity()).historyFragment != null &&
                                    ((MatchActivity) requireActivity()).historyFragment.isAdded()) {
                                ((MatchActivity) requireActivity()).historyFragment.notifyHistoryMatchList();
                            }
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in the field so initView can find its children.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_match_list, container, false);
        // Setup runs before the view is returned, so the first frame already shows the list or the
        // no-data text.
        initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Nothing extra happens here; all view setup is done in onCreateView through initView.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Order matters: the party list is loaded before the match list so that getMatchList can
     * attach parties to sodas. getMatchList reads them again before a share.
     */
    private void initView() {
        // Fresh lists here mean later code sees empty lists rather than null if the first party
        // query throws.
        matchModelArrayList = new ArrayList<>();
        partyModelArrayList = new ArrayList<>();
        getPartyList();

        // The layout manager takes the host activity as its context, as the adapter does below.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireActivity());
        recyclerViewMatchList = view.findViewById(R.id.recyclerViewMatch);
        txtNoDataMatch = view.findViewById(R.id.txtNoDataMatch);
        btnAddNewMatch = view.findViewById(R.id.btnAddNewMatch);
        // Each view lookup is checked before use here. setRecyclerViewMatchVisibility, however,
        // later uses the list and the no-data text without a check.
        if (recyclerViewMatchList != null) {
            recyclerViewMatchList.setLayoutManager(mLayoutManager);
            recyclerViewMatchList.setItemAnimator(new DefaultItemAnimator());
            // Tells the RecyclerView that adapter changes never change its own size, so item
            // inserts and removals don't trigger a full layout pass.
            recyclerViewMatchList.setHasFixedSize(true);
        }
        // First load. Later loads come only from the two launchers.
        notifyActiveMatchList();
        if (btnAddNewMatch != null) {
            btnAddNewMatch.setOnClickListener(btnAddNewMatchClickListener);
        }
    }

    /**
     * Reads every PartyTBL row ordered by PartyName. On an exception it prints the stack trace and
     * leaves the list as it was.
     */
    private void getPartyList() {
        try {
            String sqlQuery = "SELECT * FROM PartyTBL ORDER BY PartyName ASC";
            partyModelArrayList = dbHelper.getPartyList(sqlQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts AddMatchActivity without "matchUpdate", so that screen is opened for a new match.
     */
    private final View.OnClickListener btnAddNewMatchClickListener = v -> {
        Intent intentAddMatchActivity = new Intent(requireActivity(), AddMatchActivity.class);
        intentAddMatchActivity.putExtra("requestCode", REQUEST_FOR_MATCH_LIST);
        addMatchActivityResultLauncher.launch(intentAddMatchActivity);
        // Called after launch so the slide animation applies to the activity that was just
        // started.
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    };

    /**
     * Groups the current match's sodas by party and computes each party's money columns and
     * commission, then hands off to setValForFinalAmount. Example, non-test match, party
     * isMatchCommissionGet 0, soda amount 1000, bhav 80, commission 2: a Team1 soda with win 1
     * adds 800 to the left column and -980 (-1000 + 20) to the right column. The same soda with
     * win not 1 adds -780 (-800 + 20) to the left and +1000 to the right.
     */
    private void getMatchList() {
        // A party added from the match book since this list opened must be found below.
        getPartyList();
        // The match totals and ratios are reset so this share starts from zero.
        amountLeft = 0;
        amountCenter = 0;
        amountRight = 0;
        bhavLeft = 0;
        bhavRight = 0;
        matchListModelArrayList = new ArrayList<>();
        ArrayList<MatchSodaModel> sodaModelArrayList = new ArrayList<>();
        // Reads only this match's sodas, newest first (MatchSodaID DESC). The ID is concatenated
        // directly into the SQL text.
        String sqlQuery = "SELECT * FROM MatchSodaTBL " +
                "WHERE MatchID =" + matchModel.getMatchID() + " ORDER BY MatchSodaID DESC";
        // The set keeps each party once, however many sodas it has. IDs are compared as strings
        // here and below.
        HashSet<String> partyIDList = new HashSet<>();

        try {
            // If the query throws, the list stays empty, no groups are built and the share text
            // carries only the header and team line.
            sodaModelArrayList = dbHelper.getAllMatchSodaList(sqlQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sodaModelArrayList != null && sodaModelArrayList.size() > 0) {
            for (int i = 0; i < sodaModelArrayList.size(); i++) {
                MatchSodaModel sodaModel = sodaModelArrayList.get(i);
                partyIDList.add(String.valueOf(sodaModel.getPartyID()));
            }
        }

        // The set's iteration order sets the order of parties in the share. That order follows
        // hashing, not party name or soda order.
        ArrayList<String> arrSet = new ArrayList<>(partyIDList);

        // The counter is not reset per party, so numbering runs across the whole share. Example:
        // if the first party has two sodas, they get 1 and 2, and the next party's first soda gets
        // 3.
        int sodaCounter = 0;
        String setValue;
        for (int i = 0; i < arrSet.size(); i++) {
            setValue = arrSet.get(i);
            MatchListModel matchListModel = new MatchListModel();

            // Sodas go into each group in query order, so within a party they stay newest first.
            for (int j = 0; j < (sodaModelArrayList != null ? sodaModelArrayList.size() : 0); j++) {
                MatchSodaModel sodaModel = sodaModelArrayList.get(j);
                if (setValue.equals(String.valueOf(sodaModel.getPartyID()))) {
                    sodaCounter = sodaCounter + 1;
                    sodaModel.setSodaCounter(sodaCounter);

                    matchListModel.arrRecordPerParty.add(sodaModel);
                }
            }

            // Attaches the first party whose ID string matches. The groups' party fields are read
            // unchecked in the amount pass below.
            for (int j = 0; j < partyModelArrayList.size(); j++) {
                PartyModel partyModel = partyModelArrayList.get(j);
                if (setValue.equals(String.valueOf(partyModel.getPartyID()))) {
                    matchListModel.partyModel = partyModel;
                    break;
                }
            }
            matchListModelArrayList.add(matchListModel);
        }

        // Second pass. Each soda's effect is added to its own party's columns; in test matches
        // Team1 feeds left, Team2 feeds center and any other code feeds right.
        for (int i = 0; i < matchListModelArrayList.size(); i++) {
            MatchListModel matchListModel = matchListModelArrayList.get(i);
            for (int j = 0; j < matchListModel.arrRecordPerParty.size(); j++) {
                MatchSodaModel sodaModel = matchListModel.getArrRecordPerParty().get(j);

                // When the match does not take commission, the soda's in-memory commission is
                // zeroed. Every commission term below and commissionRs then add nothing.
                if (matchModel.getIsCommission() == 0) {
                    sodaModel.setCommission(0.0);
                }
                // Test branch, using three columns. Example, amount 1000, bhav 80, commission 2,
                // Team1, win 1: with isTestMatchCommissionGet 0, left +800 and center and right
                // each -980. Otherwise left +820 and center and right each -1000.
                if (matchModel.getIsTest() == 1) {
                    if (sodaModel.getWin() == 1) {
                        // Switches on the code string. Only the exact strings "Team1" and "Team2"
                        // pick the first two cases; every other code, including any other
                        // spelling, falls to default and is booked on the right column.
                        switch (sodaModel.getTeamCode()) {
                            case "Team1":
                                // With the flag 0, commission is credited to the columns that lose
                                // the stake. With any other value, it is added to the column that
                                // gains bhav.
                                if (matchListModel.getPartyModel().isTestMatchCommissionGet == 0) {
                                    double leftAmount = matchListModel.amountLeft +
                                            ((sodaModel.getBhav() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountLeft(leftAmount);
                                    double centerAmount = matchListModel.amountCenter -
                                            sodaModel.getAmount() +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountCenter(centerAmount);
                                    double rightAmount = matchListModel.amountRight -
                                            sodaModel.getAmount() +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountRight(rightAmount);
                                } else {
                                    double leftAmount = matchListModel.amountLeft +
                                            ((sodaModel.getBhav() * sodaModel.getAmount()) / 100) +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountLeft(leftAmount);
                                    matchListModel.amountCenter = matchListModel.amountCenter - sodaModel.getAmount();
                                    matchListModel.amountRight = matchListModel.amountRight - sodaModel.getAmount();
                                }
                                break;
                            case "Team2":
                                if (matchListModel.getPartyModel().isTestMatchCommissionGet == 0) {
                                    double centerAmount = matchListModel.amountCenter +
                                            ((sodaModel.getBhav() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountCenter(centerAmount);
                                    double leftAmount = matchListModel.amountLeft -
                                            sodaModel.getAmount() +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountLeft(leftAmount);
                                    double rightAmount = matchListModel.amountRight -
                                            sodaModel.getAmount() +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountRight(rightAmount);
                                } else {
                                    double centerAmount = matchListModel.amountCenter +
                                            ((sodaModel.getBhav() * sodaModel.getAmount()) / 100) +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountCenter(centerAmount);
                                    matchListModel.amountLeft = matchListModel.amountLeft - sodaModel.getAmount();
                                    matchListModel.amountRight = matchListModel.amountRight - sodaModel.getAmount();
                                }
                                break;
                            default:
                                if (matchListModel.getPartyModel().isTestMatchCommissionGet == 0) {
                                    double rightAmount = matchListModel.amountRight +
                                            ((sodaModel.getBhav() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountRight(rightAmount);
                                    double leftAmount = matchListModel.amountLeft -
                                            sodaModel.getAmount() +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountLeft(leftAmount);
                                    double centerAmount = matchListModel.amountCenter -
                                            sodaModel.getAmount() +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountCenter(centerAmount);
                                } else {
                                    double rightAmount = matchListModel.amountRight +
                                            ((sodaModel.getBhav() * sodaModel.getAmount()) / 100) +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountRight(rightAmount);
                                    matchListModel.amountLeft = matchListModel.amountLeft - sodaModel.getAmount();
                                    matchListModel.amountCenter = matchListModel.amountCenter - sodaModel.getAmount();
                                }
                                break;
                        }
                    } else {
                        // Win not 1, test branch. Example, amount 1000, bhav 80, commission 2,
                        // Team1: with the flag 0, left -780 and center and right each +1000.
                        // Otherwise left -800 and center and right each +1020.
                        switch (sodaModel.getTeamCode()) {
                            case "Team1":
                                if (matchListModel.getPartyModel().isTestMatchCommissionGet == 0) {
                                    double leftAmount = matchListModel.amountLeft -
                                            (sodaModel.getAmount() * sodaModel.getBhav()) / 100 +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountLeft(leftAmount);
                                    matchListModel.amountCenter = matchListModel.amountCenter + sodaModel.getAmount();
                                    matchListModel.amountRight = matchListModel.amountRight + sodaModel.getAmount();
                                } else {
                                    double leftAmount = matchListModel.amountLeft -
                                            (sodaModel.getAmount() * sodaModel.getBhav()) / 100;
                                    matchListModel.setAmountLeft(leftAmount);
                                    double centerAmount = matchListModel.amountCenter +
                                            sodaModel.getAmount() +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountCenter(centerAmount);
                                    double rightAmount = matchListModel.amountRight +
                                            sodaModel.getAmount() +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountRight(rightAmount);
                                }
                                break;
                            // The Team2 form of the above, with center taking the bhav change and
                            // left and right taking the stake.
                            case "Team2":
                                if (matchListModel.getPartyModel().isTestMatchCommissionGet == 0) {
                                    double centerAmount = matchListModel.amountCenter -
                                            (sodaModel.getAmount() * sodaModel.getBhav()) / 100 +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountCenter(centerAmount);
                                    matchListModel.amountLeft = matchListModel.amountLeft + sodaModel.getAmount();
                                    matchListModel.amountRight = matchListModel.amountRight + sodaModel.getAmount();
                                } else {
                                    double centerAmount = matchListModel.amountCenter -
                                            (sodaModel.getAmount() * sodaModel.getBhav()) / 100;
                                    matchListModel.setAmountCenter(centerAmount);
                                    double leftAmount = matchListModel.amountLeft +
                                            sodaModel.getAmount() +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountLeft(leftAmount);
                                    double rightAmount = matchListModel.amountRight +
                                            sodaModel.getAmount() +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountRight(rightAmount);
                                }
                                break;
                            // Any code other than Team1 or Team2 puts the bhav change on the right
                            // column and the stake on left and center.
                            default:
                                if (matchListModel.getPartyModel().isTestMatchCommissionGet == 0) {
                                    double rightAmount = matchListModel.amountRight -
                                            (sodaModel.getAmount() * sodaModel.getBhav()) / 100 +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountRight(rightAmount);
                                    matchListModel.amountCenter = matchListModel.amountCenter + sodaModel.getAmount();
                                    matchListModel.amountLeft = matchListModel.amountLeft + sodaModel.getAmount();
                                } else {
                                    double rightAmount = matchListModel.amountRight -
                                            (sodaModel.getAmount() * sodaModel.getBhav()) / 100;
                                    matchListModel.setAmountRight(rightAmount);
                                    double centerAmount = matchListModel.amountCenter +
                                            sodaModel.getAmount() +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountCenter(centerAmount);
                                    double leftAmount = matchListModel.amountLeft +
                                            sodaModel.getAmount() +
                                            ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                    matchListModel.setAmountLeft(leftAmount);
                                }
                                break;
                        }
                    }
                } else {
                    // Non-test branch, using two columns and the party's isMatchCommissionGet.
                    // Team1 feeds left; any other code feeds right. Center is never touched here,
                    // so it stays 0 for these groups.
                    if (sodaModel.getWin() == 1) {
                        // Example, amount 1000, bhav 80, commission 2, win 1, Team1: with the flag
                        // 0, left +800 and right -980. Otherwise left +820 and right -1000.
                        if (sodaModel.getTeamCode().equals("Team1")) {
                            if (matchListModel.getPartyModel().isMatchCommissionGet == 0) {
                                double leftAmount = matchListModel.amountLeft +
                                        ((sodaModel.getBhav() * sodaModel.getAmount()) / 100);
                                matchListModel.setAmountLeft(leftAmount);
                                double rightAmount = matchListModel.amountRight -
                                        sodaModel.getAmount() +
                                        ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                matchListModel.setAmountRight(rightAmount);
                            } else {
                                double leftAmount = matchListModel.amountLeft +
                                        ((sodaModel.getBhav() * sodaModel.getAmount()) / 100) +
                                        ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                matchListModel.setAmountLeft(leftAmount);
                                matchListModel.amountRight = matchListModel.amountRight - sodaModel.getAmount();
                            }
                        } else {
                            // Mirror for a non-Team1 code with win 1: with the flag 0, right +800
                            // and left -980. Otherwise right +820 and left -1000.
                            if (matchListModel.getPartyModel().isMatchCommissionGet == 0) {
                                double rightAmount = matchListModel.amountRight +
                                        ((sodaModel.getBhav() * sodaModel.getAmount()) / 100);
                                matchListModel.setAmountRight(rightAmount);
                                double leftAmount = matchListModel.amountLeft -
                                        sodaModel.getAmount() +
                                        ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                matchListModel.setAmountLeft(leftAmount);
                            } else {
                                double rightAmount = matchListModel.amountRight +
                                        ((sodaModel.getBhav() * sodaModel.getAmount()) / 100) +
                                        ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                matchListModel.setAmountRight(rightAmount);
                                matchListModel.amountLeft = matchListModel.amountLeft - sodaModel.getAmount();
                            }
                        }
                    } else {
                        // Win not 1, Team1. With the flag 0, left -780 and right +1000. Otherwise
                        // left -800 and right +1020.
                        if (sodaModel.getTeamCode().equals("Team1")) {
                            if (matchListModel.getPartyModel().getIsMatchCommissionGet() == 0) {
                                double leftAmount = matchListModel.amountLeft -
                                        (sodaModel.getAmount() * sodaModel.getBhav()) / 100 +
                                        ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                matchListModel.setAmountLeft(leftAmount);
                                matchListModel.amountRight = matchListModel.amountRight + sodaModel.getAmount();
                            } else {
                                double leftAmount = matchListModel.amountLeft -
                                        (sodaModel.getAmount() * sodaModel.getBhav()) / 100;
                                matchListModel.setAmountLeft(leftAmount);
                                double rightAmount = matchListModel.amountRight +
                                        sodaModel.getAmount() +
                                        ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                matchListModel.setAmountRight(rightAmount);
                            }
                        } else {
                            // Win not 1, other code. With the flag 0, right -780 and left +1000.
                            // Otherwise right -800 and left +1020.
                            if (matchListModel.getPartyModel().getIsMatchCommissionGet() == 0) {
                                double rightAmount = matchListModel.amountRight -
                                        (sodaModel.getAmount() * sodaModel.getBhav()) / 100 +
                                        ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                matchListModel.setAmountRight(rightAmount);
                                matchListModel.amountLeft = matchListModel.amountLeft + sodaModel.getAmount();
                            } else {
                                double rightAmount = matchListModel.amountRight -
                                        (sodaModel.getAmount() * sodaModel.getBhav()) / 100;
                                matchListModel.setAmountRight(rightAmount);
                                double leftAmount = matchListModel.amountLeft +
                                        sodaModel.getAmount() +
                                        ((sodaModel.getCommission() * sodaModel.getAmount()) / 100);
                                matchListModel.setAmountLeft(leftAmount);
                            }
                        }
                    }
                }

                // Sums commission per soda whatever the flags, for example 2 × 1000 / 100 = 20. It
                // is 0 when the match does not take commission.
                double commission = matchListModel.getCommissionRs() +
                        (sodaModel.getCommission() * sodaModel.getAmount()) / 100;
                matchListModel.setCommissionRs(commission);
            }
        }

        // Each share click therefore both recomputes and opens the chooser at once.
        setValForFinalAmount();
    }
    /**
     * Reads matchModel and the groups built by getMatchList and adds the group amounts onto the
     * total fields. The totals are zeroed only in getMatchList, so calling this twice without it
     * in between doubles them. The text is built even when there are no groups.
     */
    public void setValForFinalAmount() {
        StringBuilder stringBuilder = new StringBuilder();
        String strAmountLeft;
        String strAmountCenter;
        String strAmountRight;
        // The header names the app, its store listing built from the package name, and a second
        // listing from resources.
        stringBuilder.append(context.getResources().getString(R.string.checkout_our_app_cricket));
        stringBuilder.append("\n");
        stringBuilder.append("https://play.google.com/store/apps/details?id=");
        stringBuilder.append(context.getPackageName()).append("\n").append("\n");
        stringBuilder.append(context.getResources().getString(R.string.iphone_version)).append("\n");
        stringBuilder.append("https://itunes.apple.com/us/app/cricket-hisab-kitab/id1432436669?ls=1&mt=8")
                .append("\n\n");

        // The heading line has three team names for a test match and two otherwise. Fixed runs of
        // spaces separate them; nothing pads to a width.
        if (matchModel.getIsTest() == 1) {
            stringBuilder.append(matchModel.getTeam1()).append("             ");
            stringBuilder.append(matchModel.getTeam2()).append("             ");
            stringBuilder.append(matchModel.getTeam3());
            stringBuilder.append("\n");
        } else {
            stringBuilder.append(matchModel.getTeam1()).append("                                      ");
            stringBuilder.append(matchModel.getTeam2()).append("                                      ");
            stringBuilder.append("\n");
        }
        // DecimalFormat uses only the last grouping interval, so this pattern groups by threes.
        // For example, 1234567 becomes "1,234,567" and -980 becomes "-980".
        DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");
        String partyName;
        String lString, kString;
        // With no groups, no party sections and no final total are written.
        if (matchListModelArrayList != null && matchListModelArrayList.size() > 0) {
            for (int i = 0; i < matchListModelArrayList.size(); i++) {
                MatchListModel matchListModel = matchListModelArrayList.get(i);
                // The match totals are the plain sums of every party's columns.
                amountLeft += matchListModel.getAmountLeft();
                amountCenter += matchListModel.getAmountCenter();
                amountRight += matchListModel.getAmountRight();
                // The party line is the localized label, then ":- ", then the party's name.
                partyName = context.getResources().getString(R.string.party_name) +
                        ":- " +
                        matchListModel.getPartyModel().getPartyName();
                stringBuilder.append("\n");
                stringBuilder.append(partyName).append("\n");
                if (matchListModel.arrRecordPerParty != null) {
                    for (int j = 0; j < matchListModel.arrRecordPerParty.size(); j++) {
                        MatchSodaModel matchSodaModel = matchListModel.getArrRecordPerParty().get(j);
                        // Prints the counter set in getMatchList, then ". ".
                        stringBuilder.append(matchSodaModel.getSodaCounter()).append(". ");
                        // Win 1 prints the R.string.l text and any other value prints R.string.k.
                        // The team is found by comparing the code with the resource codes; in a
                        // test match an unmatched code prints team3, otherwise team2.
                        if (matchSodaModel.getWin() == 1) {
                            lString = context.getResources().getString(R.string.l);
                            stringBuilder.append(lString);
                            if (matchModel.getIsTest() == 1) {
                                if (matchSodaModel.getTeamCode().
                                        contentEquals(context.getResources().getString(R.string.team_1_code)))
                                    stringBuilder.append(" ").append(matchModel.getTeam1());
                                else if (matchSodaModel.getTeamCode().
                                        contentEquals(context.getResources().getString(R.string.team_2_code)))
                                    stringBuilder.append(" ").append(matchModel.getTeam2());
                                else
                                    stringBuilder.append(" ").append(matchModel.getTeam3());
                            } else {
                                if (matchSodaModel.getTeamCode().
                                        contentEquals(context.getResources().getString(R.string.team_1_code)))
                                    stringBuilder.append(" ").append(matchModel.getTeam1());
                                else
                                    stringBuilder.append(" ").append(matchModel.getTeam2());
                            }
                        } else {
                            kString = context.getResources().getString(R.string.k);
                            stringBuilder.append(kString);
                            if (matchModel.getIsTest() == 1) {
                                if (matchSodaModel.getTeamCode()
                                        .contentEquals(context.getResources().getString(R.string.team_1_code)))
                                    stringBuilder.append(" ").append(matchModel.getTeam1());
                                else if (matchSodaModel.getTeamCode()
                                        .contentEquals(context.getResources().getString(R.string.team_2_code)))
                                    stringBuilder.append(" ").append(matchModel.getTeam2());
                                else
                                    stringBuilder.append(" ").append(matchModel.getTeam3());
                            } else {
                                if (matchSodaModel.getTeamCode()
                                        .contentEquals(context.getResources().getString(R.string.team_1_code)))
                                    stringBuilder.append(" ").append(matchModel.getTeam1());
                                else
                                    stringBuilder.append(" ").append(matchModel.getTeam2());
                            }
                        }

                        stringBuilder.append("   ");
                        // The amount is truncated to an int before grouping, while bhav prints in
                        // Double.toString form. For example, amount 1500.75 with bhav 80 gives
                        // "1,500 X 80.0".
                        String txtAmt = String.format(Locale.getDefault(),
                                "%s %s %s",
                                indianCurrencyFormat.format((int) matchSodaModel.getAmount()),
                                "X",
                                matchSodaModel.getBhav());
                        stringBuilder.append(txtAmt);
                        stringBuilder.append("\n");
                    }
                }

                // The party's totals line, cast to int, which truncates toward zero: -979.6 prints
                // as "-979". The center column appears only for test matches.
                strAmountLeft = indianCurrencyFormat.format((int) matchListModel.getAmountLeft());
                stringBuilder.append(strAmountLeft);
                if (matchModel.getIsTest() == 1) {
                    stringBuilder.append("             ");
                    strAmountCenter = indianCurrencyFormat.format((int) matchListModel.getAmountCenter());
                    stringBuilder.append(strAmountCenter);
                    stringBuilder.append("             ");
                } else
                    stringBuilder.append("                                        ");
                strAmountRight = indianCurrencyFormat.format((int) matchListModel.getAmountRight());
                stringBuilder.append(strAmountRight);
                stringBuilder.append("\n");
                stringBuilder.append("\n");
            }

            // Totals are truncated and grouped the same way as the party lines.
            strAmountLeft = indianCurrencyFormat.format((int) amountLeft);
            strAmountCenter = indianCurrencyFormat.format((int) amountCenter);
            // Absolute ratio of the left total to the right total. Example: left -500 and right
            // 250 give -2, flipped to 2. The int cast drops the fraction, so 1.6 shows as "1".
            bhavLeft = (amountLeft / amountRight);
            if (bhavLeft < 0) {
                bhavLeft = -1 * bhavLeft;
            }
            String txtBhavLeft = "Bhav Left = " + indianCurrencyFormat.format((int) bhavLeft);
            strAmountRight = indianCurrencyFormat.format((int) amountRight);
            // The reciprocal ratio. With the same numbers, 250 / -500 = -0.5, flipped to 0.5,
            // which shows as "0".
            bhavRight = (amountRight / amountLeft);
            if (bhavRight < 0) {
                bhavRight = -1 * bhavRight;
            }

            String txtBhavRight = "BhavRight = " + indianCurrencyFormat.format((int) bhavRight);
            // A banner, then the totals in the same column layout as the party lines. No newline
            // follows the last value.
            stringBuilder.append("************* Final Total ***********");
            stringBuilder.append("\n");
            stringBuilder.append(strAmountLeft);
            if (matchModel.getIsTest() == 1) {
                stringBuilder.append("             ");
                stringBuilder.append(strAmountCenter);
                stringBuilder.append("             ");
            } else
                stringBuilder.append("                                     ");
            stringBuilder.append(strAmountRight);
        }

        try {
            // Plain-text send with the app name as subject. It goes through a chooser titled
            // "Select" and is started from the attach context; a failure is only printed.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, CommonUtils.getApplicationName(context));
            shareIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
            context.startActivity(Intent.createChooser(shareIntent, "Select"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Public so the launchers can call it. It reloads the matches with isActive = 1 (newest
     * MatchID first), builds a new adapter and attaches new click handlers each time. It relies on
     * initView having bound both views.
     */
    public void notifyActiveMatchList() {
        String matchListQuery = "select * from MatchTBL where isActive = 1 ORDER BY MatchID DESC";
        matchModelArrayList = dbHelper.getAllActiveMatch(matchListQuery);
        // A null or empty result hides the list and shows the no-data text.
        if (matchModelArrayList != null && matchModelArrayList.size() > 0) {
            setRecyclerViewMatchVisibility(true);
            // A single match skips the sort.
            if (matchModelArrayList.size() > 1) {
                // Orders by match date, earliest first. Collections.sort is stable, so matches
                // whose dates compare equal keep the query's MatchID-descending order.
                Collections.sort(matchModelArrayList, new Comparator<MatchModel>() {
                    @Override
                    public int compare(MatchModel lhs, MatchModel rhs) {
                        // MatchDate is parsed as "dd MMM,yyyy" in the device locale. Pairs where
                        // either side is null, has an empty date or a date that does not parse
                        // (stored under another locale) compare as equal.
                        DateFormat f = new SimpleDateFormat("dd MMM,yyyy", Locale.getDefault());
                        if (lhs != null && rhs != null && !TextUtils.isEmpty(lhs.getMatchDate().toLowerCase()) && !TextUtils.isEmpty(rhs.getMatchDate().toLowerCase())) {
                            try {
                                // Both dates are parsed in full, and the Date values are compared.
                                return Objects.requireNonNull(f.parse(lhs.getMatchDate())).compareTo(f.parse(rhs.getMatchDate()));

                            } catch (ParseException e) {
                                return 0;
                            }
                        } else {
                            return 0;
                        }

                    }
                });
            }

            // The placeholder is inserted after sorting so it always sits at position 0, and real
            // matches occupy positions 1 and up.
            matchModelArrayList.add(0, new MatchModel());
            // A new adapter is built on every refresh, with Constant.Ads_MESSAGE passed in
            // alongside the list.
            MatchListAdapter matchListAdapter = new MatchListAdapter(matchModelArrayList, requireActivity(), Constant.Ads_MESSAGE);
            recyclerViewMatchList.setAdapter(matchListAdapter);

            matchListAdapter.setOnItemClickListener(new MatchListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Position 0 is the placeholder, so taps on it do nothing.
                    if (position != 0) {
                        matchModel = matchModelArrayList.get(position);
                        Intent intentMatchSoda = new Intent(requireActivity(), MatchSodaActivity.class);
                        // Passes the whole match model and the soda request code. The soda
                        // launcher then refreshes both lists and switches tab.
                        intentMatchSoda.putExtra("matchModel", matchModel);
                        intentMatchSoda.putExtra("requestCode", REQUEST_FOR_MATCH_SODA_LIST);
                        addMatchSodaActivityResultLauncher.launch(intentMatchSoda);
                        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }

                @Override
                public void onEditClick(int position) {
                    // Unlike the item click, edit does not skip position 0.
                    matchModel = matchModelArrayList.get(position);

                    Intent intentAddMatch = new Intent(requireActivity(), AddMatchActivity.class);
                    // "matchUpdate" true sends AddMatchActivity the existing match to edit rather
                    // than a new one. The result comes back through the match launcher.
                    intentAddMatch.putExtra("matchUpdate", true);
                    intentAddMatch.putExtra("matchModel", matchModel);
                    intentAddMatch.putExtra("requestCode", REQUEST_FOR_MATCH_LIST);
                    addMatchActivityResultLauncher.launch(intentAddMatch);
                    requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

                // Confirms before deleting. The match row is deleted first, then its sodas; the
                // row leaves the list only when both calls return 0 or more.
                void alertDialogDelete(int position) {
                    matchModel = matchModelArrayList.get(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle("Confirm Delete...");
                    builder.setMessage("All Match Soda of this Match will be Deleted. Are you sure to delete Match?");
                    builder.setPositiveButton("Delete", (dialogInterface, which) -> {
                        // The lambda reads the matchModel field when the button is pressed, not
                        // when the dialog was opened.
                        int dbDelete = dbHelper.deleteMatchRecord(matchModel);
                        if (dbDelete >= 0) {
                            int dbDeleteMatchSoda = dbHelper.deleteMatchSodaRecordHistory(matchModel);
                            if (dbDeleteMatchSoda >= 0) {
                                // Removing the row and notifying just that position keeps the
                                // adapter in step with the list without a new query.
                                matchModelArrayList.remove(position);
                                matchListAdapter.notifyItemRemoved(position);
                                showAlertDialogMatch();
                            }
                        }
                        dialogInterface.dismiss();
                    });

                    builder.setNegativeButton("Cancel", (dialogInterface, which) -> dialogInterface.dismiss());
                    AlertDialog dialog = builder.create();
                    // Touching outside does not close the dialog, so it ends only through its
                    // buttons or Back.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    // The buttons are fetched after show(), because AlertDialog creates them only
                    // then; before that getButton returns null.
                    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    positiveButton.setTextColor(requireActivity().getResources().getColor(R.color.red));
                    positiveButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
                    negativeButton.setTextColor(requireActivity().getResources().getColor(R.color.colorPrimaryDark));
                    negativeButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
                }

                @Override
                public void onDeleteClick(int position) {
                    alertDialogDelete(position);
                }

                @Override
                public void onShareClick(int position) {
                    // A share tap stores the row's match, then getMatchList computes the totals
                    // and opens the share chooser itself.
                    matchModel = matchModelArrayList.get(position);
                    getMatchList();
                }
            });
        } else {
            setRecyclerViewMatchVisibility(false);
        }
    }

    /**
     * Exactly one of the list or the no-data text is visible after each call.
     */
    private void setRecyclerViewMatchVisibility(boolean isVisible) {
        if (isVisible) {
            txtNoDataMatch.setVisibility(View.GONE);
            recyclerViewMatchList.setVisibility(View.VISIBLE);
        } else {
            recyclerViewMatchList.setVisibility(View.GONE);
            txtNoDataMatch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown after a successful delete. Only its OK button closes it.
     */
    private void showAlertDialogMatch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(getResources().getString(R.string.match));
        builder.setMessage(getResources().getString(R.string.match_deleted_success));

        builder.setPositiveButton(getResources().getString(R.string.ok), (dialogInterface, which) -> dialogInterface.dismiss());
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Builds a chat link carrying Constant.MOBILE_NUMBER and the code from
     * CommonUtils.creatingFiles. setPackage limits the intent to one messaging app, and when no
     * activity resolves, a toast is shown instead.
     */
    private void sendToContactUs() {
        String url = "https://api.whatsapp.com/send?phone=" +
                Constant.MOBILE_NUMBER +
                "&text=Unique Code - " +
                CommonUtils.creatingFiles(context);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        sendIntent.setPackage("com.whatsapp");
        if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(sendIntent);
        } else
            Toast.makeText(context.getApplicationContext(), requireActivity().getResources().
                    getString(R.string.install_whats_app_msg), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
