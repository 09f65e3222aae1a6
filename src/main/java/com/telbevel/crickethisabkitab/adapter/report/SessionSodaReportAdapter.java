/*
 * Lists session sodas in a RecyclerView with a running number, the run with a colored yes or no
 * label, the amount times the bhav, and the soda's time. As in the match report, every bind
 * renumbers the whole list grouped by party ID and stores the number in each model. Here, though,
 * parties are taken in the order they first appear in the list. RemoveItem deletes a soda's
 * session detail data from the database and notifies the RecyclerView of the removed row.
 */
package com.telbevel.crickethisabkitab.adapter.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaListModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaModel;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SessionSodaReportAdapter extends RecyclerView.Adapter<SessionSodaReportAdapter.ViewHolder> {

    private final ArrayList<SessionSodaModel> sessionSodaModelArrayList;
    private final Context mContext;

    public SessionSodaReportAdapter(Context context, ArrayList<SessionSodaModel> listSoda) {
        this.mContext = context;
        this.sessionSodaModelArrayList = listSoda;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Each ViewHolder captures this in onCreateViewHolder, so it must be set before rows are
     * created.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final MaterialTextView txtIndexCount, txt_bhav, txt_run, txt_time;

        public ViewHolder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);

            // The layout must contain this view, because its visibility is set without a null
            // check.
            txtIndexCount = itemView.findViewById(R.id.txtIndexCountSessionSoda);
            txtIndexCount.setVisibility(View.VISIBLE);
            txt_run = itemView.findViewById(R.id.txtRunSessionSoda);
            txt_bhav = itemView.findViewById(R.id.txtBhavSessionSoda);
            txt_time = itemView.findViewById(R.id.txtTimeSessionSoda);
            ImageView imgDelete = itemView.findViewById(R.id.imgDeleteSessionSoda);
            if (imgDelete != null) {
                // INVISIBLE rather than GONE, so the icon's space stays in the row.
                imgDelete.setVisibility(View.INVISIBLE);
            }

            itemView.setOnClickListener(v -> {

                if (listener != null) {
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }

            });

        }
    }

    @NonNull
    @Override
    public SessionSodaReportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_session_soda_item, parent, false);
        return new SessionSodaReportAdapter.ViewHolder(v, mListener);

    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull SessionSodaReportAdapter.ViewHolder holder, int position) {

        DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");

        // An ArrayList keeps parties in order of first appearance, which makes the numbering
        // repeatable, unlike a HashSet.
        ArrayList<String> arrBookieID = new ArrayList<>();


        for (int i = 0; i < sessionSodaModelArrayList.size(); i++) {
            SessionSodaModel sodaModel = sessionSodaModelArrayList.get(i);
            if (!arrBookieID.contains(String.valueOf(sodaModel.getPartyID()))) {

                arrBookieID.add(String.valueOf(sodaModel.getPartyID()));
            }
        }

        int sessionSodaCounter = 0;

        // Number the sodas consecutively, grouped by party
        for (int i = 0; i < arrBookieID.size(); i++) {
            String setValue = arrBookieID.get(i);
            SessionSodaListModel sessionSodaListModel = new SessionSodaListModel();
            // Example: list [A, B, A] gives A at index 0 number 1, A at index 2 number 2, and B at
            // index 1 number 3. This nested pass runs over the whole list on every bind.
            for (int j = 0; j < sessionSodaModelArrayList.size(); j++) {

                SessionSodaModel sessionSodaModel = sessionSodaModelArrayList.get(j);

                if (setValue.contentEquals(String.valueOf(sessionSodaModel.getPartyID()))) {

                    sessionSodaCounter += 1;
                    sessionSodaModel.setSessionSodaCounter(sessionSodaCounter);
                    sessionSodaModelArrayList.set(j, sessionSodaModel);

                }

            }
        }

        SessionSodaModel sodaModel = sessionSodaModelArrayList.get(position);

        if (holder.txtIndexCount != null) {
            holder.txtIndexCount.setText(sodaModel.getSessionSodaCounter() + "");

        }

        // Thay == 1 picks the capital_yes label and any other value picks capital_no. The bhav
        // text is built the same way in both branches.
        if (sodaModel.getThay() == 1) {

            // %1d only sets a minimum width of one, so it prints like %d: a run of 45 gives Run =
            // 45.
            String run = String.format("Run = %1d", sodaModel.getRun());
            holder.txt_run.setText(Html.fromHtml(run + " <b> <font color=" + mContext.getResources().getColor(R.color.colorGreen) + " >" + mContext.getResources().getString(R.string.capital_yes) + "</font> </b> "));
            // String.format uses the default locale and prints bhav with two decimals. Amount 2000
            // and bhav 0.9 show as 2,000 * 0.90 with a trailing space, and grouping is by threes
            // because DecimalFormat keeps only the last interval.
            holder.txt_bhav.setText(indianCurrencyFormat.format(sodaModel.getAmount()) + String.format(" * %.2f ", sodaModel.getBhav()));

        } else {

            String run = String.format("Run = %1d", sodaModel.getRun());
            holder.txt_run.setText(Html.fromHtml(run + " <b> <font color=" + mContext.getResources().getColor(R.color.colorGreen) + " >" + mContext.getResources().getString(R.string.capital_no) + "</font> </b>"));
            holder.txt_bhav.setText(indianCurrencyFormat.format(sodaModel.getAmount()) + String.format(" * %.2f ", sodaModel.getBhav()));

        }
        holder.txt_time.setText(sodaModel.getSessionSodaDate());


    }

    @Override
    public int getItemCount() {
        return sessionSodaModelArrayList.size();
    }

    /**
     * Package-private. Deletes the item's session detail data through a new DBHelper, then
     * notifies the RecyclerView of a removal at the same index.
     */
    void RemoveItem(int index) {

        SessionSodaModel item = sessionSodaModelArrayList.get(index);

        DBHelper dbHelper = new DBHelper(mContext);
        dbHelper.deleteSessionDetailData(item);

        notifyItemRemoved(index);

    }

}
