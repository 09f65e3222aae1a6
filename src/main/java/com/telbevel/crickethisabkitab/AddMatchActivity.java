/*
 * Presents a form for adding or editing a two-team match inside an AlertDialog built from an
 * inflated layout, and saves the result to the local database through DBHelper. onCreate reads the
 * optional match and update flag from the intent, and setUp then wires and prefills the form. The
 * add button or the keyboard Done action runs checkAddMatch, which starts a Firestore
 * device-counter update and then validates and inserts or updates the match. OK on the result
 * alert returns RESULT_OK and closes the activity. While the activity is started, two Firestore
 * document listeners keep a purchase message and the blinking message text current.
 */
package com.telbevel.crickethisabkitab;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;
import com.telbevel.crickethisabkitab.utils.Preference;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AddMatchActivity extends AppCompatActivity {

    private static final String TAG = "AddMatchActivity";
    /**
     * Sent back as the requestCode extra of the result intent in gotoMatchList, alongside
     * RESULT_OK.
     */
    private static final int REQUEST_FOR_MATCH_LIST = 6;

    /**
     * Read from the matchUpdate extra before setUp runs; true puts the form in edit mode, which
     * prefills from matchModel, locks the match type and updates instead of inserting.
     */
    private boolean isMatchUpdate = false;
    private boolean isRewardVideoSuccess = false;
    private TextInputEditText inputEditTeamName1, inputEditTeamName2;
    private AlertDialog mDialog;
    private SegmentedGroup segmentedGroupTest;
    private MaterialRadioButton btnLTest;
    private MaterialRadioButton btnKTest;

    private DBHelper dbHelper;
    private Preference preference;
    /**
     * The match being edited, from the matchModel parcelable extra; in edit mode its id, date,
     * active flag, amount, third team and winner carry over to the saved copy.
     */
    private MatchModel matchModel;
    /**
     * Blinking message view whose text is replaced with HTML from the message document while the
     * activity is started.
     */
    private MaterialTextView txtAddMsg;

    /**
     * Latest Message field of the purchase document, refreshed by its snapshot listener in
     * onStart.
     */
    private String purchaseMsg;

    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    /**
     * Both references are built from Constant paths when the activity object is constructed, so
     * the paths stay fixed for its life; listeners are attached in onStart.
     */
    private final DocumentReference documentReferenceShowPurchaseMsg = fireStore.document(Constant.getDisplayPurchaseMsg());
    private final DocumentReference documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());
    /**
     * 1 while the commission switch is on, 0 while it is off; saved as the match's commission
     * flag.
     */
    private int commissionValue = 0;
    /**
     * Index of the checked segment, 0 for the first and 1 for the second; any non-zero value saves
     * the match as a test match.
     */
    private int matchTypePosition = 0;
    /**
     * Keeps commissionValue in step with the switch. setChecked with the state the switch already
     * has fires no callback, which is why setUp also assigns commissionValue directly when
     * prefilling.
     */
    CompoundButton.OnCheckedChangeListener onCommissionCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                commissionValue = 1;
            } else {
                commissionValue = 0;
            }
        }
    };

    /**
     * Both steps run on every add attempt. The Firestore query is only started here, so its
     * callback runs after insertDatabaseMatch has returned, and it does not depend on validation
     * passing.
     */
    private void checkAddMatch() {
        checkOnlineCounter();
        insertDatabaseMatch();
    }

    /**
     * Finds each DeviceList document whose NewDeviceId equals the value from
     * CommonUtils.creatingFiles and sets both FixCounter and FreeCounter to the shared
     * Constant.MATCHANDSESSIONCOUNTER. The value is read inside the callback, after a successful
     * insert has already raised it, so with the counter at 4 a new match writes 5. Success and
     * failure of each update are ignored, and a failed query is only logged.
     */
    private void checkOnlineCounter() {
        fireStore.collection("DeviceList").whereEqualTo("NewDeviceId", CommonUtils.creatingFiles(this)).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    for (QueryDocumentSnapshot documentSnapshot : Objects.requireNonNull(task.getResult())) {

                        // A fresh map for each matched document; update changes only these two
                        // fields and leaves the rest of the document as it is.
                        final Map<String, Object> deviceInfo = new HashMap<>();
                        deviceInfo.put("FixCounter", Constant.MATCHANDSESSIONCOUNTER);
                        deviceInfo.put("FreeCounter", Constant.MATCHANDSESSIONCOUNTER);

                        fireStore.collection("DeviceList").document(documentSnapshot.getId()).update(deviceInfo).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                    }
                                });
                    }
                } else {
                    Log.d(TAG, "Errorrrrrr :", task.getException());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 26 and above the declared orientation is kept; below that the sensor may rotate
        // to any of the four orientations.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)  // if lower then api version 26 or Oreo
        {
            //noinspection deprecation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);  // let the sensor choose any of the four orientations
        }

        // Extras must be read before setUp, which branches on isMatchUpdate and prefills from
        // matchModel. A missing matchUpdate extra keeps the default false.
        Intent intentSession = getIntent();
        if (intentSession != null) {
            matchModel = intentSession.getParcelableExtra("matchModel");
            isMatchUpdate = intentSession.getBooleanExtra("matchUpdate", isMatchUpdate);
        }
        setUp();
    }

    /**
     * Running count of added matches, loaded from the stored session value in setUp, then raised
     * and stored again on each insert.
     */
    private int dbCount = 0;

    /**
     * Builds the form in an AlertDialog, attaches listeners and then prefills for edit mode. The
     * order matters: listeners are set before the first toggle, so that toggle reaches
     * onCheckedChangeListenerRate, and the edit branch needs btnLTest, btnKTest and the switch
     * already found.
     */
    private void setUp() {
        dbHelper = new DBHelper(this);
        preference = new Preference(this);
        dbCount = preference.getSession();
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.activity_add_match, null);
        mBuilder.setView(mView);

        ScrollView scroll = mView.findViewById(R.id.scrollView);
        if (scroll != null) {
            scroll.setEnabled(false);
        }

        inputEditTeamName1 = mView.findViewById(R.id.inputEditTeamName1);
        if (inputEditTeamName1 != null) {
            inputEditTeamName1.setOnEditorActionListener(editorActionListener);
        }

        inputEditTeamName2 = mView.findViewById(R.id.inputEditTeamName2);
        if (inputEditTeamName2 != null) {
            inputEditTeamName2.setOnEditorActionListener(editorActionListener);
        }

        segmentedGroupTest = mView.findViewById(R.id.segmentedGroupTest);
        if (segmentedGroupTest != null) {
            segmentedGroupTest.setOnCheckedChangeListener(onCheckedChangeListenerRate);
            segmentedGroupTest.setTintColor(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorWhite));

            btnLTest = segmentedGroupTest.findViewById(R.id.btnLTestAddMatch);
            btnKTest = segmentedGroupTest.findViewById(R.id.btnKTestAddMatch);
        }

        // Selects the first segment by default. In insert mode the listener then records
        // matchTypePosition as 0. In edit mode this first check already disables every segment, so
        // the type is locked before the prefill below.
        if (btnLTest != null) {
            btnLTest.toggle();
        }

        SwitchCompat switchCommission = mView.findViewById(R.id.switchCommission);
        if (switchCommission != null) {
            switchCommission.setOnCheckedChangeListener(onCommissionCheckedChangeListener);
        }

        txtAddMsg = mView.findViewById(R.id.txtAddMsgAddMatch);

        MaterialButton btnAdd = mView.findViewById(R.id.btnAddMatch);
        if (btnAdd != null) {
            btnAdd.setOnClickListener(btnAddClickListener);
        }

        MaterialButton btnCancel = mView.findViewById(R.id.btnCancelAddMatch);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(btnCancelClickListener);
        }

        if (isMatchUpdate) // editing an existing match
        {
            if (btnAdd != null) {
                btnAdd.setText(getResources().getString(R.string.save));
            }

            // The edit branch sets matchTypePosition itself because the checked-change listener
            // records the position only in insert mode. toggle still checks a disabled radio
            // button, since the enabled state only gates user input. A getIsTest of 1 selects the
            // second segment, and any other value selects the first.
            if (matchModel != null) {
                inputEditTeamName1.setText(matchModel.getTeam1());
                inputEditTeamName2.setText(matchModel.getTeam2());
                if (matchModel.getIsTest() == 1) {
                    btnKTest.toggle();
                    matchTypePosition = 1;
                } else {
                    btnLTest.toggle();
                    matchTypePosition = 0;
                }

                // A zero flag leaves the switch off and any other value turns it on. A missing
                // switch stops setup with an AssertionError.
                if (matchModel.getIsCommission() == 0) {
                    if (switchCommission != null) {
                        switchCommission.setChecked(false);
                    } else {
                        throw new AssertionError();
                    }
                    commissionValue = 0;
                } else {
                    if (switchCommission != null) {
                        switchCommission.setChecked(true);
                    } else {
                        throw new AssertionError();
                    }
                    commissionValue = 1;
                }
            }
        } else  // adding a new match
        {
            // In insert mode a missing add button stops setup with an AssertionError.
            if (btnAdd != null) {
                btnAdd.setText(getResources().getString(R.string.add));
            } else {
                throw new AssertionError();
            }
        }

        Animation animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        txtAddMsg.startAnimation(animBlink);

        // Outside touches do not close the form. It is closed by gotoMatchList, or by onDestroy
        // after the cancel button calls finish.
        mDialog = mBuilder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // This is the activity's window, not the dialog's.
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.rounded_shape_corner_app);
    }

    /**
     * Done on either team-name keyboard submits the form just as the add button does, and other
     * actions are ignored. Returning false lets the default Done handling, such as hiding the
     * keyboard, still run.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    checkAddMatch();
                    break;
            }
            return false;
        }
    };

    /**
     * In edit mode any check, including the programmatic ones in setUp, disables every child of
     * the group so the type of a saved match cannot be changed. In insert mode it stores the
     * checked button's index among the group's children as matchTypePosition.
     */
    private final RadioGroup.OnCheckedChangeListener onCheckedChangeListenerRate = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton radio = segmentedGroupTest.findViewById(checkedId);
            if (isMatchUpdate) {
                if (checkedId == R.id.btnLTestAddMatch) {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        group.getChildAt(i).setEnabled(false);
                    }
                } else if (checkedId == R.id.btnKTestAddMatch) {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        group.getChildAt(i).setEnabled(false);
                    }
                }
            } else {
                matchTypePosition = segmentedGroupTest.indexOfChild(radio);
            }
        }
    };

    private final View.OnClickListener btnAddClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            checkAddMatch();
        }
    };

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED; onDestroy then dismisses
     * the form dialog.
     */
    private final View.OnClickListener btnCancelClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Validates the form, builds a fresh MatchModel and saves it, reporting through
     * showAlertDialogMatch. Team names are trimmed. A name that is empty after trimming sets an
     * error on its field and returns before anything is saved or counted. Team 1 is checked first,
     * so with both names empty only team 1 shows an error.
     */
    private void insertDatabaseMatch() {
        // Clears errors from a previous attempt so that only the current failure is shown.
        resetError();
        MatchModel newMatchModel = new MatchModel();

        if (TextUtils.isEmpty(Objects.requireNonNull(inputEditTeamName1.getText()).toString().trim())) {
            inputEditTeamName1.setError(getResources().getString(R.string.error_msg_team_name_input));
            return;
        } else {
            newMatchModel.setTeam1(inputEditTeamName1.getText().toString().trim());
        }

        if (TextUtils.isEmpty(Objects.requireNonNull(inputEditTeamName2.getText()).toString().trim())) {
            inputEditTeamName2.setError(getResources().getString(R.string.error_msg_team_name_input));
            return;
        } else {
            newMatchModel.setTeam2(inputEditTeamName2.getText().toString().trim());
        }

        if (matchTypePosition == 0) {
            newMatchModel.setIsTest(0);
        } else {
            newMatchModel.setIsTest(1);
        }

        newMatchModel.setIsCommission(commissionValue);

        int dbInserted; // Database inserted count check
        int dbUpdate; // Database update count check
        // Edit mode copies each field the form cannot change from matchModel, so the update keeps
        // the original id, date, active flag, amount, third team and winner.
        if (isMatchUpdate) // if match details is update
        {
            newMatchModel.setMatchID(matchModel.getMatchID());
            newMatchModel.setMatchDate(matchModel.getMatchDate());
            newMatchModel.setIsActive(matchModel.getIsActive());
            newMatchModel.setAmount(matchModel.getAmount());
            newMatchModel.setTeam3(matchModel.getTeam3());
            newMatchModel.setWinnerTeam(matchModel.getWinnerTeam());

            dbUpdate = dbHelper.updateMatchData(newMatchModel);

            // A positive count from DBHelper counts as success; zero or less shows the failure
            // message. Both messages lead to the same OK handling.
            if (dbUpdate > 0) {
                showAlertDialogMatch(getResources().getString(R.string.match_record_update_msg_alert_success));
            } else {
                showAlertDialogMatch(getResources().getString(R.string.match_record_update_msg_alert_failure));
            }
        } else // if match details is inserted
        {
            // Both counters are raised and stored before addMatchData runs, so they advance
            // whatever the insert returns. Constant.MATCHANDSESSIONCOUNTER is static shared state
            // that the pending checkOnlineCounter callback reads.
            dbCount++;
            Constant.MATCHANDSESSIONCOUNTER++;
            preference.storeSession(dbCount);
            preference.storeMatchAndSession(Constant.MATCHANDSESSIONCOUNTER);

            // New matches start active, with a zero amount and no winner. A test match also gets
            // the draw string as its third team; other matches get an empty third team.
            newMatchModel.setMatchDate(CommonUtils.getCurrentDateTime());
            newMatchModel.setIsActive(1);
            newMatchModel.setAmount(0.00);
            newMatchModel.setWinnerTeam("");
            if (newMatchModel.getIsTest() == 1) {
                newMatchModel.setTeam3(getResources().getString(R.string.draw));
            } else {
                newMatchModel.setTeam3("");
            }

            dbInserted = dbHelper.addMatchData(newMatchModel);

            if (dbInserted > 0) {
                showAlertDialogMatch(getResources().getString(R.string.match_record_insert_msg_alert_success));
            } else {
                showAlertDialogMatch(getResources().getString(R.string.match_record_insert_msg_alert_failure));
            }
        }
    }

    /**
     * Result alert for a save. Outside touches do not close it, so OK, which leads to
     * gotoMatchList, is the way out. The button colors are set after show because getButton has no
     * button to return before the dialog is shown.
     */
    private void showAlertDialogMatch(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.match));
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gotoMatchList();
                    }
                });

        AlertDialog alertDialog = builder.create();

        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();

        Button pb = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pb.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        pb.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    // Simple match alert with an OK button
    private void showAlertDialogMatchAdds(String msg) {
        // Unlike showAlertDialogMatch, OK here only dismisses the alert and outside touches also
        // close it, so the activity stays open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.match));
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();

        alertDialog.setCanceledOnTouchOutside(true);

        alertDialog.show();

        Button pb = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pb.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        pb.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    // Function For Purchase Alert
    private void showAlertDialogMatchPurchase(String msg) {
        // OK dismisses the alert and opens the contact chat through sendToContactUs; Cancel only
        // dismisses. Both buttons are colored after show, once getButton can return them.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.match));
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendToContactUs();
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();

        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();

        Button pb = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pb.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        pb.setBackgroundColor(getResources().getColor(R.color.colorAccent));

        Button nb = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nb.setTextColor(getResources().getColor(R.color.colorPrimary));

        nb.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Builds a chat link to Constant.MOBILE_NUMBER with the device code from
     * CommonUtils.creatingFiles as prefilled text, and limits the view intent to one messaging
     * app's package. resolveActivity returns null when that app is not installed; a toast is shown
     * instead, since startActivity would throw ActivityNotFoundException.
     */
    private void sendToContactUs() {
        String url = "https://api.whatsapp.com/send?phone=" + Constant.MOBILE_NUMBER + "&text=Unique Code - " + CommonUtils.creatingFiles(this);

        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        sendIntent.setPackage("com.whatsapp");
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(sendIntent);
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.install_whats_app_msg), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    // error set null in edit text box
    private void resetError() {
        inputEditTeamName1.setError(null);
        inputEditTeamName2.setError(null);
    }

    /**
     * Returns RESULT_OK with REQUEST_FOR_MATCH_LIST in the requestCode extra. The form dialog is
     * dismissed before finish so its window is not left attached to a finishing activity.
     */
    private void gotoMatchList() {
        Intent intent = new Intent();
        intent.putExtra("requestCode", REQUEST_FOR_MATCH_LIST);
        setResult(RESULT_OK, intent);
        mDialog.dismiss();
        finish();
    }

    /**
     * Both listeners are registered with this activity as their scope, so Firestore removes them
     * in onStop and each onStart adds a fresh pair. Each listener fires once with the current
     * document and again on every change. A listener error shows a toast and skips the update.
     */
    @Override
    protected void onStart() {
        super.onStart();
        documentReferenceShowPurchaseMsg.addSnapshotListener(this, (documentSnapshot, e) -> {
            if (e != null) {
                Toast mToast = Toast.makeText(getApplicationContext(), "Error While Loading !", Toast.LENGTH_LONG);
                mToast.show();
                Log.d("Error Document", e.toString());
                return;
            }
            // With no error, Firestore passes a snapshot that may describe a missing document;
            // exists separates that case.
            assert documentSnapshot != null;
            if (documentSnapshot.exists()) {
                Map<String, Object> mapData = Objects.requireNonNull(documentSnapshot.getData());
                // Only a document with a Message field changes purchaseMsg; otherwise the previous
                // value stays.
                if (mapData.containsKey("Message")) {

                    String msg = documentSnapshot.getString("Message");
                    purchaseMsg = documentSnapshot.getString("Message");
                    System.out.println("Purchase message" + purchaseMsg);
                }
            } else {
                Log.d("Doc", "Document filed not exists or empty");
            }
        });

        documentReferenceShowMessageAds.addSnapshotListener(this, (documentSnapshot, e) -> {
            if (e != null) {
                Toast mToast = Toast.makeText(getApplicationContext(), "Error While Loading !", Toast.LENGTH_LONG);
                mToast.show();
                Log.d("Error Document", e.toString());
                return;
            }
            assert documentSnapshot != null;
            if (documentSnapshot.exists()) {
                Map<String, Object> mapData = Objects.requireNonNull(documentSnapshot.getData());
                if (mapData.containsKey("Message")) {

                    String msg = documentSnapshot.getString("Message");
                    // LinkMovementMethod makes links in the HTML clickable, and uniform
                    // auto-sizing fits the text between 12 and 40 dip in steps of 2.
                    txtAddMsg.setMovementMethod(LinkMovementMethod.getInstance());
                    txtAddMsg.setText(Html.fromHtml(msg));
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtAddMsg, 12, 40, 2, TypedValue.COMPLEX_UNIT_DIP);
                }
            } else {
                Log.d("Doc", "Document filed not exists or empty");
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Dismisses the form dialog if gotoMatchList has not already done so, as on cancel, then
     * clears the reference.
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
