/*
 * Lists parties with their total amounts in a RecyclerView, and gives position 0 to an HTML ad
 * message. Position i reads list index i, so the list's element 0 fills the ad row's slot and is
 * never shown. Each holder gets the click listener when it is created and reports the adapter
 * position, which matches the list indices.
 */
package com.telbevel.crickethisabkitab.adapter.hawala;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.party.PartyModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PartyListHawalaAdapter extends RecyclerView.Adapter<PartyListHawalaAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<PartyModel> partyModelArrayList;
    /**
     * DecimalFormat keeps only the last grouping size, so this groups in threes and rounds to
     * whole numbers: 250000.4 shows as 250,000.
     */
    private final DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");
    /**
     * Holders capture this when they are created, so it must be set before the first layout for
     * every row to get it.
     */
    private PartyListHawalaAdapter.OnItemClickListener mListener;

    private final String adsMessage;

    public PartyListHawalaAdapter(Context context, ArrayList<PartyModel> partyModelArrayList, String adsMessage) {
        this.context = context;
        this.partyModelArrayList = partyModelArrayList;
        this.adsMessage = adsMessage;
    }

    public void setOnItemClickListener(PartyListHawalaAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public PartyListHawalaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hawala_party_list_item, viewGroup, false);
        return new PartyListHawalaAdapter.ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The first row shows the ad message instead of a party entry
        if (i == 0) {
            viewHolder.cardViewHawalaParty.setVisibility(View.GONE);
            viewHolder.txtAddMsgHawalaPartyList.setVisibility(View.VISIBLE);
            // With an empty message the ad view is shown, but it gets no new text, link handling
            // or sizing.
            if (!TextUtils.isEmpty(adsMessage)) {
                viewHolder.txtAddMsgHawalaPartyList.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.txtAddMsgHawalaPartyList.setText(Html.fromHtml(adsMessage));
                // The message autosizes from 12 to 40 dip in 2 dip steps to fit the view.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(viewHolder.txtAddMsgHawalaPartyList, 12, 40, 2, TypedValue.COMPLEX_UNIT_DIP);
            }
        } else {
            viewHolder.txtAddMsgHawalaPartyList.setVisibility(View.GONE);
            viewHolder.cardViewHawalaParty.setVisibility(View.VISIBLE);

            PartyModel partyModel = partyModelArrayList.get(i);
            // findViewById gives null when the inflated layout lacks the id, so each view is set
            // only if it was found.
            if (viewHolder.txtPartyName != null) {
                viewHolder.txtPartyName.setText(partyModel.getPartyName());
            }
            if (viewHolder.txtPartyAmount != null) {
                viewHolder.txtPartyAmount.setText(indianCurrencyFormat.format(partyModel.getTotalAmount()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the ad slot, so n elements give the ad row plus n - 1 parties.
        return partyModelArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearHawalaPartyList;
        MaterialTextView txtPartyName,txtAddMsgHawalaPartyList,txtPartyAmount;
        MaterialCardView cardViewHawalaParty;

        public ViewHolder(final View itemView, final PartyListHawalaAdapter.OnItemClickListener mListener) {
            super(itemView);

            txtAddMsgHawalaPartyList = itemView.findViewById(R.id.txtAddMsgHawalaPartyList);
            cardViewHawalaParty = itemView.findViewById(R.id.cardViewHawalaParty);
            linearHawalaPartyList = itemView.findViewById(R.id.linearHawalaPartyList);
            txtPartyName = itemView.findViewById(R.id.txtPartyName);
            txtPartyAmount = itemView.findViewById(R.id.txtPartyAmount);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // Clicks that land while the holder has no adapter position, such as during
                    // removal, are dropped.
                    int pos = getBindingAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(pos);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
