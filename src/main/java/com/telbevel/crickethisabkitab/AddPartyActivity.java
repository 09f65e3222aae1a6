/*
 * Shows a form for adding or editing a party inside an AlertDialog that this activity hosts, and
 * saves it to the local database through DBHelper. The form is prefilled from a party passed in
 * the intent. Three segmented L/K groups write 0 or 1 into position fields that
 * insertDatabaseParty turns into commission flags. insertDatabaseParty validates the name and
 * commissions, checks for a duplicate name, and then updates or inserts the row. Cancel, back, and
 * OK on the result dialog all go through gotoPartyList. In onStart, a Firestore document's Message
 * field is shown as HTML in the blinking message view.
 */
package com.telbevel.crickethisabkitab;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;
import com.telbevel.crickethisabkitab.utils.Preference;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.Objects;

import javax.annotation.Nullable;

public class AddPartyActivity extends AppCompatActivity {

    private static final String TAG = "AddPartyActivity";
    /**
     * gotoPartyList sends this back as the "requestCode" extra of the result intent.
     */
    private static final int REQUEST_FOR_PARTY_LIST = 11;
    private static final double SESSION_DEFAULT = 0.00;

    private AlertDialog mDialog;
    private TextInputEditText txtInputPartyName, txtInputMatchCommission, txtInputTestCommission, txtInputSessionCommission;
    private MaterialRadioButton btnLMatch, btnKMatch, btnLSession, btnKSession, btnLTestMatch, btnKTestMatch;
    private SegmentedGroup segmentedButtonGroupMatch, segmentedGroupTest, segmentedButtonGroupSession;
    private DBHelper dbHelper;
    private MaterialTextView txtAddMsg;
    private Animation animBlink;
    private MaterialButton btnAdd, btnCancel;
    private PartyModel partyModel;
    private boolean isPartyUpdate = false, isRewardVideoSuccess= false;
    private Preference preference;


    private FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    /**
     * The document path comes from Constant. Its listener is attached in onStart.
     */
    private DocumentReference documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());


    /**
     * Each field holds the index of the checked child in its group, where L is 0 and K is 1 as set
     * in setUp. insertDatabaseParty saves 0 only for 0. Any other value, including -1 when
     * indexOfChild cannot find the button, is saved as 1.
     */
    private int matchPosition = 0, sessionPosition = 0, testMatchPosition=0;
    /**
     * Maps the checked button ID back to its child index so the save does not depend on view IDs.
     * The other two listeners work the same way for their own groups.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListenerMatch = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedRadioButtonId) {
            RadioButton radioButton = segmentedButtonGroupMatch.findViewById(checkedRadioButtonId);
            matchPosition = segmentedButtonGroupMatch.indexOfChild(radioButton);
            System.out.println("Position Match L and K ===>" + matchPosition);
        }
    };
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListenerTestMatch = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedRadioButtonId) {
            RadioButton radioButton = segmentedGroupTest.findViewById(checkedRadioButtonId);
            testMatchPosition = segmentedGroupTest.indexOfChild(radioButton);
            System.out.println("Position Match L and K ===>" + testMatchPosition);
        }
    };


    private RadioGroup.OnCheckedChangeListener onCheckedChangeListenerSession = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedRadioButtonId) {
            RadioButton radioButton = segmentedButtonGroupSession.findViewById(checkedRadioButtonId);
            sessionPosition = segmentedButtonGroupSession.indexOfChild(radioButton);
            System.out.println("Position session L and K  ===>" + sessionPosition);
        }
    };


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is only changed below Android 8.0 (API 26), where it follows the sensor
        // in all four directions. The lint suppression above covers this call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        setUp();
    }

    /**
     * The layout is inflated into a dialog instead of being set as the content view, so every view
     * is looked up on mView. Listeners are attached before the edit-mode toggles below, so those
     * toggles also fire the listeners.
     */
    private void setUp() {
        dbHelper = new DBHelper(this);
        preference = new Preference(this);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(AddPartyActivity.this);
        final View mView = getLayoutInflater().inflate(R.layout.activity_add_party, null);
        mBuilder.setView(mView);
        txtInputPartyName = mView.findViewById(R.id.txtInputPartyName);
        txtInputMatchCommission = mView.findViewById(R.id.txtInputMatchCommission);
        txtInputTestCommission = mView.findViewById(R.id.txtInputTestCommission);
        txtInputSessionCommission = mView.findViewById(R.id.txtInputSessionCommission);
        segmentedButtonGroupMatch = mView.findViewById(R.id.segmentedGroupMatch);
        if (segmentedButtonGroupMatch != null) {
            btnLMatch = segmentedButtonGroupMatch.findViewById(R.id.btnLMatch);
            btnKMatch = segmentedButtonGroupMatch.findViewById(R.id.btnKMatch);
            segmentedButtonGroupMatch.setTintColor(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorWhite));
            segmentedButtonGroupMatch.setOnCheckedChangeListener(onCheckedChangeListenerMatch);
        }

        segmentedGroupTest = mView.findViewById(R.id.segmentedGroupTest);
        if (segmentedGroupTest != null) {
            btnLTestMatch = segmentedGroupTest.findViewById(R.id.btnLTest);
            btnKTestMatch = segmentedGroupTest.findViewById(R.id.btnKTest);
            segmentedGroupTest.setTintColor(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorWhite));
            segmentedGroupTest.setOnCheckedChangeListener(onCheckedChangeListenerTestMatch);
        }
        segmentedButtonGroupSession = mView.findViewById(R.id.segmentedGroupSession);
        if (segmentedButtonGroupSession != null) {
            btnLSession = segmentedButtonGroupSession.findViewById(R.id.btnLSession);
            btnKSession = segmentedButtonGroupSession.findViewById(R.id.btnKSession);
            segmentedButtonGroupSession.setTintColor(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorWhite));
            segmentedButtonGroupSession.setOnCheckedChangeListener(onCheckedChangeListenerSession);
        }
        txtAddMsg = mView.findViewById(R.id.txtAddMsg);
        animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        // The message view blinks from the start. Its text may later be replaced by the Firestore
        // message in onStart.
        txtAddMsg.startAnimation(animBlink);
        btnAdd = mView.findViewById(R.id.btnAdd);
        if (btnAdd != null)
            btnAdd.setOnClickListener(addOnClickListener);
        btnCancel = mView.findViewById(R.id.btnCancel);
        if (btnCancel != null)
            btnCancel.setOnClickListener(cancelOnClickListener);
        // Both extras are optional. isPartyUpdate stays false when "partyUpdate" is absent.
        Intent intentParty = getIntent();
        if (intentParty != null) {
            partyModel = intentParty.getParcelableExtra("partyModel");
            isPartyUpdate = intentParty.getBooleanExtra("partyUpdate", isPartyUpdate);
        }
        // Prefill happens whenever a party is passed, but only partyUpdate true locks the name and
        // makes the save an update. A party passed with partyUpdate false is therefore saved as a
        // new row and checked against every existing name.
        if (partyModel != null) {
            btnAdd.setText(getResources().getString(R.string.save));
            boolean isPaidVersion = Constant.isPaidVersion;
            txtInputPartyName.setText(partyModel.getPartyName());
            // Commissions are shown with String.valueOf, so a stored 2 appears as "2.0".
            // parseDouble reads it back unchanged on save.
            txtInputMatchCommission.setText(String.valueOf(partyModel.getMatchCommission()));
            txtInputTestCommission.setText(String.valueOf(partyModel.getTestCommission()));
            txtInputSessionCommission.setText(String.valueOf(partyModel.getSessionCommission()));
            if (isPartyUpdate)
                txtInputPartyName.setKeyListener(null);
            // toggle() checks the button and the group listener records its index. Setting the
            // position here as well keeps the field correct even if no change event fires.
            if (partyModel.getIsMatchCommissionGet() == 0) {
                btnLMatch.toggle();
                matchPosition = 0;
            } else {
                btnKMatch.toggle();
                matchPosition = 1;
            }


            if (partyModel.getIsTestMatchCommissionGet() == 0) {
                btnLTestMatch.toggle();
                testMatchPosition = 0;
            } else {
                btnKTestMatch.toggle();
                testMatchPosition = 1;
            }

            if (partyModel.getIsSessionCommissionGet() == 0) {
                btnLSession.toggle();
                sessionPosition = 0;
            } else {
                btnKSession.toggle();
                sessionPosition = 1;
            }

        } else {
            // A new party starts with L in every group, matching the initial 0 in all three
            // position fields.
            btnLMatch.toggle();
            btnLTestMatch.toggle();
            btnLSession.toggle();

        }


        mDialog = mBuilder.create();
        // An outside touch cannot close the form. Back still cancels it, and the cancel listener
        // returns to the party list.
        mDialog.setCanceledOnTouchOutside(false);
        // Back closes the form the way Cancel does.
        mDialog.setOnCancelListener(dialog -> gotoPartyList());
        mDialog.show();
        // The width is set after show(), so the dialog spans the screen width while keeping its
        // content height.
        Objects.requireNonNull(mDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // This paints the activity's own window behind the dialog with the rounded background.
        getWindow().setBackgroundDrawableResource(R.drawable.rounded_shape_corner_app);

    }


    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                insertDatabaseParty();
            }
            return false;
        }
    };

    private View.OnClickListener addOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            insertDatabaseParty();
        }
    };

    private View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoPartyList();
        }
    };


    /**
     * Saves the form. The trimmed party name must be non-empty. An empty commission field is saved
     * as 0.00, while text parseDouble cannot read sets an error on that field. A missing or
     * duplicate name only sets an error on the name field and leaves the form open.
     */
    public void insertDatabaseParty() {
        // The keyboard is hidden first so that field errors and the result dialog are not covered.
        CommonUtils.hideKeyboard(AddPartyActivity.this);
        resetError();
        // This local shadows the field of the same name. The field still holds the party passed in
        // the intent and is read below as this.partyModel for its ID, date and amounts.
        PartyModel partyModel = new PartyModel();
        if (!TextUtils.isEmpty(Objects.requireNonNull(txtInputPartyName.getText()).toString().trim())) {
            partyModel.setPartyName(txtInputPartyName.getText().toString().trim());
            // parsedField tracks the field currently being parsed, so the catch marks the one that
            // failed. For example, with match "5", test "." and session "": match parses,
            // parsedField moves to test, parsing "." throws, test gets the error, session is never
            // read, and nothing is saved.
            TextInputEditText parsedField = txtInputMatchCommission;
            try {
                if (!TextUtils.isEmpty(Objects.requireNonNull(txtInputMatchCommission.getText()).toString()))
                    partyModel.setMatchCommission(Double.parseDouble(txtInputMatchCommission.getText().toString()));
                else
                    partyModel.setMatchCommission(0.00);
                parsedField = txtInputTestCommission;
                if (!TextUtils.isEmpty(Objects.requireNonNull(txtInputTestCommission.getText()).toString()))
                    partyModel.setTestCommission(Double.parseDouble(txtInputTestCommission.getText().toString()));
                else
                    partyModel.setTestCommission(0.00);
                parsedField = txtInputSessionCommission;
                if (!TextUtils.isEmpty(Objects.requireNonNull(txtInputSessionCommission.getText()).toString()))
                    partyModel.setSessionCommission(Double.parseDouble(txtInputSessionCommission.getText().toString()));
                else
                    partyModel.setSessionCommission(0.00);
            } catch (NumberFormatException e) {
                // The decimal keyboard still lets a lone "." through, which is no number.
                parsedField.setError("Please add a valid commission.");
                return;
            }

            // The positions become the three 0/1 commission flags stored with the party.
            if (matchPosition == 0)
                partyModel.setIsMatchCommissionGet(0);
            else
                partyModel.setIsMatchCommissionGet(1);
            if (testMatchPosition == 0)
                partyModel.setIsTestMatchCommissionGet(0);
            else
                partyModel.setIsTestMatchCommissionGet(1);
            if (sessionPosition == 0)
                partyModel.setIsSessionCommissionGet(0);
            else
                partyModel.setIsSessionCommissionGet(1);
            // Single quotes are doubled so the name stays a valid SQL string literal
            String partyNameSql = partyModel.getPartyName().replace("'", "''");
            if (isPartyUpdate) {
                // ID, date and amounts come from the party being edited, so the update targets the
                // same row and keeps its stored date and balance.
                partyModel.setPartyID(this.partyModel.getPartyID());
                partyModel.setPartyDate(this.partyModel.getPartyDate());
                partyModel.setAmount(this.partyModel.getAmount());
                partyModel.setSessionCommissionRS(this.partyModel.getSessionCommissionRS());
                partyModel.setMatchCommissionRS(this.partyModel.getMatchCommissionRS());
                partyModel.setTestCommissionRS(this.partyModel.getTestCommissionRS());
                partyModel.setTotalAmount(this.partyModel.getTotalAmount());
                // The clash check skips the row being edited, so saving with an unchanged name
                // succeeds. For example, while editing ID 7 "Alpha", a row ID 3 "ALPHA" stops the
                // save, but row 7 itself is excluded. Case is ignored through UPPER and COLLATE
                // NOCASE.
                String query = "SELECT PartyName FROM PartyTBL WHERE UPPER(PartyName) = UPPER('" + partyNameSql + "') AND PartyID <> " + partyModel.getPartyID()
                        + " COLLATE NOCASE";

                // A true result puts an error on the name field and leaves the form open with
                // nothing written.
                boolean isAvail = dbHelper.isPartyNameExist(query);
                if (isAvail) {
                    txtInputPartyName.setError("Party Name already exist!!!");
                    return;
                }
                // A positive return is reported as success and any other value as failure. Either
                // message returns to the party list when OK is pressed.
                int dbPartyUpdate = dbHelper.updatePartyRecord(partyModel);
                if (dbPartyUpdate > 0)
                    showAlertDialogParty(getResources().getString(R.string.party_record_update_msg_alert_success));
                else
                    showAlertDialogParty(getResources().getString(R.string.party_record_update_msg_alert_failure));
            } else {
                // A new party is compared, ignoring case, against every existing name.
                String query = "SELECT PartyName FROM PartyTBL WHERE UPPER(PartyName) = UPPER('" + partyNameSql + "')";
                boolean isAvail = dbHelper.isPartyNameExist(query);
                if (isAvail) {
                    txtInputPartyName.setError("Party Name already exist!!!");
                    return;
                }
                // Only an insert stamps the current date. An update keeps the date of the party
                // being edited.
                partyModel.setPartyDate(CommonUtils.getCurrentDateTime());
                int partyInserted = dbHelper.insertPartyData(partyModel);
                if (partyInserted > 0) {
                    // The new name is stored as the default party name, but only after a
                    // successful insert.
                    preference.storePartyNameDefault(partyModel.getPartyName());
                    showAlertDialogParty(getResources().getString(R.string.party_record_insert_msg_alert_success));
                } else
                    showAlertDialogParty(getResources().getString(R.string.party_record_insert_msg_alert_failure));
            }
        } else {
            txtInputPartyName.setError("Please add party name.");
        }
    }


    /**
     * Shows the same styled message dialog as showAlertDialogParty, but OK only closes it and
     * leaves the form and activity as they are.
     */
    private void showAlertDialogPartyAdds(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddPartyActivity.this);
        builder.setTitle(getResources().getString(R.string.party));
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // getButton returns the button only after show() has built the dialog, so styling must
        // come after show().
        final Button positiveButton = alertDialog
                .getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Shows the save outcome. Only the OK button calls gotoPartyList. Touching outside closes this
     * message but leaves the form open.
     */
    private void showAlertDialogParty(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddPartyActivity.this);
        builder.setTitle(getResources().getString(R.string.party));
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gotoPartyList();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        final Button positiveButton = alertDialog
                .getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Clears errors on the name, match and session fields left from an earlier attempt, before the
     * new input is validated.
     */
    private void resetError() {
        txtInputPartyName.setError(null);
        txtInputMatchCommission.setError(null);
        txtInputSessionCommission.setError(null);
    }


    /**
     * RESULT_OK is sent on cancel as well as after a save, so the result code alone does not show
     * whether anything changed.
     */
    private void gotoPartyList() {
        Intent intentParty = new Intent();
        intentParty.putExtra("requestCode", REQUEST_FOR_PARTY_LIST);
        setResult(RESULT_OK, intentParty);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Passing the activity scopes the listener to it: Firestore removes it when the activity
        // stops. Because it is added in onStart, each restart attaches a new one.
        documentReferenceShowMessageAds.addSnapshotListener(this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                // On an error, a toast is shown and the current message text is left as it is.
                if (e != null) {
                    Toast.makeText(getApplicationContext(), "Error While Loading !", Toast.LENGTH_LONG).show();
                    Log.d("Error Document", e.toString());
                    return;
                }
                // A null snapshot with no error is treated as impossible and fails at once.
                if (documentSnapshot == null) {
                    throw new AssertionError();
                }
                if (documentSnapshot.exists()) {

                    String message = documentSnapshot.getString("Message");
                    // The movement method makes links inside the HTML message clickable.
                    txtAddMsg.setMovementMethod(LinkMovementMethod.getInstance());

                    txtAddMsg.setText(Html.fromHtml(message));

                    // The message text is fitted between 12 and 40 dp in 2 dp steps: 12, 14, 16 up
                    // to 40, fifteen sizes.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtAddMsg, 12, 40, 2, TypedValue.COMPLEX_UNIT_DIP);
                } else {
                    // When the document is missing, the message view keeps the text from the
                    // layout.
                    Log.d("Doc", "Document filed not exists or empty");


                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The form dialog is dismissed before the activity is destroyed so that its window is not
        // leaked. Clearing the field also drops the reference to it.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }
}
