/*
 * Shows one row per party for a match, each row holding a party name, two or three signed totals
 * and a nested list of that party's records. onBindViewHolder builds a MatchSodaChildItemAdapter
 * for each row's records and wires its click callbacks back to this adapter. A record tap is
 * passed to the MenuItemClickMatchSoda callback, and a delete tap opens a confirmation dialog. A
 * confirmed delete removes the record from the database and the party's list, then asks
 * MatchSodaActivity to refresh. Position 0 is always drawn as an HTML message row, so the list
 * element at index 0 never appears as a party row.
 */
package com.telbevel.crickethisabkitab.adapter.match.matchsoda;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.Interface.matchsoda.MenuItemClickMatchSoda;
import com.telbevel.crickethisabkitab.MatchSodaActivity;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.match.MatchListModel;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.model.match.MatchSodaModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Parent adapter; one instance owns the shared party list that each nested adapter also receives.
 */
public class MatchSodaAdapter extends RecyclerView.Adapter<MatchSodaAdapter.ViewHolder> {

    public Context context;
    private final MatchSodaActivity matchSodaActivity;
    private final ArrayList<MatchListModel> matchListModelArrayList;
    private final MatchModel matchModel;
    private final MenuItemClickMatchSoda menuItemClickMatchSoda;
    /**
     * When true, record taps and delete taps are ignored, so the rows are read-only.
     */
    private final boolean isHistory;
    /**
     * HTML text for the message row at position 0; when it is empty, that row is left without
     * text.
     */
    private final String adsMessage;

    public MatchSodaAdapter(Context context,
                            ArrayList<MatchListModel> arrMatchList,
                            MatchModel matchModel,
                            MenuItemClickMatchSoda menuItemClickMatchSoda,
                            MatchSodaActivity matchSodaActivity,
                            boolean isHistory,
                            String adsMessage) {
        this.context = context;
        this.matchListModelArrayList = arrMatchList;
        this.matchModel = matchModel;
        this.menuItemClickMatchSoda = menuItemClickMatchSoda;
        this.matchSodaActivity = matchSodaActivity;
        this.isHistory = isHistory;
        this.adsMessage = adsMessage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position, including the message row, uses this single layout; binding hides
        // whichever half does not apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_match_soda_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int mainPosition) {
        // The (int) casts below drop fractions before formatting, so -1250.75 is shown as -1,250.
        DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");
        // The position is read from the holder rather than from the argument; the listeners below
        // capture this value as the parent row index.
        int i = holder.getAbsoluteAdapterPosition();
        // Row 0 is the message slot: the party views are hidden and the list element at index 0 is
        // not read.
        if (i == 0) {
            holder.linearMatchSodaList.setVisibility(View.GONE);
            holder.txtAddMsgMatchSodaList.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(adsMessage)) {
                holder.txtAddMsgMatchSodaList.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtAddMsgMatchSodaList.setText(Html.fromHtml(adsMessage));
                // Text size shrinks or grows between 12 and 40 dp in 2 dp steps so the message
                // fits its box.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.txtAddMsgMatchSodaList, 12, 40, 2, TypedValue.COMPLEX_UNIT_DIP);
            }
        } else {
            holder.txtAddMsgMatchSodaList.setVisibility(View.GONE);
            holder.linearMatchSodaList.setVisibility(View.VISIBLE);

            // Index i is used directly, so party rows use list indices 1 to size-1.
            MatchListModel matchListModel = matchListModelArrayList.get(i);

            if (holder.txtPartyName != null) {
                holder.txtPartyName.setText(matchListModel.getPartyModel().getPartyName());
            }
            // Each amount is red when below zero and green otherwise (zero counts as green); the
            // same rule holds for the centre and right amounts.
            if (holder.txtAmountLeft != null) {
                if (matchListModel.getAmountLeft() < 0) {
                    holder.txtAmountLeft.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    holder.txtAmountLeft.setTextColor(context.getResources().getColor(R.color.colorGreen));
                }
                holder.txtAmountLeft.setText(String.format(Locale.getDefault(), "%s", indianCurrencyFormat.format((int) matchListModel.getAmountLeft())));
            }
            if (holder.txtAmountCenter != null) {
                if (matchListModel.getAmountCenter() < 0) {
                    holder.txtAmountCenter.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    holder.txtAmountCenter.setTextColor(context.getResources().getColor(R.color.colorGreen));
                }
                holder.txtAmountCenter.setText(String.format(Locale.getDefault(), "%s", indianCurrencyFormat.format((int) matchListModel.getAmountCenter())));
            }
            if (holder.txtAmountRight != null) {
                if (matchListModel.getAmountRight() < 0) {
                    holder.txtAmountRight.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    holder.txtAmountRight.setTextColor(context.getResources().getColor(R.color.colorGreen));
                }
                holder.txtAmountRight.setText(String.format(Locale.getDefault(), "%s", indianCurrencyFormat.format((int) matchListModel.getAmountRight())));
            }

            // A new child adapter is created on every bind, so rebinding after
            // notifyDataSetChanged replaces any earlier listener that held an older i.
            if (holder.recyclerViewMatchSodaChild != null) {
                if (matchListModel.arrRecordPerParty != null) {
                    // The child adapter gets this party's own record list for its rows, plus the
                    // whole party list.
                    MatchSodaChildItemAdapter matchSodaChildItemAdapter = new MatchSodaChildItemAdapter(matchListModelArrayList, context, matchListModel.getArrRecordPerParty(), matchModel, isHistory);
                    holder.recyclerViewMatchSodaChild.setAdapter(matchSodaChildItemAdapter);
                    // The listener turns child-row events into actions on the parent row i
                    // captured at bind time.
                    matchSodaChildItemAdapter.setOnItemClickListener(new MatchSodaChildItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Row 0 has no child records; this guard keeps taps from acting on the
                            // message slot.
                            if (i != 0) {
                                if (matchListModel.getArrRecordPerParty().size() > 0) {
                                    MatchSodaModel matchSodaModel = matchListModel.arrRecordPerParty.get(position);
                                    // In history mode the tap ends here and only the rebind below
                                    // runs.
                                    if (!isHistory) {
                                        menuItemClickMatchSoda.menuClick(i, matchListModel, position, matchSodaModel);
                                    }

                                } else {
                                    context.notifyAll();
                                }
                                // A full rebind redraws every party row, so totals changed by the
                                // callback become visible.
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onDeleteClick(int position) {
                            // History rows also hide the delete icon in the child holder; this
                            // check adds a second guard.
                            if (!isHistory) {
                                onDeleteAlert(position);
                            }
                        }

                        private void onDeleteAlert(int position) {

                            // The dialog is built from the adapter's context, which must be able
                            // to host a dialog.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Objects.requireNonNull(context));
                            alertDialogBuilder.setTitle(context.getResources().getString(R.string.alert_box_title_delete));
                            alertDialogBuilder.setMessage(context.getResources().getString(R.string.alert_box_msg_delete_match_soda));
                            alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.delete), (dialog, which) -> {
                                // RemoveItem runs first so it reads the record while it is still
                                // at position and deletes it from the database.
                                matchSodaChildItemAdapter.RemoveItem(position);
                                // The record is then taken out of the party list held in the
                                // shared array, which the child adapter's row count depends on.
                                matchListModelArrayList.get(i).arrRecordPerParty.remove(position);
                                notifyItemRemoved(i);
                                notifyDataSetChanged();
                                // The activity is asked to refresh so that screens outside this
                                // list can update after the delete.
                                adapterRefresh();
                                dialog.dismiss();
                            });
                            alertDialogBuilder.setNegativeButton(context.getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());


                            AlertDialog dialog = alertDialogBuilder.create();
                            // Touches outside do not close the dialog; the user must choose Delete
                            // or Cancel.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();

                            // Buttons are fetched only after show(), because AlertDialog creates
                            // them when it is shown.
                            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            // Set the Action on Positive Button
                            positiveButton.setTextColor(context.getResources().getColor(R.color.red));
                            positiveButton.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                            // Set the Action on Negative Button
                            negativeButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                            negativeButton.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                        }
                    });
                }

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count includes the message row at index 0, so a list of three elements gives one
        // message row and two party rows.
        return matchListModelArrayList.size();
    }

    /**
     * Passes the refresh to the activity given in the constructor.
     */
    private void adapterRefresh() {
        matchSodaActivity.adapterRefresh();
    }

    /**
     * Inner holder that reads the outer context and matchModel while it is being created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearMatchSodaList, linearAmount;
        public MaterialTextView txtPartyName, txtAmountLeft, txtAmountCenter, txtAmountRight, txtAddMsgMatchSodaList;
        public RecyclerView recyclerViewMatchSodaChild;

        ViewHolder(View view) {
            super(view);

            txtAddMsgMatchSodaList = view.findViewById(R.id.txtAddMsgMatchSodaList);

            linearMatchSodaList = view.findViewById(R.id.linearMatchSodaList);
            txtPartyName = view.findViewById(R.id.txtPartyNameMatchSoda);

            recyclerViewMatchSodaChild = view.findViewById(R.id.recyclerViewMatchSodaChild);
            // Each holder gets its own vertical layout manager once, so rebinding only swaps the
            // adapter.
            if (recyclerViewMatchSodaChild != null) {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                recyclerViewMatchSodaChild.setLayoutManager(mLayoutManager);
                recyclerViewMatchSodaChild.setItemAnimator(new DefaultItemAnimator());
                recyclerViewMatchSodaChild.setHasFixedSize(true);
            }
            linearAmount = view.findViewById(R.id.linearAmount);
            txtAmountLeft = view.findViewById(R.id.txtAmountLeft);
            txtAmountCenter = view.findViewById(R.id.txtAmountCenter);
            txtAmountRight = view.findViewById(R.id.txtAmountRight);

            // Check For Test Match or Not
            if (matchModel.getIsTest() == 1) {
                txtAmountCenter.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the centre column's space, so the left and
                // right amounts stay in place when the match is not a test match.
                txtAmountCenter.setVisibility(View.INVISIBLE);
            }
        }
    }
}
