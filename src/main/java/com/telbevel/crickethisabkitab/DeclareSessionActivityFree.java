/*
 * Settles a cricket session bet. The user types the final run count into a dialog and sees the
 * book's total update live. On confirmation the session is closed and ledger rows are written.
 * onCreate builds the dialog, then loads the party list and this session's soda entries into two
 * static lists and groups the entries by party. The text watcher keeps finalAmount current through
 * calculateAmount. The declare button stores that total on the session, calls insertRecordAccount
 * to write one account row per party group plus one for the book party, and returns RESULT_OK.
 * onStart also refreshes ad settings from Firestore and loads a banner image.
 */
package com.telbevel.crickethisabkitab;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.model.session.SessionModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaListModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.declaresession.AccountModel;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

/**
 * Has no content view of its own: its whole interface is the dialog built in setUp, and the
 * activity window only gets a rounded background.
 */
public class DeclareSessionActivityFree extends AppCompatActivity {

    private static final String TAG = "DeclareSessionActivityFree";
    MaterialButton btnDeclare, btnCancel;
    TextInputEditText inputEdtAmount;
    MaterialTextView lblTitle, lblDeclareSession, lblFinalAmount;
    LinearLayout linearBtn;
    private SessionModel sessionModel;

    /**
     * One entry per distinct party id among this session's soda entries, each holding that party's
     * entries; built by getAllSessionSoda and read by insertRecordAccount.
     */
    private ArrayList<SessionSodaListModel> sessionSodaModelArrayList;

    /**
     * Stays 0 when the intent carries no session model, so the soda query then selects
     * SessionID=0.
     */
    private int sessionId;

    /**
     * Book total for the run last typed. It is null until the first non-empty input and is not
     * cleared when the field is emptied again.
     */
    private Double finalAmount;

    private static final int REQUEST_FOR_DECLARE_LIST = 5;
    private AlertDialog mDialog;
    private DBHelper dbHelper;
    /**
     * Set only when the session update reports at least one changed row, and never reset
     * afterwards.
     */
    private boolean isUpdated;

    /**
     * Public static and reassigned by every setSessionData call, so the instance that ran last
     * owns the contents; getAllSessionSoda reads it to fill in party names.
     */
    public static ArrayList<PartyModel> partyModelArrayList;

    /**
     * Public static like the party list; calculateAmount and getAllSessionSoda both read the
     * entries from here.
     */
    public static ArrayList<SessionSodaModel> arrSessionSoda;
    ImageView imgBannerAddMsgSession;
    /**
     * Formats the total with no decimal places; DecimalFormat rounds half-even, so 1020.5 shows as
     * 1,020.
     */
    private final DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");
    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    /**
     * Firestore document holding the message and ad settings that onStart listens to.
     */
    private final DocumentReference documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());

    private final FirebaseStorage firestorage = FirebaseStorage.getInstance();
    private final StorageReference storageRef = firestorage.getReference();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        // permitAll turns off the default network check on this thread. getImageBitmap does
        // blocking network I/O, so the banner's download runs on a background executor.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The views are created before the data load, and the text watcher only fires on typing,
        // by which time both static lists are filled.
        setUp();
        setSessionData();

    }

    /**
     * Reads the session from the intent, loads all parties sorted by name and this session's soda
     * entries into the static lists, then groups the entries.
     */
    private void setSessionData() {
        dbHelper = new DBHelper(DeclareSessionActivityFree.this);
        Intent intentSession = getIntent();
        if (intentSession != null) {
            sessionModel = intentSession.getParcelableExtra("sessionModel");
        }
        if (sessionModel != null) {
            sessionId = sessionModel.getSessionID();
        }
        String partyListQuery = "SELECT * FROM PartyTBL ORDER BY PartyName ASC";
        // The session id is an int concatenated into the SQL, so only a number can appear in this
        // clause.
        String sessionSodaListQuery = "select * from SessionSodaTBL where SessionID=" + sessionId;

        DeclareSessionActivityFree.partyModelArrayList = dbHelper.getPartyList(partyListQuery);
        DeclareSessionActivityFree.arrSessionSoda = dbHelper.getAllDetailOfSession(sessionSodaListQuery);

        // Grouping needs both static lists, so it runs only after they are loaded above.
        getAllSessionSoda();
    }

    private void setUp() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        // The layout goes into an AlertDialog instead of setContentView, so every view lookup
        // below goes through mView.
        final View mView = getLayoutInflater().inflate(R.layout.activity_declare_session_free, null);
        mBuilder.setView(mView);

        linearBtn = mView.findViewById(R.id.linearBtn);
        lblDeclareSession = mView.findViewById(R.id.lblDeclareSession);
        lblTitle = mView.findViewById(R.id.lblTitle);
        lblFinalAmount = mView.findViewById(R.id.lblFinalAmount);
        txtFinalAmount = mView.findViewById(R.id.txtFinalAmountDeclareSessionFree);
        inputEdtAmount = mView.findViewById(R.id.inputEdtAmountDeclareSessionFree);
        // Each listener is attached only when findViewById found its view, so a missing id leaves
        // that control inert instead of throwing.
        if (inputEdtAmount != null) {
            inputEdtAmount.addTextChangedListener(textWatcherAmount);
        }

        imgBannerAddMsgSession = mView.findViewById(R.id.imgBannerAddMsgDeclareSessionFree);
        if (imgBannerAddMsgSession != null) {
            imgBannerAddMsgSession.setOnClickListener(bannerAdsViewClick);
        }
        btnDeclare = mView.findViewById(R.id.btnDeclareSessionFree);
        if (btnDeclare != null) {
            btnDeclare.setOnClickListener(btnDeclareClickListener);
        }
        btnCancel = mView.findViewById(R.id.btnCancelDeclareSessionFree);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(btnCancelClickListener);
        }
        mDialog = mBuilder.create();
        // Touching outside leaves the dialog open, so it is closed through its buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // The size is set after show(), once the dialog window exists, to stretch it to full
        // width.
        Objects.requireNonNull(mDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(R.drawable.rounded_shape_corner_app);

    }

    private final View.OnClickListener btnDeclareClickListener = view -> {
        declareSessionSoda();
    };

    /**
     * Confirms the declaration. It needs a typed run, writes the run, total and inactive flag onto
     * the session, and on success writes the ledger and shows the success dialog.
     */
    private void declareSessionSoda() {
        SessionModel objSession = sessionModel;
        String run = Objects.requireNonNull(inputEdtAmount.getText()).toString();

        // An empty field stops here. finalAmount may still hold a total from earlier text, so this
        // check is what keeps a stale total from being saved.
        if (TextUtils.isEmpty(run)) {
            Toast.makeText(this, getResources().getString(R.string.alert_insert_run_session_soda), Toast.LENGTH_LONG).show();
        } else {

            // Without a computed total the session is not updated and isUpdated stays false, so
            // the activity closes with an error toast.
            if (finalAmount != null) {
                objSession.setSessionID(objSession.getSessionID());
                objSession.setAmount(finalAmount);
                objSession.setIsActive(0);          // 0 =deactive => session declare.
                objSession.setRun(Integer.parseInt(run));
                // Example: a typed run of 55 and a book total of 1020 are stored on the session
                // together with its inactive flag.
                int dbUpdate = dbHelper.updateSessionName(objSession);
                if (dbUpdate > 0) {
                    isUpdated = true;
                }
            }

            if (isUpdated) {
                // Off for good, so backing out of the success dialog cannot declare it again.
                btnDeclare.setEnabled(false);
                // Ledger rows are written only after the session update succeeded, and they use
                // the same typed run.
                insertRecordAccount(run);
                showAlertDialogSessionSodaDeclare(getResources().getString(R.string.insert_session_declare));
            } else {
                finish();
                Toast.makeText(this, "Error While Insert Record", Toast.LENGTH_LONG).show();
            }

        }

    }

    private final View.OnClickListener btnCancelClickListener = view -> {
        finish();
    };

    private final View.OnClickListener bannerAdsViewClick = view -> {
        gotoAdsContact();
    };

    /**
     * Opens the ad contact: either the remote ad URL or a chat link, depending on Constant.isUrl.
     */
    private void gotoAdsContact() {
        // Chat link built from the ad contact number; used only when Constant.isUrl is false.
        String url = "https://api.whatsapp.com/send?phone=" + Constant.MOBILE_NUMBER_FULL_ADS;
        // isUrl and ADS_URL are filled by the Firestore listener in onStart, so the choice follows
        // the latest remote settings.
        if (Constant.isUrl) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Constant.ADS_URL));
            startActivity(sendIntent);
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            // The intent is bound to a single messaging app's package. resolveActivity returns
            // null when that app is absent, and a toast is shown instead of calling startActivity.
            sendIntent.setPackage("com.whatsapp");
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(sendIntent);
            } else {
                Toast.makeText(this, getResources().getString(R.string.install_whats_app_msg), Toast.LENGTH_LONG).show();
            }
        }
    }

    private final TextWatcher textWatcherAmount = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every character change reparses the whole text and recomputes the total from all
            // entries.
            if (s != "" && !TextUtils.isEmpty(s)) {
                DeclareSessionActivityFree.this.finalAmount = calculateAmount(Integer.parseInt(String.valueOf(s)));
                // Green for a zero or positive book total, red for a loss.
                if (DeclareSessionActivityFree.this.finalAmount >= 0) {
                    DeclareSessionActivityFree.this.txtFinalAmount.setTextColor(DeclareSessionActivityFree.this.getResources().getColor(R.color.colorGreen));
                } else {
                    DeclareSessionActivityFree.this.txtFinalAmount.setTextColor(DeclareSessionActivityFree.this.getResources().getColor(R.color.red));
                }

                DeclareSessionActivityFree.this.txtFinalAmount.setText(String.format("%s = %s", Constant.KBOOKNAME, indianCurrencyFormat.format(DeclareSessionActivityFree.this.finalAmount)));
                System.out.println("Final Amount" + DeclareSessionActivityFree.this.finalAmount);

            } else {
                // Only the label is cleared; finalAmount keeps its last value.
                DeclareSessionActivityFree.this.txtFinalAmount.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    MaterialTextView txtFinalAmount;

    public double calculateAmount(int runScore) {
        double cal_Amount = 0;
        if (DeclareSessionActivityFree.arrSessionSoda != null && DeclareSessionActivityFree.arrSessionSoda.size() > 0) {
            for (int i = 0; i < DeclareSessionActivityFree.arrSessionSoda.size(); i++) {

                SessionSodaModel sodaModel = DeclareSessionActivityFree.arrSessionSoda.get(i);

                // When the session has commission off, the entry's commission is overwritten with
                // 0 in the shared list object, so insertRecordAccount later sees zero as well.
                if (sessionModel.getIsCommission() == 0) {
                    sodaModel.setCommission(0.0);
                }

                // get thay/lagay
                if (sodaModel.getThay() == 1) {
                    // Thay

                    // check run is greater than or less than
                    if (runScore >= sodaModel.getRun()) {
                        //If Entered Run is greater than or equal to 'run' from list then sodaModel is a winner
                        // result = (Amt * bhav) + (Amt * commi/100)
                        cal_Amount = cal_Amount + (sodaModel.getAmount() * sodaModel.getBhav()) + (sodaModel.getAmount() * sodaModel.getCommission() / 100);
                    } else {
                        // Result = (Amt * commi/100) - Amt
                        cal_Amount = cal_Amount + (sodaModel.getAmount() * sodaModel.getCommission() / 100) - (sodaModel.getAmount());
                    }

                } else {
                    // Lagay

                    // check run is greater than or less than
                    if (runScore >= sodaModel.getRun()) {
                        // Result = (commi/100 * Amt) - (Amt * bhav)
                        cal_Amount = cal_Amount + (sodaModel.getAmount() * sodaModel.getCommission() / 100) - (sodaModel.getAmount() * sodaModel.getBhav());
                    } else {
                        // Result = (commi/100 * Amt) + (Amt)
                        cal_Amount = cal_Amount + (sodaModel.getAmount() * sodaModel.getCommission() / 100) + (sodaModel.getAmount());
                    }

                }


            }// end of for loop

        }
        System.out.println("Final value of amount calculate=====>" + cal_Amount);
        return cal_Amount;
    }

    /**
     * Groups the session's soda entries by party. It collects the party ids, removes duplicates,
     * gathers each id's entries, and copies the name and session commission from the first party
     * with that id. Example: entries for parties 3, 7, 3 give two groups, with party 3 holding two
     * entries. An id missing from partyModelArrayList still gets a group, but with no bookie id,
     * name or commission set.
     */
    public void getAllSessionSoda() {
        sessionSodaModelArrayList = new ArrayList<>();
        ArrayList<Integer> arrBookieID = new ArrayList<>();
        for (int i = 0; i < DeclareSessionActivityFree.arrSessionSoda.size(); i++) {
            SessionSodaModel objSessionSoda = DeclareSessionActivityFree.arrSessionSoda.get(i);
            arrBookieID.add(objSessionSoda.getPartyID());
        }
        // remove duplicate party ids
        HashSet<Integer> integerHashSet = new HashSet<Integer>(arrBookieID);
        // After going through the HashSet, the ids follow the set's iteration order, not the query
        // order.
        arrBookieID.clear();
        arrBookieID.addAll(integerHashSet);

        for (int i = 0; i < arrBookieID.size(); i++) {
            int setVal = arrBookieID.get(i);
            SessionSodaListModel objSessionLocal = new SessionSodaListModel();
            for (int j = 0; j < DeclareSessionActivityFree.arrSessionSoda.size(); j++) {
                SessionSodaModel objSession = DeclareSessionActivityFree.arrSessionSoda.get(j);
                if (setVal == objSession.getPartyID()) {
                    objSessionLocal.arrRecordPerBookie.add(objSession);
                }
            }

            for (int j = 0; j < DeclareSessionActivityFree.partyModelArrayList.size(); j++) {
                PartyModel objParty = DeclareSessionActivityFree.partyModelArrayList.get(j);
                int calPartyID = objParty.getPartyID();
                if (setVal == calPartyID) {
                    objSessionLocal.setBookieID(objParty.getPartyID());
                    objSessionLocal.setStrBookieName(objParty.getPartyName());
                    objSessionLocal.sessionCommi = objParty.sessionCommission;
                    break;
                }
            }
            sessionSodaModelArrayList.add(objSessionLocal);

        }
    }

    /**
     * Writes the ledger for a declared session. The loop runs one pass beyond the last party
     * group. Each earlier pass writes that party's account row and adds it to the party's totals,
     * and the extra pass writes the book party's row from the sums. Party amounts are stored
     * negated from the book's side, so a party row and the book row cancel out.
     */
    private void insertRecordAccount(String finalRun) {
        double amountForBook = 0;
        double commiForBook = 0;
        for (int i = 0; i < sessionSodaModelArrayList.size() + 1; i++) {
            if (i < sessionSodaModelArrayList.size()) {
                SessionSodaListModel objSessionLocal = sessionSodaModelArrayList.get(i);

                AccountModel accountModel = new AccountModel();
                accountModel.setMatchID(0);
                accountModel.setSessionID(sessionId);
                accountModel.setPartyID(objSessionLocal.getPartyID());
                accountModel.setIsMatch(0);
                // calAmount is the book's win or loss on this party for the final run;
                // calCommiAmount adds commission on every entry, whatever the result.
                double calAmount = 0, calCommiAmount = 0;
                for (int j = 0; j < objSessionLocal.getArrRecordPerBookie().size(); j++) {
                    SessionSodaModel objSessionSoda = objSessionLocal.arrRecordPerBookie.get(j);

                    if (sessionModel.isCommission == 0) {
                        objSessionSoda.setCommission(0.0);
                    }
                    if (objSessionSoda.getThay() == 1) {
                        if (Integer.parseInt(finalRun) >= objSessionSoda.getRun()) {
                            calAmount = calAmount + (objSessionSoda.getAmount() * objSessionSoda.getBhav());
                        } else {
                            calAmount = calAmount - (objSessionSoda.getAmount());
                        }
                    } else {
                        if (Integer.parseInt(finalRun) >= objSessionSoda.getRun()) {
                            calAmount = calAmount - (objSessionSoda.getAmount() * objSessionSoda.getBhav());
                        } else {
                            calAmount = calAmount + (objSessionSoda.getAmount());
                        }
                    }

                    calCommiAmount = calCommiAmount + (objSessionSoda.getAmount() * objSessionSoda.getCommission() / 100);

                }
                accountModel.setAmount(calAmount * -1);
                accountModel.setCommiAmount(calCommiAmount * -1);
                // These sums of the stored party amounts feed the book row in the final pass.
                amountForBook += accountModel.getAmount();
                commiForBook += accountModel.getCommiAmount();

                boolean isInserted = dbHelper.insertAccountTable(accountModel);
                if (isInserted) {
                    // Party totals change only when the account row was inserted; a failed insert
                    // is just logged and the party is left as it was.
                    PartyModel partyModel = dbHelper.getPartyFromPartyID(objSessionLocal.getPartyID());
                    partyModel.setAmount(partyModel.getAmount() + accountModel.getAmount());
                    partyModel.setSessionCommissionRS(partyModel.getSessionCommissionRS() + accountModel.getCommiAmount());
                    // The total grows by both this row's amount and its commission.
                    partyModel.setTotalAmount(partyModel.totalAmount = partyModel.totalAmount + accountModel.amount + accountModel.commiAmount);
                    int dbPartyUpdate = dbHelper.updatePartyRecord(partyModel);
                    if (dbPartyUpdate > 0) {
                        System.out.println("Data Inserted table");
                    } else {
                        Toast.makeText(this, "Error in insert record", Toast.LENGTH_LONG).show();
                    }
                } else {
                    System.out.println("Error on SodaListActivity");
                }
            } else {

                // Final pass: the book party gets the negated sums, so the example above gives
                // +1000 and +20, which together match the 1020 calculateAmount showed.
                AccountModel accountModel = new AccountModel();
                accountModel.setMatchID(0);
                accountModel.setSessionID(sessionModel.getSessionID());
                accountModel.setIsMatch(0);
                accountModel.setAmount(amountForBook * -1);
                accountModel.setCommiAmount(commiForBook * -1);
                accountModel.setPartyID(Constant.KBOOKID);                                   // DEFAULT PARTY ID ( KBOOK )
                boolean isInserted = dbHelper.insertAccountTable(accountModel);
                if (isInserted) {
                    System.out.println("Data is inserted");
                    PartyModel partyModel = dbHelper.getPartyFromPartyID(Constant.KBOOKID);
                    partyModel.setAmount(partyModel.getAmount() + accountModel.getAmount());
                    partyModel.setSessionCommissionRS(partyModel.getSessionCommissionRS() + accountModel.getCommiAmount());
                    partyModel.setTotalAmount(partyModel.totalAmount = partyModel.totalAmount + accountModel.amount + accountModel.commiAmount);
                    int dbPartyUpdate = dbHelper.updatePartyRecord(partyModel);
                    if (dbPartyUpdate > 0) {
                        System.out.println("Data Inserted table");
                    } else {
                        Toast.makeText(this, "Error in insert record", Toast.LENGTH_LONG).show();
                    }
                } else {
                    System.out.println("Data not inserted  problem occur");
                }

            }
        }
    }

    /**
     * Success dialog whose OK button dismisses it and returns the result to the caller.
     */
    private void showAlertDialogSessionSodaDeclare(String msg) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(getResources().getString(R.string.declare_session));
        builder1.setMessage(msg);
        builder1.setPositiveButton(getResources().getString(R.string.ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    goToSessionActivity();
                });


        AlertDialog dialog1 = builder1.create();
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
        // getButton only returns the button after show(), so the styling comes last.
        Button positiveButton = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(this.getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(this.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Downloads and decodes an image with blocking I/O. It returns null on an IO error, and also
     * whenever BitmapFactory cannot decode the stream. Callers run it off the main thread, as
     * onStart does through an executor.
     */
    private Bitmap getImageBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (IOException e) {
            Log.e(TAG, "Error getting bitmap", e);
        }
        return bm;
    }

    private void goToSessionActivity() {
        Intent i = new Intent();
        // RESULT_OK goes back with the fixed request code in the extra, then the activity closes.
        i.putExtra("requestCode", REQUEST_FOR_DECLARE_LIST);
        setResult(RESULT_OK, i);
        finish();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Passing the activity ties the listener to its lifecycle: Firestore removes it at onStop,
        // and the next onStart adds it again. Each snapshot copies whichever keys are present into
        // static Constant fields.
        documentReferenceShowMessageAds.addSnapshotListener(this, (documentSnapshot, e) -> {
            if (e != null) {
                Toast.makeText(getApplicationContext(), "Error While Loading !", Toast.LENGTH_LONG).show();
                Log.d("Error Document", e.toString());
            } else {
                assert documentSnapshot != null;
                if (documentSnapshot.exists()) {
                    String msg = "";

                    // Each key is read only if present, so missing keys keep their previous
                    // values.
                    if (documentSnapshot.getData().containsKey("Message")) {
                        msg = documentSnapshot.getString("Message");
                    }
                    if (documentSnapshot.getData().containsKey("FullAdsName")) {
                        Constant.FULL_ADS_NAME = documentSnapshot.getString("FullAdsName");
                    }
                    if (documentSnapshot.getData().containsKey("BannerAds")) {
                        Constant.FULL_BANNER_ADS_NAME = documentSnapshot.getString("BannerAds");
                    }
                    if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("AdsVisible")) {
                        Constant.isAdsVisible = (Boolean) documentSnapshot.get("AdsVisible");
                    }
                    if (documentSnapshot.getData().containsKey("IsUrl")) {
                        Constant.isUrl = (Boolean) documentSnapshot.get("IsUrl");
                    }
                    if (documentSnapshot.getData().containsKey("UrlName")) {
                        Constant.ADS_URL = documentSnapshot.getString("UrlName");
                    }

                } else {
                    Log.d("Doc", "Document filed not exists or empty");
                }
            }

        });

        // Reads Constant as it stands at this moment. The listener above fills it asynchronously,
        // so a newly fetched banner name takes effect on a later onStart.
        if (Constant.isAdsVisible && !TextUtils.isEmpty(Constant.FULL_BANNER_ADS_NAME)) {
            // Storage supplies a download URL, the bitmap is fetched on the thread pool, and the
            // success listener sets it on the banner view back on the main thread.
            storageRef.child(Constant.ADS_STORAGE_PATH + Constant.FULL_BANNER_ADS_NAME).getDownloadUrl()
                    .continueWith(AsyncTask.THREAD_POOL_EXECUTOR, task -> getImageBitmap(task.getResult().toString())).addOnSuccessListener(bitmap -> {
                Drawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                if (imgBannerAddMsgSession != null) {
                    imgBannerAddMsgSession.setImageDrawable(bitmapDrawable);
                }
            }).addOnFailureListener(exception -> System.out.println("Banner image Failure" + exception.getMessage()));

        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the activity is destroyed keeps its window from leaking.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }
}
