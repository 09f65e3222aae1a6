/*
 * Reads the party from the intent, lists every HawalaTBL row where that party is sender or
 * receiver, and sends both adding and editing through one ActivityResultLauncher to
 * AddHawalaActivity. When that returns RESULT_OK with requestCode 1010, the party is re-read from
 * the database, the list is rebuilt, and this activity sets its own RESULT_OK with requestCode 103
 * for its caller. The launcher is registered in onCreate, before any click can launch it.
 */
package com.telbevel.crickethisabkitab;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.telbevel.crickethisabkitab.adapter.hawala.HawalaAdapter;
import com.telbevel.crickethisabkitab.model.hawala.HawalaModel;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.util.ArrayList;

/**
 * The hawala entries of the "partyModel" extra, sent or received, newest first. The add button
 * opens AddHawalaActivity, a tap on an entry opens it to edit that entry; after an entry is saved
 * the list and the party are read again, and the party list that opened this screen is told to
 * reload its balances.
 */
public class HawalaActivity extends AppCompatActivity {

    /**
     * Put into this screen's result so the party list can tell a hawala change apart from its
     * other results.
     */
    private static final int REQUEST_CODE_PARTY_LIST_HAWALA = 103;
    /**
     * Only results carrying this requestCode extra trigger a reload; a cancel or any other code
     * leaves the list as it is.
     */
    private static final int REQUEST_CODE_HAWALA = 1010;
    private PartyModel partyModel;
    private DBHelper dbHelper;
    private RecyclerView recyclerViewHawala;
    ActivityResultLauncher<Intent> addHawalaActivityResultLauncher = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hawala);
        dbHelper = new DBHelper(this);
        partyModel = getIntent().getParcelableExtra("partyModel");
        // Registered in onCreate because registerForActivityResult must be called before the
        // activity reaches the started state.
        addHawalaActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null
                    && result.getData().getIntExtra("requestCode", 0) == REQUEST_CODE_HAWALA) {
                // Re-read so the next list build and the next add use the stored party rather than
                // the copy taken from the intent.
                partyModel = dbHelper.getPartyFromPartyID(partyModel.getPartyID());
                notifyHawalaList();
                Intent intent = new Intent();
                intent.putExtra("requestCode", REQUEST_CODE_PARTY_LIST_HAWALA);
                // Only sets the result; the caller receives it when this screen finishes. A later
                // save sets it again with the same values.
                setResult(RESULT_OK, intent);
            }
        });

        MaterialToolbar toolbar = findViewById(R.id.toolbarHawala);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(partyModel.getPartyName());
        }
        toolbar.setNavigationOnClickListener(view -> finish());

        recyclerViewHawala = findViewById(R.id.recyclerViewHawala);
        recyclerViewHawala.setLayoutManager(new LinearLayoutManager(this));
        MaterialButton btnAddHawala = findViewById(R.id.btnAddHawala);
        btnAddHawala.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddHawalaActivity.class);
            intent.putExtra("partyModel", partyModel);
            addHawalaActivityResultLauncher.launch(intent);
        });
        notifyHawalaList();
    }

    private void notifyHawalaList() {
        // The id is passed twice to fill both placeholders, so entries the party sent and entries
        // it received are both listed.
        String id = String.valueOf(partyModel.getPartyID());
        ArrayList<HawalaModel> hawalaModelArrayList = dbHelper.getHawalaList(
                "SELECT * FROM HawalaTBL WHERE FromBookieID = ? OR ToBookieID = ? ORDER BY HawalaID DESC", id, id);
        // Row 0 of HawalaAdapter is the ads message.
        hawalaModelArrayList.add(0, new HawalaModel());
        HawalaAdapter adapter = new HawalaAdapter(this, hawalaModelArrayList, partyModel, Constant.Ads_MESSAGE);
        // A tap on an entry edits it, from the party that sent it.
        adapter.setOnItemClickListener(position -> {
            // Ignores the ads row, whose empty HawalaModel has no party to look up.
            if (position == 0) return;
            Intent intent = new Intent(this, AddHawalaActivity.class);
            // position counts the ads row too, so it indexes hawalaModelArrayList directly with no
            // offset.
            intent.putExtra("partyModel", dbHelper.getPartyFromPartyID(hawalaModelArrayList.get(position).getFromPartyId()));
            intent.putExtra("hawalaModel", hawalaModelArrayList.get(position));
            intent.putExtra("hawalaUpdate", true);
            addHawalaActivityResultLauncher.launch(intent);
        });
        // Each rebuild sets a new adapter, so the click listener always works on the current list.
        recyclerViewHawala.setAdapter(adapter);
    }
}
