/*
 * Shows a dialog for recording a transfer (hawala) of an amount from one party to another chosen
 * party, or for editing one, and writes the entry and both parties' new totals to the local
 * database. setUpData reads the intent extras and preferences first, because setUp and
 * setSpinnerVal rely on partyModel, hawalaModel, partyNameUpdate and the spinner-mode flag it
 * sets. The chosen receiving party is kept in partyNameUpdate by either a plain Spinner or a
 * SearchableSpinner, depending on Constant.isSpinnerShow. The L/K segment sets
 * hawalaPartyPosition, which decides the sign of the stored amount. addHawala checks the input,
 * saves the entry and moves the totals, then an alert lets the user hand the result back to the
 * caller through gotoHawalaActivity, while onStart shows a Firestore document's Message field as
 * HTML in a blinking text view.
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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.google.firebase.firestore.FirebaseFirestore;
import com.telbevel.crickethisabkitab.model.hawala.HawalaModel;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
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
import java.util.Objects;

/**
 * Runs as an activity whose visible form is an AlertDialog holding the activity_add_hawala layout;
 * the activity's own window only gets a rounded background.
 */
public class AddHawalaActivity extends AppCompatActivity
{
    private static final String TAG = "AddHawalaActivity";

    private TextInputEditText inputEdtHawalaRate,inputEdtRemarks;

    /**
     * DecimalFormat applies only the last grouping interval in a pattern, so this groups every
     * three digits and shows no fraction digits, rounding half-even: 1234567 formats as
     * "1,234,567" and 1234.5 as "1,234".
     */
    private final  DecimalFormat       indianCurrencyFormat  = new DecimalFormat("##,##,###");
    /**
     * partyModel is the sending party from the "partyModel" extra; toPartyModel is the receiving
     * party, looked up by name when saving and handed back to the caller in the result.
     */
    private        PartyModel          partyModel,toPartyModel;
    /**
     * The entry being edited, from the "hawalaModel" extra; null when a new entry is added.
     */
    private        HawalaModel         hawalaModel;

    private        AlertDialog         mDialog;
    private final  int                 dbCount               = 0,matchAndSessionCount = 0;

    private  DBHelper   dbHelper;
    private  Preference preference;

    /**
     * partyNameList holds the prompt at index 0 followed by arrPartyList's names in the same
     * order, so name i in the list is arrPartyList entry i - 1.
     */
    private ArrayList<String> partyNameList;
    private ArrayList<PartyModel> arrPartyList;
    private Spinner           spinnerPartyName;
    private SearchableSpinner searchableSpinnerPartyName;

    /**
     * isHawalaUpdate comes from the "hawalaUpdate" extra and switches saving from insert to update
     * and the button label from Add to Save.
     */
    private boolean      isHawalaUpdate     = false;
    /**
     * Set true only after a successful save; gotoHawalaActivity uses it to choose RESULT_OK over
     * RESULT_CANCELED.
     */
    private boolean      isInsertTable      = false;

    private MaterialRadioButton      btnKPartyHawala,btnLPartyHawala,btnKTest,btnLTest;
    private SegmentedGroup           segmentedButtonGroupHawalaParty,segmentedGroupTest;
    /**
     * 0 selects L and makes the saved amount negative; any other value keeps it positive.
     */
    private int                      hawalaPartyPosition   = 0;

    private String                   purchaseMsg;
    private String                   countryCodeValue;

    private ArrayAdapter<String> adapter;
    /**
     * partyNameUpdate is the chosen receiving party name, or "" while the prompt or nothing is
     * selected; partyNameDefault is the preferred name stored in Preference.
     */
    private String partyNameUpdate,partyNameDefault;

    private static final int    REQUEST_CODE_HAWALA = 1010;

    private final FirebaseFirestore         fireStore                       = FirebaseFirestore.getInstance();
    /**
     * Document path comes from Constant.getShowAdMessageView(); onStart listens to it for the
     * message text.
     */
    private final DocumentReference         documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());


    private MaterialTextView txtAddMsg;

    /**
     * Kept in step by the SearchableSpinner status listener so onBackPressed can close the list
     * instead of leaving.
     */
    private boolean    isSpinnerOpen = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);



        // Below Android 8.0 the requested orientation is reset to unspecified; from 8.0 on it is
        // left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // setUpData must run before setUp, because setUp dereferences partyModel and reads
        // hawalaPartyPosition and partyNameUpdate, which setUpData fills.
        setUpData();

        setUp();
    }

    private void setUpData()
    {
        Intent intentSession = getIntent();

        if (intentSession != null)
        {
            // getParcelableExtra returns null for a missing extra, so without "hawalaModel" the
            // screen adds a new entry.
            hawalaModel = intentSession.getParcelableExtra("hawalaModel");
            partyModel  = intentSession.getParcelableExtra("partyModel");
            isHawalaUpdate = intentSession.getBooleanExtra("hawalaUpdate",isHawalaUpdate);
        }

        // dbHelper is created before the edit lookup below, which needs it.
        dbHelper = new DBHelper(this);
        if (hawalaModel != null)
        {
            // An edit starts from the entry: its receiving party, L (negative amount) or K.
            partyNameUpdate = dbHelper.getPartyFromPartyID(hawalaModel.getToPartyId()).getPartyName();
            hawalaPartyPosition = hawalaModel.getAmount() < 0 ? 0 : 1;
        }
        preference  = new Preference(this);
        // Constant.isSpinnerShow is a static flag shared across the app; it is refreshed from
        // Preference here and read by setUp and setSpinnerVal.
        Constant.isSpinnerShow = preference.getIsSpinnerView();
        // Holds the prompt text only until setSpinnerVal replaces it with the stored default name.
        partyNameDefault  = getResources().getString(R.string.select_party_name);

    }

    private void setUp()
    {
        // Builder
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(AddHawalaActivity.this);
        View                mView = getLayoutInflater().inflate(R.layout.activity_add_hawala, null);
        mBuilder.setView(mView);

        final MaterialTextView txtFromPartyName;

        txtFromPartyName = mView.findViewById(R.id.txtFromPartyName);
        if (txtFromPartyName != null)
        {
            // Requires the "partyModel" extra; the sending party's name and total below are both
            // read from it.
            txtFromPartyName.setText(partyModel.getPartyName());
        }

        final MaterialTextView txtAmount = mView.findViewById(R.id.txtAmountAddHawala);
        if (txtAmount != null)
        {
            txtAmount.setText(indianCurrencyFormat.format(partyModel.getTotalAmount()));
        }

        segmentedButtonGroupHawalaParty = mView.findViewById(R.id.segmentedButtonGroupHawalaParty);

        if (segmentedButtonGroupHawalaParty != null)
        {
            btnLPartyHawala = segmentedButtonGroupHawalaParty.findViewById(R.id.btnLPartyHawala);
            btnKPartyHawala = segmentedButtonGroupHawalaParty.findViewById(R.id.btnKPartyHawala);

            segmentedButtonGroupHawalaParty.setTintColor(getResources().getColor(R.color.colorPrimaryDark),
                                                         getResources().getColor(R.color.colorWhite));

            // The listener is attached before the toggle below, so that toggle also runs
            // onCheckedChanged and recomputes hawalaPartyPosition from the checked button's index.
            segmentedButtonGroupHawalaParty.setOnCheckedChangeListener(onCheckedChangeListenerPartyHawala);
        }

        // A new entry starts on L since the position defaults to 0; an edit starts on the side
        // derived from its amount's sign.
        if (hawalaPartyPosition == 0)
        {
            btnLPartyHawala.toggle();
        }
        else
        {
            btnKPartyHawala.toggle();
        }

        // init spinner
        searchableSpinnerPartyName  = mView.findViewById(R.id.searchableSpinnerPartyNameAddHawala);

        final LinearLayout linearSpinnerPartyName  = mView.findViewById(R.id.linearSpinnerPartyNameAddHawala);
        spinnerPartyName = mView.findViewById(R.id.spinnerPartyNameAddHawala);

        // true shows the plain Spinner inside its LinearLayout; false shows the SearchableSpinner
        // instead.
        if (Constant.isSpinnerShow)
        {
            searchableSpinnerPartyName.setVisibility(View.GONE);
            linearSpinnerPartyName .setVisibility(View.VISIBLE);
        }
        else
        {
            linearSpinnerPartyName .setVisibility(View.GONE);
            searchableSpinnerPartyName.setVisibility(View.VISIBLE);
        }

        if (spinnerPartyName != null)
        {
            spinnerPartyName.setOnItemSelectedListener(onItemSelectedListener);
        }
        if (searchableSpinnerPartyName != null)
        {
            searchableSpinnerPartyName.setOnItemSelectedListener(new OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(View view, int i, long l)
                {
                    // -1 means no row, so the previous partyNameUpdate is kept.
                    if (i == -1)
                    {
                        return;
                    }

                    // i indexes partyNameList; choosing the prompt maps to "", which addHawala
                    // rejects.
                    partyNameUpdate = adapter.getItem(i);
                    if (partyNameUpdate.contentEquals(getResources().getString(R.string.select_party_name)))
                    {
                        partyNameUpdate = "";
                    }


                }
                @Override
                public void onNothingSelected()
                {
                    partyNameUpdate = "";
                }
            });

            searchableSpinnerPartyName.setStatusListener(new IStatusListener()
            {
                @Override
                public void spinnerIsOpening()
                {
                    isSpinnerOpen = true;
                    searchableSpinnerPartyName.hideEdit(); //hide search automatically on spinner open
                }

                @Override
                public void spinnerIsClosing()
                {
                    isSpinnerOpen = false;
                }
            });
        }

        // Fresh lists for setSpinnerVal, which clears and refills them from the database.
        partyNameList = new ArrayList<>();
        arrPartyList  = new ArrayList<>();

        setSpinnerVal();

        inputEdtHawalaRate = mView.findViewById(R.id.inputEdtHawalaRate);
        inputEdtRemarks = mView.findViewById(R.id.inputEdtRemarks);

        if (inputEdtHawalaRate != null)
        {
            inputEdtHawalaRate.setOnEditorActionListener(editorActionListener);
            // The watcher regroups digits with commas while typing; addHawala strips them again
            // before parsing.
            inputEdtHawalaRate.addTextChangedListener(textWatcherAmount);
        }

        if (inputEdtRemarks != null)
        {
            inputEdtRemarks.setOnEditorActionListener(editorActionListener);
        }
        if (hawalaModel != null)
        {
            // The field takes the absolute amount, since the sign is carried by the L/K segment:
            // -2500 shows as "2,500" with L selected; setting the text also passes it through
            // textWatcherAmount.
            inputEdtHawalaRate.setText(indianCurrencyFormat.format(Math.abs(hawalaModel.getAmount())));
            inputEdtRemarks.setText(hawalaModel.getRemarks());
        }

            // txtAddMsg must be present in the layout, since the animation below and the Firestore
            // listener use it without a null check.
            txtAddMsg      = mView.findViewById(R.id.txtAddMsgAddHawala);

        final MaterialButton btnAdd   = mView.findViewById(R.id.btnAddAddHawala);
        if (btnAdd != null)
        {
            btnAdd.setOnClickListener(btnAddClickListener);
        }

        final MaterialButton btnCancel= mView.findViewById(R.id.btnCancelAddHawala);
        if (btnCancel != null)
        {
            btnCancel.setOnClickListener(btnCancelClickListener);
        }
        Animation blinkTxtAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        txtAddMsg.startAnimation(blinkTxtAnimation);

        if (isHawalaUpdate)
        {
            if (btnAdd != null)
            {
                btnAdd.setText(getResources().getString(R.string.save));
            }
        }
        else
        {
            assert btnAdd != null;
            btnAdd.setText(getResources().getString(R.string.add));
        }

        mDialog = mBuilder.create();
        // With outside touches ignored, the dialog closes only through its buttons, the back key
        // or the activity finishing.
        mDialog.setCanceledOnTouchOutside(false);
        // Back inside the dialog is routed to the activity's onBackPressed and reported as
        // handled, so the dialog itself never handles it.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    Log.i("back key pressed", "Back key pressed");
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });

        mDialog.show();

        // This is the activity's window, not the dialog's.
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.rounded_shape_corner_app);

    }

    private void setSpinnerVal()
    {
       partyNameList.clear();

       getPartyList();

       // The prompt is inserted at index 0 after getPartyList, so it always comes before the
       // sorted names.
       partyNameList.add(0,getResources().getString(R.string.select_party_name));

       if (arrPartyList.size() > 0)
       {
           for (int i= 0;i< arrPartyList.size();i++)
           {
               String partyName = arrPartyList.get(i).getPartyName();
               partyNameList.add(partyName);
           }

       }
       else
       {
           // With no other parties to choose from, the stored default name is cleared.
           preference.storePartyNameDefault("");
       }

        partyNameDefault = preference.getPartyNameDefault();

       adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, partyNameList);
       adapter.getFilter();

       adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

       if (Constant.isSpinnerShow)
       {
           if (spinnerPartyName != null)
           {
               spinnerPartyName.setAdapter(adapter);
           }

           // An edit preselects the entry's receiving party; if no name matches, the plain Spinner
           // stays on the prompt and partyNameUpdate comes from onItemSelectedListener when the
           // Spinner reports its selection.
           if (hawalaModel != null)
           {
               for (int i = 0; i < partyNameList.size(); i++)
               {
                   String partyName = partyNameList.get(i);
                   if (partyName.equals(partyNameUpdate))
                   {
                       assert spinnerPartyName != null;
                       spinnerPartyName.setSelection(i);
                       adapter.notifyDataSetChanged();
                   }
               }
           }
           else
           {
               for (int i = 0; i < partyNameList.size(); i++)
               {
                   String partyName = partyNameList.get(i);
                   if (partyName.equals(partyNameDefault))
                   {
                       assert spinnerPartyName != null;
                       spinnerPartyName.setSelection(i);
                       adapter.notifyDataSetChanged();
                   }
               }
           }
       }
       else
       {
           if (searchableSpinnerPartyName != null)
           {
               searchableSpinnerPartyName.setAdapter(adapter);
           }

           if (hawalaModel != null)
           {
               for (int i = 0; i < partyNameList.size(); i++)
               {
                   String partyName = partyNameList.get(i);
                   if (partyName.equals(partyNameUpdate))
                   {
                       // A missing SearchableSpinner ends the whole method, not just this loop.
                       if (searchableSpinnerPartyName == null)
                       {
                           return;
                       }
                       searchableSpinnerPartyName.setSelectedItem(i);
                       adapter.notifyDataSetChanged();
                   }
               }
           }
           else
           {
               // partyNameUpdate is set directly, and only when the stored default is one of the
               // listed names, so a valid default counts as chosen without a further selection.
               if(!TextUtils.isEmpty(partyNameDefault) && partyNameList.contains(partyNameDefault))
               {
                   partyNameUpdate = partyNameDefault;
               }
               // The prompt at index 0 is selected first and a matching default later overrides
               // it: with [prompt, A, B] and default "B", index 0 and then index 2 are selected,
               // ending on B; with no default only index 0 is selected.
               for (int i = 0; i < partyNameList.size(); i++)
               {
                   String partyName = partyNameList.get(i);
                   if (partyName.equals(partyNameDefault))
                   {
                       if (searchableSpinnerPartyName == null)
                       {
                           return;
                       }
                       searchableSpinnerPartyName.setSelectedItem(i);
                       adapter.notifyDataSetChanged();
                   }
                   else
                   {
                       if (partyName.contentEquals(getResources().getString(R.string.select_party_name)))
                       {
                           searchableSpinnerPartyName.setSelectedItem(i);
                           adapter.notifyDataSetChanged();
                       }
                   }
               }
           }
       }
    }

    private void getPartyList()
    {
        String partyListQuery;
        try
        {
            // Lists every party except the sending party and PartyID 1, sorted by name; the
            // sending party's numeric id is appended into the SQL text.
            partyListQuery = "SELECT * FROM PartyTBL WHERE PartyID <> "
                    + partyModel.getPartyID()+" AND PartyID <> 1 ORDER BY PartyName ASC";

            System.out.println("Test Party query is==>"+partyListQuery);

            // When the query yields null or no rows, arrPartyList keeps its previous contents,
            // which setUp has just reset to empty.
            if (dbHelper.getPartyList(partyListQuery) != null && dbHelper.getPartyList(partyListQuery).size()>0)
            {
                arrPartyList =  dbHelper.getPartyList(partyListQuery);
            }

        } catch (Exception e)
        {
            // On any exception the list is left as it was and only the stack trace is printed.
            e.printStackTrace();
        }
    }

    private final RadioGroup.OnCheckedChangeListener onCheckedChangeListenerPartyHawala = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            RadioButton radio = segmentedButtonGroupHawalaParty.findViewById(checkedId);
            // The position is the checked button's child index within the group, so it follows the
            // layout's order of the buttons rather than their ids.
            hawalaPartyPosition = segmentedButtonGroupHawalaParty.indexOfChild(radio);

            System.out.println("Position Match L and K ===>"+hawalaPartyPosition);
        }
    };

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener()
    {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            boolean handled = false;
            // Done on either field saves only when Constant.isPaidVersion is set; the listener
            // returns false in every case, so the editor's own handling of the action still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                if (Constant.isPaidVersion)
                {
                    addHawala();
                }
            }
            return handled;
        }
    };

    private final TextWatcher textWatcherAmount = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            String initial = s.toString();
            if (inputEdtHawalaRate == null)
            {
                return;
            }

            // Strips earlier grouping so the digits can be regrouped: typing a 5th digit turns
            // "1,2345" into "12345", which is shown as "12,345".
            initial = initial.replace(",", "");
            if (!TextUtils.isEmpty(initial))
            {
                NumberFormat formatter = new DecimalFormat("##,##,###");
                // The watcher is detached while setText runs, otherwise setText would call
                // onTextChanged again from inside itself.
                inputEdtHawalaRate.removeTextChangedListener(this);
                double myNumber = Double.parseDouble(initial);
                String processed  = formatter.format(myNumber);

                inputEdtHawalaRate.setText(processed);

                  /*Setting Coursor Position*/
                try
                {
                    // Moves the cursor to the end, since the added commas shift the text's length.
                    inputEdtHawalaRate.setSelection(processed.length());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                inputEdtHawalaRate.addTextChangedListener(this);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    private final View.OnClickListener btnAddClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            addHawala();

        }
    };

    private void addHawala()
    {
        CommonUtils.hideKeyboard(this);

        // requireNonNull throws if the field returns null text instead of passing null on.
        String amount = Objects.requireNonNull(inputEdtHawalaRate.getText()).toString().trim();
        String hawalaRemarks = Objects.requireNonNull(inputEdtRemarks.getText()).toString().trim();

        // "" here means the prompt is selected or nothing was chosen.
        if (TextUtils.isEmpty(partyNameUpdate))
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_valid_party_name_select), Toast.LENGTH_LONG).show();
            return;
        }

        // The receiving party is found by its name, not by an id.
        toPartyModel = dbHelper.getPartySingleInfo(partyNameUpdate);


        if (toPartyModel == null)
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.alert_valid_party_name_select), Toast.LENGTH_LONG).show();
            return;
        }

        partyModel.getPartyID();

        if (TextUtils.isEmpty(amount))
        {
            inputEdtHawalaRate.setError(getResources().getString(R.string.enter_amount_first));
            return;
        }
        else
        {
            // Removes grouping commas before parsing: "12,345" becomes "12345" and then 12345.0.
            final String[] parts = amount.split(",");

            final  String finalAmount = TextUtils.join("", parts);

            double hawalaAmount = Double.parseDouble(finalAmount);

            String  date = CommonUtils.getCurrentDateTime();

            HawalaModel hawalaModel = new HawalaModel();

            hawalaModel.setHawalaDate(date);
            hawalaModel.setRemarks(hawalaRemarks);
            hawalaModel.setFromPartyId(partyModel.getPartyID());
            hawalaModel.setToPartyId(toPartyModel.getPartyID());
            hawalaModel.setPartyName(partyNameUpdate);
            if (isHawalaUpdate)
            {
                // An edit keeps the entry's id and date.
                hawalaModel.setHawalaId(this.hawalaModel.getHawalaId());
                hawalaModel.setHawalaDate(this.hawalaModel.getHawalaDate());
            }
            // L stores the amount as negative: 2500 becomes -2500.
            if (hawalaPartyPosition == 0)
            {
                hawalaAmount = hawalaAmount * -1;
            }
            hawalaModel.setAmount(hawalaAmount);

            // An update counts as saved when updateHawala reports more than zero rows; an insert
            // uses insertHawalaTable's boolean.
            boolean isInserted = isHawalaUpdate ? dbHelper.updateHawala(hawalaModel) > 0 : dbHelper.insertHawalaTable(hawalaModel);

            if (isInserted)
            {
                isInsertTable = true;
                if (isHawalaUpdate)
                {
                    // An edit first takes the old entry off both parties' totals, then adds the new one.
                    PartyModel oldToParty = dbHelper.getPartyFromPartyID(this.hawalaModel.getToPartyId());
                    // Undoing the old entry: the old receiver gets its amount back and the sender
                    // loses it; with old amount -2500, receiver Q at 7500 goes to 5000 and sender
                    // P at 7500 goes to 10000.
                    oldToParty.setTotalAmount(oldToParty.getTotalAmount() + this.hawalaModel.getAmount());
                    dbHelper.updatePartyTotalAmount(oldToParty);
                    partyModel.setTotalAmount(partyModel.getTotalAmount() - this.hawalaModel.getAmount());
                    // Re-read after the write above, so when the new receiver is the same as the
                    // old one its total already includes the undone amount.
                    toPartyModel = dbHelper.getPartySingleInfo(partyNameUpdate);
                }
                // The sender's total rises and the receiver's falls by the same signed amount, so
                // their sum is unchanged: P 10000 and Q 5000 with L 2500 (-2500) become 7500 and
                // 7500.
                partyModel.setTotalAmount(partyModel.getTotalAmount() + hawalaAmount);
                toPartyModel.setTotalAmount(toPartyModel.getTotalAmount() - hawalaAmount);

                // The two update results are only logged; the success alert shows whatever they
                // return.
                boolean isFromParty =  dbHelper.updatePartyTotalAmount(partyModel);
                boolean isToParty =  dbHelper.updatePartyTotalAmount(toPartyModel);

                Log.d(TAG, "isFromParty" + isFromParty);
                Log.d(TAG, "isToParty" + isToParty);

                showAlertDialogAddHawala(getResources().getString(R.string.insert_hawala_msg_alert_success));
            }
            else
            {
                // isInsertTable stays false here, so pressing OK returns RESULT_CANCELED.
                showAlertDialogAddHawala(getResources().getString(R.string.insert_hawala_msg_alert_failure));
            }

        }
    }

    private void showAlertDialogAddHawala(String msg)
    {
        AlertDialog       alert;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(R.string.hawala));
        builder.setMessage(msg);

        // OK ends the activity with its result; Cancel only closes this alert and leaves the form
        // open.
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) ->
        {

            gotoHawalaActivity();
            dialog.dismiss();
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        alert = builder.create();

        alert.setCanceledOnTouchOutside(false);
        alert.show();
        // The buttons are fetched after show(), because an AlertDialog creates them only when it
        // is shown.
        Button positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        positive.setBackgroundColor(getResources().getColor(R.color.colorAccent));

        Button negative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negative.setTextColor(getResources().getColor(R.color.colorPrimary));
        negative.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    private void gotoHawalaActivity()
    {
        Intent intent;

        if (isInsertTable)
        {
            intent = new Intent();

            // The caller receives the receiving party with its updated total, plus
            // REQUEST_CODE_HAWALA as an extra.
            intent.putExtra("toPartyModel", toPartyModel);
            intent.putExtra("requestCode", REQUEST_CODE_HAWALA);
            setResult(RESULT_OK, intent);
        }
        else
        {
            setResult(RESULT_CANCELED);
        }
        finish();
    }


    private final View.OnClickListener btnCancelClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
           // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
           finish();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // all touch events close the search (not just down events)
        if(!searchableSpinnerPartyName.isInsideSearchEditText(event))
        {
            // Touches outside the search field hide it; this needs searchableSpinnerPartyName to
            // exist in the layout.
            searchableSpinnerPartyName.hideEdit();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed()
    {
        // With the searchable list open, back only hides its search field and the activity stays;
        // otherwise the activity finishes with the default cancelled result.
        if(isSpinnerOpen)
        {
            searchableSpinnerPartyName.hideEdit();
        }
        else
        {
            super.onBackPressed();
        }
    }

    private final AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id)
        {
            // Same mapping as the SearchableSpinner listener: the prompt text turns into "".
            partyNameUpdate = adapterView.getItemAtPosition(i).toString();
            if (partyNameUpdate.contentEquals(getResources().getString(R.string.select_party_name)))
            {
                partyNameUpdate = "";
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView)
        {
            partyNameUpdate = "";
        }
    };

    @Override
    protected void onStart()
    {
        super.onStart();

        // Registered with the activity as scope, so Firestore detaches the listener when the
        // activity stops; each onStart adds it again.
        documentReferenceShowMessageAds.addSnapshotListener(AddHawalaActivity.this, (documentSnapshot, e) ->
        {

            // On an error the previous message text stays and only a toast and a log line are
            // shown.
            if (e != null)
            {
                Toast.makeText(getApplicationContext(), "Error While Loading !", Toast.LENGTH_LONG).show();
                Log.d("Error Document", e.toString());
                return;
            }

            assert documentSnapshot != null;
            if (documentSnapshot.exists())
            {
                // An existing snapshot has data, so requireNonNull only guards the map lookup;
                // without a "Message" key nothing changes.
                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("Message"))
                {
                    String message = documentSnapshot.getString("Message");

                    // The message is parsed as HTML, and LinkMovementMethod makes its links
                    // clickable.
                    txtAddMsg.setMovementMethod(LinkMovementMethod.getInstance());
                    txtAddMsg.setText(Html.fromHtml(message));
                    // Auto-sizes the text from 12 to 40 dp in steps of 2.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtAddMsg, 12, 40, 2, TypedValue.COMPLEX_UNIT_DIP);

                }
            }
            else
            {
                Log.d("Doc", "Document filed not exists or empty");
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
        // The dialog is dismissed before the activity goes away, so its window is not left
        // attached to a destroyed activity.
        if (mDialog != null)
        {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }
}
