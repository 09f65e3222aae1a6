/*
 * Shows a dialog-style form for adding a new cricket session, or for editing one passed in the
 * launching intent, and saves it to the local database through DBHelper. setUp inflates the form,
 * wires the listeners and, in edit mode, fills the fields. The Add button, or Done on the session
 * field, runs checkAddSession, which starts a Firestore device-counter update and then validates
 * and writes the session. A confirmation dialog follows each write, and its OK button finishes the
 * activity with RESULT_OK. While the activity is started, two Firestore document listeners keep
 * the blinking banner text and a stored purchase message up to date.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.telbevel.crickethisabkitab.model.session.SessionModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;
import com.telbevel.crickethisabkitab.utils.Preference;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

public class AddSessionActivity extends AppCompatActivity
{
    private static final String TAG = "AddSessionActivity";
    /**
     * Put into the result intent's "requestCode" extra so the caller can tell the result came from
     * this session form.
     */
    private static final int REQUEST_FOR_SESSION_LIST = 2;
    private TextInputEditText inputEditTeamName, inputEditSessionName;
    /**
     * Set from the "sessionUpdate" intent extra. When true, the form is in edit mode: the Add
     * button reads Save, and saving updates the session instead of inserting one.
     */
    private boolean isSessionUpdate = false;
    /**
     * Session to edit, read from the "sessionModel" parcelable extra. In edit mode its ID, date,
     * active flag, amount and run are carried over unchanged on save.
     */
    private SessionModel sessionModel;
    /**
     * Commission flag saved with the session: 1 when the switch is on, 0 when it is off. It starts
     * at 1 and changes only through the switch listener or edit-mode loading.
     */
    private int commissionValue = 1;
    private Preference preference;
    private DBHelper dbHelper;
    /**
     * Dialog that holds the form. The form lives here rather than in the activity's content view,
     * and onDestroy dismisses it.
     */
    private AlertDialog mDialog;
    /**
     * Blinking banner whose text is filled from the ads-message Firestore document once onStart
     * attaches its listener.
     */
    private MaterialTextView txtAddMsg;
    /**
     * Filled from the purchase-message Firestore document whenever that snapshot changes.
     */
    private String purchaseMsg;

    /**
     * The Firestore instance and both document paths from Constant are resolved once per activity
     * instance, and the listeners in onStart attach to these references.
     */
    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    private final DocumentReference documentReferenceShowPurchaseMsg = fireStore.document(Constant.getDisplayPurchaseMsg());
    private final DocumentReference documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Full-sensor orientation is requested only below API 26; on API 26 and later this method
        // leaves orientation unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        setUp();
    }

    private void setUp()
    {
        dbHelper = new DBHelper(this);
        preference = new Preference(this);
        // Restores the running count of sessions added on this device, so each successful insert
        // counts up from the stored value, for example 3 stored becomes 4.
        dbCount = preference.getSession();
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        // Inflated with no parent because the dialog, not the activity, becomes the container for
        // the layout.
        View mView = getLayoutInflater().inflate(R.layout.activity_add_session, null);
        mBuilder.setView(mView);

        inputEditTeamName = mView.findViewById(R.id.inputEditTeamName);
        inputEditSessionName = mView.findViewById(R.id.inputEditSessionName);

        // Pressing Done on the keyboard in the session-name field submits the form just like the
        // Add button.
        if (inputEditSessionName != null)
        {
            inputEditSessionName.setOnEditorActionListener(editorActionListener);
        }

        SwitchCompat switchCommission = mView.findViewById(R.id.switchCommission);
        if (switchCommission != null)
        {
            switchCommission.setOnCheckedChangeListener(onCommissionCheckedChangeListener);
        }

        txtAddMsg = mView.findViewById(R.id.txtAddMsgAddSession);
        Animation animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        txtAddMsg.startAnimation(animBlink);

        MaterialButton btnAdd = mView.findViewById(R.id.btnAddAddSession);
        if (btnAdd != null)
        {
            btnAdd.setOnClickListener(btnAddClickListener);
        }

        MaterialButton btnCancel = mView.findViewById(R.id.btnCancelAddSession);
        if (btnCancel != null)
        {
            btnCancel.setOnClickListener(btnCancelClickListener);
        }

        // Intent extras decide the mode. Without "sessionUpdate", the field's own false value is
        // the fallback, so the form adds a new session.
        Intent intentSession = getIntent();
        if (intentSession != null)
        {
            sessionModel = intentSession.getParcelableExtra("sessionModel");
            isSessionUpdate = intentSession.getBooleanExtra("sessionUpdate", isSessionUpdate);
        }

        if (isSessionUpdate)
        {
            if (btnAdd != null)
            {
                btnAdd.setText(getResources().getString(R.string.save));
            }
            if (sessionModel != null)
            {
                inputEditTeamName.setText(sessionModel.getTeamName());
                inputEditSessionName.setText(sessionModel.getSessionName());

                // The switch and commissionValue are set together so that saving without changes
                // keeps the stored flag; for example, a session stored with 0 loads with the
                // switch off and saves 0 again. Edit mode requires the switch in the layout and
                // stops with AssertionError if it is absent.
                if (sessionModel.getIsCommission() == 0)
                {
                    if (switchCommission == null)
                    {
                        throw new AssertionError();
                    }
                    switchCommission.setChecked(false);
                    commissionValue = 0;
                }
                else
                {
                    if (switchCommission == null)
                    {
                        throw new AssertionError();
                    }
                    switchCommission.setChecked(true);
                    commissionValue = 1;
                }
            }
        }
        else
        {
            if (btnAdd != null)
            {
                btnAdd.setText(getResources().getString(R.string.add));
            }
        }

        mDialog = mBuilder.create();
        // Back closes the form the way Cancel does.
        mDialog.setOnCancelListener(dialog -> finish());
        mDialog.show();
        // Touches outside the dialog are ignored, so only Back or the Cancel button closes the
        // form without saving.
        mDialog.setCanceledOnTouchOutside(false);
        // The size is set after show() so the dialog fills the screen width while its height
        // follows the content.
        Objects.requireNonNull(mDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The rounded background goes on the activity's own window, behind the dialog.
        getWindow().setBackgroundDrawableResource(R.drawable.rounded_shape_corner_app);

    }

    /**
     * Returns false even after handling Done, so the editor's default Done behaviour still runs.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener()
    {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            switch (actionId)
            {
                case EditorInfo.IME_ACTION_DONE:
                    checkAddSession();
                    break;
            }

            return false;
        }
    };

    /**
     * Keeps commissionValue in step with the switch. setUp's setChecked calls can fire it too,
     * with the same value setUp assigns.
     */
    CompoundButton.OnCheckedChangeListener onCommissionCheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if (isChecked)
            {
                commissionValue = 1;
            }
            else
            {
                commissionValue = 0;
            }
        }
    };

    private final View.OnClickListener btnAddClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            checkAddSession();
        }
    };

    private final View.OnClickListener btnCancelClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            finish();
        }
    };

    /**
     * The counter update is started before validation and runs asynchronously. It therefore runs
     * on every submit attempt, including ones rejected for empty fields, and the save does not
     * wait for it.
     */
    private void checkAddSession()
    {
        checkOnlineCounter();
        insertDatabaseSession();
    }

    private void checkOnlineCounter()
    {
        // Finds device documents whose NewDeviceId equals the value CommonUtils.creatingFiles
        // returns here, and sets both FixCounter and FreeCounter on each match to the shared
        // match-and-session counter.
        fireStore.collection("DeviceList").whereEqualTo("NewDeviceId", CommonUtils.creatingFiles(this)).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>()
        {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task)
            {
                if (task.isSuccessful())
                {
                    // With zero matches nothing is written; with several matches, each gets the
                    // same values.
                    for (QueryDocumentSnapshot documentSnapshot : Objects.requireNonNull(task.getResult()))
                    {
                        // The counter is read here, when the query finishes, not when the submit
                        // started.
                        Map<String, Object> deviceInfo = new HashMap<>();
                        deviceInfo.put("FixCounter", Constant.MATCHANDSESSIONCOUNTER);
                        deviceInfo.put("FreeCounter", Constant.MATCHANDSESSIONCOUNTER);
                        fireStore.collection("DeviceList").document(documentSnapshot.getId())
                                .update(deviceInfo)
                                .addOnSuccessListener(new OnSuccessListener<Void>()
                                {
                                    @Override
                                    public void onSuccess(Void aVoid)
                                    {

                                    }
                                })
                                .addOnFailureListener(new OnFailureListener()
                                {
                                    @Override
                                    public void onFailure(@NonNull Exception e)
                                    {

                                    }
                                });
                    }
                } else
                {
                    Log.d(TAG, "Errorrrrrr :", task.getException());
                }
            }
        });


    }

    /**
     * Checks the team name first, then the session name, and stops at the first one that is empty
     * after trimming, so at most one field shows an error per attempt. For example, a team name of
     * only spaces sets the team error and nothing is saved.
     */
    private void insertDatabaseSession()
    {
        // Clears errors left from a previous attempt so a corrected field no longer shows one.
        resetError();
        SessionModel newSession = new SessionModel();
        if (TextUtils.isEmpty(Objects.requireNonNull(inputEditTeamName.getText()).toString().trim()))
        {
            inputEditTeamName.setError(getResources().getString(R.string.error_msg_team_name_input));
            return;
        }
        newSession.setTeamName(inputEditTeamName.getText().toString().trim());

        if (TextUtils.isEmpty(Objects.requireNonNull(inputEditSessionName.getText()).toString().trim()))
        {
            inputEditSessionName.setError(getResources().getString(R.string.error_msg_session_input));
            return;
        }
        newSession.setSessionName(inputEditSessionName.getText().toString().trim());
        newSession.setIsCommission(commissionValue);

        // Edit mode keeps the stored ID, date, active flag, amount and run, so only team name,
        // session name and commission change. A result above 0 from updateSessionName counts as
        // success.
        if (isSessionUpdate)
        {
            newSession.setSessionID(sessionModel.getSessionID());
            newSession.setSessionDate(sessionModel.getSessionDate());
            newSession.setIsActive(sessionModel.getIsActive());
            newSession.setAmount(sessionModel.getAmount());
            newSession.setRun(sessionModel.getRun());
            int dbUpdate = dbHelper.updateSessionName(newSession);
            if (dbUpdate > 0)
            {
                showAlertDialogSession(getResources().getString(R.string.update_session_msg_alert_success));
            }
            else
            {
                showAlertDialogSession(getResources().getString(R.string.update_session_msg_alert_failure));
            }
        }
        else
        {
            // A new session starts active, with zero amount and zero run, stamped with the current
            // date and time.
            newSession.setSessionDate(CommonUtils.getCurrentDateTime());
            newSession.setIsActive(1);
            newSession.setAmount(0.0);
            newSession.setRun(0);
            int dbInserted = dbHelper.addSessionName(newSession);
            if (dbInserted > 0)
            {
                // Both counters are increased and saved only after a successful insert, so a
                // failed insert leaves them unchanged; for example, a session count of 4 and a
                // shared counter of 9 become 5 and 10.
                dbCount++;
                Constant.MATCHANDSESSIONCOUNTER++;
                preference.storeSession(dbCount);
                preference.storeMatchAndSession(Constant.MATCHANDSESSIONCOUNTER);
                showAlertDialogSession(getResources().getString(R.string.insert_session_msg_alert_success));
            }
            else
            {
                showAlertDialogSession(getResources().getString(R.string.insert_session_msg_alert_failure));
            }
        }
    }

    /**
     * Count of sessions added on this device, loaded from Preference in setUp.
     */
    private int dbCount = 0;

    /**
     * Result dialog whose OK button dismisses it and returns to the caller with RESULT_OK, whether
     * the message reports success or failure.
     */
    private void showAlertDialogSession(String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.session));
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                gotoSessionList();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // The dialog's buttons are available only once it is shown, so their colours are set
        // afterwards.
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Purchase prompt: OK opens the contact chat through sendToContactUs, while Cancel only
     * dismisses the prompt and leaves the activity open.
     */
    private void showAlertDialogSessionPurchase(String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.session));
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                sendToContactUs();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));

        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        negativeButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    private void sendToContactUs()
    {
        String url = "https://api.whatsapp.com/send?phone=" + Constant.MOBILE_NUMBER + "&text=Unique Code - " + CommonUtils.creatingFiles(this);
        Intent sendIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        sendIntent.setPackage("com.whatsapp");
        // resolveActivity returns null when nothing in that package handles the link; in that case
        // a toast asks the user to install the app, instead of startActivity throwing
        // ActivityNotFoundException.
        if (sendIntent.resolveActivity(getPackageManager()) != null)
        {
            startActivity(sendIntent);
        }
        else
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.install_whats_app_msg), Toast.LENGTH_LONG).show();
        }
    }

    private void resetError()
    {
        inputEditTeamName.setError(null);
        inputEditSessionName.setError(null);
    }

    /**
     * The result extra and RESULT_OK are set before finish() so the caller receives them.
     */
    private void gotoSessionList()
    {
        Intent intent = new Intent();
        intent.putExtra("requestCode", REQUEST_FOR_SESSION_LIST);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Listeners are registered with this activity, so Firestore removes them when the activity
        // stops, and onStart adds fresh ones on each start.
        documentReferenceShowPurchaseMsg.addSnapshotListener(this, new EventListener<DocumentSnapshot>()
        {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e)
            {
                if (e != null)
                {
                    Toast.makeText(getApplicationContext(), "Error While Loading !", Toast.LENGTH_LONG).show();
                    Log.d("Error Document", e.toString());
                    return;
                }

                if (documentSnapshot == null)
                {
                    // A null snapshot without an error is treated as impossible and stops with
                    // AssertionError.
                    throw new AssertionError();
                }
                if (documentSnapshot.exists())
                {
                    // Only a document that holds a "Message" field updates purchaseMsg; otherwise
                    // the previous value stays.
                    if (documentSnapshot.getData().containsKey("Message"))
                    {
                        documentSnapshot.getString("Message");
                        purchaseMsg = documentSnapshot.getString("Message");
                        System.out.println("Purchase message" + purchaseMsg);
                    }
                }
                else
                {
                    Log.d("Doc", "Document filed not exists or empty");
                }
            }
        });

        documentReferenceShowMessageAds.addSnapshotListener(this, new EventListener<DocumentSnapshot>()
        {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e)
            {
                if (e != null)
                {
                    Toast.makeText(getApplicationContext(), "Error While Loading !", Toast.LENGTH_LONG).show();
                    Log.d("Error Document", e.toString());
                    return;
                }

                if (documentSnapshot == null)
                {
                    throw new AssertionError();
                }
                if (documentSnapshot.exists())
                {
                    if (documentSnapshot.getData().containsKey("Message"))
                    {
                        String title = documentSnapshot.getString("Message");

                        // The message is rendered as HTML with a link movement method so any links
                        // in it can be tapped in the banner.
                        txtAddMsg.setMovementMethod(LinkMovementMethod.getInstance());
                        txtAddMsg.setText(Html.fromHtml(title));


                        // Banner text auto-sizes between 12 and 40 dip, in steps of 2, to fit its
                        // bounds.
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtAddMsg, 12,
                                40, 2, TypedValue.COMPLEX_UNIT_DIP);
                    }
                }
                else
                {
                    Log.d("Doc", "Document filed not exists or empty");
                }
            }
        });
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // The form dialog is dismissed before the activity is destroyed so its window is not left
        // attached to a finished activity.
        if (mDialog != null)
        {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }
}
