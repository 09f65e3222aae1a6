/*
 * Shows the sessions whose isActive is 0 as a scrollable history list and lets the user open,
 * delete or recall each one. notifySessionList loads the rows through DBHelper, sorts them by
 * parsed date and puts a blank SessionModel at index 0 for the adapter's ad row. It then wires
 * click handlers that index into the same sessionModelArrayList the adapter shows. Opening a row
 * starts SessionSodaActivity through a launcher registered in onCreate, and an OK result reloads
 * the list. A successful recall reports to the host activity through OnChangeTabListener, which
 * onAttach requires the host to implement.
 */
package com.telbevel.crickethisabkitab.fragment.session;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.SessionSodaActivity;
import com.telbevel.crickethisabkitab.adapter.session.HistoryListAdapter;
import com.telbevel.crickethisabkitab.model.session.SessionModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

/**
 use to manage HistoryFragment Fragment for session   screen.
 */
public class HistoryFragment extends Fragment {

    /**
     * Host context stored in onAttach; the purchase dialog and the contact intent use it.
     */
    private Context context;
    /**
     * Created in onAttach; notifySessionList builds a new one if this is null when it runs.
     */
    private DBHelper dbHelper;
    /**
     * Root view inflated in onCreateView; initView finds its children through it, so initView must
     * run only after inflation.
     */
    private View view;

    /**
     * Shared by position with the current HistoryListAdapter: index 0 is the placeholder row and
     * real sessions start at 1, so any removal here must be followed by an adapter notify for the
     * same position.
     */
    private ArrayList<SessionModel> sessionModelArrayList;
    private RecyclerView recyclerViewHistoryList;
    private MaterialTextView txtNoDataSessionHistory;
    private HistoryListAdapter historyListAdapter;
    /**
     * Sent as an extra to SessionSodaActivity and read back from its result. The legacy
     * onActivityResult also compares against it.
     */
    private static final int REQUEST_FOR_HISTORY_LIST = 2;
    /**
     * Set in onAttach and cleared in onDetach; the recall handler calls it to move the host from
     * the history tab to the session tab.
     */
    private OnChangeTabListener mListener;

    /**
     * Implemented by the host activity, which is checked in onAttach; called after a recalled
     * session has been removed from this list.
     */
    public interface OnChangeTabListener {
         void onChangeTabHistoryToSession();
    }

    public HistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        dbHelper = new DBHelper(requireActivity());

        if (context instanceof OnChangeTabListener) {
            mListener = (OnChangeTabListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement History.OnChangeTabListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //register ActivityResultLauncher
        setSessionSodaActivityLauncher();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_history, container, false);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Stays null until setSessionSodaActivityLauncher runs in onCreate; the row click handler
     * launches through it.
     */
    ActivityResultLauncher<Intent> sessionSodaActivityResultLauncher = null;

    /**
     * The callback acts only on RESULT_OK. If the result carries no Intent, requestCode stays 0
     * and nothing reloads. If there is an Intent but no "requestCode" extra, the default
     * REQUEST_FOR_HISTORY_LIST applies and the list reloads.
     */
    private void setSessionSodaActivityLauncher() {

        sessionSodaActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        //you will get result here in result.data
                        Intent data = result.getData();
                        int requestCode = 0;
                        if (data != null) {
                            //get requestCode from the session soda intent
                            requestCode = data.getIntExtra("requestCode", REQUEST_FOR_HISTORY_LIST);
                        }
                        //check requestCode is for the history list or not?

                        if (requestCode == REQUEST_FOR_HISTORY_LIST) {
                            //reload the session history list
                            notifySessionList();
                        }
                    }
                });
    }



    /**
     * Starts with an empty list, sets up a vertical layout with default item animations and fixed
     * size on the RecyclerView when it is found, and then loads data.
     */
    private void initView() {
        sessionModelArrayList = new ArrayList<>();
        //RecyclerView for session history
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireActivity());
        recyclerViewHistoryList = view.findViewById(R.id.recyclerViewSessionHistory);
        txtNoDataSessionHistory = view.findViewById(R.id.txtNoDataSessionHistory);
        if (recyclerViewHistoryList != null) {
            recyclerViewHistoryList.setLayoutManager(mLayoutManager);
            recyclerViewHistoryList.setItemAnimator(new DefaultItemAnimator());
            recyclerViewHistoryList.setHasFixedSize(true);

        }
        notifySessionList();
    }

    /**
     * Rebuilds everything on each call: it queries again, re-sorts, inserts a new placeholder and
     * sets a new adapter with new listeners, so earlier adapter state is dropped.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void notifySessionList() {
        // Only inactive sessions, newest SessionID first; the date sort below reorders them, and
        // equal dates keep this order.
        String historyQuery = "select * from SessionTBL where isActive = 0 ORDER BY SessionID DESC";

        if(!TextUtils.isEmpty(historyQuery)){

            if(dbHelper == null){
                Log.d("HistoryFragSession","DbHelper obj null");
                dbHelper = new DBHelper(requireActivity());
            }

            // Replaces the field with the query result; a null or empty result falls through to
            // the no-data view below.
            sessionModelArrayList = dbHelper.getAllActiveSessionList(historyQuery);
        }

        // Shows the list only when at least one session came back; otherwise the no-data text is
        // shown.
        if (sessionModelArrayList != null && sessionModelArrayList.size() > 0) {
            setRecyclerViewHistorySessionListVisibility(true);

            //Session Sort by Session Date
            if (sessionModelArrayList.size() > 1) {
                // Sorts oldest date first. Both dates are parsed with the "dd MMM,yyyy" pattern in
                // the device's default locale, so month names must match that locale. A null
                // entry, an empty date or a date that fails to parse compares as equal.
                // Collections.sort is stable, so sessions with the same date keep the SessionID
                // DESC order from the query.
                Collections.sort(sessionModelArrayList, (lhs, rhs) -> {
                    // A new formatter per comparison, so no SimpleDateFormat instance is shared
                    // between calls.
                    DateFormat f = new SimpleDateFormat("dd MMM,yyyy", Locale.getDefault());
                    // The lower-cased dates are used only for the emptiness test; parsing below
                    // uses the dates as stored.
                    if (lhs != null && rhs != null && !TextUtils.isEmpty(lhs.getSessionDate().toLowerCase()) && !TextUtils.isEmpty(rhs.getSessionDate().toLowerCase())) {
                        try {
                            return Objects.requireNonNull(f.parse(lhs.getSessionDate())).compareTo(f.parse(rhs.getSessionDate()));
                        } catch (ParseException e) {
                            return 0;
                        }
                    } else return 0;
                });

            }



            // The placeholder goes in after sorting so it is not reordered and always sits at
            // index 0. For example, three sessions from the query give a list of four, with the
            // sessions at positions 1 to 3.
            sessionModelArrayList.add(0, new SessionModel());
            // add Zero Session Model Object in List for Adapter Ads InActive
            historyListAdapter = new HistoryListAdapter(sessionModelArrayList,requireActivity(),Constant.Ads_MESSAGE);
            // Replaces any adapter set by an earlier call.
            recyclerViewHistoryList.setAdapter(historyListAdapter);

            //item clik listener
            historyListAdapter.setOnItemClickListener(new HistoryListAdapter.OnItemClickListener() {


                @Override
                public void onItemClick(int position) {
                    // Position 0 is the placeholder row, so taps on it do nothing.
                    if (position != 0) {
                        SessionModel sessionModel = sessionModelArrayList.get(position);
                        Intent intentHistory = new Intent(getContext(), SessionSodaActivity.class);
                        intentHistory.putExtra("sessionModel", sessionModel);
                        intentHistory.putExtra("isHistory", true);
                        // The activity is expected to send this code back, and the launcher
                        // callback reloads only when it matches.
                        intentHistory.putExtra("requestCode", REQUEST_FOR_HISTORY_LIST);
                        sessionSodaActivityResultLauncher.launch(intentHistory);
                        // Applies the slide-in and slide-out animations to the activity transition
                        // just started.
                        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }


                }

                @Override
                public void onItemShareClick(int position) {

                }

                @Override
                public void onDeleteClick(int position) {
                    onDeleteAlert(position);
                }

                // The SessionModel is read when the dialog opens, and the same position is used
                // for the list and adapter removal when Delete is pressed.
                private void onDeleteAlert(final int position) {
                    SessionModel sessionModel = sessionModelArrayList.get(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle("Confirm Delete...");
                    builder.setMessage("All Session Soda of this Session History will be Deleted. Are you sure to Delete Session History?");
                    builder.setPositiveButton("Delete", (dialog, which) -> {

                        //Session soda delete from Session Soda Table
                        int dbDeleteSessionSoda = dbHelper.deleteSessionSoda(sessionModel);
                        // Rows are deleted in a fixed order: soda rows first, then the session
                        // row. Zero deleted sodas still counts as success, since a session may
                        // have none.
                        if (dbDeleteSessionSoda >= 0) {

                            //session delete from Session Table
                            int dbDelete = dbHelper.deleteSession(sessionModel);
                            // The list, the adapter and the success dialog are updated only when
                            // the session row itself was deleted; notifyItemRemoved animates just
                            // that row.
                            if (dbDelete > 0) {
                                sessionModelArrayList.remove(position);
                                historyListAdapter.notifyItemRemoved(position);
                                showAlertDialogSessionHistory();

                            } else {
                                Log.d("HistorySessionList", "List record not deleted");
                            }

                            // Runs whenever soda deletion returned zero or more, even if the
                            // session row was not deleted, and clears account rows only for a
                            // session with isActive 0.
                            if (sessionModel.getIsActive() == 0) {
                                //delete Account Table Data Form SessionID
                                int dbDeleteSessionAccount = dbHelper.deleteSessionHistoryAccountTable(sessionModel);
                                if (dbDeleteSessionAccount > 0) {
                                    System.out.println("HistorySessionList Account Table Record Deleted");
                                }
                            }
                        }
                        // Closes the confirm dialog after the database work, whatever it returned.
                        dialog.dismiss();
                    });
                    builder.setNegativeButton("Cancel",(dialog, which) -> dialog.dismiss());
                    AlertDialog dialog = builder.create();
                    // A touch outside the dialog does not close it; the buttons do.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // AlertDialog returns its buttons only after show(), so the colours are set
                    // here and not on the builder.
                    Button  positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button  negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    positiveButton.setTextColor(requireActivity().getResources().getColor(R.color.red));
                    positiveButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
                    negativeButton.setTextColor(requireActivity().getResources().getColor(R.color.colorPrimaryDark));
                    negativeButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));


                }

                @Override
                public void onUndoClick(int position) {
                    onRecallAlert(position);

                }

                // Recall runs in three steps. The session row is updated and the party table is
                // always updated. Account rows are deleted only when the recall changed at least
                // one row. The list entry is removed and the tab switched only when that account
                // delete removed at least one row, so a recall that deletes no account rows leaves
                // the entry in this list.
                private void onRecallAlert(final int position) {
                    SessionModel sessionModel = sessionModelArrayList.get(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle("Confirm Recall...");
                    builder.setMessage(requireActivity().getResources().getString(R.string.recall_session_history_msg));
                    builder.setPositiveButton(requireActivity().getResources().getString(R.string.recall), (dialog, which) -> {
                        //recall session from history in Session Table
                        int dbRecall = dbHelper.reCallSessionHistory(sessionModel);
                        //clean data Id Party
                        dbHelper.recallUpdatePartyTableWithSession(sessionModel);

                        if (dbRecall > 0) {
                            // clean data    AccountTable
                            int dbDeleteAccount = dbHelper.recallAccountDeleteWithSession(sessionModel);
                            if (dbDeleteAccount > 0) {
                                sessionModelArrayList.remove(position);
                                // Refreshes the whole adapter, not a single row; the SuppressLint
                                // on notifySessionList covers this call.
                                historyListAdapter.notifyDataSetChanged();
                                //Implementation of the callback interface for tab changing
                                mListener.onChangeTabHistoryToSession();

                            }
                        }
                        dialog.dismiss();
                    });
                    builder.setNegativeButton(requireActivity().getResources().getString(R.string.cancel), ((dialog, which) -> dialog.dismiss()));
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Button  positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button  negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    positiveButton.setTextColor(Objects.requireNonNull(requireActivity()).getResources().getColor(R.color.red));
                    positiveButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
                    negativeButton.setTextColor(requireActivity().getResources().getColor(R.color.colorPrimaryDark));
                    negativeButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
                }
            });



        } else {
            setRecyclerViewHistorySessionListVisibility(false);
        }
    }

    /**
     * Keeps exactly one of the list and the no-data text visible.
     */
    private void setRecyclerViewHistorySessionListVisibility(boolean isVisible) {
        if (isVisible) {
            txtNoDataSessionHistory.setVisibility(View.GONE);
            recyclerViewHistoryList.setVisibility(View.VISIBLE);
        } else {
            recyclerViewHistoryList.setVisibility(View.GONE);
            txtNoDataSessionHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirms a finished deletion; it is shown only after the session row has been removed from
     * the list.
     */
    private void showAlertDialogSessionHistory() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(Objects.requireNonNull(requireActivity()));
        builder1.setTitle(getResources().getString(R.string.session));
        builder1.setMessage(getResources().getString(R.string.session_deleted_success));
        builder1.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder1.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button  positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));


    }


    /**
     * Shows msg with OK and Cancel. OK closes the dialog and then calls sendToContactUs; Cancel
     * only closes it. The builder uses the stored context, not the activity.
     */
    private void showAlertDialogSessionPurchase(String msg) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(Objects.requireNonNull(requireActivity()).getResources().getString(R.string.session));
        builder1.setMessage(msg);
        builder1.setPositiveButton(Objects.requireNonNull(requireActivity()).getResources().getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            sendToContactUs();
        });
        builder1.setNegativeButton(requireActivity().getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder1.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button  positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(requireActivity().getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
        Button  negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(requireActivity().getResources().getColor(R.color.colorPrimary));
        negativeButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));


    }

    /**
     * Builds a view Intent for the messaging service's send URL, with Constant.MOBILE_NUMBER as
     * the phone and "Unique Code - " followed by what CommonUtils.creatingFiles returns as the
     * text. The Intent is limited to that app's package.
     */
    private void sendToContactUs() {
        String toNumber = Constant.MOBILE_NUMBER;
        String url = "https://api.whatsapp.com/send?phone=" + toNumber + "&text=Unique Code - " + CommonUtils.creatingFiles(context);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        sendIntent.setPackage("com.whatsapp");
        // Starts the Intent only if an installed activity can handle it, which avoids
        // ActivityNotFoundException; otherwise it shows a toast asking the user to install the
        // app.
        if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(context.getApplicationContext(), Objects.requireNonNull(requireActivity()).getResources().getString(R.string.install_whats_app_msg), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Legacy result path. Request code REQUEST_FOR_HISTORY_LIST triggers the same
     * reload as the launcher callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOR_HISTORY_LIST && resultCode == Activity.RESULT_OK) {
            notifySessionList();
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
        // Drops the host reference at detach, so this fragment no longer points at the old
        // activity; the recall callback needs it set again by the next onAttach.
        mListener = null;
    }
}
