/*
 * Lists active sessions from the local database and routes each row's tap, edit, delete and share
 * actions. Two result launchers are registered at creation. The add/edit screen and the
 * per-session detail screen report back through them, and a matching request code in the returned
 * intent triggers notifySessionList. That method re-reads active sessions, sorts them by date,
 * puts an empty header row first and rebuilds the adapter. The sessionModel field carries the row
 * last acted on from the click handlers to the delete dialog and to getAllSessionSoda, which
 * groups that session's entries by party and sends a text summary to the system share chooser.
 */
package com.telbevel.crickethisabkitab.fragment.session;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.AddSessionActivity;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.SessionActivity;
import com.telbevel.crickethisabkitab.SessionSodaActivity;
import com.telbevel.crickethisabkitab.adapter.session.SessionListAdapter;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.model.session.SessionModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaListModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;

@SuppressWarnings({"unused", "ConstantConditions", "deprecation"})
public class SessionListFragment extends Fragment {

    // Created in onAttach, so it exists before onCreateView and every list query below.
    private DBHelper dbHelper;
    // Attached context, kept for resource lookups, the share chooser and the contact intent after
    // onAttach.
    private Context context;
    private RecyclerView recyclerViewSessionList;
    private SessionListAdapter sessionListAdapter;
    // Row last selected by a click handler. The delete dialog and getAllSessionSoda read this
    // field instead of taking a parameter, so each caller must assign it first.
    private SessionModel sessionModel;
    // Holds the sorted sessions with a placeholder model at index 0, so adapter positions map
    // directly onto indices of this list.
    private ArrayList<SessionModel> sessionModelArrayList;
    private MaterialTextView txtNoDataSession;

    private View view;

    // Sent as an intent extra and expected back in the result intent; it is not the framework
    // request code.
    private static final int REQUEST_FOR_SESSION_LIST = 2;
    // Assigned in onCreate. It stays null until then, so launching before creation would fail.
    ActivityResultLauncher<Intent> addSessionActivityResultLauncher = null;

    private static final int REQUEST_FOR_SESSION_SODA_LIST = 4;
    ActivityResultLauncher<Intent> sessionSodaActivityResultLauncher = null;
    // Rebuilt from scratch on every share; each element holds one party's entries for the selected
    // session.
    public ArrayList<SessionSodaListModel> arrSessionSodaList;
    // Party table rows used to fill in group headers. A null query result leaves the previous
    // value in place.
    private ArrayList<PartyModel> arrayBookie;

    private final View.OnClickListener btnAddNewSessionClickListener = v -> gotoAddSessionActivity();

    // Opens the add screen in create mode. Without the "sessionUpdate" extra that onEditClick
    // sends, the add screen receives no session to edit.
    private void gotoAddSessionActivity() {
        Intent intent = new Intent(requireActivity(), AddSessionActivity.class);
        intent.putExtra("requestCode", REQUEST_FOR_SESSION_LIST);
        addSessionActivityResultLauncher.launch(intent);
        // Called right after launch so that the slide animation replaces the default activity
        // transition.
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dbHelper = new DBHelper(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSessionSodaActivityLauncher();
        setAddSessionActivityLauncher();
    }

    private void setSessionSodaActivityLauncher() {
        sessionSodaActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled or failed detail screen changes nothing. A result without an
                    // intent keeps requestCode at 0 and is also ignored.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        int requestCode = 0;
                        if (data != null)
                            requestCode = data.getIntExtra("requestCode", REQUEST_FOR_SESSION_SODA_LIST);

                        if (requestCode == REQUEST_FOR_SESSION_SODA_LIST) {
                            // Refreshes this list first, then switches the host to the history tab
                            // and refreshes the history tab as well.
                            notifySessionList();

                            // Casts the host to SessionActivity, so this fragment only works
                            // inside that activity.
                            if (((SessionActivity) requireActivity()).tabLayout != null)
                                Objects.requireNonNull(((SessionActivity) requireActivity()).tabLayout.getTabAt(1)).select(); // 1 pass as history fragment is having index of 1 in tabs.

                            // The isAdded check skips the refresh while the history fragment
                            // exists but is not attached.
                            if (((SessionActivity) requireActivity()).historyFragment != null && ((SessionActivity) requireActivity()).historyFragment.isAdded())
                                ((SessionActivity) requireActivity()).historyFragment.notifySessionList();
                        }
                    }
                });
    }

    private void setAddSessionActivityLauncher() {
        addSessionActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only an OK result whose intent carries REQUEST_FOR_SESSION_LIST, or carries
                    // no code at all, reloads the list.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        int requestCode = 0;
                        if (data != null)
                            requestCode = data.getIntExtra("requestCode", REQUEST_FOR_SESSION_LIST);

                        if (requestCode == REQUEST_FOR_SESSION_LIST)
                            notifySessionList();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated root is kept in a field because initView looks up its children through it
        // rather than through a parameter.
        view = inflater.inflate(R.layout.fragment_session_list, container, false);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressWarnings("unused")
    private void initView() {

        // The empty list gives notifySessionList a non-null starting point; notifySessionList
        // replaces it with the query result.
        sessionModelArrayList = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireActivity());

        recyclerViewSessionList = view.findViewById(R.id.recyclerViewSession);
        txtNoDataSession = view.findViewById(R.id.txtNoDataSession);

        if (recyclerViewSessionList != null) {
            recyclerViewSessionList.setLayoutManager(mLayoutManager);
            recyclerViewSessionList.setItemAnimator(new DefaultItemAnimator());
            // Fixed size tells RecyclerView that adapter changes never resize the view itself,
            // which avoids extra layout passes.
            recyclerViewSessionList.setHasFixedSize(true);
        }
        // The list is loaded before the button is wired, so the first screen already shows the
        // list or the empty-state text.
        notifySessionList();
        MaterialButton btnAddNewSession = view.findViewById(R.id.btnAddNewSession);

        if (btnAddNewSession != null)
            btnAddNewSession.setOnClickListener(btnAddNewSessionClickListener);//goto add session activity
    }

    // Builds the share payload for sessionModel. Distinct party ids are collected in first-seen
    // order, each party's entries are gathered under one header, and the result is handed to
    // setValueSessionSoda.
    public void getAllSessionSoda() {
        String partyListQuery = "SELECT * FROM PartyTBL ORDER BY PartyName ASC";
        try {
            // Queries twice: once to test for null and once to assign. Any exception is only
            // printed, and the previous party list stays in use.
            if (dbHelper.getPartyList(partyListQuery) != null)
                arrayBookie = dbHelper.getPartyList(partyListQuery);

        } catch (Exception e) {
            e.printStackTrace();
        }

        arrSessionSodaList = new ArrayList<>();
        ArrayList<SessionSodaModel> arrDB = new ArrayList<>();
        String queryForSessionSoda ;
        ArrayList<String> arrBookieID = new ArrayList<>();


        // The session id is concatenated into the SQL. Newest entries come first because rows are
        // ordered by SessionSodaID descending.
        queryForSessionSoda = "Select * from SessionSodaTBL where sessionID =" + sessionModel.getSessionID()
                + " ORDER BY SessionSodaID DESC";
        System.out.println("sessionId===>" + sessionModel.getSessionID());
        System.out.println("session Soda Query===>" + queryForSessionSoda);

        if (dbHelper.getAllDetailOfSession(queryForSessionSoda) != null) {
            arrDB = dbHelper.getAllDetailOfSession(queryForSessionSoda);
        }

        // Collects party ids as strings with no duplicates. Order follows the first appearance in
        // the newest-first rows, so the party with the latest entry is listed first.
        for (int i = 0; i < arrDB.size(); i++) {
            SessionSodaModel sodaModel = arrDB.get(i);

            if (!arrBookieID.contains(String.valueOf(sodaModel.getPartyID()))) {
                arrBookieID.add(String.valueOf(sodaModel.getPartyID()));
            }

        }

        // Declared outside the party loop, so numbering continues across groups. Example: rows for
        // parties 7, 3, 7 give groups [7, 3]; party 7's entries get 1 and 2, and party 3's entry
        // gets 3.
        int sessionSodaCounter = 0;

        for (int i = 0; i < arrBookieID.size(); i++) {
            System.out.println("Bookie id form For loop===>" + arrBookieID.get(i));
            String setValue = arrBookieID.get(i);

            SessionSodaListModel sodaListModel = new SessionSodaListModel();

            for (int j = 0; j < arrDB.size(); j++) {
                SessionSodaModel sodaModel = arrDB.get(j);
                if (setValue.contentEquals(String.valueOf(sodaModel.getPartyID()))) {
                    sessionSodaCounter = sessionSodaCounter + 1;
                    // The number is written into the shared row model, and setValueSessionSoda
                    // prints it as the line prefix.
                    sodaModel.setSessionSodaCounter(sessionSodaCounter);
                    sodaListModel.arrRecordPerBookie.add(sodaModel);
                }
            }

//                        get Bookiename for header
            for (int j = 0; j < arrayBookie.size(); j++) {
                PartyModel partyModel = arrayBookie.get(j);
                // Takes the first party row whose id matches. If no row matches, the header keeps
                // the model's default name, id and commission.
                if (setValue.contentEquals(String.valueOf(partyModel.getPartyID()))) {
                    sodaListModel.bookieID = partyModel.getPartyID();
                    sodaListModel.strBookieName = partyModel.getPartyName();
                    sodaListModel.sessionCommi = partyModel.getSessionCommission();
                    break;
                }
            }
            arrSessionSodaList.add(sodaListModel);
        }

        setValueSessionSoda();

    }

    // Assembles the plain-text message: app promotion lines, then the team and session header,
    // then one block per party with one numbered line per entry.
    private void setValueSessionSoda() {
        StringBuilder stringBuilder = new StringBuilder();
        // With several grouping separators, DecimalFormat uses only the last interval, so this
        // groups by threes with the default locale's separator. For example, 1234567 becomes
        // 1,234,567.
        DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");

        stringBuilder.append(context.getResources().getString(R.string.checkout_our_app_cricket)).append("\n")
                .append("https://play.google.com/store/apps/details?id=").append(context.getPackageName()).append("\n").append("\n")
                .append(context.getResources().getString(R.string.iphone_version)).append("\n")
                .append("https://itunes.apple.com/us/app/cricket-hisab-kitab/idYOUR_APP_STORE_ID?ls=1&mt=8")
                .append("\n\n");

        // The fixed run of spaces puts the session name on the same line as the team name,
        // separated by a wide gap.
        stringBuilder.append(sessionModel.getTeamName())
                .append("                                              ").append(sessionModel.getSessionName())
                .append("\n");


        if (arrSessionSodaList.size() > 0) {
            for (int i = 0; i < arrSessionSodaList.size(); i++) {
                SessionSodaListModel listModel = arrSessionSodaList.get(i);
                System.out.println("Party Name==>" + listModel.getStrBookieName());
                String partyName = "Party Name:- " + listModel.getStrBookieName();
                stringBuilder.append("\n").append(partyName).append("\n");

                if (listModel.arrRecordPerBookie != null) {
                    for (int j = 0; j < listModel.getArrRecordPerBookie().size(); j++) {
                        SessionSodaModel sodaModel = listModel.getArrRecordPerBookie().get(j);
                        stringBuilder.append(sodaModel.getSessionSodaCounter()).append(". ");
                        // Example line: counter 2, run 45, thay 1, amount 12500, bhav 0.9 gives
                        // "2. Run = 45 " + yes string + "      12,500 * 0.90 ".
                        String run = String.format(Locale.ENGLISH, "Run = %1d", sodaModel.getRun());
                        stringBuilder.append(run).append(" ");
                        // Only a thay value of exactly 1 selects the yes label; every other value
                        // prints the no label.
                        if (sodaModel.getThay() == 1) {
                            stringBuilder.append(context.getResources().getString(R.string.capital_yes)).append("      ")
                                    .append(indianCurrencyFormat.format(sodaModel.getAmount()))
                                    .append(String.format(Locale.ENGLISH, " * %.2f ", sodaModel.getBhav()));
                        } else {
                            stringBuilder.append(context.getResources().getString(R.string.capital_no)).append("      ")
                                    .append(indianCurrencyFormat.format(sodaModel.getAmount()))
                                    .append(String.format(Locale.ENGLISH, " * %.2f ", sodaModel.getBhav()));
                        }
                        stringBuilder.append("\n");
                    }

                }
            }
        }

        // The text goes out through the system chooser, so the user picks the receiving app. A
        // failure to start is printed and not shown to the user.
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, CommonUtils.getApplicationName(context));
            i.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
            context.startActivity(Intent.createChooser(i, "Select"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Reloads active sessions and rebuilds the adapter and its click listener from scratch. Each
    // result callback calls this method, and so does initView.
    public void notifySessionList() {
        String activeSessionList = "Select * from SessionTBL where isActive = 1 ORDER BY SessionID DESC";
        sessionModelArrayList = dbHelper.getAllActiveSessionList(activeSessionList);
        // A null or empty result shows the no-data text; otherwise the list is shown.
        if (sessionModelArrayList != null && sessionModelArrayList.size() > 0) {
            setRecyclerViewSessionListVisibility(true);
            if (sessionModelArrayList.size() > 1) {
                // The query returns rows by SessionID descending, and this reorders them by
                // ascending date. Collections.sort is stable, so sessions on the same day keep
                // their descending SessionID order.
                Collections.sort(sessionModelArrayList, new Comparator<SessionModel>() {
                    @Override
                    public int compare(SessionModel lhs, SessionModel rhs) {
                        // The pattern follows the default locale, so month abbreviations must
                        // match the device language.
                        DateFormat f = new SimpleDateFormat("dd MMM,yyyy", Locale.getDefault());
                        // A null model or an empty date compares as equal, and that row stays
                        // where the stable sort leaves it.
                        if (lhs != null && rhs != null && !TextUtils.isEmpty(lhs.getSessionDate().toLowerCase()) && !TextUtils.isEmpty(rhs.getSessionDate().toLowerCase())) {
                            try {
                                // A date that does not match "dd MMM,yyyy" in the default locale
                                // (stored under another locale) compares as equal.
                                return Objects.requireNonNull(f.parse(lhs.getSessionDate())).compareTo(f.parse(rhs.getSessionDate()));
                            } catch (ParseException e) {
                                return 0;
                            }
                        } else {
                            return 0;
                        }
                    }
                });
            }

            // A blank model is inserted after sorting so that it always sits at index 0 as the
            // header row; onItemClick ignores position 0.
            sessionModelArrayList.add(0, new SessionModel());
            // A new adapter replaces the old one on every refresh, so the listener below must be
            // attached again each time.
            sessionListAdapter = new SessionListAdapter(sessionModelArrayList, requireActivity(), Constant.Ads_MESSAGE);
            recyclerViewSessionList.setAdapter(sessionListAdapter);

            sessionListAdapter.setOnItemClickListener(new SessionListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (position != 0) {
                        // Stores the tapped row and opens its detail screen with a request code
                        // that the soda launcher recognises.
                        sessionModel = sessionModelArrayList.get(position);
                        Intent intentSession = new Intent(getContext(), SessionSodaActivity.class);
                        intentSession.putExtra("sessionModel", sessionModel);
                        intentSession.putExtra("requestCode", REQUEST_FOR_SESSION_SODA_LIST);
                        sessionSodaActivityResultLauncher.launch(intentSession);
                        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }

                @Override
                public void onEditClick(int position) {
                    // Opens the same add screen in update mode with the chosen session. On return,
                    // the list reloads through the add launcher.
                    sessionModel = sessionModelArrayList.get(position);
                    Intent intentSession = new Intent(getContext(), AddSessionActivity.class);
                    intentSession.putExtra("sessionUpdate", true);
                    intentSession.putExtra("sessionModel", sessionModel);
                    intentSession.putExtra("requestCode", REQUEST_FOR_SESSION_LIST);
                    addSessionActivityResultLauncher.launch(intentSession);
                    requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }

                @Override
                public void onDeleteClick(int position) {

                    // Stores the row before the dialog opens because the confirm handler reads
                    // sessionModel, not the position.
                    sessionModel = sessionModelArrayList.get(position);
                    onDeleteAlert(position);

                }

                private void onDeleteAlert(final int position) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(requireActivity()));
                    builder.setTitle(getResources().getString(R.string.alert_box_title_delete));
                    builder.setMessage("All Session Soda of this Session will be Deleted. Are you sure to DELETE Session?");
                    builder.setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //delete session id
                            int dbDelete = dbHelper.deleteSession(sessionModel);
                            if (dbDelete > 0) {
//                                delete all session soda of this session.
                                int dbDeleteSessionSoda = dbHelper.deleteSessionSoda(sessionModel);
                                // A count of zero is accepted, so a session with no entries still
                                // leaves the list.
                                if (dbDeleteSessionSoda >= 0) {
                                    // Updates the in-memory list and the adapter directly, without
                                    // a new query.
                                    sessionModelArrayList.remove(position);
                                    sessionListAdapter.notifyDataSetChanged();
                                    showAlertDialogSession();
                                }
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Cancelling on outside touch is turned off, so the user must press one of the
                    // two buttons.
                    androidx.appcompat.app.AlertDialog alert11 = builder.create();
                    alert11.setCanceledOnTouchOutside(false);
                    alert11.show();

                    // getButton is read after show() because AlertDialog creates its buttons only
                    // when shown.
                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);

                    pbutton.setTextColor(requireActivity().getResources().getColor(R.color.red));
                    pbutton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));

                    nbutton.setTextColor(requireActivity().getResources().getColor(R.color.colorPrimaryDark));
                    nbutton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
                }

                @Override
                public void onShareClick(int position) {
                    // Sets the shared model before building the summary, because getAllSessionSoda
                    // queries by sessionModel's id.
                    sessionModel = sessionModelArrayList.get(position);
                    getAllSessionSoda();
                }
            });

        } else {
            setRecyclerViewSessionListVisibility(false);
        }

    }

    // Keeps exactly one of the list and the no-data text visible at a time.
    private void setRecyclerViewSessionListVisibility(boolean isVisible) {
        if (isVisible) {
            txtNoDataSession.setVisibility(View.GONE);
            recyclerViewSessionList.setVisibility(View.VISIBLE);
        } else {
            recyclerViewSessionList.setVisibility(View.GONE);
            txtNoDataSession.setVisibility(View.VISIBLE);
        }
    }

    // Confirms a finished delete with a single OK button. The button colours are set after show()
    // for the same reason as in the delete dialog.
    private void showAlertDialogSession() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
        builder.setTitle(getResources().getString(R.string.session));
        builder.setMessage(getResources().getString(R.string.session_deleted_success));
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        androidx.appcompat.app.AlertDialog alert11 = builder.create();
        alert11.setCanceledOnTouchOutside(false);
        alert11.show();

        Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        pbutton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    @SuppressWarnings("unused")
    private void showAlertDialogSessionPurchase(String msg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(requireActivity().getResources().getString(R.string.session));
        builder1.setMessage(msg);
        builder1.setPositiveButton(requireActivity().getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendToContactUs();

                    }
                });

        builder1.setNegativeButton(requireActivity().getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.setCanceledOnTouchOutside(false);
        alert11.show();
        Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(requireActivity().getResources().getColor(R.color.colorPrimaryDark));
        pbutton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));

        Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(requireActivity().getResources().getColor(R.color.colorPrimary));
        nbutton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
    }

    private void sendToContactUs() {
        // Puts the configured phone number and a code from CommonUtils.creatingFiles into a chat
        // link URL.
        String url = "https://api.whatsapp.com/send?phone=" + Constant.MOBILE_NUMBER + "&text=" + "Unique Code - "
                + CommonUtils.creatingFiles(context);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Limits the view intent to one messaging app's package.
        sendIntent.setPackage("com.whatsapp");
        // The resolve check avoids starting an intent that no installed app can handle; in that
        // case a toast asks the user to install the app.
        if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(context.getApplicationContext(), requireActivity().getResources().getString(R.string.install_whats_app_msg), Toast.LENGTH_LONG).show();
        }
    }

    // The lifecycle overrides only call super. The list does not reload on resume; it changes only
    // through the result callbacks and deletes.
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
}
