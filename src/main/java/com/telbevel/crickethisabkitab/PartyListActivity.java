/*
 * Shows the stored parties in a list and lets the user add a party, open one for editing, or
 * delete one after confirming. onCreate registers the result launcher and then builds the views.
 * initView ends by calling notifyPartyList, which loads the rows, sorts them by name ignoring
 * case, puts a placeholder entry at index 0 and attaches a fresh adapter with click handlers.
 * Adding and editing both start AddPartyActivity through the same launcher with request code 11,
 * and a RESULT_OK coming back runs notifyPartyList again. The list field is shared between the
 * loader and the click handlers, which index it by adapter position.
 */
package com.telbevel.crickethisabkitab;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.adapter.party.PartyListAdapter;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PartyListActivity extends AppCompatActivity {
    /**
     * Sent to AddPartyActivity as the "requestCode" extra and compared with the value read back
     * from the result, so a returned result reloads the list only when the two match.
     */
    private static final int REQUEST_FOR_PARTY_LIST = 11;
    private RecyclerView recyclerViewPartyList;
    /**
     * Rebuilt by each notifyPartyList call, which puts the placeholder at index 0, so party rows
     * start at position 1 and the positions the adapter reports map straight onto this list.
     */
    private ArrayList<PartyModel> partyModelArrayList;
    /**
     * Assigned in onCreate before any view exists. The add button and the list rows call launch on
     * it, so it has to be registered before initView wires those listeners.
     */
    ActivityResultLauncher<Intent> addPartyActivityResultLauncher = null;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API levels below 26 the requested orientation is reset to unspecified before the
        // layout is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //noinspection AndroidLintSourceLockedOrientationActivity
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(R.layout.activity_party_list);

        // Registration happens here in onCreate because the activity result API requires
        // registering before the activity reaches the started state. Also, the first
        // notifyPartyList call inside initView already installs handlers that use the launcher.
        setRegisterForActivityLauncher();
        initView();
    }

    private void setRegisterForActivityLauncher() {
        // The result data decides whether to reload. RESULT_OK with null data leaves requestCode
        // at 0, so nothing reloads. RESULT_OK with data but no "requestCode" extra defaults to 11
        // and reloads. Any other result code skips the reload.
        addPartyActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent intentResult = result.getData();
                int requestCode = 0;
                if (intentResult != null) {
                    requestCode = intentResult.getIntExtra("requestCode", REQUEST_FOR_PARTY_LIST);
                }
                if (requestCode == REQUEST_FOR_PARTY_LIST) {
                    notifyPartyList();
                }

            }
        });
    }

    @SuppressLint("ResourceType")
    private void initView() {
        // The title is shown by a custom text view inside the toolbar, so the action bar's own
        // title is hidden. The up arrow is routed to toolbarClickListener.
        MaterialToolbar toolbar = findViewById(R.id.toolbarPartyList);
        if (toolbar != null) {
            MaterialTextView txtTitle = toolbar.findViewById(R.id.txtTitlePartyList);
            txtTitle.setText(getResources().getString(R.string.party_list));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            }
            toolbar.setNavigationOnClickListener(toolbarClickListener);
        }
        // setHasFixedSize(true) tells RecyclerView that adapter content does not change its own
        // size, so removing an item only relays out the rows.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewPartyList = findViewById(R.id.recyclerViewParty);
        if (recyclerViewPartyList != null) {
            recyclerViewPartyList.setLayoutManager(mLayoutManager);
            recyclerViewPartyList.setItemAnimator(new DefaultItemAnimator());
            recyclerViewPartyList.setHasFixedSize(true);
        }
        MaterialButton btnAddNewParty = findViewById(R.id.btnAddNewParty);
        if (btnAddNewParty != null) {
            btnAddNewParty.setOnClickListener(btnAddNewPartyClickListener);
        }
        // This empty list is replaced straight away by the notifyPartyList call on the next line.
        partyModelArrayList = new ArrayList<>();

        // Builds the first adapter. recyclerViewPartyList must already be assigned here, because
        // notifyPartyList calls setAdapter on it directly.
        notifyPartyList();
    }

    /**
     * Closes the screen without setting a result.
     */
    private final View.OnClickListener toolbarClickListener = v -> finish();

    /**
     * Unlike the row handlers, this sends no "partyUpdate" or "partyModel" extras, only the
     * request code that the launcher callback checks.
     */
    private final View.OnClickListener btnAddNewPartyClickListener = v -> {
        Intent intent = new Intent(PartyListActivity.this, AddPartyActivity.class);
        intent.putExtra("requestCode", REQUEST_FOR_PARTY_LIST);
        addPartyActivityResultLauncher.launch(intent);
        // Called right after launch so the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


    };

    /**
     * Reloads every party except PartyID 1 and attaches a new adapter and listener on each call.
     * It serves both the first display and every refresh after AddPartyActivity returns OK.
     */
    public void notifyPartyList() {
        DBHelper dbHelper = new DBHelper(PartyListActivity.this);
        String partyListQuery = "SELECT * FROM PartyTBL WHERE PartyID != 1 ORDER BY PartyName ASC";
        // Starts empty each time, so the placeholder below is never added twice.
        partyModelArrayList = new ArrayList<>();
        try {
            // getPartyList runs the query on each call. The list is replaced only when a non-empty
            // result comes back; a null or empty result leaves it empty.
            if (dbHelper.getPartyList(partyListQuery) != null &&
                    dbHelper.getPartyList(partyListQuery).size() > 0) {
                partyModelArrayList = dbHelper.getPartyList(partyListQuery);
                // Re-sorts the query result without regard to case. For "beta", "Alpha", "carl"
                // the uppercase keys BETA, ALPHA and CARL give the order Alpha, beta, carl. An
                // exception here or in the query is caught below, and the screen still shows
                // whatever the list holds at that point.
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
        // Placeholder entry at the top of the list
        partyModelArrayList.add(0, new PartyModel());
        if (partyModelArrayList != null && partyModelArrayList.size() > 0) {
            // The adapter receives this list and Constant.Ads_MESSAGE. The handlers below read
            // partyModelArrayList at the same positions the adapter reports.
            PartyListAdapter partyListAdapter = new PartyListAdapter(PartyListActivity.this, partyModelArrayList, Constant.Ads_MESSAGE);
            recyclerViewPartyList.setAdapter(partyListAdapter);
            partyListAdapter.setOnItemClickListener(new PartyListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Taps on the placeholder row do nothing. Any other row opens AddPartyActivity
                    // in update mode with the tapped model.
                    if (position != 0) {
                        PartyModel partyModel = partyModelArrayList.get(position);
                        Intent intentParty = new Intent(PartyListActivity.this, AddPartyActivity.class);
                        intentParty.putExtra("partyUpdate", true);
                        intentParty.putExtra("partyModel", partyModel);
                        intentParty.putExtra("requestCode", REQUEST_FOR_PARTY_LIST);
                        addPartyActivityResultLauncher.launch(intentParty);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }

                @Override
                public void onEditClick(int position) {
                    // Launches the same way as a row tap: partyUpdate=true, the model and request
                    // code 11. A successful save therefore reloads the list through the launcher
                    // callback.
                    PartyModel partyModel = partyModelArrayList.get(position);
                    // Open Edit Activity

                    Intent intentParty = new Intent(PartyListActivity.this, AddPartyActivity.class);
                    intentParty.putExtra("partyUpdate", true);
                    intentParty.putExtra("partyModel", partyModel);
                    intentParty.putExtra("requestCode", REQUEST_FOR_PARTY_LIST);
                    addPartyActivityResultLauncher.launch(intentParty);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

                @SuppressLint("ResourceAsColor")
                @Override
                public void onDeleteClick(int position) {
                    // The model is read once here, and both the confirmation text and the delete
                    // query use this captured party and position.
                    PartyModel partyModel = partyModelArrayList.get(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(PartyListActivity.this);
                    builder.setTitle("Confirm Delete...");
                    builder.setMessage("Are you sure to delete " + partyModel.getPartyName() + "?");

                    builder.setPositiveButton("Delete", (dialog, which) -> {

                        dialog.dismiss();
                        // Builds a union over SessionSodaTBL and MatchSodaTBL for this party. For
                        // example, PartyID 7 gives "SELECT PartyID FROM SessionSodaTBL WHERE
                        // PartyID = 7 UNION SELECT PartyID FROM MatchSodaTBL WHERE PartyID = 7".
                        String query = "SELECT PartyID FROM SessionSodaTBL WHERE PartyID = " + partyModel.getPartyID()
                                + " UNION SELECT PartyID FROM MatchSodaTBL WHERE PartyID = " + partyModel.getPartyID();

                        // Deletion goes ahead only when isPartyNameExist returns false for that
                        // query. Otherwise the dialog built from
                        // R.string.can_not_delete_party_record_exists is shown and nothing is
                        // removed.
                        if (!dbHelper.isPartyNameExist(query)) {
                            int dbDelete = dbHelper.deletePartyRecord(partyModel);
                            // A positive count from deletePartyRecord counts as success. The item
                            // is then dropped from the list and the adapter is notified for that
                            // single position, with no reload from the database.
                            if (dbDelete > 0) {
                                partyModelArrayList.remove(position); // remove the item from list
                                partyListAdapter.notifyItemRemoved(position);
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(PartyListActivity.this);
                                builder1.setTitle(getResources().getString(R.string.alert_box_title_delete));
                                builder1.setMessage(getResources().getString(R.string.party_deleted_success));
                                builder1.setPositiveButton(getResources().getString(R.string.ok), (dialog1, which1) -> {
                                    dialog1.dismiss();
                                });
                                AlertDialog alertDialog = builder1.create();
                                alertDialog.setCanceledOnTouchOutside(true);
                                alertDialog.show();
                                // The button is styled after show() because AlertDialog creates
                                // its buttons only when the dialog is shown; fetched before that,
                                // getButton returns null.
                                Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.red));
                                positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                            } else {
                                Log.d("DeleteParty", "Party List record not deleted");
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(PartyListActivity.this);
                                builder1.setTitle(getResources().getString(R.string.alert_box_title_delete));
                                builder1.setMessage("Can't Delete " + partyModel.getPartyName() + " from this app  Please Try again letter.");
                                builder1.setPositiveButton(getResources().getString(R.string.ok), (dialog1, which1) -> {
                                    dialog1.dismiss();
                                });
                                AlertDialog alertDialog = builder1.create();
                                alertDialog.setCanceledOnTouchOutside(true);
                                alertDialog.show();
                                Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                positiveButton.setTextColor(getResources().getColor(R.color.red));
                                positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                            }

                        } else {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(PartyListActivity.this);
                            builder1.setTitle(getResources().getString(R.string.alert_box_title_party_delete));
                            builder1.setMessage(getResources().getString(R.string.can_not_delete_party_record_exists));
                            builder1.setPositiveButton(getResources().getString(R.string.ok), (dialog1, which1) -> {
                                dialog1.dismiss();
                            });
                            AlertDialog alertDialog = builder1.create();
                            alertDialog.setCanceledOnTouchOutside(true);
                            alertDialog.show();
                            Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            positiveButton.setTextColor(getResources().getColor(R.color.red));
                            positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        }


                    });

                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.dismiss();
                    });

                    AlertDialog alertDialog = builder.create();
                    // Taps outside the dialog do not dismiss the confirmation, so the user has to
                    // answer it through its buttons.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    Button pButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button nButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    pButton.setTextColor(getResources().getColor(R.color.red));
                    pButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    nButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    nButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }
            });
        }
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
        // Returning false leaves actionShare to normal menu processing. The actionAndroid and
        // actionIphone items call their CommonUtils share helpers and then fall through to the
        // superclass.
        if (id == R.id.actionShare) {
            return false;
        }

        if (id == R.id.actionAndroid) {
            CommonUtils.shareApp(PartyListActivity.this);
        }
        if (id == R.id.actionIphone) {
            CommonUtils.shareIphoneApp(PartyListActivity.this);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * These lifecycle overrides only forward to the superclass. Nothing is saved here, so after
     * the activity is recreated the list comes back through onCreate calling initView again.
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
