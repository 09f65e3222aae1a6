/*
 * Shows reports in a RecyclerView where row 0 holds an HTML advert message and each later row is a
 * card with teams, a coloured amount, a date, a game type and a checkbox. Ticking a checkbox
 * writes the choice into that row's ReportModel, and each card bind hands the whole list to the
 * OnRefreshList listener so the host can read the current selections. The listener starts as the
 * Context and can be replaced with setOnItemClickListener.
 */
package com.telbevel.crickethisabkitab.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.reporrt.ReportModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {

    /**
     * Index 0 stands for the advert row and its element is never read for display, so report
     * entries begin at index 1.
     */
    private final ArrayList<ReportModel> reportModelArrayList;
    private final Context context;
    private final String adsMessage;
    private OnRefreshList onRefreshList;

    public ReportAdapter(ArrayList<ReportModel> reportModelArrayList, Context context, String adsMessage) {
        this.reportModelArrayList = reportModelArrayList;
        this.context = context;
        // The cast throws ClassCastException unless the Context implements OnRefreshList.
        onRefreshList = (OnRefreshList) context;
        this.adsMessage = adsMessage;
    }

    public void setOnItemClickListener(OnRefreshList onItemClick) {
        onRefreshList = onItemClick;
    }

    public interface OnRefreshList {
        void refreshList(ArrayList<ReportModel> reportModelsList);
    }

    @NonNull
    @Override
    public ReportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(context).inflate(R.layout.layout_report_list_item, parent, false);
        return new ViewHolder(viewItem);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull ReportAdapter.ViewHolder holder, final int position) {

        // The pattern groups in threes, because DecimalFormat uses only the interval nearest the
        // integer end, and it shows no fraction digits: 1234567 becomes 1,234,567 and -2500
        // becomes -2,500.
        @SuppressLint("DefaultLocale") DecimalFormat formatterIndian = new DecimalFormat("##,##,###");

        // Position 0 shows only the advert text and hides the card; if the message is empty or
        // null the text view is made visible but gets no new text.
        if (position == 0) {
            holder.cardViewReport.setVisibility(View.GONE);
            holder.txtAddMsgReportList.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(adsMessage)) {
                holder.txtAddMsgReportList.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtAddMsgReportList.setText(Html.fromHtml(adsMessage));
                // Text auto-sizes from 12 to 40 dp in steps of 2.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.txtAddMsgReportList, 12, 40, 2, TypedValue.COMPLEX_UNIT_DIP);
            }
        } else {
            holder.txtAddMsgReportList.setVisibility(View.GONE);
            holder.cardViewReport.setVisibility(View.VISIBLE);

            final ReportModel headerItem = reportModelArrayList.get(position);
            String strAmountColor;
            // Zero counts as a gain and is shown green; only negative amounts are red, and the
            // colour goes into the font tag as the resource's integer value.
            if (headerItem.getAmount() >= 0) {
                strAmountColor = "( <font color=" + context.getResources().getColor(R.color.colorGreen) + ">" + formatterIndian.format(headerItem.getAmount()) + "</font> )";
            } else {
                strAmountColor = "( <font color=" + context.getResources().getColor(R.color.colorRed) + ">" + formatterIndian.format(headerItem.getAmount()) + "</font> )";
            }
            String strGameType = context.getResources().getString(R.string.game_type);
            // An isMatch of 1 gives the suffix Match and the text team1 vs team2; any other value
            // gives Session with the two team fields joined by a space.
            if (headerItem.getIsMatch() == 1) {
                strGameType = strGameType + "Match";
                holder.txtTeamName.setText(Html.fromHtml(headerItem.getTeam1() + " " + context.getResources().getString(R.string.vs).toLowerCase() + " " + headerItem.getTeam2() + strAmountColor));
            } else {
                strGameType = strGameType + "Session";
                holder.txtTeamName.setText(Html.fromHtml(headerItem.getTeam1() + " " + headerItem.getTeam2() + strAmountColor));
            }
            holder.txtReportDate.setText(headerItem.getReportDate());
            holder.txtGameType.setText(strGameType);

            // The listener is set before setChecked, so the setChecked call fires it with the
            // model's own value and leaves the model unchanged; later taps store the new state in
            // the model.
            holder.checkBoxReport.setOnCheckedChangeListener((buttonView, isChecked) -> headerItem.setSelectedCell(isChecked));
            reportModelArrayList.set(position, headerItem);
            holder.checkBoxReport.setChecked(headerItem.isSelectedCell());

            // Runs on every card bind and passes the adapter's own list object, so the host sees
            // the selections written by the checkbox listener.
            if (onRefreshList != null) {
                onRefreshList.refreshList(reportModelArrayList);
            }
        }
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position, and the visibility set for the advert row never carries over to a card row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return reportModelArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView txtAddMsgReportList;
        public LinearLayout linearReportMain;
        public MaterialTextView txtTeamName, txtReportDate, txtGameType;
        public CheckBox checkBoxReport;
        public CardView cardViewReport;

        public ViewHolder(final View itemView) {
            super(itemView);
            txtAddMsgReportList = itemView.findViewById(R.id.txtAddMsgReportList);
            cardViewReport = itemView.findViewById(R.id.cardViewReport);
            linearReportMain = itemView.findViewById(R.id.linearReportMain);
            txtTeamName = itemView.findViewById(R.id.txtTeamName);
            txtReportDate = itemView.findViewById(R.id.txtReportDate);
            txtGameType = itemView.findViewById(R.id.txtGameType);
            checkBoxReport = itemView.findViewById(R.id.checkBoxReport);
        }
    }
}
