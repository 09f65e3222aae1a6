/*
 * Shows every row of PartyTBL as a tappable list and opens HawalaActivity for the chosen party.
 * onCreate registers the result launcher before initView builds the views. initView ends with
 * notifyPartyList, which loads the rows, adds a placeholder entry at index 0 and attaches a new
 * adapter whose click handler reads the shared list by position. A party whose ID equals
 * Constant.KBOOKID gets a message dialog instead of HawalaActivity. A RESULT_OK whose request code
 * is 103 or missing reloads the list.
 */
package com.telbevel.crickethisabkitab;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.adapter.hawala.PartyListHawalaAdapter;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.util.ArrayList;
import java.util.Objects;

public class PartyListHawalaActivity extends AppCompatActivity {

    /**
     * Passed to HawalaActivity as the "requestCode" extra and compared again when the result
     * returns. It is also the default when the result data lacks that extra.
     */
    private static final int REQUEST_CODE_PARTY_LIST_HAWALA = 103;
    private RecyclerView recyclerViewPartyList;
    /**
     * Replaced on each notifyPartyList call with the placeholder at index 0, so the positions the
     * adapter reports index it directly.
     */
    private ArrayList<PartyModel> partyModelArrayList;
    ActivityResultLauncher<Intent> hawalaActivityResultLauncher = null;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //noinspection AndroidLintSourceLockedOrientationActivity
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(R.layout.activity_party_list_hawala);
        setPartyListHawalaLauncher();

        initView();
    }

    private void setPartyListHawalaLauncher() {
        // RESULT_OK with null data keeps requestCode at 0 and skips the reload. RESULT_OK with
        // data but no extra reads 103 and reloads. Any other result code does nothing.
        hawalaActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent intentResult = result.getData();
                int requestCode = 0;
                if (intentResult != null) {
                    requestCode = intentResult.getIntExtra("requestCode", REQUEST_CODE_PARTY_LIST_HAWALA);
                }
                if (requestCode == REQUEST_CODE_PARTY_LIST_HAWALA) {
                    notifyPartyList();
                }

            }
        });
    }

    @SuppressLint("ResourceType")
    private void initView() {
        MaterialToolbar toolbar = findViewById(R.id.toolbarPartyListHawala);
        if (toolbar != null) {
            MaterialTextView txtTitle = toolbar.findViewById(R.id.txtTitlePartyHawala);
            txtTitle.setText(getResources().getString(R.string.party_list));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            }
            toolbar.setNavigationOnClickListener(toolbarClickListener);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewPartyList = findViewById(R.id.recyclerViewParty);
        if (recyclerViewPartyList != null) {
            recyclerViewPartyList.setLayoutManager(mLayoutManager);
            recyclerViewPartyList.setItemAnimator(new DefaultItemAnimator());
            recyclerViewPartyList.setHasFixedSize(true);
        }
        // Replaced by the notifyPartyList call on the next line. recyclerViewPartyList must be
        // assigned by then, because setAdapter is called on it directly.
        partyModelArrayList = new ArrayList<>();
        notifyPartyList();
    }

    private final View.OnClickListener toolbarClickListener = v -> finish();

    /**
     * Unlike the plain party list, this query has no PartyID filter and there is no extra
     * case-insensitive sort, so rows keep the order the query returns.
     */
    public void notifyPartyList() {
        DBHelper dbHelper = new DBHelper(PartyListHawalaActivity.this);
        String partyListQuery = "SELECT * FROM PartyTBL ORDER BY PartyName ASC";
        // Starts empty each time, so the placeholder below is never added twice.
        partyModelArrayList = new ArrayList<>();
        try {
            if (dbHelper.getPartyList(partyListQuery) != null &&
                    dbHelper.getPartyList(partyListQuery).size() > 0) {
                // The list is replaced only when the query returns rows. A null or empty result,
                // or an exception, leaves it empty.
                partyModelArrayList = dbHelper.getPartyList(partyListQuery);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placeholder entry at the top of the list
        partyModelArrayList.add(0, new PartyModel());
        if (partyModelArrayList != null && partyModelArrayList.size() > 0) {
            PartyListHawalaAdapter partyListAdapter = new PartyListHawalaAdapter(
                    PartyListHawalaActivity.this, partyModelArrayList, Constant.Ads_MESSAGE);
            recyclerViewPartyList.setAdapter(partyListAdapter);
            // The adapter reports positions into partyModelArrayList, so party rows start at
            // position 1.
            partyListAdapter.setOnItemClickListener(position -> {
                if (position == 0) return; // the message row, no party
                PartyModel partyModel = partyModelArrayList.get(position);

                // A party with ID Constant.KBOOKID is not opened here. The user sees the
                // R.string.self_hawala_edit_msg text in a dialog instead.
                if (partyModel.getPartyID() == Constant.KBOOKID) {

                    showAlertDialogHawala(getResources().getString(R.string.self_hawala_edit_msg));

                } else {
                    // Open hawala for the selected party
                    Intent intentParty = new Intent(PartyListHawalaActivity.this, HawalaActivity.class);
                    intentParty.putExtra("partyModel", partyModel);
                    intentParty.putExtra("requestCode", REQUEST_CODE_PARTY_LIST_HAWALA);
                    // The launcher carries request code 103 so that an OK result from
                    // HawalaActivity reloads this list.
                    hawalaActivityResultLauncher.launch(intentParty);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            });
        }
    }

    /**
     * Builds a one-button dialog titled with R.string.hawala. Taps outside do not close it, and
     * the OK button is styled after show() because the dialog creates its buttons only when it is
     * shown.
     */
    private void showAlertDialogHawala(String msg) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(PartyListHawalaActivity.this);
        alertBuilder.setTitle(Objects.requireNonNull(getResources().getString(R.string.hawala)));
        alertBuilder.setMessage(msg);
        alertBuilder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Button alertPbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        alertPbutton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        alertPbutton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_session, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Returning false leaves actionShare to normal menu handling. The Android and iPhone items
        // call their CommonUtils share helpers and then fall through to the superclass.
        if (id == R.id.actionShare) {
            return false;
        }

        if (id == R.id.actionAndroid) {
            CommonUtils.shareApp(PartyListHawalaActivity.this);
        }
        if (id == R.id.actionIphone) {
            CommonUtils.shareIphoneApp(PartyListHawalaActivity.this);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * These lifecycle overrides only call through to the superclass. The list is not refreshed on
     * resume, only from initView and the result launcher.
     */
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
