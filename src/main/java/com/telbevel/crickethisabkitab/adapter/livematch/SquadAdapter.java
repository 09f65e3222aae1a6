/*
 * Lists one section per team, each with the team name and a nested RecyclerView of player names.
 * Every bind gives the holder's nested list a new SquadChildAdapter over that team's names. Each
 * holder sets up the nested list's layout manager and animator once, when it is created.
 */
package com.telbevel.crickethisabkitab.adapter.livematch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.Interface.squads.MenuItemClickSquads;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.livematch.SquadsModel;

import java.util.ArrayList;

public class SquadAdapter extends RecyclerView.Adapter<SquadAdapter.ViewHolder> {

    /**
     * The inner ViewHolder reads this to build the nested LinearLayoutManager.
     */
    public Context context;
    private ArrayList<SquadsModel> squadsModelArrayList;
    private MenuItemClickSquads menuItemClickSquads;

    public SquadAdapter(Context context, ArrayList<SquadsModel> squadsModelArrayList,
                        MenuItemClickSquads menuItemClickSquads) {
        this.context = context;
        this.squadsModelArrayList = squadsModelArrayList;
        this.menuItemClickSquads = menuItemClickSquads;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_squads_header_list_item,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // The index equals the position, since this list has no header or ad slot.
        SquadsModel squadsModel = squadsModelArrayList.get(position);

        viewHolder.txtTeamName.setText(squadsModel.getTeamName());

        // The team's player name list feeds the nested list. It must be non-null, and the child
        // adapter is cleared when it is empty, so a reused holder shows no other team's names.
        if (squadsModel.getPlayerNameArrayList().size() > 0) {

            SquadChildAdapter squadChildAdapter = new SquadChildAdapter(
                    context, squadsModel.getPlayerNameArrayList());

            viewHolder.recyclerViewSquadChild.setAdapter(squadChildAdapter);

        } else {
            viewHolder.recyclerViewSquadChild.setAdapter(null);
        }
    }


    @Override
    public int getItemCount() {
        return squadsModelArrayList.size();
    }

    /**
     * This class is inner, not static, so it can use the adapter's context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView txtTeamName;
        public RecyclerView recyclerViewSquadChild;

        public ViewHolder(View itemView) {
            super(itemView);

            txtTeamName = itemView.findViewById(R.id.txtTeamName);
            recyclerViewSquadChild = itemView.findViewById(R.id.recyclerViewSquadChild);

            // Setup runs only if the inflated layout holds the nested list's id. Rows stack
            // vertically, and the fixed-size flag spares a re-measure on adapter changes.
            if (recyclerViewSquadChild != null) {

                final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                recyclerViewSquadChild.setLayoutManager(mLayoutManager);
                recyclerViewSquadChild.setItemAnimator(new DefaultItemAnimator());
                recyclerViewSquadChild.setHasFixedSize(true);

            }
        }
    }

    private void adapterRefresh() {
    }
}
