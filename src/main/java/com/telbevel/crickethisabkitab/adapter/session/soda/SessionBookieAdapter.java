/*
 * Shows a list of SessionSodaModel records in RecyclerView rows built from
 * layout_session_soda_item, with one row per list element and no message row. Each row shows the
 * record's counter, "Run = n" with a yes or no label chosen by getThay, the amount times the bhav,
 * and the record's date. isHistory is read in the inner ViewHolder constructor, and there it hides
 * the delete icon. Row and delete taps are passed to OnItemClickListener as the position inside
 * this adapter. RemoveItem deletes a record through DBHelper and refreshes the list.
 */
package com.telbevel.crickethisabkitab.adapter.session.soda;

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
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaModel;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SessionBookieAdapter extends
        RecyclerView.Adapter<SessionBookieAdapter.ViewHolder> {
    private final int sessionSodaCount = 0;
    private final Context mContext;
    private final ArrayList<SessionSodaModel> arrRecordPerBookie;
    /**
     * Fixed at construction, and read by each ViewHolder when it is created.
     */
    private final boolean isHistory;
    private OnItemClickListener mListener;

    //Interface for adapter click.
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }


    /**
     * Package-private, so only classes in this package can build the adapter.
     */
    SessionBookieAdapter(Context mContext, ArrayList<SessionSodaModel> arrRecordPerBookie,
                         boolean isHistory) {
        this.mContext = mContext;
        this.arrRecordPerBookie = arrRecordPerBookie;
        this.isHistory = isHistory;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_session_soda_item, parent, false);

        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        DecimalFormat indianCurrencyFormat;
        // Groups every three digits and rounds to a whole number, for example 15000 → "15,000".
        indianCurrencyFormat = new DecimalFormat("##,##,###");

        SessionSodaModel sodaModel = arrRecordPerBookie.get(position);

        if (holder.txtIndexCount != null) {
            // Adding "" passes text to setText, not a number that setText could treat as a string
            // resource id.
            holder.txtIndexCount.setText(sodaModel.getSessionSodaCounter() + "");
        }

        // Only a thay value of 1 gets the capital_yes label; any other value gets capital_no. The
        // two branches differ only in that label and a trailing space.
        if (sodaModel.getThay() == 1) {

            // %1d sets a minimum width of one, so it prints like %d: run 45 gives "Run = 45".
            String run = String.format("Run = %1d", sodaModel.getRun());
            holder.txt_run.setText(Html.fromHtml(run + " <b> <font color=" +
                    mContext.getResources().getColor(R.color.colorPrimary) + " >" +
                    mContext.getResources().getString(R.string.capital_yes) + "</font> </b> "));
            // For example, amount 10000 and bhav 0.9 give "10,000 * 0.90 ". %.2f follows the
            // default locale's decimal separator.
            holder.txt_bhav.setText(indianCurrencyFormat.format(sodaModel.getAmount())
                    + (String.format(" * %.2f ", sodaModel.getBhav())));
        } else {
            String run = String.format("Run = %1d", sodaModel.getRun());
            holder.txt_run.setText(Html.fromHtml(run + " <b> <font color=" +
                    mContext.getResources().getColor(R.color.colorPrimary) + " >" +
                    mContext.getResources().getString(R.string.capital_no) + "</font> </b>"));
            holder.txt_bhav.setText(indianCurrencyFormat.format(sodaModel.getAmount())
                    + (String.format(" * %.2f ", sodaModel.getBhav())));
        }
        holder.txt_time.setText(sodaModel.getSessionSodaDate());
    }

    @Override
    public int getItemCount() {
        return arrRecordPerBookie.size();
    }


    /**
     * The record is read before notifying, then deleted through deleteSessionDetailData.
     * notifyDataSetChanged then rebinds every row. arrRecordPerBookie itself is left unchanged
     * here, so getItemCount still counts the record until the list is changed.
     */
    void RemoveItem(int position) {
        SessionSodaModel sessionSodaModel = arrRecordPerBookie.get(position);
        notifyItemRemoved(position);
        DBHelper dbHelper = new DBHelper(mContext);
        dbHelper.deleteSessionDetailData(sessionSodaModel);
        notifyDataSetChanged();
    }

    /**
     * Non-static so that the constructor can read the adapter's isHistory field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final MaterialTextView txtIndexCount;
        private final MaterialTextView txt_run;
        private final MaterialTextView txt_bhav;
        private final MaterialTextView txt_time;

        public ViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);

            txtIndexCount = itemView.findViewById(R.id.txtIndexCountSessionSoda);
            txtIndexCount.setVisibility(View.VISIBLE);

            txt_run = itemView.findViewById(R.id.txtRunSessionSoda);
            txt_bhav = itemView.findViewById(R.id.txtBhavSessionSoda);
            txt_time = itemView.findViewById(R.id.txtTimeSessionSoda);

            ImageView imgDelete = itemView.findViewById(R.id.imgDeleteSessionSoda);

            // INVISIBLE keeps the icon's space in the layout, so history rows line up with
            // editable ones.
            if (isHistory) {
                imgDelete.setVisibility(View.INVISIBLE);
            } else {
                imgDelete.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getBindingAdapterPosition gives the index within this adapter, which
                        // matches arrRecordPerBookie even when the adapter is nested in a combined
                        // adapter. NO_POSITION taps are ignored.
                        int position = getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onDeleteClick(position);
                        }
                    }
                }
            });


        }
    }
}
