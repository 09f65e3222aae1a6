/*
 * Shows a list of parties in a RecyclerView. Row 0 is reserved for an HTML ad message, and every
 * later row shows the party name and date from the list entry at the same index. Taps on a row or
 * on its edit and delete icons go back through OnItemClickListener as adapter positions, so they
 * index the same list the caller supplied. The listener must be set before the RecyclerView
 * creates rows, because each ViewHolder keeps the listener it was built with.
 */
package com.telbevel.crickethisabkitab.adapter.party;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.party.PartyModel;

import java.util.ArrayList;

public class PartyListAdapter extends RecyclerView.Adapter<PartyListAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list is held by reference and not copied. Row count and indexes come straight
     * from it, so its entry at index 0 is never displayed.
     */
    private final ArrayList<PartyModel> partyModelArrayList;
    /**
     * Read only in onCreateViewHolder, so changing it later does not reach holders that already
     * exist.
     */
    private PartyListAdapter.OnItemClickListener mListener;
    private final String adsMessage;

    /**
     * Positions include the ad row, so a tap on row 0 reports onItemClick(0).
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onEditClick(int position);
        void onDeleteClick(int position);
    }

    public void setOnItemClickListener(PartyListAdapter.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public PartyListAdapter(Context context, ArrayList<PartyModel> partyModelArrayList, String adsMessage) {
        this.context = context;
        this.partyModelArrayList = partyModelArrayList;
        this.adsMessage = adsMessage;

    }

    @Override
    public PartyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(this.context).inflate(R.layout.layout_party_list, parent, false);
        return new PartyListAdapter.ViewHolder(v, mListener);

    }

    @Override
    public void onBindViewHolder(PartyListAdapter.ViewHolder holder, int position) {

        // The first row shows the ads message instead of a party card
        if (position == 0) {
            // Both visibilities are set in both branches because holders are recycled between the
            // ad row and party rows. Setting only one would leave stale views showing.
            holder.cardViewParty.setVisibility(View.GONE);
            holder.txtAddMsgPartyList.setVisibility(View.VISIBLE);
            // Only a non-empty message is rendered. LinkMovementMethod makes links in the parsed
            // HTML respond to taps.
            if (!TextUtils.isEmpty(adsMessage)) {
                holder.txtAddMsgPartyList.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtAddMsgPartyList.setText(Html.fromHtml(adsMessage));
                // Auto-sizes from 12 to 40 dp in steps of 2.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.txtAddMsgPartyList, 12, 40, 2, TypedValue.COMPLEX_UNIT_DIP);
            }

        }
        else
        {

            holder.txtAddMsgPartyList.setVisibility(View.GONE);
            holder.cardViewParty.setVisibility(View.VISIBLE);
            // The position is used directly as the list index, so row 3 shows
            // partyModelArrayList.get(3).
            PartyModel partyModel = partyModelArrayList.get(position);
            // Name and date views are null-checked, so a layout without them still binds.
            if (holder.txtPartyName != null) {
                holder.txtPartyName.setText(partyModel.getPartyName());
            }

            if (holder.txtPartyDate != null) {
                holder.txtPartyDate.setText(partyModel.getPartyDate());
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts every entry, including index 0, which becomes the ad row. An empty list gives no
        // rows, not even the ad.
        return partyModelArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView txtAddMsgPartyList;
        public MaterialTextView txtPartyName;
        public MaterialTextView txtPartyDate;
        private final MaterialCardView cardViewParty;
        public ImageView imgEdit;
        public ImageView imgDelete;

        /**
         * The layout must contain imgEdit and imgDelete, because their click listeners are
         * attached without a null check.
         */
        public ViewHolder(View v, PartyListAdapter.OnItemClickListener listener) {
            super(v);

            txtAddMsgPartyList = v.findViewById(R.id.txtAddMsgPartyList);
            cardViewParty = v.findViewById(R.id.cardViewParty);
            LinearLayout linearPartyList = v.findViewById(R.id.linearPartyList);
            txtPartyName = v.findViewById(R.id.txtPartyName);
            txtPartyDate = v.findViewById(R.id.txtPartyDate);
            imgEdit = v.findViewById(R.id.imgEdit);
            imgDelete = v.findViewById(R.id.imgDelete);

            v.setOnClickListener(view -> {
                if (listener != null) {
                    // getBindingAdapterPosition returns NO_POSITION while the row is being removed
                    // or is not bound. Such taps are dropped instead of reporting a stale index.
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });

            imgEdit.setOnClickListener(view -> {

                if (listener != null) {
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onEditClick(position);
                    }
                }

            });


            imgDelete.setOnClickListener(view -> {

                if (listener != null) {
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onDeleteClick(position);
                    }
                }

            });

        }


    }

}
