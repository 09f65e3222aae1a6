/*
 * Turns a list of player-name strings into row_batsman_info rows, and each row is bound by
 * BatsManInfoChildDataViewHolder, which also loads the player's picture. The list is stored as
 * passed, so the row count follows its current size.
 */
package com.telbevel.crickethisabkitab.fragment.liveline.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.adapter.livematch.SquadChildAdapter;

import java.util.ArrayList;

public class InfoBoardChildAdapter extends RecyclerView.Adapter<BatsManInfoChildDataViewHolder> {

    private static final int CHILD_NAME = 0;
    private static final int CHILD_NORMAL = 1;

    private ArrayList<String> stringArrayList;
    private SquadChildAdapter.OnItemClickListener mListener;
    private Context context;
    /**
     * Built once from the constructor's context and reused for every row.
     */
    private final LayoutInflater mInflater;

    public InfoBoardChildAdapter(Context context, ArrayList<String> stringArrayList) {
        this.stringArrayList = stringArrayList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public BatsManInfoChildDataViewHolder onCreateViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = mInflater.inflate(R.layout.row_batsman_info, childViewGroup, false);

        return new BatsManInfoChildDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BatsManInfoChildDataViewHolder childViewHolder, int childPosition) {
        // A null entry in the list leaves the row as it was, because the holder's bind skips null
        // names.
        childViewHolder.bind(stringArrayList.get(childPosition), childPosition, context);
    }

    @Override
    public int getItemCount() {
        return stringArrayList.size();
    }

    /**
     * Every row reports CHILD_NORMAL. All rows therefore share one holder pool, and
     * onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {

        return CHILD_NORMAL;
    }
}
