/*
 * Shows a dialog form for entering or editing one session soda: a party chosen from a spinner, a
 * run, a rate (bhav), an amount and a yes/no side. onCreate reads stored preferences and intent
 * extras in setData, registers the launcher used to add a party, then setUp builds the form inside
 * an AlertDialog, prefills it when editing, and fills the party list through setSpinnerVal.
 * Pressing Add runs insertSessionSoda, which validates input, builds a SessionSodaModel and either
 * updates the existing row or inserts a new one through DBHelper. The fields party_name and
 * position carry the chosen party and yes/no index from the listeners to that save step. While the
 * activity is started, a Firestore snapshot listener puts HTML text from a remote document into
 * the blinking message view.
 */
package com.telbevel.crickethisabkitab;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.model.session.SessionModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;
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

public class AddSessionSodaActivity extends AppCompatActivity {
    private static final String TAG = "AddSessionSodaActivity";  // Debug TAG Value
    /**
     * Sent as the "requestCode" extra to AddPartyActivity and compared in the launcher callback to
     * decide whether the party list is reloaded.
     */
    private static final int REQUEST_FOR_PARTY_LIST = 11;
    /**
     * Returned as the "requestCode" extra with RESULT_OK when the result dialog is confirmed, so
     * the calling screen can tell which form finished.
     */
    private static final int REQUEST_FOR_SESSION_SODA_LIST = 4;
    private Animation animBlink;
    private TextInputEditText inputEdtAmount, inputEdtRun, inputEdtRate;
    private MaterialTextView txtAddMsg;
    private MaterialRadioButton btnYes, btnNo;
    private Preference preference;
    private LinearLayout linearSpinnerPartyName;
    private Spinner spinnerPartyName;
    private SearchableSpinner searchableSpinnerPartyName;
    private ArrayAdapter<String> adapter;
    private boolean isSpinnerOpen = false;
    private DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");
    private SessionModel sessionModel;
    private ArrayList<PartyModel> partyModelArrayList = new ArrayList<>();
    private Intent intent_update_team;
    /**
     * Items shown by whichever spinner is active: index 0 is the select-party placeholder, index 1
     * the add-new-party entry, then the party names in sorted order.
     */
    ArrayList<String> party_nm = new ArrayList<>();
    int partyId = 0;
    private int sessionId;
    private String partyNameDefault;
    private String party_name;
    int int_run = 0;
    /**
     * Yes/no index stored by the last successful insert; 0 preselects Yes and any other value
     * preselects No.
     */
    int party_thy_val = 0;
    /**
     * Index of the checked button in the yes/no group; insertSessionSoda maps 0 to thay 1 and any
     * other value to thay 0.
     */
    private int position = 0;
    private DBHelper dbHelper;
    private String time;
    private int dbCount = 0, session_soda_dbCount = 0;
    /**
     * Non-null only in edit mode, read from the "SessionSodaModel" extra in setUp; it selects
     * update over insert and decides which party is preselected.
     */
    private SessionSodaModel sessionSodaModel;
    private AlertDialog mDialog;
    private FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    /**
     * Firestore document whose "Message" field is shown in txtAddMsg while the activity is
     * started.
     */
    private DocumentReference documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());
    private SegmentedGroup segmentedButtonGroupYesNo;

    /**
     * Stays null until setAddPartyLauncher runs in onCreate, so gotoPartyActivity works only after
     * that.
     */
    ActivityResultLauncher<Intent> addPartyActivityResultLauncher = null;

    /**
     * Called by both spinner listeners when the add-new-party entry is picked; the result comes
     * back to the callback registered in setAddPartyLauncher.
     */
    private void gotoPartyActivity() {
        Intent intentParty = new Intent(AddSessionSodaActivity.this, AddPartyActivity.class);
        intentParty.putExtra("requestCode", REQUEST_FOR_PARTY_LIST);
        addPartyActivityResultLauncher.launch(intentParty);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Android 8.0 the requested orientation is reset to unspecified; on 8.0 and later it
        // is left as declared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // setData must run before setUp, which relies on party_thy_val, sessionModel and the
        // intent it loads. The launcher is registered before the form exists, because
        // registerForActivityResult has to be called before the activity reaches the started
        // state.
        setData();
        setAddPartyLauncher();
        setUp();
    }

    private void setAddPartyLauncher() {
        addPartyActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // reload the party list after a party was added
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    // With no result intent the code stays 0 and nothing is reloaded; an intent
                    // without the extra falls back to REQUEST_FOR_PARTY_LIST, so the list is
                    // reloaded.
                    int requestCode = 0;
                    if (data != null) {
                        requestCode = data.getIntExtra("requestCode", REQUEST_FOR_PARTY_LIST);
                    }
                    if (requestCode == REQUEST_FOR_PARTY_LIST) {
                        setSpinnerVal();
                    }
                }
            }
        });
    }

    /**
     * Loads the helpers, the spinner style flag, the stored yes/no default, the session passed in
     * and the timestamp used for new sodas.
     */
    private void setData() {
        dbHelper = new DBHelper(this);
        preference = new Preference(this);
        dbCount = preference.getSession();
        Constant.isSpinnerShow = preference.getIsSpinnerView();
        party_thy_val = preference.getSessionYesNo();
        Intent intentSession = getIntent();
        // New-entry callers pass the session under "sessionModel"; in edit mode setUp later
        // replaces it with the "SessionModel" extra.
        if (intentSession != null && intentSession.hasExtra("sessionModel")) {
            sessionModel = intentSession.getParcelableExtra("sessionModel");
            System.out.println("Session Is active" + sessionModel.getIsCommission());
        }
        intent_update_team = getIntent();
        time = CommonUtils.getCurrentTime();
        if (sessionModel != null) {
            // The soda count is only read when a session was passed in; otherwise it stays 0.
            session_soda_dbCount = dbHelper.getSessionSodaCount(sessionModel.getSessionID());
        }
    }

    /**
     * Loads every party except PartyID 1 and sorts them again by upper-cased name, so case is
     * ignored. SQLite's default ordering puts "Beta" before "alpha", while upper-casing yields
     * ALPHA then BETA. An empty or null result leaves partyModelArrayList as it was, and any
     * exception is printed and swallowed.
     */
    private void getPartyList() {
        try {
            String partyListQuery = "SELECT * FROM PartyTBL WHERE PartyID != 1 ORDER BY PartyName ASC";
            if (dbHelper.getPartyList(partyListQuery) != null && dbHelper.getPartyList(partyListQuery).size() > 0) {
                partyModelArrayList = dbHelper.getPartyList(partyListQuery);
                Collections.sort(partyModelArrayList, new Comparator<PartyModel>() {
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
     * Regroups the amount as it is typed: commas are stripped, the rest is parsed as a double and
     * formatted back, so typing 12345 shows 12,345. The pattern has no fraction digits, so any
     * decimal part is rounded away on display.
     */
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
            String inputString;
            inputString = text.replace(",", "");
            // When the text is empty after the commas are removed, for example after the field is
            // cleared, it is left alone and not formatted.
            if (!TextUtils.isEmpty(inputString)) {

                NumberFormat formatter = new DecimalFormat("##,##,###");

                // format the number
                inputEdtAmount.removeTextChangedListener(this); // avoid re-triggering this watcher

                double myNumber = Double.parseDouble((inputString));
                String formattedString = formatter.format(myNumber);

                inputEdtAmount.setText(formattedString);
                try {
                    // Moves the cursor to the end of the regrouped text; a failure here is printed
                    // and ignored.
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
     * Inflates the form layout into an AlertDialog instead of calling setContentView, so the
     * activity window itself only receives a background drawable at the end.
     */
    private void setUp() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.activity_add_session_soda, null);
        mBuilder.setView(mView);
        searchableSpinnerPartyName = mView.findViewById(R.id.searchableSpinnerPartyNameAddSessionSoda);
        linearSpinnerPartyName = mView.findViewById(R.id.linearSpinnerPartyNameAddSessionSoda);
        spinnerPartyName = mView.findViewById(R.id.spinnerPartyNameAddSessionSoda);
        // The stored flag picks the plain Spinner or the SearchableSpinner. Only one is shown, and
        // setAdapterOfSpinner follows the same flag to decide which one gets the adapter and the
        // selection.
        if (Constant.isSpinnerShow) {
            searchableSpinnerPartyName.setVisibility(View.GONE);
            linearSpinnerPartyName.setVisibility(View.VISIBLE);
        } else {
            linearSpinnerPartyName.setVisibility(View.GONE);
            searchableSpinnerPartyName.setVisibility(View.VISIBLE);
        }
        if (spinnerPartyName != null) {
            spinnerPartyName.setOnItemSelectedListener(onItemSelectedListener);
        }
        if (searchableSpinnerPartyName != null) {
            searchableSpinnerPartyName.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(View view, int position, long id) {
                    // -1 means nothing is selected, so party_name keeps its value.
                    if (position == -1) {
                        return;
                    }
                    party_name = adapter.getItem(position);
                    // Both fixed entries clear party_name, so a save without a real party is
                    // rejected; the add-new-party entry also opens AddPartyActivity.
                    if (party_name.contentEquals(getResources().getString(R.string.add_new_party))) {
                        party_name = "";
                        gotoPartyActivity();
                    } else if (party_name.contentEquals(getResources().getString(R.string.select_party_name))) {
                        party_name = "";
                    }

                }

                @Override
                public void onNothingSelected() {
                    party_name = "";
                }
            });

            // Tracks whether the search list is open so onBackPressed can close it rather than
            // leave the activity.
            searchableSpinnerPartyName.setStatusListener(new IStatusListener() {
                @Override
                public void spinnerIsOpening() {
                    isSpinnerOpen = true;
                    searchableSpinnerPartyName.hideEdit();
                }

                @Override
                public void spinnerIsClosing() {
                    isSpinnerOpen = false;
                }
            });
        }
        segmentedButtonGroupYesNo = mView.findViewById(R.id.segmentedButtonGroup);
        if (segmentedButtonGroupYesNo != null) {
            segmentedButtonGroupYesNo.setOnCheckedChangeListener(onCheckedChangeListener);
            segmentedButtonGroupYesNo.setTintColor(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorWhite));
            btnYes = segmentedButtonGroupYesNo.findViewById(R.id.btnYesAddSessionSoda);

            btnNo = segmentedButtonGroupYesNo.findViewById(R.id.btnNoAddSessionSoda);
            // The side last saved with a successful insert is the default; an edit below overrides
            // it.
            if (party_thy_val == 0) {
                btnYes.toggle();
                position = 0;
            } else {
                btnNo.toggle();
                position = 1;
            }

        }
        inputEdtRun = mView.findViewById(R.id.inputEdtRunAddSessionSoda);
        inputEdtAmount = mView.findViewById(R.id.inputEdtAmountAddSessionSoda);
        if (inputEdtAmount != null) {
            inputEdtAmount.addTextChangedListener(textWatcherAmount);
        }

        inputEdtRate = mView.findViewById(R.id.inputEdtRateAddSessionSoda);
        txtAddMsg = mView.findViewById(R.id.txtAddMsgAddSessionSoda);
        animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        txtAddMsg.startAnimation(animBlink);
        MaterialButton btnAdd = mView.findViewById(R.id.btnAddAddSessionSoda);
        if (btnAdd != null) {
            btnAdd.setOnClickListener(btnAddClickListener);
        }
        MaterialButton btnCancel = mView.findViewById(R.id.btnCancelAddSessionSoda);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(btnCancelClickListener);
        }
        // Edit mode is signalled by the "SessionSodaModel" extra. The amount is cut to an int
        // before it is shown, and setting the text passes through the watcher, so 25000.0 appears
        // as 25,000.
        if (intent_update_team != null && intent_update_team.hasExtra("SessionSodaModel")) {
            if (btnAdd != null) {
                btnAdd.setText(getResources().getString(R.string.save));
            }
            sessionSodaModel = intent_update_team.getParcelableExtra("SessionSodaModel");

            party_name = intent_update_team.getStringExtra("PartyName");
            // The capitalised "SessionModel" key replaces any session read in setData, and
            // insertSessionSoda then takes the session id from it.
            sessionModel = intent_update_team.getParcelableExtra("SessionModel");
            inputEdtRun.setText(String.valueOf(sessionSodaModel.getRun()));
            int amount = sessionSodaModel.getAmount().intValue();
            inputEdtAmount.setText(String.valueOf(amount));
            inputEdtRate.setText(String.valueOf(sessionSodaModel.getBhav()));

            // thay 1 selects Yes (position 0) and any other value selects No (position 1),
            // matching the mapping used when saving.
            if (sessionSodaModel.getThay() == 1) {
                btnYes.toggle();
                position = 0;
            } else {
                btnNo.toggle();
                position = 1;
            }

        }
        // Runs after party_name and sessionSodaModel are set so that the edited soda's party can
        // be found and preselected.
        setSpinnerVal();
        mDialog = mBuilder.create();
        // Touches outside the form do not close it; the back key is consumed and sent to
        // onBackPressed, which closes an open search first.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // To dismiss the fragment when the back-button is pressed.
                    Log.i("back key pressed", "Back key pressed");
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
        mDialog.show();
        getWindow().setBackgroundDrawableResource(R.drawable.rounded_shape_corner_app);
    }

    /**
     * Works like the searchable spinner's listener: either fixed entry clears party_name, and the
     * add-new-party entry opens AddPartyActivity.
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            party_name = parent.getItemAtPosition(position).toString();
            if (party_name.equals(getResources().getString(R.string.add_new_party))) {
                party_name = "";
                gotoPartyActivity();
            } else if (party_name.equals(getResources().getString(R.string.select_party_name))) {
                party_name = "";
            }
            Log.d("Party Name", party_name);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            party_name = "";
        }
    };
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // position becomes the checked button's index among the group's children, so it
            // depends on the order of the buttons in the layout.
            RadioButton radio = segmentedButtonGroupYesNo.findViewById(checkedId);
            position = segmentedButtonGroupYesNo.indexOfChild(radio);
            System.out.println("Position Yes and No ===>" + position);
        }
    };
    private View.OnClickListener btnAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            insertSessionSoda();
        }
    };
    private View.OnClickListener btnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AddSessionSodaActivity.this.finish();
        }
    };

    /**
     * Checks the party first, then the amount, run and rate in that order; the first failure shows
     * a message and returns without touching the database.
     */
    private void insertSessionSoda() {
        String strAmount = Objects.requireNonNull(inputEdtAmount.getText()).toString();
        String strRun = Objects.requireNonNull(inputEdtRun.getText()).toString();
        String strBhav = Objects.requireNonNull(inputEdtRate.getText()).toString();

        if (TextUtils.isEmpty(party_name)) {
            CommonUtils.toastShort(this, getResources().getString(R.string.alert_valid_party_name_select));
            return;
        } else if (party_name.contentEquals(getResources().getString(R.string.select_party_name))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_valid_party_name_select), Toast.LENGTH_LONG).show();
            return;
        }
        // The party is found by display name, so party_name must match a stored PartyName exactly;
        // no match stops the save.
        PartyModel partyModel = dbHelper.getPartySingleInfo(party_name);
        if (partyModel == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_valid_party_name_select), Toast.LENGTH_LONG).show();
            return;
        }
        partyId = partyModel.getPartyID();

        if (TextUtils.isEmpty(strAmount)) {
            inputEdtAmount.setError("Enter Amount First");
            return;
        }
        if (TextUtils.isEmpty(strRun)) {
            inputEdtRun.setError("Enter run First ");
            return;
        }
        if (TextUtils.isEmpty(strBhav)) {
            inputEdtRate.setError("Enter Rate First");
            return;
        }
        // Without a session, sessionId keeps its earlier value, which starts at 0.
        if (sessionModel != null) {
            sessionId = sessionModel.getSessionID();
        }

        int_run = Integer.parseInt(strRun);
        // Removes the grouping commas the watcher added: "25,000" is split into "25" and "000",
        // joined to "25000" and stored as 25000.0.
        String[] amount_str = strAmount.split(",");
        String strTotalAmount = TextUtils.join("", amount_str);
        SessionSodaModel sessionSodaModel = new SessionSodaModel();
        sessionSodaModel.setSessionID(sessionId);
        sessionSodaModel.setPartyID(partyId);
        sessionSodaModel.setRun(int_run);
        sessionSodaModel.setBhav(Double.valueOf(strBhav));
        sessionSodaModel.setAmount(Double.valueOf(strTotalAmount));
        // time is captured once in setData, so a new soda is stamped with when the screen opened,
        // not when Add was pressed. An edit keeps the soda's own date (below).
        sessionSodaModel.setSessionSodaDate(time);

        if (position == 0) {
            sessionSodaModel.setThay(1);
        } else {
            sessionSodaModel.setThay(0);
        }

        // Commission is set only when the session's commission flag is 1. A party with
        // IsSessionCommissionGet 0 keeps its rate, and any other value stores it negated, so 2.0
        // becomes -2.0. Otherwise the model keeps its default commission.
        if (partyModel != null && sessionModel.getIsCommission() == 1) {

            if (partyModel.getIsSessionCommissionGet() == 0) {
                sessionSodaModel.setCommission(partyModel.getSessionCommission());
            } else {
                sessionSodaModel.setCommission(partyModel.getSessionCommission() * -1.0);
            }

        }

        Intent intent_update_team = getIntent();
        // An edit keeps the existing soda's id and original date, overwriting the fresh timestamp
        // set above, and any positive update count counts as success.
        if (intent_update_team != null && intent_update_team.hasExtra("SessionSodaModel")) {
            sessionSodaModel.setSessionSodaID(this.sessionSodaModel.getSessionSodaID());
            sessionSodaModel.setSessionSodaDate(this.sessionSodaModel.getSessionSodaDate());
            int updateCount = dbHelper.updateSessionDetailData(sessionSodaModel);
            if (updateCount > 0) {
                showAlertDialogSessionSodaEntry(getResources().getString(R.string.update_session_soda_msg_alert_success));
            } else {
                showAlertDialogSessionSodaEntry(getResources().getString(R.string.update_session_soda_msg_alert_failure));
            }
            // Clearing the amount goes through the watcher, which skips empty text.
            inputEdtRun.setText("");
            inputEdtAmount.setText("");
            inputEdtRate.setText("");
        } else {
            int addInsertedID = dbHelper.addSessionDetailData(sessionSodaModel);
            if (addInsertedID > 0) {
                // Only a successful insert stores the party and side as defaults for the next
                // form; updates leave the stored defaults unchanged.
                preference.storePartyNameDefault(party_name);
                preference.storeSessionYESNo(position);
                showAlertDialogSessionSodaEntry(getResources().getString(R.string.insert_session_soda_msg_alert_success));
            } else {
                showAlertDialogSessionSodaEntry(getResources().getString(R.string.insert_session_soda_msg_alert_failure));
            }
        }
    }

    /**
     * Shows the save outcome. Its OK button dismisses the dialog and finishes the activity with
     * RESULT_OK, and touches outside the dialog do not close it.
     */
    private void showAlertDialogSessionSodaEntry(String message) {
        AlertDialog.Builder sessionSodaPlaceAlertDialog = new AlertDialog.Builder(this);
        sessionSodaPlaceAlertDialog.setTitle(getResources().getString(R.string.session_entry));
        sessionSodaPlaceAlertDialog.setMessage(message);
        sessionSodaPlaceAlertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                goToSessionActivity();
            }
        });

        AlertDialog dialog = sessionSodaPlaceAlertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The dialog's buttons exist only after show(), so they are styled after it.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }


    private void goToSessionActivity() {
        Intent intent = new Intent();
        intent.putExtra("requestCode", REQUEST_FOR_SESSION_SODA_LIST);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Rebuilds the list from the start, so repeated calls after adding parties do not duplicate
     * entries: it clears, reloads the parties, inserts the two fixed entries at 0 and 1, then
     * setAdapterOfSpinner appends the names.
     */
    private void setSpinnerVal() {
        party_nm.clear();
        getPartyList();

        party_nm.add(0, getResources().getString(R.string.select_party_name));
        party_nm.add(1, getResources().getString(R.string.add_new_party));
        setAdapterOfSpinner();
    }

    /**
     * Appends the party names and binds a fresh adapter. In edit mode it selects the item equal to
     * party_name. Otherwise the stored default becomes party_name and is selected: for [Select,
     * Add new, A, B] with default B, index 0 first selects the placeholder and index 3 then
     * selects B. When nothing matches, the placeholder stays selected.
     */
    public void setAdapterOfSpinner() {
        if (partyModelArrayList.size() > 0) {
            for (int i = 0; i < partyModelArrayList.size(); i++) {
                String partyName = partyModelArrayList.get(i).getPartyName();
                party_nm.add(partyName);
            }
        } else {
            // With no parties, the stored default is cleared so a removed name is not offered.
            preference.storePartyNameDefault("");
        }
        partyNameDefault = preference.getPartyNameDefault();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, party_nm);
        adapter.getFilter();
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.notifyDataSetChanged();
        if (Constant.isSpinnerShow) {
            if (spinnerPartyName != null) {
                spinnerPartyName.setAdapter(adapter);
            }
            if (sessionSodaModel != null) {
                for (int i = 0; i < party_nm.size(); i++) {
                    String partyNameFromPartyListArray = party_nm.get(i);
                    if (partyNameFromPartyListArray.equals(party_name)) {
                        // A missing spinner ends the whole method, not only the loop.
                        if (spinnerPartyName == null) {
                            return;
                        }
                        spinnerPartyName.setSelection(i);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(partyNameDefault)) {
                    party_name = partyNameDefault;
                }
                for (int i = 0; i < party_nm.size(); i++) {
                    String partyNameFromPartyListArray = party_nm.get(i);
                    if (partyNameFromPartyListArray.equals(partyNameDefault)) {
                        if (spinnerPartyName == null) {
                            return;
                        }
                        spinnerPartyName.setSelection(i);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (partyNameFromPartyListArray.contentEquals(getResources().getString(R.string.select_party_name))) {
                            spinnerPartyName.setSelection(i);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else {
            if (searchableSpinnerPartyName != null) {
                searchableSpinnerPartyName.setAdapter(adapter);
            }
            if (sessionSodaModel != null) {

                for (int i = 0; i < party_nm.size(); i++) {
                    String partyNameFromPartyListArray = party_nm.get(i);
                    if (partyNameFromPartyListArray.equals(party_name)) {
                        if (searchableSpinnerPartyName == null) {
                            return;
                        }
                        searchableSpinnerPartyName.setSelectedItem(i);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(partyNameDefault)) {
                    party_name = partyNameDefault;
                }
                for (int i = 0; i < party_nm.size(); i++) {
                    String partyNameFromPartyListArray = party_nm.get(i);
                    if (partyNameFromPartyListArray.equals(partyNameDefault)) {
                        if (searchableSpinnerPartyName == null) {
                            return;
                        }
                        searchableSpinnerPartyName.setSelectedItem(i);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (partyNameFromPartyListArray.contentEquals(getResources().getString(R.string.select_party_name))) {
                            searchableSpinnerPartyName.setSelectedItem(i);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

    }

    /**
     * A touch outside the search text box hides the searchable spinner's edit field.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!searchableSpinnerPartyName.isInsideSearchEditText(event)) {
            searchableSpinnerPartyName.hideEdit();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // While the search list is open, back only hides it; otherwise normal back handling closes
        // the activity.
        if (isSpinnerOpen) {
            searchableSpinnerPartyName.hideEdit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the listener is bound to this activity, Firestore removes it when the activity
        // stops, so it is attached again on each onStart.
        documentReferenceShowMessageAds.addSnapshotListener(this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                // A listener error shows a toast and is logged, and the message text is left
                // unchanged.
                if (e != null) {
                    Toast.makeText(getApplicationContext(), "Error While Loading !", Toast.LENGTH_LONG).show();
                    Log.d("Error Document", e.toString());
                    return;
                }
                if (documentSnapshot == null) {
                    throw new AssertionError();
                }
                if (documentSnapshot.exists()) {
                    // The message is read as HTML with clickable links and auto-sized between 12
                    // and 40 dip in steps of 2.
                    String message = documentSnapshot.getString("Message");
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
    protected void onPause() {
        super.onPause();
    }



    /**
     * Dismisses the form dialog so its window is not left attached after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }


}
