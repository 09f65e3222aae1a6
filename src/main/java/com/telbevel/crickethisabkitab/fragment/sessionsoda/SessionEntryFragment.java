/*
 * Shows the entries recorded for one session, grouped by party, in a RecyclerView, and opens
 * AddSessionSodaActivity to add a new entry or edit an existing one. The session comes from the
 * fragment arguments, and its ID drives the query in getAllSessionSoda. That method rebuilds
 * arrSessionSodaList from the database, one group per party, with an empty element at index 0.
 * initView, adapterRefresh and notifySessionSodaListAdded then bind a fresh adapter and tell the
 * host SessionSodaActivity whether any entries exist. The result launcher registered in onCreate
 * reloads the list after AddSessionSodaActivity finishes with RESULT_OK, so the host activity must
 * be a SessionSodaActivity.
 */
package com.telbevel.crickethisabkitab.fragment.sessionsoda;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.telbevel.crickethisabkitab.AddSessionSodaActivity;
import com.telbevel.crickethisabkitab.Interface.CheckBookRefresh;
import com.telbevel.crickethisabkitab.Interface.MenuItemClick;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.SessionSodaActivity;
import com.telbevel.crickethisabkitab.adapter.session.soda.SessionSodaAdapter;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.model.session.SessionModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaListModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.util.ArrayList;

public class SessionEntryFragment extends Fragment implements View.OnClickListener, MenuItemClick {

    /**
     * Grouped entries shown by the adapter; index 0 always holds an empty SessionSodaListModel, so
     * a size above 1 means at least one real group.
     */
    public ArrayList<SessionSodaListModel> arrSessionSodaList;
    /**
     * Set only when the attached context implements CheckBookRefresh; otherwise it stays null.
     */
    public CheckBookRefresh refreshCheckBookGraph;
    ActivityResultLauncher<Intent> addSessionSodaActivityResultLauncher = null;
    private View view;
    private RecyclerView recyclerViewSessionSoda;
    private DBHelper dbHelper;
    private SessionSodaAdapter adapter;
    private String team_over, team_name;
    private int SessionID;
    private Context context;
    private ArrayList<PartyModel> arrayBookie;
    private static final int REQUEST_FOR_SESSION_SODA_LIST = 4;
    private SessionSodaActivity sodaActivity;
    private SessionModel sessionModel;

    /**
     * When true, the add button is hidden and the flag is passed to the adapter.
     */
    private boolean isHistory = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;

        // The instanceof check lets attachment to a context that does not implement
        // CheckBookRefresh go on without failing.
        if (context instanceof CheckBookRefresh)
            refreshCheckBookGraph = (CheckBookRefresh) context;

        // Unchecked cast: attaching to any activity other than SessionSodaActivity throws
        // ClassCastException here, and later code relies on sodaActivity being set.
        sodaActivity = (SessionSodaActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate because the AndroidX result API only allows registering
        // before the fragment reaches STARTED.
        setAddSessionActivityLauncher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sessionModel = bundle.getParcelable("sessionModel");
            isHistory = bundle.getBoolean("isHistory");
            // Without a sessionModel argument, SessionID stays 0 and the query in
            // getAllSessionSoda matches only rows whose sessionID is 0.
            if(sessionModel!=null) {
                SessionID = sessionModel.getSessionID();
                // For example, a session named "10" gives team_over "10 over", which update passes
                // on under the "Team over" key.
                team_over = sessionModel.getSessionName() + " over";
                team_name = sessionModel.getTeamName();
            }
        }
        view = inflater.inflate(R.layout.fragment_session_entry, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored page is this instance, not the one the activity built, so the activity's
        // declare check is pointed here.
        sodaActivity.sessionEntryFragment = this;
    }

    private void setAddSessionActivityLauncher() {
        addSessionSodaActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Cancelled or failed results are ignored and the list is not reloaded.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    // With a null data intent the code stays 0 and nothing reloads; with data but
                    // no "requestCode" extra it defaults to REQUEST_FOR_SESSION_SODA_LIST, so the
                    // list does reload.
                    int requestCode = 0;
                    if (data != null) {
                        requestCode = data.getIntExtra("requestCode", REQUEST_FOR_SESSION_SODA_LIST);
                    }

                    if (requestCode == REQUEST_FOR_SESSION_SODA_LIST) {
                        notifySessionSodaListAdded();
                    }
                }
            });
    }

    private void initView(View view) {

        // Called from onCreateView, so it runs before onViewStateRestored; the first load always
        // uses the SessionID taken from the arguments.
        recyclerViewSessionSoda = view.findViewById(R.id.recyclerViewSessionSoda);
        MaterialButton btnAddNewSessionSoda = view.findViewById(R.id.btnAddNewSessionSoda);

        recyclerViewSessionSoda.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManagerBookieList = new LinearLayoutManager(getActivity());
        recyclerViewSessionSoda.setLayoutManager(layoutManagerBookieList);
        dbHelper = new DBHelper(getActivity());

        // In history mode no click listener is attached, so entries can't be added from this
        // screen.
        if(isHistory) {
            btnAddNewSessionSoda.setVisibility(View.GONE);
        }else {
            btnAddNewSessionSoda.setVisibility(View.VISIBLE);
            btnAddNewSessionSoda.setOnClickListener(btnAddSessionSodaClickListener);
        }

        // Must run before the size check below, because it replaces arrSessionSodaList with a
        // freshly built list.
        getAllSessionSoda();

        // A size of 1 means only the header element is present, so the list is hidden and the
        // activity's declare control is disabled.
        if (arrSessionSodaList != null && arrSessionSodaList.size() > 1) {
            recyclerViewSessionSoda.setVisibility(View.VISIBLE);
            adapter = new SessionSodaAdapter(getActivity(), getActivity(), arrSessionSodaList, this, this, isHistory, Constant.Ads_MESSAGE);
            recyclerViewSessionSoda.setAdapter(adapter);
            recyclerViewSessionSoda.setClickable(true);
            adapter.notifyDataSetChanged();
            sodaActivity.setDeclareSessionClickable(true);
        } else {
            recyclerViewSessionSoda.setVisibility(View.GONE);
            sodaActivity.setDeclareSessionClickable(false);
        }


        if (arrSessionSodaList == null) {
            throw new AssertionError();
        }


        // Writes each group to standard output: the party name, then every row, labelled L when
        // getThay() is 1 and K otherwise.
        for (int i = 0; i < arrSessionSodaList.size(); i++) {
            SessionSodaListModel model = arrSessionSodaList.get(i);
            System.out.println("Bookie Name==>" + model.strBookieName);
            for (int j = 0; j < model.arrRecordPerBookie.size(); j++) {
                SessionSodaModel modelAccess = model.arrRecordPerBookie.get(j);
                if (modelAccess.getThay() == 1) {
                    System.out.println("Run = %d" + modelAccess.getRun() + " L Amount= %.1f " + modelAccess.getAmount() + "Bhav = %.2f " + modelAccess.getBhav());
                } else {
                    System.out.println("Run = %d" + modelAccess.getRun() + " K Amount= %.1f " + modelAccess.getAmount() + "Bhav = %.2f " + modelAccess.getBhav());
                }
            }
        }


    }

    /**
     * Rebuilds arrSessionSodaList from PartyTBL and SessionSodaTBL for the current SessionID,
     * keeping the order in which each party first appears among rows sorted by SessionSodaID.
     */
    public void getAllSessionSoda() {
        String queryPartyList = "SELECT * FROM PartyTBL ORDER BY PartyName ASC";

        try {
            // arrayBookie is only replaced when the party query returns rows; otherwise it keeps
            // its earlier value, which is null before the first successful load.
            if (dbHelper.getPartyList(queryPartyList) != null && dbHelper.getPartyList(queryPartyList).size() > 0) {
                arrayBookie = dbHelper.getPartyList(queryPartyList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new list is made on every call, so the adapter built afterwards never shares a list
        // with an earlier one.
        arrSessionSodaList = new ArrayList<>();

        ArrayList<SessionSodaModel> arrDB = new ArrayList<>();
        ArrayList<String> arrBookieID = new ArrayList<>();

        // SessionID is an int, so concatenating it into the SQL can only add a number.
        String query = "Select * from SessionSodaTBL where sessionID =" + SessionID + " ORDER BY SessionSodaID ASC";

        // arrDB stays empty when the query returns null or no rows, which produces a list holding
        // only the header element.
        if (dbHelper.getAllDetailOfSession(query) != null && dbHelper.getAllDetailOfSession(query).size() > 0) {
            arrDB = dbHelper.getAllDetailOfSession(query);
        }

        // Collects the distinct party IDs as strings in first-seen order. For example, rows for
        // parties 5, 7, 5 give ["5", "7"].
        for (int i = 0; i < arrDB.size(); i++) {
            SessionSodaModel model = arrDB.get(i);
            if (!arrBookieID.contains(String.valueOf(model.getPartyID()))) {
                arrBookieID.add(String.valueOf(model.getPartyID()));
            }
        }

        // The counter runs across all groups and is never reset per party. For rows 5, 7, 5, party
        // 5's two rows get 1 and 2, and party 7's row gets 3.
        int sessionSodaCounter = 0;

        for (int i = 0; i < arrBookieID.size(); i++) {
            System.out.println("Bookie id form For loop===>" + arrBookieID.get(i));
            String setValue = arrBookieID.get(i);
            SessionSodaListModel model = new SessionSodaListModel();
            for (int j = 0; j < arrDB.size(); j++) {
                SessionSodaModel modelAccess = arrDB.get(j);
                // Each pass scans every row, so building the list takes parties times rows
                // comparisons.
                if (setValue.contentEquals(String.valueOf(modelAccess.getPartyID()))) {
                    sessionSodaCounter++;
                    // This changes the SessionSodaModel objects returned by the database helper in
                    // place.
                    modelAccess.setSessionSodaCounter(sessionSodaCounter);
                    model.arrRecordPerBookie.add(modelAccess);
                }
            }

            for (int j = 0; j < arrayBookie.size(); j++) {
                PartyModel bookieModel = arrayBookie.get(j);
                // If no party in arrayBookie matches, the group keeps its default bookieID,
                // strBookieName and sessionCommi, but its rows are still added.
                if (setValue.contentEquals(String.valueOf(bookieModel.getPartyID()))) {
                    model.bookieID=bookieModel.getPartyID();
                    model.strBookieName = bookieModel.getPartyName();
                    model.sessionCommi = bookieModel.getSessionCommission();
                    break;
                }
            }

            arrSessionSodaList.add(model);
        }

        // The empty element at index 0 shifts every real group to index 1 or later, and all size
        // checks in this class assume it is there.
        arrSessionSodaList.add(0, new SessionSodaListModel());
    }

    /**
     * Does the same reload and display as notifySessionSodaListAdded, but calls checkGraphFragment
     * without first checking isAdded(). It passes false when entries exist and true when the list
     * is empty.
     */
    public void adapterRefresh() {
        getAllSessionSoda();
        if (arrSessionSodaList != null && arrSessionSodaList.size() > 1) {
            recyclerViewSessionSoda.setVisibility(View.VISIBLE);
            adapter = new SessionSodaAdapter(getActivity(), getActivity(), arrSessionSodaList, this, this, isHistory, Constant.Ads_MESSAGE);
            recyclerViewSessionSoda.setAdapter(adapter);
            recyclerViewSessionSoda.setClickable(true);
            adapter.notifyDataSetChanged();
            sodaActivity.setDeclareSessionClickable(true);
            sodaActivity.checkGraphFragment.notifyCheckGraphListAdded(false);
        } else {
            recyclerViewSessionSoda.setVisibility(View.GONE);
            sodaActivity.setDeclareSessionClickable(false);
            sodaActivity.checkGraphFragment.notifyCheckGraphListAdded(true);
        }
    }


    @Override
    public void onClick(View v) {
        removeView();
    }

    /**
     * Detaches this fragment's root view from whatever ViewGroup currently holds it; nothing
     * happens if it has no parent.
     */
    private void removeView() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private final View.OnClickListener btnAddSessionSodaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The new-entry intent carries the session under the "sessionModel" key, while update
            // uses "SessionModel" and adds the entry itself.
            Intent intent = new Intent(requireActivity(), AddSessionSodaActivity.class);
            intent.putExtra("sessionModel", sessionModel);
            // The request code travels as an extra, so the result callback can read it back from
            // the returned data.
            intent.putExtra("requestCode", REQUEST_FOR_SESSION_SODA_LIST);
            addSessionSodaActivityResultLauncher.launch(intent);
            // overridePendingTransition must run right after the launch so the slide animation
            // applies to this transition.
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };


    /**
     * arrSessionSodaListPosition indexes arrSessionSodaList directly, header slot included, so the
     * adapter must report positions counted from that header.
     */
    @Override
    public void menuClick(int arrSessionSodaListPosition, SessionSodaListModel SessionSodaList, int arrRecordPerBookiePosition, SessionSodaModel sessionSodaModel) {
        if (arrSessionSodaList != null) {
            update(sessionSodaModel, arrSessionSodaList.get(arrSessionSodaListPosition).strBookieName);
        }
    }

    /**
     * Opens the editor for one existing entry and gives it the session labels, the session and the
     * party name; the same launcher reloads the list afterwards.
     */
    public void update(SessionSodaModel sessionSodaModel, String party_name) {
        Intent intent_update_team = new Intent(getActivity(), AddSessionSodaActivity.class);
        intent_update_team.putExtra("SessionSodaModel", sessionSodaModel);
        intent_update_team.putExtra("Team over", team_over);
        intent_update_team.putExtra("Team name", team_name);
        intent_update_team.putExtra("SessionModel", sessionModel);
        intent_update_team.putExtra("PartyName", party_name);
        intent_update_team.putExtra("requestCode", REQUEST_FOR_SESSION_SODA_LIST);
        addSessionSodaActivityResultLauncher.launch(intent_update_team);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds a non-cancellable-by-outside-touch dialog whose OK button opens the contact flow and
     * whose Cancel button only closes it.
     */
    public void showAlertDialogSessionPurchase(String msg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(requireActivity().getResources().getString(R.string.session));
        builder1.setMessage(msg);
        builder1.setPositiveButton(
                requireActivity().getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        sendToContactUs();
                    }
                });

        builder1.setNegativeButton(
                getActivity().getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.setCanceledOnTouchOutside(false);
        alert11.show();
        // getButton is called after show() because AlertDialog creates its buttons only once it is
        // shown; called earlier, it would return null.
        Button alertPositiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        alertPositiveButton.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
        alertPositiveButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorAccent));

        Button alertNegativeButton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
        alertNegativeButton.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        alertNegativeButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorAccent));

    }

    private void sendToContactUs() {
        // The message text has the value returned by CommonUtils.creatingFiles for this context
        // appended; the URL is parsed without being encoded.
        String url = "https://api.whatsapp.com/send?phone=" + Constant.MOBILE_NUMBER + "&text=Unique Code - " + CommonUtils.creatingFiles(context);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Restricting the intent to the named package keeps other apps that handle the URL from
        // opening it.
        browserIntent.setPackage("com.whatsapp");

        // Checking resolveActivity first avoids an ActivityNotFoundException when the package
        // isn't installed, showing a toast instead.
        if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(browserIntent);
        } else {
            Toast.makeText(context.getApplicationContext(), requireActivity().getResources().getString(R.string.install_whats_app_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called by the result launcher after an add or edit. It reloads, rebinds and, only if
     * checkGraphFragment is currently added, refreshes that fragment.
     */
    public void notifySessionSodaListAdded(){
        getAllSessionSoda();
        if (arrSessionSodaList != null && arrSessionSodaList.size() > 1) {
            recyclerViewSessionSoda.setVisibility(View.VISIBLE);
            adapter = new SessionSodaAdapter(getActivity(), getActivity(), arrSessionSodaList, this, this, isHistory, Constant.Ads_MESSAGE);
            recyclerViewSessionSoda.setAdapter(adapter);
            recyclerViewSessionSoda.setClickable(true);
            adapter.notifyDataSetChanged();
            sodaActivity.setDeclareSessionClickable(true);
            // The isAdded() guard covers the case where the check graph page hasn't been attached
            // yet, for example because its page hasn't been built.
            if(sodaActivity.checkGraphFragment.isAdded()) {
                sodaActivity.checkGraphFragment.notifyCheckGraphListAdded(false);
            }
        } else {
            recyclerViewSessionSoda.setVisibility(View.GONE);
            sodaActivity.setDeclareSessionClickable(false);
            if(sodaActivity.checkGraphFragment.isAdded()) {
                sodaActivity.checkGraphFragment.notifyCheckGraphListAdded(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The session and its ID are saved so a recreated fragment can restore them, even if its
        // arguments are missing.
        outState.putParcelable("sessionModel", sessionModel);
        outState.putInt("sessionId", SessionID);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            sessionModel = savedInstanceState.getParcelable("sessionModel");
            SessionID = savedInstanceState.getInt("sessionId");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
