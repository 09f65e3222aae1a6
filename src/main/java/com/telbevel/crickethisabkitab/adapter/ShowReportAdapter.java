/*
 * Lists party balances in a RecyclerView, with an HTML advert message in the first row. Each later
 * row adds the entry's amount and commission. It shows the party name and that total on the left
 * in green when the total is zero or more, or on the right in red when it is negative. The row is
 * bold for the party whose ID equals Constant.KBOOKID. Row taps go to an OnItemClickListener that
 * each holder takes when it is created.
 */
package com.telbevel.crickethisabkitab.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.sessionsoda.declaresession.AccountModel;
import com.telbevel.crickethisabkitab.utils.Constant;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShowReportAdapter extends RecyclerView.Adapter<ShowReportAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<AccountModel> accountModelArrayList;
    private final String adsMessage;
    /**
     * Read only in onCreateViewHolder, so a listener set after holders exist does not reach them.
     */
    private OnItemClickListener mListener;

    public ShowReportAdapter(Context context, ArrayList<AccountModel> accountModelArrayList, String adsMessage) {
        this.context = context;
        this.accountModelArrayList = accountModelArrayList;
        this.adsMessage = adsMessage;
    }

    /**
     * Call this before the list is first laid out, because holders made earlier keep the listener
     * they were given.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public ShowReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(context).inflate(R.layout.layout_show_repot_item, parent, false);
        return new ViewHolder(viewItem, mListener);
    }

    @SuppressLint({"UseCompatTextViewDrawableXml", "DefaultLocale"})
    @Override
    public void onBindViewHolder(final ShowReportAdapter.ViewHolder holder, final int position) {

        // Groups in threes with no fraction digits, since DecimalFormat uses only the last
        // grouping interval: 1234567 shows as 1,234,567.
        DecimalFormat formatterIndian = new DecimalFormat("##,##,###");

        // Position 0 is the advert row, so the entry at index 0 is never shown; an empty or null
        // message leaves the text view visible with no new text.
        if (position == 0) {
            holder.relativeShowReportMain.setVisibility(View.GONE);
            holder.txtAddMsgShowReportList.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(adsMessage)) {
                holder.txtAddMsgShowReportList.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtAddMsgShowReportList.setText(Html.fromHtml(adsMessage));
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.txtAddMsgShowReportList, 12, 40, 2, TypedValue.COMPLEX_UNIT_DIP);
            }
        } else {
            holder.txtAddMsgShowReportList.setVisibility(View.GONE);
            holder.relativeShowReportMain.setVisibility(View.VISIBLE);

            final AccountModel headerItem = accountModelArrayList.get(position);
            @SuppressLint("Range") Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);

            // The total decides the side: an amount of 500 with commission -200 gives 300, shown
            // green on the left, while 100 with commission -300 gives -200, shown red on the
            // right. Only one side's text is set per row.
            if (headerItem.getAmount() + headerItem.getCommiAmount() >= 0) {
                String strAmount = formatterIndian.format(headerItem.getAmount() + headerItem.getCommiAmount());
                String strAmountColor = "( <font color=" + context.getResources().getColor(R.color.colorGreen) + ">" + strAmount + "</font> )";
                if (headerItem.getPartyID() == Constant.KBOOKID) {
                    holder.txtLeftName.setTypeface(typeface);
                }
                holder.txtLeftName.setText(Html.fromHtml(headerItem.getPartyName() + " " + strAmountColor));
            } else {
                String strAmount = formatterIndian.format(headerItem.getAmount() + headerItem.getCommiAmount());
                String strAmountColor = "( <font color=" + context.getResources().getColor(R.color.colorRed) + ">" + strAmount + "</font> )";
                if (headerItem.getPartyID() == Constant.KBOOKID) {
                    holder.txtRightName.setTypeface(typeface);
                }
                holder.txtRightName.setText(Html.fromHtml(headerItem.getPartyName() + " " + strAmountColor));
            }
        }
    }

    /**
     * The position doubles as the item ID, which RecyclerView uses only when stable IDs are
     * enabled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so a holder is reused only for its own position, and
     * the visibility and typeface set in bind stay with that row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return accountModelArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        MaterialTextView txtAddMsgShowReportList;
        RelativeLayout relativeShowReportMain;
        MaterialTextView txtLeftName, txtRightName;

        public ViewHolder(final View itemView, final OnItemClickListener mListener) {
            super(itemView);
            txtAddMsgShowReportList = itemView.findViewById(R.id.txtAddMsgShowReportList);
            relativeShowReportMain = itemView.findViewById(R.id.relativeShowReportMain);
            txtLeftName = itemView.findViewById(R.id.txtLeftName);
            txtRightName = itemView.findViewById(R.id.txtRightName);
            // Reports the current adapter position. It skips the tap when there is no listener or
            // the holder has no position, as during removal. Taps on the advert row report
            // position 0.
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}
