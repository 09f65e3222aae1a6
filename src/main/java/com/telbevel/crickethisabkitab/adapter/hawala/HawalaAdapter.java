/*
 * Lists hawala entries for one party in a RecyclerView, and gives position 0 to an HTML ad
 * message. For each entry row, a bind looks up the other party through DBHelper and writes its
 * name back into the entry's model. It then builds a "To -> " or "From -> " label with the
 * formatted amount, chosen by whether the screen's party sent the entry. Position i reads list
 * index i, so element 0 of the list is never shown and only holds the ad row's place in the count.
 * Clicks report that same position, so it can index the list directly.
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
import com.telbevel.crickethisabkitab.model.hawala.HawalaModel;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HawalaAdapter extends RecyclerView.Adapter<HawalaAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<HawalaModel> hawalaModelArrayList;
    /**
     * DecimalFormat takes the grouping size from the last group only, so this groups in threes.
     * With no fraction part, amounts are rounded half-even to whole numbers: 1500000 shows as
     * 1,500,000.
     */
    private final DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");
    /**
     * The party whose entries are listed; its ID decides the direction word of each row.
     */
    private final PartyModel fromPartyModel;
    /**
     * Holders read this when they are created, not on bind, so set it before the list first lays
     * out; holders made earlier keep the listener they were given.
     */
    private HawalaAdapter.OnItemClickListener mListener;
    private final DBHelper dbHelper;
    private final String adsMessage;

    public HawalaAdapter(Context context, ArrayList<HawalaModel> hawalaModelArrayList, PartyModel fromPartyModel, String adsMessage) {
        this.context = context;
        this.hawalaModelArrayList = hawalaModelArrayList;
        this.fromPartyModel = fromPartyModel;
        // Made once per adapter and used for one party lookup on every bind of an entry row.
        this.dbHelper = new DBHelper(context);
        this.adsMessage=adsMessage;
    }

    public void setOnItemClickListener(HawalaAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public HawalaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hawala_list_item, viewGroup, false);
        return new HawalaAdapter.ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The first row shows the ad message instead of a hawala entry
        if (i==0) {
            viewHolder.cardViewHawala.setVisibility(View.GONE);
            viewHolder.txtAddMsgHawalaList.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(adsMessage)) {
                // LinkMovementMethod makes links in the HTML clickable. With an empty message the
                // view is still shown, but its text, link handling and sizing are left as they
                // were.
                viewHolder.txtAddMsgHawalaList.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.txtAddMsgHawalaList.setText(Html.fromHtml(adsMessage));
                // Text shrinks or grows in 2 dip steps between 12 and 40 dip to fit the view,
                // which gives 15 possible sizes.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(viewHolder.txtAddMsgHawalaList, 12, 40, 2, TypedValue.COMPLEX_UNIT_DIP);
            }
        } else {
            viewHolder.txtAddMsgHawalaList.setVisibility(View.GONE);
            viewHolder.cardViewHawala.setVisibility(View.VISIBLE);
            // Index i is used as it is, so the list slot at index 0 belongs to the ad row and row
            // 1 shows element 1.
            HawalaModel hawalaModel = hawalaModelArrayList.get(i);
            // Cleared first, so a reused holder keeps no other row's label.
            viewHolder.txtPartyName.setText("");
            // If the listed party sent the entry, the label names the receiver; otherwise the
            // listed party received it and the label names the sender.
            if (hawalaModel.getFromPartyId() == fromPartyModel.getPartyID()) {
                PartyModel partyModel = dbHelper.getPartyFromPartyID(hawalaModel.getToPartyId());
                // If the party is missing or has no name, the name label stays empty for this row.
                if (partyModel != null) {
                    if (partyModel.getPartyName() != null) {
                        hawalaModel.setPartyName(partyModel.getPartyName());
                        // The literal already ends in a space and the format adds one more, so an
                        // amount of 2500 gives "To ->  <name> 2,500".
                        viewHolder.txtPartyName.setText(String.format("%s %s %s", "To -> ", hawalaModel.getPartyName(), indianCurrencyFormat.format(hawalaModel.getAmount())));
                    }

                }
            } else {
                PartyModel partyModel = dbHelper.getPartyFromPartyID(hawalaModel.getFromPartyId());
                if (partyModel != null) {
                    if (partyModel.getPartyName() != null) {
                        hawalaModel.setPartyName(partyModel.getPartyName());
                        viewHolder.txtPartyName.setText(String.format("%s %s %s", "From -> ", hawalaModel.getPartyName(), indianCurrencyFormat.format(hawalaModel.getAmount())));
                    }
                }
            }

            // Null or empty remarks hide the view, so no gap is left and no earlier row's remark
            // shows.
            if (TextUtils.isEmpty(hawalaModel.getRemarks())) {
                viewHolder.txtPartyRemark.setVisibility(View.GONE);
            } else {
                viewHolder.txtPartyRemark.setVisibility(View.VISIBLE);
                viewHolder.txtPartyRemark.setText(hawalaModel.getRemarks());
            }
            // The date is shown as the stored string, without any parsing.
            viewHolder.txtHawalaDate.setText(hawalaModel.getHawalaDate());
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the ad row's slot, so a list of n elements gives one ad row and n - 1
        // entry rows; an empty list shows nothing, not even the ad.
        return hawalaModelArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearHawalaList;
        MaterialTextView txtPartyName,txtAddMsgHawalaList, txtPartyRemark, txtHawalaDate;
        MaterialCardView cardViewHawala;

        public ViewHolder(final View itemView, final HawalaAdapter.OnItemClickListener mListener) {
            super(itemView);
            txtAddMsgHawalaList = itemView.findViewById(R.id.txtAddMsgHawalaList);
            cardViewHawala = itemView.findViewById(R.id.cardViewHawala);
            linearHawalaList = itemView.findViewById(R.id.linearHawalaList);
            txtPartyName = itemView.findViewById(R.id.txtPartyName);
            txtPartyRemark = itemView.findViewById(R.id.txtPartyRemark);
            txtHawalaDate = itemView.findViewById(R.id.txtHawalaDate);
            // getBindingAdapterPosition gives NO_POSITION while the item is being removed or the
            // adapter is changing, and such clicks are dropped.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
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
