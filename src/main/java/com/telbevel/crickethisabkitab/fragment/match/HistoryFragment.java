/*
 * Shows finished matches, read from MatchTBL where isActive is 0, in a list, and lets the user
 * open, delete or recall each one. The host activity must implement OnChangeTabListener, and the
 * DBHelper is built in onAttach, before onCreateView loads the list. notifyHistoryMatchList is the
 * single loading path: it queries, sorts by date, puts a placeholder row at index 0 and attaches a
 * fresh adapter whose click callbacks drive the database changes. Opening a match starts
 * MatchSodaActivity through a launcher registered in onCreate, and an OK result from it reloads
 * the list.
 */
package com.telbevel.crickethisabkitab.fragment.match;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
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
import com.telbevel.crickethisabkitab.MatchSodaActivity;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.adapter.match.HistoryListAdapter;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

public class HistoryFragment extends Fragment {

    /**
     * Host context saved in onAttach; sendToContactUs and the purchase dialog use it for package
     * lookups and dialogs.
     */
    private Context context;
    private View view;
    private RecyclerView recyclerViewMatchList;
    private DBHelper dbHelper;
    /**
     * Backing list for the adapter: index 0 holds a placeholder model and matches sit at 1..n, so
     * adapter positions map straight to indexes here.
     */
    private ArrayList<MatchModel> matchModelArrayList;
    /**
     * Model of the last clicked row. The delete and recall dialogs read this field when their
     * button is pressed, not when they open.
     */
    private MatchModel matchModel;

    private MaterialTextView txtNoDataMatchHistory;

    /**
     * Host activity as listener; set in onAttach and cleared in onDetach.
     */
    private OnChangeTabListener mListener;
    /**
     * Tag passed as an intent extra, not as a framework request code. The result callback reloads
     * the list when the returned extra equals this value.
     */
    public static final int REQUEST_FOR_MATCH_HISTORY_LIST = 170;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement OnChangeTabListener; any other host fails here with
        // ClassCastException, so the recall flow can count on mListener being set while attached.
        this.context = context;
        dbHelper = new DBHelper(context);
        if (context instanceof OnChangeTabListener) {
            mListener = (OnChangeTabListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement History.OnChangeTabListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AndroidX requires registerForActivityResult to run before the fragment reaches STARTED,
        // so it is called from onCreate and not from a click.
        setMatchSodaActivityResultLauncher();
    }

    ActivityResultLauncher<Intent> matchSodaActivityResultLauncher = null;

    private void setMatchSodaActivityResultLauncher() {
        matchSodaActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Cancelled or failed results do nothing. With RESULT_OK and no data intent,
                // requestCode stays 0 and the list is not reloaded. With data but no "requestCode"
                // extra, the default 170 applies and the list reloads.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    int requestCode = 0;
                    if (data != null) {
                        requestCode = data.getIntExtra("requestCode", REQUEST_FOR_MATCH_HISTORY_LIST);
                        // result has been received from the child activity.
                    }
                    if (requestCode == REQUEST_FOR_MATCH_HISTORY_LIST) {
                        notifyHistoryMatchList();
                    }
                }
            }
        });
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_match_history, container, false);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds the list view once per created view, then loads the data right away.
     */
    private void initView() {
        matchModelArrayList = new ArrayList<>();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireActivity());

        recyclerViewMatchList = view.findViewById(R.id.recyclerViewMatch);
        txtNoDataMatchHistory = view.findViewById(R.id.txtNoDataMatchHistory);
        // Layout settings apply only when the layout has the RecyclerView id; fixed size lets the
        // RecyclerView skip a relayout when item contents change.
        if (recyclerViewMatchList != null) {
            recyclerViewMatchList.setLayoutManager(mLayoutManager);
            recyclerViewMatchList.setItemAnimator(new DefaultItemAnimator());
            recyclerViewMatchList.setHasFixedSize(true);
        }
        notifyHistoryMatchList();
    }

    /**
     * Runs at view creation and after an OK result from MatchSodaActivity. Each run replaces the
     * list, the adapter and its click listener. The listener captures this run's list and adapter,
     * so edits in the dialogs act on the ones now shown.
     */
    public void notifyHistoryMatchList() {
        // The SQL orders by MatchID, newest first, but the sort below reorders by date.
        // Collections.sort is stable, so matches on the same date keep the MatchID DESC order.
        String matchListQuery = "select * from MatchTBL where isActive = 0 ORDER BY MatchID DESC";
        if (!TextUtils.isEmpty(matchListQuery)) {
            matchModelArrayList = dbHelper.getAllActiveMatch(matchListQuery);
        }
        // A null or empty result shows the no-data text instead of the list.
        if (matchModelArrayList != null && matchModelArrayList.size() > 0) {
            setRecyclerViewMatchHistoryVisibility(true);

            if (matchModelArrayList.size() > 1) {
                // Sorts ascending: when lhs parses to an earlier day, compareTo returns a negative
                // number and lhs comes first, so the oldest match ends up at the top. A null model
                // or an empty date compares as 0 and stays where it was among its neighbours.
                Collections.sort(matchModelArrayList, (lhs, rhs) -> {
                    SimpleDateFormat f = new SimpleDateFormat("dd MMM,yyyy", Locale.getDefault());
                    if (lhs == null || rhs == null || TextUtils.isEmpty(lhs.getMatchDate().toLowerCase()) ||
                            TextUtils.isEmpty(rhs.getMatchDate().toLowerCase())) {
                        return 0;
                    }
                    try {
                        // The date format is day, short month name, comma, year, and month names
                        // are parsed in the device locale. A date stored under another locale
                        // does not parse and compares as equal too.
                        return Objects.requireNonNull(f.parse(lhs.getMatchDate())).compareTo((f.parse(rhs.getMatchDate())));
                    } catch (ParseException e) {
                        return 0;
                    }
                });
            }
            // The empty model at index 0 is the placeholder row. The adapter gets
            // Constant.Ads_MESSAGE with the list, and onItemClick skips position 0, so real
            // matches start at position 1.
            matchModelArrayList.add(0, new MatchModel());

            final HistoryListAdapter historyListAdapter = new HistoryListAdapter(matchModelArrayList, requireActivity(), Constant.Ads_MESSAGE);

            recyclerViewMatchList.setAdapter(historyListAdapter);
            historyListAdapter.setOnItemClickListener(new HistoryListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A tap on the placeholder row does nothing. Any other row opens
                    // MatchSodaActivity in history mode with the model and the request tag as
                    // extras.
                    if (position != 0) {
                        matchModel = matchModelArrayList.get(position);
                        Intent intentHistory = new Intent(requireActivity(), MatchSodaActivity.class);
                        intentHistory.putExtra("matchModel", matchModel);
                        intentHistory.putExtra("isHistory", true);
                        intentHistory.putExtra("requestCode", REQUEST_FOR_MATCH_HISTORY_LIST);
                        matchSodaActivityResultLauncher.launch(intentHistory);
                        // Called after launch so the slide animation applies to the activity
                        // switch that was just started.
                        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }

                @Override
                public void onItemShareClick(int position) {

                }

                @Override
                public void onDeleteClick(int position) {
                    // Stores the row's model first, since the confirm handler reads the field and
                    // not the position.
                    matchModel = matchModelArrayList.get(position);
                    onDeleteAlert(position);
                }

                private void onDeleteAlert(final int position) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle("Confirm Delete...");
                    builder.setMessage("All Match History of this Match history will be Deleted. Are you sure to delete History?");

                    builder.setPositiveButton("Delete", (dialogInterface, which) -> {

                        // Soda rows are removed first. Zero removed rows still counts as success,
                        // since a match may have none.
                        int dbDeleteMatchSoda = dbHelper.deleteMatchSodaRecordHistory(matchModel);
                        if (dbDeleteMatchSoda >= 0) {
                            int dbDelete = dbHelper.deleteMatchRecord(matchModel);
                            if (dbDelete > 0) {
                                // The list and the adapter lose the same index, so positions stay
                                // aligned. Removing the last match leaves only the placeholder
                                // row, and the no-data text does not show until
                                // notifyHistoryMatchList runs again.
                                matchModelArrayList.remove(position);
                                historyListAdapter.notifyItemRemoved(position);
                                showAlertDialogMatchHistory();
                            } else {
                                Log.d("MatchList", "Match HistoryList record not deleted");
                            }
                            // Rows here come from the isActive = 0 query, so this check passes for
                            // models loaded by it.
                            if (matchModel.getIsActive() == 0) {
                                int dbDeleteAccount = dbHelper.deleteMatchHistoryAccountRecord(matchModel);
                                if (dbDeleteAccount > 0) {
                                    Log.d("HistoryMatchList", "Match HistoryList record deleted");
                                }
                            }
                        }
                        dialogInterface.dismiss();
                    });
                    builder.setNegativeButton("Cancel", (dialogInterface, which) -> {
                        dialogInterface.dismiss();
                    });
                    AlertDialog dialog = builder.create();
                    // Outside taps do not dismiss the dialog; only its two buttons close it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    // getButton returns the buttons only after show() has created the dialog's
                    // views, so the styling has to come after show().
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                    positiveButton.setTextColor(requireActivity().getResources().getColor(R.color.red));
                    positiveButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
                    negativeButton.setTextColor(requireActivity().getResources().getColor(R.color.colorPrimaryDark));
                    negativeButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
                }

                @Override
                public void onUndoClick(int position) {
                    // Like delete, the model is stored in the shared field before the dialog
                    // opens.
                    matchModel = matchModelArrayList.get(position);
                    onRecallAlert(position);
                }

                private void onRecallAlert(final int position) {

                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(requireActivity());
                    builder.setTitle("Confirm Recall...");
                    builder.setMessage(requireActivity().getResources().getString(R.string.recall_match_history_msg));

                    builder.setPositiveButton(requireActivity().getResources().getString(R.string.recall), (dialogInterface, which) -> {
                        // reCallMatchHistory and recallUpdatePartyTable both run, whatever the
                        // first one returns. The row leaves the list only if the recall and the
                        // account delete each report more than zero rows.
                        int dbRecall = dbHelper.reCallMatchHistory(matchModel);
                        dbHelper.recallUpdatePartyTable(matchModel);

                        if (dbRecall > 0) {
                            int dbDeleteAccount = dbHelper.recallAccountDeleteWithMatch(matchModel);
                            if (dbDeleteAccount > 0) {
                                matchModelArrayList.remove(position);
                                // Tells the adapter to rebind every row, then the host switches
                                // from this tab to the match tab.
                                historyListAdapter.notifyDataSetChanged();
                                mListener.onChangeTabHistoryToMatch();
                            }

                        }
                        dialogInterface.dismiss();
                    });
                    builder.setNegativeButton(requireActivity().getResources().getString(R.string.cancel), (dialogInterface, which) -> {
                        dialogInterface.dismiss();
                    });
                    AlertDialog dialog = builder.create();
                    // Like the delete dialog, only the buttons close it, and they are styled after
                    // show().
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                    positiveButton.setTextColor(requireActivity().getResources().getColor(R.color.red));
                    positiveButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
                    negativeButton.setTextColor(requireActivity().getResources().getColor(R.color.colorPrimaryDark));
                    negativeButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
                }
            });
        } else {
            setRecyclerViewMatchHistoryVisibility(false);
        }
    }

    /**
     * Shows either the list or the no-data text, never both. Both views come from
     * fragment_match_history, so this must run after initView has found them.
     */
    private void setRecyclerViewMatchHistoryVisibility(boolean isVisible) {
        if (isVisible) {
            txtNoDataMatchHistory.setVisibility(View.GONE);
            recyclerViewMatchList.setVisibility(View.VISIBLE);
        } else {
            recyclerViewMatchList.setVisibility(View.GONE);
            txtNoDataMatchHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirms a delete that removed the match row. It has only an OK button, which just dismisses
     * it.
     */
    private void showAlertDialogMatchHistory() {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(getResources().getString(R.string.match));
        builder.setMessage(getResources().getString(R.string.match_deleted_success));
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialogInterface, which) -> dialogInterface.dismiss());
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // Uses the fragment's own resources here, unlike the other dialogs, which go through
        // requireActivity().
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Shows the given message. OK dismisses the dialog and then opens the contact chat; Cancel
     * only dismisses it.
     */
    private void showAlertDialogMatchPurchase(final String msg) {
        // Built on the context saved in onAttach, so it needs the fragment to still be attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(requireActivity().getResources().getString(R.string.match));
        builder.setMessage(msg);

        builder.setPositiveButton(requireActivity().getResources().getString(R.string.ok), (dialogInterface, which) -> {
            dialogInterface.dismiss();
            sendToContactUs();
        });
        builder.setNegativeButton(requireActivity().getResources().getString(R.string.cancel), (dialogInterface, which) -> {
            dialogInterface.dismiss();
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(requireActivity().getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(requireActivity().getResources().getColor(R.color.colorPrimary));
        negativeButton.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorAccent));
    }

    /**
     * Builds a WhatsApp api "send" URL with Constant.MOBILE_NUMBER as phone and "Unique Code - "
     * plus the value of CommonUtils.creatingFiles as message text.
     */
    private void sendToContactUs() {

        String text = "https://api.whatsapp.com/send?" +
                "phone=" + Constant.MOBILE_NUMBER +
                "&text=" + "Unique Code" + " - " + CommonUtils.creatingFiles(context);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
        // The package limit means only WhatsApp may handle the view intent, so a browser never
        // opens the link.
        sendIntent.setPackage("com.whatsapp");

        // When no installed activity resolves the intent, a long toast asks the user to install
        // WhatsApp instead of starting anything.
        if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(context.getApplicationContext(), requireActivity().getResources().getString(R.string.install_whats_app_msg),
                    Toast.LENGTH_LONG).show();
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
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment holds no link to the activity after detach.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callback the host activity must implement; the recall flow calls it after a match is
     * restored, to switch from this tab to the match tab.
     */
    public interface OnChangeTabListener {
        void onChangeTabHistoryToMatch();
    }
}
