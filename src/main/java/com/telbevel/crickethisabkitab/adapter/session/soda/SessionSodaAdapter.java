/*
 * Shows session-bet records grouped by bookie in a RecyclerView. Row 0 is kept for an HTML
 * message, and every later row shows one bookie's name above a nested list built by
 * SessionBookieAdapter. Taps on a nested record go to the MenuItemClick callback. Delete taps open
 * a confirmation dialog that removes the record, rebinds the rows and asks the
 * SessionEntryFragment to refresh. With isHistory set, record taps and deletes are ignored, so the
 * list is read-only.
 */
package com.telbevel.crickethisabkitab.adapter.session.soda;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.Interface.MenuItemClick;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.fragment.sessionsoda.SessionEntryFragment;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaListModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaModel;

import java.util.ArrayList;
import java.util.Objects;

public class SessionSodaAdapter extends RecyclerView.Adapter<SessionSodaAdapter.ViewHolder> {

    /**
     * Backing list shared with the caller and changed in place by deletes. Index 0 is never read
     * for data because that row shows the message instead, so the caller's list must hold a
     * placeholder there.
     */
    @NonNull
    private final ArrayList<SessionSodaListModel> sessionSodaList;
    private final Activity activity;
    private final Context mContext;
    private final MenuItemClick menuItemClick;
    private final SessionEntryFragment sessionSodaFragment;
    /**
     * When true, row taps do not reach menuItemClick and delete requests are ignored.
     */
    private final boolean isHistory;
    /**
     * HTML shown in row 0. When it is empty or null, that row is visible but its text is not set
     * here.
     */
    private final String adsMessage;


    public SessionSodaAdapter(Activity activity, Context mContext,
                              @NonNull ArrayList<SessionSodaListModel> sessionSodaList,
                              MenuItemClick menuItemClick, SessionEntryFragment sessionSodaFragment,
                              boolean isHistory, String adsMessage) {
        this.mContext = mContext;
        this.activity = activity;
        this.menuItemClick = menuItemClick;
        this.sessionSodaList = sessionSodaList;
        this.sessionSodaFragment = sessionSodaFragment;
        this.isHistory = isHistory;
        this.adsMessage = adsMessage;
    }

    @NonNull
    @Override
    public SessionSodaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself while still
        // using the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_session_soda_list_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull SessionSodaAdapter.ViewHolder holder, int bindPosition) {
        // Each row layout holds both the message view and the bookie block. Visibility is set on
        // both in each branch so a recycled holder never shows the wrong one.
        if (bindPosition == 0) {
            holder.linearSessionSodaMain.setVisibility(View.GONE);
            holder.txtAddMsgSessionSodaList.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(adsMessage)) {
                // LinkMovementMethod makes links parsed from the HTML tappable.
                holder.txtAddMsgSessionSodaList.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtAddMsgSessionSodaList.setText(Html.fromHtml(adsMessage));
                // Autosizes from 12 to 40 dp in steps of 2, giving 15 sizes: 12, 14,
                // ..., 40.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.txtAddMsgSessionSodaList, 12, 40, 2, TypedValue.COMPLEX_UNIT_DIP);
            }

        } else {
            holder.txtAddMsgSessionSodaList.setVisibility(View.GONE);
            holder.linearSessionSodaMain.setVisibility(View.VISIBLE);
            // For bindPosition of 1 or more, the row reads the model at the same index, so row 3
            // shows sessionSodaList.get(3).
            SessionSodaListModel listModel = sessionSodaList.get(bindPosition);
            holder.txt_party_nm.setText(listModel.strBookieName);

            if (listModel.arrRecordPerBookie != null) {
                // A new nested adapter is built on every bind. The listener below captures this
                // adapter, listModel and bindPosition from this bind.
                SessionBookieAdapter adapter = new SessionBookieAdapter(activity, listModel.arrRecordPerBookie, isHistory);
                holder.recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new SessionBookieAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (listModel.arrRecordPerBookie.size() > 0) {
                            SessionSodaModel sodaModel = listModel.arrRecordPerBookie.get(position);
                            if (!isHistory) {
                                // Passes the outer row, its model, the inner index and the record.
                                // Tapping the third record in row 2 gives menuClick(2, listModel,
                                // 2, record).
                                menuItemClick.menuClick(bindPosition, listModel, position, sodaModel);
                            }
                        } else {
                            mContext.notifyAll();
                        }
                        // Rebinds every row, which rebuilds each nested adapter from the current
                        // model lists.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onDeleteClick(int position) {
                        if (!isHistory) {
                            alertDeleteDialog(position);
                        }

                    }

                    // Confirms before deleting the record at the given inner index of this row.
                    private void alertDeleteDialog(int position) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(mContext));
                        builder.setTitle(mContext.getResources().getString(R.string.alert_box_title_delete));
                        builder.setMessage(mContext.getResources().getString(R.string.delete_session_title));
                        builder.setPositiveButton(mContext.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The inner adapter and the row model's list are both updated at
                                // the same index before any rebinding is requested.
                                adapter.RemoveItem(position);
                                sessionSodaList.get(bindPosition).arrRecordPerBookie.remove(position);
                                notifyItemRemoved(bindPosition);
                                notifyDataSetChanged();
                                // Hands the refresh to the fragment after the local removal and
                                // rebinding.
                                adapterRefresh();
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        androidx.appcompat.app.AlertDialog dialog = builder.create();
                        // A tap outside the dialog does not dismiss it, so only the two buttons,
                        // or a back press, close it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // AlertDialog creates its buttons only once shown, so the styling has to
                        // come after show().
                        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        positiveButton.setTextColor(mContext.getResources().getColor(R.color.red));
                        positiveButton.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
                        negativeButton.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                        negativeButton.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));

                    }
                });
            } else {
                // The row still shows the bookie name, but its nested list gets no new adapter on
                // this bind.
                System.out.println("Array bookie record is null");
            }
        }
    }


    @Override
    public int getItemCount() {
        // The count includes the message row at index 0, so a list of five entries gives five rows
        // and four of them hold bookie data.
        return sessionSodaList != null ? sessionSodaList.size() : 0;
    }

    /**
     * Forwards to the fragment passed in the constructor. A null fragment would fail here on the
     * first confirmed delete.
     */
    private void adapterRefresh() {
        sessionSodaFragment.adapterRefresh();
    }

    /**
     * Inner (non-static) class so the constructor can use the adapter's activity for the layout
     * manager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final MaterialTextView txtAddMsgSessionSodaList, txt_party_nm;
        private final LinearLayout linearSessionSodaMain;
        private final RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtAddMsgSessionSodaList = itemView.findViewById(R.id.txtAddMsgSessionSodaList);
            linearSessionSodaMain = itemView.findViewById(R.id.linearSessionSodaMain);
            txt_party_nm = itemView.findViewById(R.id.txt_name);
            recyclerView = itemView.findViewById(R.id.recyclerViewSoda);
            // Lets the nested list skip relayout when only its contents change.
            recyclerView.setHasFixedSize(true);
            // Each holder gets its own LinearLayoutManager, since one manager cannot serve two
            // RecyclerViews at once.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
        }
    }
}
