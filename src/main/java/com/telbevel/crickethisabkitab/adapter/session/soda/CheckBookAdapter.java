/*
 * Shows a list of SessionBookShowModel entries in RecyclerView rows built from
 * layout_checkbook_item. Position 0 is always a message row for the optional HTML adsMessage.
 * Other rows show a coloured amount and a "Run = …" line. The row whose isLastRecord is true is
 * highlighted, its amount is bold, and its text size comes from a dimension resource. Every other
 * row is reset to a transparent background and 15sp, so recycled holders do not carry that
 * styling. The adapter sets no click handlers. It uses the activity only to read colours and
 * dimensions.
 */
package com.telbevel.crickethisabkitab.adapter.session.soda;

import android.app.Activity;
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
import com.telbevel.crickethisabkitab.model.session.SessionBookShowModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CheckBookAdapter extends
        RecyclerView.Adapter<CheckBookAdapter.ViewHolder> {
    /**
     * Supplies the colour and dimension resources for binding; inflation uses the parent's context
     * instead.
     */
    private final Activity activity;
    private final ArrayList<SessionBookShowModel> checkBookModelArrayList;
    private String adsMessage;
    private ArrayList<SessionSodaModel> sessionSodaModelArrayList;
    private boolean isFromBookieReport = false;

    public CheckBookAdapter(Activity activity,
                            ArrayList<SessionBookShowModel> checkBookModelArrayList) {

        this.activity = activity;
        this.checkBookModelArrayList = checkBookModelArrayList;
    }

    /**
     * adsMessage is rendered at position 0. The two-argument constructor leaves it null, which
     * gives an empty message row.
     */
    public CheckBookAdapter(Activity activity,
                            ArrayList<SessionBookShowModel> checkBookModelArrayList,
                            String adsMessage) {

        this.activity = activity;
        this.checkBookModelArrayList = checkBookModelArrayList;
        this.adsMessage = adsMessage;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_checkbook_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        DecimalFormat indianCurrencyFormat;
        // Grouping is every three digits with whole-number rounding, for example 250000 →
        // "250,000".
        indianCurrencyFormat = new DecimalFormat("##,##,###");

        // Position 0 never reads the list, so element 0 of checkBookModelArrayList is not
        // displayed.
        if (position == 0) {
            holder.cardViewCheckBook.setVisibility(View.GONE);
            holder.txtAddMsgCheckBook.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(adsMessage)) {
                holder.txtAddMsgCheckBook.setMovementMethod(
                        LinkMovementMethod.getInstance());
                holder.txtAddMsgCheckBook.setText(Html.fromHtml(adsMessage));
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        holder.txtAddMsgCheckBook,
                        12, 40, 2,
                        TypedValue.COMPLEX_UNIT_DIP);
            }
        } else {
            holder.txtAddMsgCheckBook.setVisibility(View.GONE);
            holder.cardViewCheckBook.setVisibility(View.VISIBLE);

            // Adapter position is used as the list index without an offset.
            SessionBookShowModel sessionBookShowModel =
                    checkBookModelArrayList.get(position);

            // getAmount returns an object that may be null. In that case the amount view's text is
            // not set in this bind.
            if (sessionBookShowModel.getAmount() != null) {
                String amount = null;
                // Zero counts as non-negative and gets colorPrimary; only values below zero are
                // red.
                if (sessionBookShowModel.getAmount() >= 0.0) {
                    amount = "<font color=" +
                            activity.getResources().getColor(R.color.colorPrimary) + ">" +
                            indianCurrencyFormat.format(
                                    sessionBookShowModel.getAmount())
                            + "</font>";
                } else {
                    amount = "<font color=" +
                            activity.getResources().getColor(R.color.red) + ">" +
                            indianCurrencyFormat.format(
                                    sessionBookShowModel.getAmount())
                            + "</font>";
                }

                holder.txt_amount.setText(Html.fromHtml(amount));
            }

            // For the last record, the background, the bold amount and the size are applied. The
            // bold HTML replaces the plain amount set just above.
            if (sessionBookShowModel.isLastRecord()) {
                holder.linearPartyInfo.setBackgroundColor(
                        activity.getResources().getColor(R.color.list_item));

                if (sessionBookShowModel.getAmount() != null) {

                    String amount = null;
                    if (sessionBookShowModel.getAmount() >= 0.0) {
                        amount = "<b> <font color=" +
                                activity.getResources().getColor(R.color.colorPrimary) + ">" +
                                indianCurrencyFormat.format(
                                        sessionBookShowModel.getAmount())
                                + "</font> </b>";
                    } else {
                        amount = "<b> <font color=" +
                                activity.getResources().getColor(R.color.red) + ">" +
                                indianCurrencyFormat.format(
                                        sessionBookShowModel.getAmount())
                                + "</font> </b>";
                    }

                    holder.txt_amount.setText(Html.fromHtml(amount));

                }

                // Both the amount and the run text get the size from the _5ssp dimension, so the
                // two stay the same size on this row.
                holder.txt_amount.setTextSize(activity.getResources().getDimension(
                        com.intuit.ssp.R.dimen._5ssp));
                holder.txt_run.setTextSize(activity.getResources().getDimension(
                        com.intuit.ssp.R.dimen._5ssp));
            } else {

                // Writes to standard output on every non-last bind.
                System.out.println("isLastRecord value====>"
                        + sessionBookShowModel.isLastRecord());

                // The background and the text size (15sp, as in layout_checkbook_item) are reset on
                // every bind of a row that is not last. Holders are recycled, so a row that was
                // last before would otherwise keep its highlight and size.
                holder.linearPartyInfo.setBackgroundColor(
                        activity.getResources().getColor(R.color.colorTransparent));
                holder.txt_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                holder.txt_run.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            // Runs for every non-message row, last or not. String.format prints a null run as "Run
            // = null".
            holder.txt_run.setText(
                    String.format("Run = %s",
                            sessionBookShowModel.getRun()));
        }

    }

    @Override
    public int getItemCount() {
        return checkBookModelArrayList.size();
    }

    /**
     * Public static holder with no listener; it only caches the row's views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout linearPartyInfo;
        private final MaterialTextView txt_amount;
        private final MaterialTextView txt_run;
        private final MaterialTextView txt_date;
        private final MaterialTextView txtAddMsgCheckBook;
        private final MaterialCardView cardViewCheckBook;

        public ViewHolder(View itemView) {
            super(itemView);

            txtAddMsgCheckBook = itemView.findViewById(R.id.txtAddMsgCheckBook);
            cardViewCheckBook = itemView.findViewById(R.id.cardViewCheckBook);
            txt_run = itemView.findViewById(R.id.txtTeamNameCheckBook);
            txt_amount = itemView.findViewById(R.id.txtTeamPriceCheckBook);
            txt_date = itemView.findViewById(R.id.txtTimeCheckBook);
            linearPartyInfo = itemView.findViewById(R.id.linearPartyInfoCheckBook);

            // setPadding takes pixels, so this indent is 20 px whatever the screen density.
            txt_run.setPadding(20, 0, 0, 0);


        }
    }
}
