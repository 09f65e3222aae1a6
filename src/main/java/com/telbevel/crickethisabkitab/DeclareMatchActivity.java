/*
 * Shows a settle-match form as a dialog over an otherwise empty activity and writes the chosen
 * result into the local database. setUp reads the match and its three candidate totals from the
 * launching Intent and wires two segmented pickers, one per match type. Both pickers write the
 * shared position field, which drives setFinalAmount and later declareMatch. declareMatch marks
 * the match inactive, posts one account row per party entry plus a balancing book row, and adjusts
 * each party's balances. The Firestore listener started in onStart fills the blinking message
 * line, and the OK dialog returns RESULT_OK to the caller.
 */
package com.telbevel.crickethisabkitab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.telbevel.crickethisabkitab.model.match.MatchListModel;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.declaresession.AccountModel;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import javax.annotation.Nullable;

public class DeclareMatchActivity extends AppCompatActivity {
    private static final String TAG = "DeclareMatchActivity";
    /**
     * Sent back as the "requestCode" extra in the result Intent so the caller can tell this result
     * apart.
     */
    public static final int REQUEST_FOR_MATCH_SODA_LIST_DECLARE = 112;
    private MaterialButton btnDeclare, btnCancel;
    private MaterialTextView txtFinalAmount, txtAddMsg;
    private SegmentedGroup segmented1, segmented2;
    private MaterialRadioButton radioBtnTeam1, radioBtnTeam2;
    private MaterialRadioButton radioBtnTeam1Draw, radioBtnTeam2Draw, radioBtnTeam3Draw;
    /**
     * amountLeft, amountCenter and amountRight are the overall totals for each possible outcome;
     * finalAmount is whichever one the current selection picks.
     */
    private double amountLeft, amountCenter, amountRight, finalAmount;
    private DBHelper dbHelper;
    private ArrayList<MatchListModel> matchListModelArrayList;
    private AlertDialog mDialog;
    private Animation animBlink;
    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    /**
     * Document watched from onStart; its "Message" field supplies the text of txtAddMsg.
     */
    private final DocumentReference documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());
    private MatchModel matchModel;
    /**
     * The pattern has no fraction digits, so amounts are shown rounded to whole numbers with
     * grouping separators.
     */
    private final DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On API levels below 26 the orientation is left to the system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // No setContentView call is made; all visible UI comes from the dialog built in setUp.
        setUp();
    }

    /**
     * Must run before any click or listener callback, since it creates dbHelper, reads matchModel
     * and assigns every view field the other methods use.
     */
    public void setUp() {
        dbHelper = new DBHelper(DeclareMatchActivity.this);
        Intent intent = getIntent();
        if (getIntent() != null) {
            // matchModel is read with no null check, so the launching Intent must carry it; the
            // lines below dereference it right away.
            matchModel = intent.getParcelableExtra("matchModel");
            // Each amount falls back to the field's current value, which is 0.0 on a fresh
            // activity.
            amountLeft = intent.getDoubleExtra("amountLeft", amountLeft);
            amountCenter = intent.getDoubleExtra("amountCenter", amountCenter);
            amountRight = intent.getDoubleExtra("amountRight", amountRight);
            matchListModelArrayList = intent.getParcelableArrayListExtra(" matchListModelArrayList");
            // Matches the default selection: the first team button is toggled below, so position 0
            // and amountLeft agree before any tap.
            finalAmount = amountLeft;
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(DeclareMatchActivity.this);
        // The layout is inflated into the dialog rather than into the activity, so every
        // findViewById below is called on mView.
        View mView = getLayoutInflater().inflate(R.layout.activity_declare_match, null);
        mBuilder.setView(mView);

        segmented1 = mView.findViewById(R.id.segmentedTeam1);
        segmented1.setTintColor(getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorWhite));
        radioBtnTeam1 = segmented1.findViewById(R.id.radioBtnTeam1);
        radioBtnTeam2 = segmented1.findViewById(R.id.radioBtnTeam2);
        if (radioBtnTeam1 != null) {
            radioBtnTeam1.setText(matchModel.getTeam1());
            // Preselects the first option so a declare without any tap settles as Team1.
            radioBtnTeam1.toggle();
        }
        if (radioBtnTeam2 != null) {
            radioBtnTeam2.setText(matchModel.getTeam2());
        }

        segmented1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                System.out.println("Checked  id is==>" + checkedId);
                RadioButton radio = segmented1.findViewById(checkedId);
                // position is the index of the checked button among the group's children, for
                // example 1 when the second button is chosen.
                position = segmented1.indexOfChild(radio);
                System.out.println("Position===>" + position);
                setFinalAmount();
            }
        });


        segmented2 = mView.findViewById(R.id.segmentedTeam2);
        segmented2.setTintColor(getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorWhite));
        radioBtnTeam1Draw = segmented2.findViewById(R.id.radioBtnTeam1Draw);
        radioBtnTeam2Draw = segmented2.findViewById(R.id.radioBtnTeam2Draw);
        radioBtnTeam3Draw = segmented2.findViewById(R.id.radioBtnTeam3Draw);
        if (radioBtnTeam1Draw != null) {
            radioBtnTeam1Draw.setText(matchModel.getTeam1());
            // In the three-way picker the first option is likewise preselected to keep position 0
            // in step with finalAmount.
            radioBtnTeam1Draw.toggle();
        }
        if (radioBtnTeam2Draw != null) {
            radioBtnTeam2Draw.setText(matchModel.getTeam2());
        }

        segmented2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                System.out.println("Checked  id is==>" + checkedId);
                RadioButton radio = segmented2.findViewById(checkedId);
                // Writes the same position field as the first picker; only one picker is visible,
                // so only one ever changes it.
                position = segmented2.indexOfChild(radio);
                System.out.println("Position===>" + position);
                setFinalAmount();
            }
        });
        // getIsTest() == 1 selects the three-way picker and hides the two-way one; any other value
        // shows the two-way picker.
        if (matchModel.getIsTest() == 1) {
            segmented1.setVisibility(View.GONE);
            segmented2.setVisibility(View.VISIBLE);
        } else {
            segmented2.setVisibility(View.GONE);
            segmented1.setVisibility(View.VISIBLE);
        }


        txtFinalAmount = mView.findViewById(R.id.txtFinalAmountDeclareMatch);
        if (txtFinalAmount != null) {
            // Red marks a negative total and green marks zero or more, the same rule
            // setFinalAmount applies.
            if (amountLeft < 0) {
                txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivity.this, R.color.colorRed));
            } else {
                txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivity.this, R.color.colorGreen));
            }
            txtFinalAmount.setText(String.format("%s %s", getResources().getString(R.string.selef),
                    indianCurrencyFormat.format(amountLeft)));
        }
        txtAddMsg = mView.findViewById(R.id.txtAddMsgDeclareMatch);
        animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        // The blink runs for the life of the view; the text itself comes later from the Firestore
        // listener.
        txtAddMsg.startAnimation(animBlink);


        btnDeclare = mView.findViewById(R.id.btnDeclareMatch);
        if (btnDeclare != null) {
            btnDeclare.setOnClickListener(declareMatchClickListener);
        }
        btnCancel = mView.findViewById(R.id.btnCancelDeclareMatch);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(cancelClickListener);
        }


        mDialog = mBuilder.create();
        // Touches outside do not close the form, so it stays until Declare or Cancel.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // The full-width layout is applied after show(), once the dialog window exists;
        // getWindow() is checked for null first.
        Objects.requireNonNull(mDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(R.drawable.rounded_shape_corner_app);
    }

    /**
     * Shared selection index written by both picker listeners and read by setFinalAmount and
     * declareMatch; it starts at 0 to match the preselected first button.
     */
    int position = 0;

    /**
     * Maps position to one of the three totals and recolours the label. In test mode 0 picks
     * amountLeft, 1 amountCenter and anything else amountRight; otherwise 0 picks amountLeft and
     * anything else amountRight. For example, in test mode with amountCenter -500, position 1 sets
     * finalAmount to -500 and paints the label red.
     */
    private void setFinalAmount() {
        if (matchModel.getIsTest() == 1) {
            if (position == 0) {
                if (amountLeft < 0) {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivity.this, R.color.colorRed));
                } else {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivity.this, R.color.colorGreen));
                }
                finalAmount = amountLeft;
            } else if (position == 1) {
                if (amountCenter < 0) {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivity.this, R.color.colorRed));
                } else {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivity.this, R.color.colorGreen));
                }
                finalAmount = amountCenter;
            } else {
                if (amountRight < 0) {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivity.this, R.color.colorRed));
                } else {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivity.this, R.color.colorGreen));
                }
                finalAmount = amountRight;
            }

        } else {
            if (position == 0) {
                if (amountLeft < 0) {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivity.this, R.color.colorRed));
                } else {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivity.this, R.color.colorGreen));
                }
                finalAmount = amountLeft;
            } else {
                if (amountRight < 0) {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivity.this, R.color.colorRed));
                } else {
                    txtFinalAmount.setTextColor(ContextCompat.getColor(DeclareMatchActivity.this, R.color.colorGreen));
                }
                finalAmount = amountRight;
            }

        }
        txtFinalAmount.setText(String.format("%s %s", getResources().getString(R.string.selef),
                indianCurrencyFormat.format(finalAmount)));
    }


    private final View.OnClickListener declareMatchClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Off at once, so a second tap cannot settle the match again.
            btnDeclare.setEnabled(false);
            declareMatch();
        }
    };

    /**
     * Runs once per declare, since the button is disabled on tap. The winner label must match the
     * mapping in setFinalAmount: position 1 is "Team2" in both modes, though in the two-way picker
     * that settles on amountRight.
     */
    private void declareMatch() {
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
        // isActive 0 marks the match as closed, and the displayed finalAmount is stored as its
        // settled amount before any account rows are written.
        matchModel.setIsActive(0);
        matchModel.setAmount(finalAmount);
        dbHelper.updateMatchData(matchModel);

        double amountForBook = 0;
        double commiForBook = 0;
        // Runs size + 1 times: indices 1 to size - 1 post one row per party, index 0 posts
        // nothing, and the extra pass at i == size posts the book row using the sums gathered
        // before it. An empty list runs only that last pass, so the book row carries zeros.
        for (int i = 0; i < matchListModelArrayList.size() + 1; i++) {
            if (i < matchListModelArrayList.size()) {
                if (i != 0) {
                    MatchListModel matchListModel = matchListModelArrayList.get(i);
                    AccountModel accountModel = new AccountModel();
                    accountModel.matchID = matchModel.getMatchID();
                    accountModel.sessionID = 0;
                    accountModel.isMatch = 1;
                    accountModel.partyID = matchListModel.getPartyModel().getPartyID();
                    if (matchModel.getIsTest() == 1) {
                        if (matchModel.getWinnerTeam().contentEquals("Team1")) {
                            // The party's figure for the winning outcome less its commission; for
                            // example amountLeft 1000 and commission 50 with Team1 winning give
                            // 950.
                            accountModel.amount = matchListModel.amountLeft - matchListModel.commissionRs;
                        } else if (matchModel.getWinnerTeam().contentEquals("Team2")) {
                            accountModel.amount = matchListModel.amountCenter - matchListModel.commissionRs;
                        } else {
                            accountModel.amount = matchListModel.amountRight - matchListModel.commissionRs;
                        }
                    } else {
                        if (matchModel.getWinnerTeam().contentEquals("Team1")) {
                            accountModel.amount = matchListModel.amountLeft - matchListModel.commissionRs;
                        } else {
                            accountModel.amount = matchListModel.amountRight - matchListModel.commissionRs;
                        }
                    }
                    // Both stored values are negated, so the example above records amount -950 and
                    // commiAmount -50.
                    accountModel.commiAmount = matchListModel.commissionRs * -1;
                    accountModel.amount = accountModel.amount * -1;
                    // amountForBook sums the negated party amounts while commiForBook sums the
                    // commissions un-negated, so the book row below can mirror them.
                    amountForBook = amountForBook + accountModel.amount;
                    commiForBook = commiForBook + matchListModel.commissionRs;
                    boolean isAccountInserted = dbHelper.insertAccountTable(accountModel);
                    // The party's balances change only when the account row was inserted, so a
                    // failed insert leaves the party row untouched.
                    if (isAccountInserted) {
                        PartyModel partyModel = dbHelper.getPartyFromPartyID(matchListModel.getPartyModel().getPartyID());
                        partyModel.amount = partyModel.amount + accountModel.amount;
                        if (matchModel.getIsTest() == 1) {
                            // Commission goes into the test or match commission column by match
                            // type; totalAmount takes both parts, so in the example it drops by
                            // 950 + 50 = 1000.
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
                // Balancing row for the book party: it takes the negated sum of party amounts and
                // the plain commission sum. With one party as in the example it records amount 950
                // and commission 50, so the book's totalAmount rises by 1000.
                AccountModel accountModel = new AccountModel();
                accountModel.matchID = matchModel.getMatchID();
                accountModel.partyID = Constant.KBOOKID;
                accountModel.sessionID = 0;
                accountModel.isMatch = 1;
                accountModel.amount = -1 * amountForBook;
                accountModel.commiAmount = commiForBook;
                boolean isInsertedAccount = dbHelper.insertAccountTable(accountModel);
                if (isInsertedAccount) {
                    System.out.println("Account Table Record  Updated");
                    // The book party is loaded by Constant.KBOOKID and updated with the same
                    // column rules as the other parties.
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
        // The success message is shown whether or not the individual inserts and updates
        // succeeded; their outcomes go only to standard output.
        showAlertDialogMatchDeclare(getResources().getString(R.string.declare_match_alert_success));
    }

    /**
     * The caller gets a result only from this dialog's OK button, which leads to
     * gotoMatchSodaActivity.
     */
    private void showAlertDialogMatchDeclare(String msg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(DeclareMatchActivity.this);
        builder1.setTitle(getResources().getString(R.string.title_declare_match_soda));
        builder1.setMessage(msg);
        builder1.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gotoMatchSodaActivity();
                    }
                });

        AlertDialog dialog = builder1.create();
        // Touches outside cannot dismiss it, so OK is the expected way to return a result.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getButton is called after show(), since the dialog's buttons are created when it is
        // shown.
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setTextColor(getResources().getColor(R.color.red));
        positive.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Returns RESULT_OK with the request code as an extra and closes the activity, letting the
     * caller act on the settled match.
     */
    private void gotoMatchSodaActivity() {
        Intent intent = new Intent();
        intent.putExtra("requestCode", REQUEST_FOR_MATCH_SODA_LIST_DECLARE);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Closes without calling setResult, so the caller receives RESULT_CANCELED and nothing is
     * written.
     */
    private final View.OnClickListener cancelClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Passing the activity scopes the listener to it, so Firestore removes it when the
        // activity stops and onStart adds a fresh one on each start.
        documentReferenceShowMessageAds.addSnapshotListener(this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(
                    @Nullable DocumentSnapshot documentSnapshot,
                    @Nullable FirebaseFirestoreException e) {
                // On a read error a toast is shown and the message line keeps whatever it showed
                // before.
                if (e != null) {
                    Toast.makeText(getApplicationContext(), "Error While Loading !", Toast.LENGTH_LONG).show();
                    Log.d("Error Document", e.toString());
                    return;
                }
                // With no error the snapshot is assumed present; the assert only fires when
                // assertions are enabled.
                assert documentSnapshot != null;
                if (documentSnapshot.exists()) {
                    String message = documentSnapshot.getString("Message");
                    // The message is rendered as HTML, and the link movement method lets links in
                    // it be tapped.
                    txtAddMsg.setMovementMethod(LinkMovementMethod.getInstance());
                    txtAddMsg.setText(Html.fromHtml(message));
                    // Text size adapts between 12 and 40 dip in 2 dip steps to fit the view.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtAddMsg,
                            12,
                            40, 2, TypedValue.COMPLEX_UNIT_DIP);
                } else {
                    Log.d("Doc", "Document filed not exists or empty");
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the activity goes away keeps its window from outliving the
        // activity; clearing the field drops the reference.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }
}
