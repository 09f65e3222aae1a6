/*
 * Shows a form inside an AlertDialog for adding a match entry (amount, rate, L or K side, team)
 * for one party, or for editing an existing entry when a "matchSodaModel" extra is passed.
 * onCreate registers the result launcher, reads preferences and the match, then builds the dialog,
 * wires its listeners, prefills fields in edit mode and fills the party picker. The listeners keep
 * positionRate, positionTeam and partyNameUpdate current. addMatchSoda reads those fields to build
 * a MatchSodaModel with commission and team code, then inserts or updates it through DBHelper. The
 * result dialog then returns RESULT_OK with REQUEST_FOR_MATCH_SODA_LIST and finishes. Choosing the
 * "add new party" entry opens AddPartyActivity and reloads the party list on return, while a
 * Firestore snapshot listener fills the blinking message text whenever the activity is started.
 */
package com.telbevel.crickethisabkitab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.model.match.MatchSodaModel;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;
import com.telbevel.crickethisabkitab.utils.PermissionChecker;
import com.telbevel.crickethisabkitab.utils.Preference;
import com.telbevel.crickethisabkitab.utils.view.searchablespinner.SearchableSpinner;
import com.telbevel.crickethisabkitab.utils.view.searchablespinner.interfaces.IStatusListener;
import com.telbevel.crickethisabkitab.utils.view.searchablespinner.interfaces.OnItemSelectedListener;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * The activity's own window serves only as a backdrop. All input lives in mDialog, whose back key
 * is forwarded to onBackPressed so an open searchable spinner is closed before the activity.
 */
public class AddMatchSodaActivity extends AppCompatActivity {

    private static final String TAG = "AddMatchSodaActivity";

    /**
     * The dialog holding the whole form, created in setUp. onDestroy dismisses and clears it so
     * the shown window does not outlive the activity.
     */
    private AlertDialog mDialog;

    private MaterialButton btnAdd, btnCancel;
    private TextInputEditText inputEdtAmount, inputEdtRate;
    /**
     * btnL and btnK pick the rate side (indices 0 and 1 in segmentedRate). btnTeam1 and btnTeam2
     * serve normal matches, and the three Draw buttons serve matches whose getIsTest() is 1.
     */
    private MaterialRadioButton btnL, btnK, btnTeam1, btnTeam2, btnTeam1Draw, btnTeam2Draw, btnTeam3Draw;
    /**
     * A plain party picker, shown only when Constant.isSpinnerShow is true. Otherwise
     * searchableSpinnerPartyName is shown and this container is hidden.
     */
    private Spinner spinnerPartyName;

    private SearchableSpinner searchableSpinnerPartyName;
    private LinearLayout linearSpinnerPartyName;

    private PermissionChecker permissionChecker;
    private DBHelper dbHelper;
    private Preference preference;

    /**
     * Set only when a new entry is inserted, where it becomes the entry's date.
     */
    private String time;

    private SegmentedGroup segmentedButtonGroupRate, segmentedButtonGroupTeam, segmentedButtonGroupTeam1;

    //To check or spinner open
    private boolean isSpinnerOpen = false;

    /**
     * positionRate is the checked child index in segmentedRate, where 0 is L and is stored as win
     * 1. positionTeam is the checked team index, from 0 to 2 for test matches. party_l_k_val is
     * the rate index saved after the last successful insert, used to preselect L or K.
     */
    private int positionRate = 0, positionTeam = 0, party_l_k_val = 0;
    private int dbCount = 0;
    private int matchSodaCount = 0;

    /**
     * Sent as the "requestCode" extra to AddPartyActivity and compared in the launcher callback to
     * decide whether the party list must be reloaded.
     */
    private static final int REQUEST_FOR_PARTY_LIST = 11;
    /**
     * Put in the result intent by goToMatchSodaActivity so the calling screen can tell which form
     * finished.
     */
    public static final int REQUEST_FOR_MATCH_SODA_LIST = 7;

    /**
     * The launching intent. Its "matchSodaModel" extra switches both setUp and addMatchSoda into
     * edit mode.
     */
    private Intent intentUpdate;

    /**
     * matchModel is the match every entry here belongs to, read from the "matchModel" extra.
     * matchSodaModel is the entry being edited and stays null in add mode.
     */
    private MatchModel matchModel;
    private MatchSodaModel matchSodaModel;

    /**
     * Backing list of the picker adapter: index 0 is the select prompt, index 1 is "add new
     * party", then party names follow in sorted order.
     */
    private ArrayList<String> partyNameList;
    private ArrayList<PartyModel> arrPartyList;
    /**
     * partyNameDefault is the party saved after the last successful insert. partyNameUpdate is the
     * currently chosen party name and is empty whenever no real party is chosen.
     */
    private String partyNameDefault, partyNameUpdate;

    private FirebaseFirestore fireStore = FirebaseFirestore.getInstance();

    /**
     * Firestore document whose "Message" field is rendered into txtAddMsg while the activity is
     * started.
     */
    private DocumentReference documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());

    private Animation animBlink;

    private MaterialTextView txtAddMsg;


    /**
     * The launcher must be registered before the activity starts, and setupData must run before
     * setUp because setUp reads matchModel, party_l_k_val and Constant.isSpinnerShow.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Registration launcher
        setRegisterForActivityLauncher();
        setupData();
        setUp();
    }


    ActivityResultLauncher<Intent> addPartyActivityResultLauncher = null;

    private void setRegisterForActivityLauncher() {

        // On RESULT_OK, the request code falls back to REQUEST_FOR_PARTY_LIST when the returned
        // intent lacks the extra, but stays 0 when there is no intent at all. In that case the
        // list is not reloaded.
        addPartyActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            int requestCode = 0;
                            if (data != null) {
                                requestCode = data.getIntExtra("requestCode", REQUEST_FOR_PARTY_LIST);
                            }
                            if (requestCode == REQUEST_FOR_PARTY_LIST) {
                                // Rebuilds the picker so a party just added in AddPartyActivity
                                // can be chosen right away.
                                setSpinnerVal();
                            }
                        }
                    }
                });
    }


    /**
     * Loads helpers and preferences, and the match passed by the caller. isSpinnerShow is a static
     * flag, so the value read here decides which picker setUp shows.
     */
    private void setupData() {

        permissionChecker = new PermissionChecker(this);
        dbHelper = new DBHelper(this);
        preference = new Preference(this);
        Constant.isSpinnerShow = preference.getIsSpinnerView();
        party_l_k_val = preference.getMatchLagaiOrKhai();
        dbCount = preference.getSession();

        Intent intentMatch = getIntent();

        if (intentMatch != null) {

            // matchModel stays null when the launching intent carries no "matchModel" extra.
            matchModel = getIntent().getParcelableExtra("matchModel");
        }
        if (matchModel != null) {
            matchSodaCount = dbHelper.getMatchSodaCount(matchModel.getMatchID());
        }
    }

    private void setUp() {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        // Inflated with a null parent because the dialog supplies the container once
        // mBuilder.setView attaches it.
        View mView = getLayoutInflater().inflate(R.layout.activity_add_match_soda, null);
        mBuilder.setView(mView);

        searchableSpinnerPartyName = mView.findViewById(R.id.searchableSpinnerPartyName);
        linearSpinnerPartyName = mView.findViewById(R.id.linearSpinnerPartyName);
        spinnerPartyName = mView.findViewById(R.id.spinnerPartyName);

        // Exactly one picker is visible. setAdapterOfSpinner later fills and preselects only the
        // visible one, using the same flag.
        if (Constant.isSpinnerShow) {
            searchableSpinnerPartyName.setVisibility(View.GONE);
            linearSpinnerPartyName.setVisibility(View.VISIBLE);
        } else {
            linearSpinnerPartyName.setVisibility(View.GONE);
            searchableSpinnerPartyName.setVisibility(View.VISIBLE);
        }

        txtAddMsg = mView.findViewById(R.id.txtAddMsgAddMatchSoda);
        animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        txtAddMsg.startAnimation(animBlink);

        if (spinnerPartyName != null) {
            spinnerPartyName.setOnItemSelectedListener(onItemSelectedListener);
        }

        if (searchableSpinnerPartyName != null) {
            searchableSpinnerPartyName.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(View view, int position, long id) {
                    // Position -1 is ignored, so the previous partyNameUpdate is kept.
                    if (position == -1) return;
                    // adapter is the field built by setAdapterOfSpinner, which runs later in setUp
                    // but before the user can pick anything.
                    partyNameUpdate = adapter.getItem(position);
                    // The two fixed entries are not parties. "add new party" clears the choice and
                    // opens AddPartyActivity, and the prompt only clears the choice, so
                    // addMatchSoda rejects a save until a real party is picked.
                    if (partyNameUpdate.contentEquals(getResources().getString(R.string.add_new_party))) {
                        partyNameUpdate = "";
                        gotoPartyActivity();
                    } else if (partyNameUpdate.contentEquals(getResources().getString(R.string.select_party_name))) {
                        partyNameUpdate = "";
                    }
                }

                @Override
                public void onNothingSelected() {
                    partyNameUpdate = "";
                }
            });
            searchableSpinnerPartyName.setStatusListener(new IStatusListener() {
                @Override
                public void spinnerIsOpening() {
                    // Tracked so that a back press while the list is open only closes the spinner.
                    isSpinnerOpen = true;
                    searchableSpinnerPartyName.hideEdit();

                }

                @Override
                public void spinnerIsClosing() {
                    isSpinnerOpen = false;
                }
            });

        }

        inputEdtRate = mView.findViewById(R.id.inputEdtRateAddMatchSoda);
        inputEdtAmount = mView.findViewById(R.id.inputEdtAmountAddMatchSoda);
        if (inputEdtAmount != null) {
            // Reformats the amount with digit grouping as the user types. See textWatcherAmount.
            inputEdtAmount.addTextChangedListener(textWatcherAmount);
        }

        segmentedButtonGroupRate = mView.findViewById(R.id.segmentedRate);
        if (segmentedButtonGroupRate != null) {
            segmentedButtonGroupRate.setOnCheckedChangeListener(onCheckedChangeListenerRate);
            segmentedButtonGroupRate.setTintColor(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorWhite));
        }

        segmentedButtonGroupTeam = mView.findViewById(R.id.segmentedTeam);
        if (segmentedButtonGroupTeam != null) {
            segmentedButtonGroupTeam.setOnCheckedChangeListener(onCheckedChangeListenerTeam);
            segmentedButtonGroupTeam.setTintColor(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorWhite));
        }

        segmentedButtonGroupTeam1 = mView.findViewById(R.id.segmentedTeam1);
        if (segmentedButtonGroupTeam1 != null) {
            // Both team groups share one listener, which checks matchModel.getIsTest() to decide
            // whose child index becomes positionTeam.
            segmentedButtonGroupTeam1.setOnCheckedChangeListener(onCheckedChangeListenerTeam);
            segmentedButtonGroupTeam1.setTintColor(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorWhite));
        }

        //Rate L Or K
        btnL = segmentedButtonGroupRate.findViewById(R.id.btnLAddMatchSoda);
        btnK = segmentedButtonGroupRate.findViewById(R.id.btnKAddMatchSoda);

        // In add mode, the side used in the last saved entry is preselected: 0 checks L, anything
        // else checks K. Edit mode overrides this further down.
        if (party_l_k_val == 0) {
            btnL.toggle();
            positionRate = 0;
        } else {
            btnK.toggle();
            positionRate = 1;
        }

        //Team1 Or Team2
        btnTeam1 = segmentedButtonGroupTeam.findViewById(R.id.btnTeam1);
        if (btnTeam1 != null) {
            // Team 1 is the default for normal matches. Test matches toggle btnTeam1Draw instead
            // once the match type is known.
            btnTeam1.toggle();
        }

        btnTeam2 = segmentedButtonGroupTeam.findViewById(R.id.btnTeam2);

        //For Test Match
        btnTeam1Draw = segmentedButtonGroupTeam1.findViewById(R.id.btnTeam1Draw);
        btnTeam2Draw = segmentedButtonGroupTeam1.findViewById(R.id.btnTeam2Draw);
        btnTeam3Draw = segmentedButtonGroupTeam1.findViewById(R.id.btnTeam3Draw);

        txtAddMsg = mView.findViewById(R.id.txtAddMsgAddMatchSoda);
        btnAdd = mView.findViewById(R.id.btnAddMatchSoda);
        if (btnAdd != null) {
            btnAdd.setOnClickListener(btnAddClickListener);
        }

        btnCancel = mView.findViewById(R.id.btnCancelAddMatchSoda);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(btnCancelClickListener);
        }

        intentUpdate = getIntent();
        // Edit mode needs both the entry and its party name. partyNameUpdate is later used to
        // preselect the party in the picker.
        if (intentUpdate != null && intentUpdate.hasExtra("matchSodaModel")) {
            matchSodaModel = intentUpdate.getParcelableExtra("matchSodaModel");
            partyNameUpdate = intentUpdate.getStringExtra("partyName");
        }

        if (matchModel != null) {
            // A test match (getIsTest() == 1) shows the three-way group labelled with the three
            // team names. Other matches show the two-way group.
            if (matchModel.getIsTest() == 1) { //Test match
                segmentedButtonGroupTeam.setVisibility(View.GONE);
                segmentedButtonGroupTeam1.setVisibility(View.VISIBLE);
                btnTeam1Draw.setText(matchModel.getTeam1());
                btnTeam2Draw.setText(matchModel.getTeam2());
                btnTeam3Draw.setText(matchModel.getTeam3());
                btnTeam1Draw.toggle();

            } else {
                segmentedButtonGroupTeam1.setVisibility(View.GONE);
                segmentedButtonGroupTeam.setVisibility(View.VISIBLE);
                btnTeam1.setText(matchModel.getTeam1());
                btnTeam2.setText(matchModel.getTeam2());

            }

        }

        // Edit mode prefills from the stored entry. The amount is cut to its whole part, so
        // 1500.75 is shown as 1500, and the amount watcher then displays it as 1,500.
        if (matchSodaModel != null) {
            btnAdd.setText(getResources().getString(R.string.save));
            inputEdtRate.setText(String.valueOf(matchSodaModel.getBhav()));
            double amountVal = matchSodaModel.getAmount();
            int amountValInt = (int) amountVal;
            inputEdtAmount.setText(String.valueOf(amountValInt));
            // Stored team codes map back to button indices: team_1_code gives 0 and team_2_code
            // gives 1. Any other code gives index 2 for test matches and index 1 otherwise.
            if (matchModel.getIsTest() == 1) {
                if (matchSodaModel.getTeamCode().equals(getResources().getString(R.string.team_1_code))) {
                    btnTeam1Draw.toggle();
                    positionTeam = 0;
                } else if (matchSodaModel.getTeamCode().equals(getResources().getString(R.string.team_2_code))) {
                    btnTeam2Draw.toggle();
                    positionTeam = 1;
                } else {
                    btnTeam3Draw.toggle();
                    positionTeam = 2;
                }
            } else {
                if (matchSodaModel.getTeamCode().equals(getResources().getString(R.string.team_1_code))) {
                    btnTeam1.toggle();
                    positionTeam = 0;
                } else {
                    btnTeam2.toggle();
                    positionTeam = 1;
                }
            }

            // A stored win of 1 means the L side (index 0). Any other value selects K.
            if (matchSodaModel.getWin() == 1) {
                btnL.toggle();
                positionRate = 0;
            } else {
                btnK.toggle();
                positionRate = 1;
            }

        }

        // The lists must exist before setSpinnerVal, which clears and refills partyNameList on
        // every call.
        partyNameList = new ArrayList<>();
        arrPartyList = new ArrayList<>();
        setSpinnerVal();
        mDialog = mBuilder.create();
        // Outside taps cannot dismiss the form. The back key is consumed by returning true and
        // handed to onBackPressed, so an open searchable spinner closes first.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.i("back key pressed", "Back key pressed");
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
        mDialog.show();
        // The size is applied after show() so the dialog spans the full screen width and wraps its
        // height.
        Objects.requireNonNull(mDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(R.drawable.rounded_shape_corner_app);
    }


    //On ClickListener Button Add Match Soda Data
    private View.OnClickListener btnAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Validation, saving and the result dialog all happen in addMatchSoda.
            addMatchSoda();
        }
    };

    //On ClickListener Button Cancel
    private View.OnClickListener btnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancelling finishes without setting a result, so the caller receives its default
            // result rather than REQUEST_FOR_MATCH_SODA_LIST.
            finish();
        }
    };

    //Party selection from the spinner
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

            // Same rules as the searchable picker: the two fixed entries are turned into an empty
            // partyNameUpdate, and "add new party" also opens AddPartyActivity.
            partyNameUpdate = adapterView.getItemAtPosition(position).toString();
            if (partyNameUpdate.contentEquals(getResources().getString(R.string.add_new_party))) {
                partyNameUpdate = "";
                gotoPartyActivity();
            } else if (partyNameUpdate.contentEquals(getResources().getString(R.string.select_party_name))) {
                partyNameUpdate = "";
            }


        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            partyNameUpdate = "";
        }
    };


    //On Click Listener Rate Whether L Or K
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListenerRate = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // indexOfChild counts the group's children in layout order, so L is 0 and K is 1,
            // matching the positionRate values used when saving and prefilling.
            RadioButton radio = segmentedButtonGroupRate.findViewById(checkedId);
            positionRate = segmentedButtonGroupRate.indexOfChild(radio);
            System.out.println("Position Rate ===>" + positionRate);
        }
    };


    //On Click Listener Team1 And Team2
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListenerTeam = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // When no match was passed, positionTeam keeps its previous value.
            if (matchModel != null) {
                if (matchModel.getIsTest() == 1) {
                    RadioButton radio = segmentedButtonGroupTeam1.findViewById(checkedId);
                    positionTeam = segmentedButtonGroupTeam1.indexOfChild(radio);
                } else {
                    RadioButton radio = segmentedButtonGroupTeam.findViewById(checkedId);
                    positionTeam = segmentedButtonGroupTeam.indexOfChild(radio);
                }
            }

            System.out.println("Position Team ===>" + positionTeam);

        }
    };

    private TextWatcher textWatcherAmount = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String text = s.toString();

            if (inputEdtAmount == null) {
                return;
            }

            // Commas from earlier formatting are stripped before parsing. For example, typing 6
            // after "12,345" gives "12,3456", which becomes "123456" and is shown as "123,456".
            text = text.replace(",", ""); // replace here coma to ''
            String formattedString;
            if (!TextUtils.isEmpty(text)) {
                // DecimalFormat uses only the last grouping interval, so this pattern groups by
                // threes (1234567 becomes 1,234,567). It has no fraction digits, so typing "12."
                // is immediately rewritten as "12".
                NumberFormat formatter = new DecimalFormat("##,##,###");

                // The watcher detaches itself while calling setText, because setText would
                // otherwise call onTextChanged again without end. It is re-attached below even
                // when parsing fails.
                inputEdtAmount.removeTextChangedListener(this);

                try {

                    double myNumber = Double.parseDouble(text);

                    formattedString = formatter.format(myNumber);

                    inputEdtAmount.setText(formattedString);
                    // The caret moves to the end, because the inserted commas shift the text under
                    // it.
                    inputEdtAmount.setSelection(formattedString.length());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                inputEdtAmount.addTextChangedListener(this);

            }

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    /**
     * Validation runs in order (party, then amount, then rate), and each failure shows its message
     * and returns without saving. The entry gets its commission from the party, its win flag from
     * positionRate and its team code from positionTeam. Edit mode keeps the stored date and IDs,
     * while insert mode stamps the current time and remembers the party and side as defaults.
     */
    private void addMatchSoda() {

        CommonUtils.hideKeyboard(this);
        resetError();

        MatchSodaModel matchSodaModelDB = new MatchSodaModel();
        String amount = Objects.requireNonNull(inputEdtAmount.getText()).toString();
        String bhav = Objects.requireNonNull(inputEdtRate.getText()).toString();

        //Party name Validation
        if (TextUtils.isEmpty(this.partyNameUpdate)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_valid_party_name_select), Toast.LENGTH_LONG).show();
            return;
        }
        // The name chosen in the picker is resolved to a database row. null means no party with
        // that name exists, which is reported like an empty choice.
        PartyModel partyModelSingleMatch = dbHelper.getPartySingleInfo(this.partyNameUpdate);
        if (partyModelSingleMatch == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_valid_party_name_select), Toast.LENGTH_LONG).show();
            return;
        }
        int partyId = partyModelSingleMatch.getPartyID();
        matchSodaModelDB.setPartyID(partyId);
        if (partyModelSingleMatch != null) {
            matchSodaModelDB.setMatchID(matchModel.getMatchID());
            // Commission is set only when the match has commission enabled. A test match uses the
            // party's test commission and any other match uses its match commission. The value is
            // negated when the matching "get" flag is non-zero, so 2.0 is stored as -2.0.
            if (matchModel.getIsCommission() == 1){
                if (matchModel.getIsTest() == 1) {
                    if (partyModelSingleMatch.getIsTestMatchCommissionGet() == 0) {
                        matchSodaModelDB.setCommission(partyModelSingleMatch.getTestCommission());
                    } else {
                        matchSodaModelDB.setCommission(partyModelSingleMatch.getTestCommission() * -1.0);
                    }
                } else {
                    if (partyModelSingleMatch.getIsMatchCommissionGet() == 0) {
                        matchSodaModelDB.setCommission(partyModelSingleMatch.getMatchCommission());
                    } else {
                        matchSodaModelDB.setCommission((partyModelSingleMatch.getMatchCommission() * -1.0));
                    }
                }
            }

        }

        if (TextUtils.isEmpty(amount)) {
            inputEdtAmount.setError(getResources().getString(R.string.enter_amount_first));
            return;
        } else {
            // Removes the grouping commas added by the watcher, so "123,456" is stored as
            // 123456.0.
            String[] splitStr = amount.split(",");
            String final_val = TextUtils.join("", splitStr);
            System.out.println("Test amount split val final==>" + final_val);
            matchSodaModelDB.setAmount(Double.parseDouble(final_val));
        }

        if (TextUtils.isEmpty(bhav)) {
            inputEdtRate.setError(getResources().getString(R.string.enter_rate_first));
            return;
        }
        matchSodaModelDB.setBhav(Double.parseDouble(bhav));

        // The L side (index 0) is stored as win 1 and the K side as win 0. setUp reverses this
        // mapping when prefilling.
        if (positionRate == 0) {
            matchSodaModelDB.setWin(1);
        } else {
            matchSodaModelDB.setWin(0);
        }

        // Button indices become team codes: index 0 gives team_1_code and index 1 gives
        // team_2_code. Any other index gives team_3_code for test matches and team_2_code for the
        // rest.
        if (matchModel.getIsTest() == 1) {
            if (positionTeam == 0) {
                matchSodaModelDB.setTeamCode(getResources().getString(R.string.team_1_code));
            } else if (positionTeam == 1) {
                matchSodaModelDB.setTeamCode(getResources().getString(R.string.team_2_code));
            } else {
                matchSodaModelDB.setTeamCode(getResources().getString(R.string.team_3_code));
            }
        } else {
            if (positionTeam == 0) {
                matchSodaModelDB.setTeamCode(getResources().getString(R.string.team_1_code));
            } else {
                matchSodaModelDB.setTeamCode(getResources().getString(R.string.team_2_code));
            }

        }

        if (intentUpdate != null && intentUpdate.hasExtra("matchSodaModel")) {
            if (matchSodaModel != null) {
                // In edit mode, the stored date, match ID and entry ID are copied so the update
                // targets the same row with its original date.
                matchSodaModelDB.setMatchSodaDate(matchSodaModel.getMatchSodaDate());
                matchSodaModelDB.setMatchID(matchSodaModel.getMatchID());
                matchSodaModelDB.setMatchSodaID(matchSodaModel.getMatchSodaID());
                if (matchModel == null){
                    matchSodaModelDB.setCommission(matchSodaModel.getCommission());
                }

            }
            // A positive count means at least one row was updated, and the result decides the
            // success or failure message.
            int isDataUpdated = dbHelper.updateMatchSodaData(matchSodaModelDB);

            System.out.println("Team Code get Updated=>" + matchSodaModelDB.getTeamCode());

            if (isDataUpdated > 0) {
                showAlertDialogMatchSoda(getResources().getString(R.string.update_match_entry_success));
            } else {
                showAlertDialogMatchSoda(getResources().getString(R.string.update_match_entry_failure));
            }
        } else {

            // A new entry is dated with the current time when it is saved.
            time = CommonUtils.getCurrentTime();
            matchSodaModelDB.setMatchSodaDate(time);
            int dbInserted = dbHelper.addMatchSodaData(matchSodaModelDB);

            if (dbInserted > 0) {
                // After a successful insert, the party and the L or K side become the preselection
                // for the next new entry (see setUp and setAdapterOfSpinner).
                preference.storePartyNameDefault(partyNameUpdate);
                preference.storeMatchLagaiOrKhai(positionRate);
                showAlertDialogMatchSoda(getResources().getString(R.string.insert_match_entry_msg_alert_success));
            } else {
                showAlertDialogMatchSoda(getResources().getString(R.string.insert_match_entry_msg_alert_failure));
            }

        }

    }

    /**
     * Used for both success and failure messages. Whichever is shown, OK dismisses it and returns
     * RESULT_OK through goToMatchSodaActivity, and outside taps cannot skip that step.
     */
    private void showAlertDialogMatchSoda(String msg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(getResources().getString(R.string.match_entry));
        builder1.setMessage(msg);
        builder1.setPositiveButton(
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        goToMatchSodaActivity();

                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.setCanceledOnTouchOutside(false);
        alert11.show();
        // The button is styled after show(), because AlertDialog creates its buttons only when the
        // dialog is shown.
        Button buttonOk = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonOk.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        buttonOk.setBackgroundColor(getResources().getColor(R.color.colorAccent));

    }

    //To Reset Error msg of Input Field
    private void resetError() {

        // Clears field errors from a previous attempt before validating again.
        inputEdtRate.setError(null);
        inputEdtAmount.setError(null);
    }

    private void gotoPartyActivity() {

        // Goes through the registered launcher, so the callback in setRegisterForActivityLauncher
        // receives the result and reloads the list.
        Intent intentParty = new Intent(AddMatchSodaActivity.this, AddPartyActivity.class);
        intentParty.putExtra("requestCode", REQUEST_FOR_PARTY_LIST);
        addPartyActivityResultLauncher.launch(intentParty);
    }


    //Return the result to the match soda list
    private void goToMatchSodaActivity() {

        Intent intent = new Intent();
        // The request code travels inside the result intent because the caller reads it from the
        // returned data.
        intent.putExtra("requestCode", REQUEST_FOR_MATCH_SODA_LIST);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    //Get all party list
    private void getPartyList() {
        // Loads all parties except PartyID 1 and re-sorts them case-insensitively by upper-casing
        // names, so "beta" falls between "Alpha" and "Gamma". When the query returns null or
        // nothing, or throws, arrPartyList keeps its previous contents.
        try {

            String queryGetPartyList = "SELECT * FROM PartyTBL WHERE PartyID != 1 ORDER BY PartyName ASC";

            if (dbHelper.getPartyList(queryGetPartyList) != null && dbHelper.getPartyList(queryGetPartyList).size() > 0) {
                arrPartyList = dbHelper.getPartyList(queryGetPartyList);
                Collections.sort(arrPartyList, new Comparator<PartyModel>() {
                    @Override
                    public int compare(PartyModel lhs, PartyModel rhs) {
                        return lhs.getPartyName().toUpperCase().compareTo(rhs.getPartyName().toUpperCase());
                    }


                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the picker list from scratch: it clears the old names, reloads parties, inserts the
     * prompt at 0 and "add new party" at 1, and lets setAdapterOfSpinner append the names.
     * Clearing first keeps a reload after AddPartyActivity from duplicating entries.
     */
    private void setSpinnerVal() {
        partyNameList.clear();
        getPartyList();
        partyNameList.add(0, getResources().getString(R.string.select_party_name));
        partyNameList.add(1, getResources().getString(R.string.add_new_party));
        setAdapterOfSpinner();
    }


    ArrayAdapter<String> adapter;

    public void setAdapterOfSpinner() {

        // Party names are appended after the two fixed entries, so the first party sits at index
        // 2. With no parties, the stored default is cleared so no stale name is preselected later.
        if (arrPartyList.size() > 0) {
            for (int i = 0; i < arrPartyList.size(); i++) {
                String name = arrPartyList.get(i).getPartyName();
                partyNameList.add(name);
            }

        } else {
            preference.storePartyNameDefault("");
        }
        partyNameDefault = preference.getPartyNameDefault();

        // A new adapter is created on each rebuild and bound only to the visible picker, chosen by
        // Constant.isSpinnerShow.
        adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, partyNameList);
        adapter.getFilter();

        // Drop down layout style - list view with radio button
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        adapter.notifyDataSetChanged();

        if (Constant.isSpinnerShow){
            if (spinnerPartyName != null) {
                spinnerPartyName.setAdapter(adapter);
            }
            // Edit mode selects the index whose name equals the entry's party. Add mode selects
            // the last saved default party instead.
            if (matchSodaModel != null) {
                for (int i = 0; i < partyNameList.size(); i++) {
                    String partyName = partyNameList.get(i);
                    if (partyName.equals(partyNameUpdate)) {
                        if (spinnerPartyName == null) {
                            throw new AssertionError();
                        }
                        spinnerPartyName.setSelection(i);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                for (int i = 0; i < partyNameList.size(); i++) {
                    String partyName = partyNameList.get(i);
                    if (partyName.equals(partyNameDefault)) {
                        if (spinnerPartyName == null) {
                            throw new AssertionError();
                        }
                        spinnerPartyName.setSelection(i);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }else {
            if (searchableSpinnerPartyName != null) {
                searchableSpinnerPartyName.setAdapter(adapter);
            }

            // The searchable picker receives the same preselection, but a missing picker ends the
            // method instead of throwing.
            if (matchSodaModel != null) {
                System.out.println("MatchSoda getting ==>");
                for (int i = 0; i < partyNameList.size(); i++) {
                    String partyName = partyNameList.get(i);
                    if (partyName.equals(partyNameUpdate)) {
                        if (searchableSpinnerPartyName == null) {
                            return;
                        }
                        searchableSpinnerPartyName.setSelectedItem(i);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // partyNameUpdate is set directly from the default because preselecting the
                // searchable spinner is not relied on to fire the selection listener. This lets
                // the user save without touching the picker.
                if (!TextUtils.isEmpty(partyNameDefault)){
                    partyNameUpdate = partyNameDefault;
                }
                // The prompt at index 0 is selected first. If the default party appears later in
                // the list, its index replaces that selection, so with a default at index 4 the
                // picker ends on index 4.
                for (int i = 0; i < partyNameList.size(); i++) {
                    String partyName = partyNameList.get(i);
                    if (partyName.equals(partyNameDefault)) {
                        if (searchableSpinnerPartyName == null) {
                            return;
                        }
                        searchableSpinnerPartyName.setSelectedItem(i);
                        adapter.notifyDataSetChanged();
                    } else if (partyName.contentEquals(getResources().getString(R.string.select_party_name))) {
                        searchableSpinnerPartyName.setSelectedItem(i);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }



    @Override
    public void onBackPressed() {

        // While the searchable list is open, back only closes it. Otherwise the activity finishes,
        // which also ends the dialog.
        if (isSpinnerOpen) {
            if (searchableSpinnerPartyName == null) {
                return;
            }
            searchableSpinnerPartyName.hideEdit();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered with this activity as scope, so Firestore detaches the listener in onStop.
        // Each onStart therefore adds a fresh one.
        documentReferenceShowMessageAds.addSnapshotListener(this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {

                // On a load error, the current message text is kept and a toast and log entry
                // report the failure.
                if (e != null) {
                    Toast.makeText(getApplicationContext(), "Error While Loading !", Toast.LENGTH_LONG)
                            .show();
                    Log.d("Error Document", e.toString());
                    return;
                }

                if (documentSnapshot == null) {
                    throw new AssertionError();
                }

                // The message is HTML with clickable links, auto-sized between 12 and 40 dip in
                // steps of 2 to fit the view. A missing document is only logged.
                if (documentSnapshot.exists()) {

                    String message = documentSnapshot.getString("Message"); //"Message" is the key of the text in the Firestore document
                    txtAddMsg.setMovementMethod(LinkMovementMethod.getInstance());
                    txtAddMsg.setText(Html.fromHtml(message));
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtAddMsg, 12, 40, 2, TypedValue.COMPLEX_UNIT_DIP);
                } else {
                    Log.d("Doc", "Document filed not exists or empty");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {

        // The dialog is dismissed before the activity is destroyed so its window is not left
        // attached.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }
}
