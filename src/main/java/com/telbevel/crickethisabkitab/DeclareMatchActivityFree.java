/*
 * Shows a dialog for settling a match: the user picks the winning side, and the activity writes
 * the result and each party's money into the local database, then returns RESULT_OK to its caller.
 * The caller passes the match, three side totals and a list of per-party rows through the intent.
 * setUp builds the dialog and two radio groups; their listeners store the chosen index in position
 * and refresh finalAmount through setFinalAmount. declareMatch reads position and finalAmount,
 * marks the match settled, posts one account row per party plus a balancing row for the book
 * party, and updates each party's running totals. While started, the activity also listens to a
 * Firestore document for ad settings kept in Constant, and loads a banner image from Firebase
 * Storage.
 */
package com.telbevel.crickethisabkitab;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telbevel.crickethisabkitab.model.match.MatchListModel;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.declaresession.AccountModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import javax.annotation.Nullable;

public class DeclareMatchActivityFree extends AppCompatActivity {
    /**
     * Request code sent back in the result extra "requestCode" by gotoMatchSodaActivity, so the
     * caller can tell this result apart.
     */
    public static final int REQUEST_FOR_MATCH_SODA_LIST_DECLARE = 112;
    private static final String TAG = "DeclareMatchActivityFree";
    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    private final DocumentReference documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());
    private final FirebaseStorage firestorage = FirebaseStorage.getInstance();
    private final StorageReference storageRef = firestorage.getReference();
    /**
     * When a pattern has several grouping separators, DecimalFormat uses the last interval, so
     * digits are grouped by three. For example, 1234567 prints as 1,234,567. There are no fraction
     * digits, so 950.5 rounds half-even to 950.
     */
    private final DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");
    /**
     * Index of the checked button in whichever segmented group is visible; 0 matches the button
     * toggled in setUp. Both setFinalAmount and declareMatch map it to a side, and a -1 from
     * indexOfChild falls to their last branch.
     */
    int position = 0;
    private SegmentedGroup segmented1, segmented2;
    private MaterialRadioButton radioBtnTeam1;
    private MaterialRadioButton radioBtnTeam2;
    private MaterialRadioButton radioBtnTeam1Draw;
    private MaterialRadioButton radioBtnTeam2Draw;
    private MaterialRadioButton radioBtnTeam3Draw;
    private MatchModel matchModel;
    private MaterialTextView txtFinalAmount;
    /**
     * Side totals from the intent; amountCenter is used only for test matches. finalAmount is
     * whichever of them position picks. It starts as amountLeft and is stored on the match as its
     * amount.
     */
    private double amountLeft, amountCenter, amountRight, finalAmount;
    private MaterialButton btnDeclare, btnCancel;
    private AlertDialog mDialog;
    private ImageView imgBannerAddMsg;
    private  DBHelper dbHelper;
    /**
     * Per-party rows from the intent; declareMatch skips index 0 and posts an account row for each
     * later entry.
     */
    private ArrayList<MatchListModel> matchListModelArrayList;
    /**
     * Click Listener
     **/
    private final View.OnClickListener declareMatchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Off at once, so a second tap cannot settle the match again.
            btnDeclare.setEnabled(false);
            declareMatch();
        }
    };

    private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Tapping the banner image opens the ad contact route chosen in gotoAdsContact.
     */
    private final View.OnClickListener bannerAdsViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoAdsContact();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // Lifts every StrictMode thread check on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setUp();
    }

    /**
     * This method is used for setup the UI
     **/

    public void setUp() {
        //Database Helper
        dbHelper = new DBHelper(DeclareMatchActivityFree.this);
        //Get Intent
        final Intent intent = getIntent();
        // The extras are read only when an intent is present. A missing amount extra keeps its
        // current value, 0.0, as the default. The list key begins with a space, so the caller must
        // put it under exactly that key.
        if (getIntent() != null) {
            matchModel = intent.getParcelableExtra("matchModel");
            amountLeft = intent.getDoubleExtra("amountLeft", amountLeft);
            amountCenter = intent.getDoubleExtra("amountCenter", amountCenter);
            amountRight = intent.getDoubleExtra("amountRight", amountRight);
            matchListModelArrayList = intent.getParcelableArrayListExtra(" matchListModelArrayList");
            // The first side is preselected below, so the shown amount starts at amountLeft.
            finalAmount = amountLeft;

        }

        //Display Dialog Box
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(DeclareMatchActivityFree.this);
        // The activity sets no content view of its own; all controls live in this dialog's
        // inflated layout.
        View mView = getLayoutInflater().inflate(R.layout.activity_declare_match_free, null);

        mBuilder.setView(mView);

        //SegmentGroup
        segmented1 = mView.findViewById(R.id.segmentedTeam1DeclareMatchFree);
        segmented1.setTintColor(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorWhite));
        //Radio Buttons
        radioBtnTeam1 = segmented1.findViewById(R.id.radioBtnTeam1DeclareMatchFree);
        radioBtnTeam2 = segmented1.findViewById(R.id.radioBtnTeam2DeclareMatchFree);


        // The text is set and the first button checked before the listener is attached, so this
        // toggle does not call setFinalAmount. finalAmount was already set to amountLeft above.
        if (radioBtnTeam1 != null) {
            //Set Radio Button Text
            radioBtnTeam1.setText(matchModel.getTeam1());
            radioBtnTeam1.toggle();
        }
        if (radioBtnTeam2 != null) {
            radioBtnTeam2.setText(matchModel.getTeam2());
        }
        // Two-way group for ordinary matches: index 0 picks team 1 and amountLeft, and any other
        // index picks team 2 and amountRight.
        segmented1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                System.out.println("Checked  id is==>" + checkedId);
                RadioButton radio = segmented1.findViewById(checkedId);
                position = segmented1.indexOfChild(radio);
                System.out.println("Position===>" + position);
                setFinalAmount();
            }
        });


        //SegmentGroup
        segmented2 = mView.findViewById(R.id.segmentedTeam2DeclareMatchFree);
        segmented2.setTintColor(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorWhite));
        //Radio Buttons
        radioBtnTeam1Draw = segmented2.findViewById(R.id.radioBtnTeam1DrawDeclareMatchFree);
        radioBtnTeam2Draw = segmented2.findViewById(R.id.radioBtnTeam2DrawDeclareMatchFree);
        // The third button keeps its text from the layout; only the first two get team names.
        radioBtnTeam3Draw = segmented2.findViewById(R.id.radioBtnTeam3DrawDeclareMatchFree);

        if (radioBtnTeam1Draw != null) {
            //Set Radio Button Text
            radioBtnTeam1Draw.setText(matchModel.getTeam1());
            radioBtnTeam1Draw.toggle();
        }
        if (radioBtnTeam2Draw != null) {
            radioBtnTeam2Draw.setText(matchModel.getTeam2());
        }
        // Three-way group for test matches; indices 0, 1 and 2 pick amountLeft, amountCenter and
        // amountRight. It writes the same position field as the first group, and only the visible
        // group can be tapped.
        segmented2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                System.out.println("Checked  id is==>"+checkedId);
                RadioButton radio = segmented2.findViewById(checkedId);
                position = segmented2.indexOfChild(radio);
                System.out.println("Position===>"+position);
                setFinalAmount();
            }
        });

        // isTest == 1 shows the three-way group; any other value shows the two-way one.
        // setFinalAmount and declareMatch make the same split.
        if (matchModel.getIsTest() == 1) {
            segmented1.setVisibility(View.GONE);
            segmented2.setVisibility(View.VISIBLE);
        } else {
            segmented2.setVisibility(View.GONE);
            segmented1.setVisibility(View.VISIBLE);
        }

        //Set Final Team Amount
        txtFinalAmount = mView.findViewById(R.id.txtFinalAmountDeclareMatchFree);
        // Initial display for the preselected first side: red for a negative amount, green for
        // zero or more.
        if (txtFinalAmount != null) {
            if (amountLeft < 0) {
                txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivityFree.this, R.color.colorRed));
            } else {
                txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivityFree.this, R.color.colorGreen));
            }
            txtFinalAmount.setText(String.format("%s %s", getResources().getString(R.string.selef), indianCurrencyFormat.format(amountLeft)));
        }




        //Banner Ads Image
        imgBannerAddMsg = mView.findViewById(R.id.imgBannerAddMsgDeclareMatchFree);
        if (imgBannerAddMsg != null) {
            imgBannerAddMsg.setOnClickListener(bannerAdsViewClick);
        }

        //Button
        btnDeclare = mView.findViewById(R.id.btnDeclareMatchFree);
        if (btnDeclare != null) {
            btnDeclare.setOnClickListener(declareMatchClickListener);
        }
        btnCancel = mView.findViewById(R.id.btnCancelDeclareMatchFree);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(cancelClickListener);
        }

        // Tapping outside does not close the dialog, so the choice ends through Cancel or Declare.
        mDialog = mBuilder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // Alert dialog
        Objects.requireNonNull(mDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(R.drawable.rounded_shape_corner_app);

    }

    /** Set Final Amount By User Selection**/
    private void setFinalAmount() {
        // Recomputes finalAmount from position and recolors the label. For example, in a test
        // match, position 1 with amountCenter -2500 gives red text and a finalAmount of -2500.
        if (matchModel.getIsTest()  == 1) {
            if (position == 0) {
                if (amountLeft < 0) {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivityFree.this, R.color.colorRed));
                } else {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivityFree.this, R.color.colorGreen));
                }
                finalAmount = amountLeft;
            } else if (position == 1) {
                if (amountCenter < 0) {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivityFree.this, R.color.colorRed));
                } else {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivityFree.this, R.color.colorGreen));
                }
                finalAmount = amountCenter;
            } else {
                if (amountRight < 0) {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivityFree.this, R.color.colorRed));
                } else {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivityFree.this, R.color.colorGreen));
                }
                finalAmount = amountRight;
            }
        } else {
            // Ordinary match: only index 0 maps to amountLeft; every other index, including -1,
            // maps to amountRight.
            if (position == 0) {
                if (amountLeft < 0) {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivityFree.this, R.color.colorRed));
                } else {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivityFree.this, R.color.colorGreen));
                }
                finalAmount = amountLeft;
            } else {
                if (amountRight < 0) {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivityFree.this, R.color.colorRed));
                } else {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivityFree.this, R.color.colorGreen));
                }
                finalAmount = amountRight;
            }
        }
        // Same label format as in setUp: the string resource followed by the grouped amount.
        txtFinalAmount.setText(String.format("%s %s", getResources().getString(R.string.selef), indianCurrencyFormat.format(finalAmount)));
    }



    /**
     * Runs once per Declare tap, since the button is disabled first. It writes the winner and
     * result to the match row, then posts the accounts. position and finalAmount must already
     * reflect the current choice.
     */
    private void declareMatch() {

        // Winner label per index. Test matches use Team1, Team2 or Team3 for 0, 1 and anything
        // else; ordinary matches use Team1 for 0 and Team2 otherwise. The account amounts below
        // pick their side from this label.
        if (matchModel.getIsTest() == 1) {
            if (position == 0) {
                matchModel.setWinnerTeam("Team1");
            } else if (position == 1) {
                matchModel.setWinnerTeam("Team2");
            } else {
                matchModel.setWinnerTeam("Team3");
            }
        } else {
            if (position == 0) {
                matchModel.setWinnerTeam("Team1");
            } else {
                matchModel.setWinnerTeam("Team2");
            }
        }
        // isActive 0 marks the match as settled and is stored together with the winner and
        // finalAmount.
        matchModel.setIsActive(0);
        matchModel.setAmount(finalAmount);
        dbHelper.updateMatchData(matchModel);


        // Running sums over all party rows, used for the balancing book row after the last party.
        double amountForBook = 0;
        double commiForBook = 0;
        /**Account Table Created and Updated**/
        for (int i = 0; i < matchListModelArrayList.size() + 1; i++) {
            // The loop runs size + 1 times: indices 1 to size-1 post party rows, and the extra
            // pass with i == size posts the book row. With an empty or one-entry list, only the
            // book row is posted, with zero amounts.
            if (i < matchListModelArrayList.size()) {
                /** same i for K-Book**/
                if (i != 0) {
                    // For each entry after index 0, the party's result is its amount for the
                    // winning side less its commission, then negated.
                    final MatchListModel matchListModel = matchListModelArrayList.get(i);
                    //Account Insert

                    AccountModel accountModel = new AccountModel();
                    accountModel.matchID = matchModel.getMatchID();
                    accountModel.sessionID = 0;
                    accountModel.isMatch = 1;
                    accountModel.partyID = matchListModel.getPartyModel().getPartyID();
                    if (matchModel.getIsTest() == 1) {
                        if (matchModel.getWinnerTeam().contentEquals("Team1")) {
                            accountModel.amount = matchListModel.amountLeft - (matchListModel.commissionRs);
                        } else if (matchModel.getWinnerTeam().contentEquals("Team2")) {
                            accountModel.amount = matchListModel.amountCenter - (matchListModel.commissionRs);
                        } else {
                            accountModel.amount = matchListModel.amountRight - (matchListModel.commissionRs);
                        }
                    } else {
                        if (matchModel.getWinnerTeam().contentEquals("Team1")) {
                            accountModel.amount = matchListModel.amountLeft - (matchListModel.commissionRs);
                        } else {
                            accountModel.amount = matchListModel.amountRight - (matchListModel.commissionRs);
                        }
                    }
                    // Worked example: amountLeft 1000, commissionRs 50 and a Team1 win give amount
                    // 950, negated to -950, and a commiAmount of -50. The book sums then become
                    // -950 and 50.
                    accountModel.commiAmount = matchListModel.commissionRs * -1;
                    accountModel.amount = accountModel.amount * -1;
                    amountForBook += accountModel.amount;
                    commiForBook += matchListModel.commissionRs;
                    // Party totals change only when the account row is inserted, but the book sums
                    // above were already added either way.
                    boolean isAccountInserted = dbHelper.insertAccountTable(accountModel);
                    if (isAccountInserted) {
                        PartyModel partyModel = dbHelper.getPartyFromPartyID(matchListModel.getPartyModel().getPartyID());
                        // Continuing the example: the party's amount moves by -950, its test or
                        // match commission by -50, and its totalAmount by -1000.
                        partyModel.amount = partyModel.amount + accountModel.amount;
                        if (matchModel.getIsTest() == 1) {
                            partyModel.testCommissionRS = partyModel.testCommissionRS + accountModel.commiAmount;
                        } else {
                            partyModel.matchCommissionRS = partyModel.matchCommissionRS + accountModel.commiAmount;
                        }
                        partyModel.totalAmount = partyModel.totalAmount + accountModel.amount + accountModel.commiAmount;
                        int partyUpdateTBL = dbHelper.updatePartyRecord(partyModel);
                        if (partyUpdateTBL > 0) {
                            System.out.println("Party Record Updated");
                        } else {
                            System.out.println("Party Record  Not Updated");
                        }

                    } else {
                        System.out.println("Account Table Record  Not Updated");
                    }
                }
            } else {
                // Book row after all parties: its amount is minus the summed party amounts, and
                // its commission is the summed commissions. In the example it gets 950 and 50, and
                // its totalAmount rises by 1000, mirroring the party's -1000.
                AccountModel accountModel = new AccountModel();
                accountModel.matchID = matchModel.getMatchID();
                accountModel.partyID = Constant.KBOOKID;//KPartyId
                accountModel.sessionID = 0;
                accountModel.isMatch = 1;
                accountModel.amount = -1 * (amountForBook);//colle amount
                accountModel.commiAmount = commiForBook;//kcommi
                boolean isInsertedAccount = dbHelper.insertAccountTable(accountModel);
                if (isInsertedAccount) {
                    System.out.println("Account Table Record  Updated");

                    // The book party's totals are updated the same way as each party's, and only
                    // when its row was inserted. Test and ordinary matches add to separate
                    // commission fields.
                    PartyModel partyModel = dbHelper.getPartyFromPartyID(Constant.KBOOKID);
                    partyModel.amount = partyModel.amount + accountModel.amount;
                    if (matchModel.getIsTest() == 1) {
                        partyModel.testCommissionRS = partyModel.testCommissionRS + accountModel.commiAmount;
                    } else {
                        partyModel.matchCommissionRS = partyModel.matchCommissionRS + accountModel.commiAmount;
                    }
                    partyModel.totalAmount = partyModel.totalAmount + accountModel.amount + accountModel.commiAmount;
                    int partyUpdateTBL = dbHelper.updatePartyRecord(partyModel);
                    if (partyUpdateTBL > 0) {
                        System.out.println("Party Record Updated");
                    } else {
                        System.out.println("Party Record  Not Updated");
                    }

                } else {
                    System.out.println("Account Table Record  Not Updated");
                }

            }

        }
        // Shown after all writes; its OK button returns the result to the caller.
        showAlertDialogMatchDeclare(getResources().getString(R.string.declare_match_alert_success));
    }

    /**
     * Show  Alert Dialog Box
     **/
    private void showAlertDialogMatchDeclare(String msg) {
        // The result dialog cannot be closed by an outside tap; OK dismisses it and finishes the
        // activity with RESULT_OK.
        AlertDialog.Builder builder = new AlertDialog.Builder(DeclareMatchActivityFree.this);
        builder.setTitle(getResources().getString(R.string.title_declare_match_soda));
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gotoMatchSodaActivity();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // The positive button exists only after show(), so it is styled here.
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.red));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }


    /**
     * Ads Screen Click
     **/
    private void gotoAdsContact() {
        // When Constant.isUrl is set by the Firestore listener, the ad URL opens in any handler.
        // Otherwise a WhatsApp send link to the ad number opens in that app only, with a toast
        // when the app is not installed.
        String url = "https://api.whatsapp.com/send?phone=" + Constant.MOBILE_NUMBER_FULL_ADS;
        if (Constant.isUrl) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.ADS_URL));
            startActivity(sendIntent);
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            sendIntent.setPackage("com.whatsapp");
            // resolveActivity guards startActivity, which would throw ActivityNotFoundException
            // when no app handles the intent.
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(sendIntent);
            } else {
                Toast.makeText(this, getResources().getString(R.string.install_whats_app_msg), Toast.LENGTH_LONG).show();
            }
        }
    }


    private void gotoMatchSodaActivity() {
        // The result intent carries the request code as an extra alongside RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("requestCode", REQUEST_FOR_MATCH_SODA_LIST_DECLARE);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Listen for Ads View
        documentReferenceShowMessageAds.addSnapshotListener(this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                // On an error the listener only shows a toast and logs; the Constant values stay
                // as they were.
                if (e != null) {
                    Toast.makeText(getApplicationContext(), "Error While Loading !", Toast.LENGTH_LONG).show();
                    Log.d("Error Document", e.toString());
                    return;
                }
                if (documentSnapshot == null) {
                    throw new AssertionError();
                }

                if (documentSnapshot.exists()) {
                    documentSnapshot.getString("Message");
                    // Ad settings go into static Constant fields, so they outlive this activity.
                    // AdsVisible is copied only when its key exists, so an absent key leaves the
                    // previous value.
                    Constant.FULL_ADS_NAME = documentSnapshot.getString("FullAdsName");
                    Constant.FULL_BANNER_ADS_NAME = documentSnapshot.getString("BannerAds");
                    if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("AdsVisible")) {
                        Constant.isAdsVisible = (Boolean) documentSnapshot.get("AdsVisible");
                    }
                    Constant.isUrl = (Boolean) documentSnapshot.get("IsUrl");
                    Constant.ADS_URL = documentSnapshot.getString("UrlName");
                } else {
                    Log.d("Doc", "Document filed not exists or empty");
                }

            }
        });
        // The listener delivers its snapshot asynchronously, so this check reads the Constant
        // values already present when onStart runs, such as those from an earlier snapshot.
        if (Constant.isAdsVisible) {
            if (!TextUtils.isEmpty(Constant.FULL_BANNER_ADS_NAME)) {
                // Downloads the banner by file name from the ad storage folder; a failure is only
                // printed.
                CommonUtils.getImageBitmap(storageRef.child(Constant.ADS_STORAGE_PATH + Constant.FULL_BANNER_ADS_NAME))
                        .addOnSuccessListener(new OnSuccessListener<Bitmap>() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                // Runs on the main thread, after the download on a background
                                // executor (CommonUtils.getImageBitmap).
                                Drawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                                // The view may be missing from the layout, so the image is set
                                // only when it was found.
                                if (imgBannerAddMsg != null) {
                                    imgBannerAddMsg.setImageDrawable(bitmapDrawable);
                                }


                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        System.out.println("Banner image Failure" + exception.getMessage());
                    }
                });
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the activity is destroyed avoids a leaked-window error, and
        // clearing the field drops the reference.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }

}
