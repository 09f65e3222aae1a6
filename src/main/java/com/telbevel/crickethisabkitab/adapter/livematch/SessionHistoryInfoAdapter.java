/*
 * Lists one section per team, each with the team name and a nested RecyclerView of that team's
 * session history. Every bind builds a SessionHistoryChildAdapter over the team's history list and
 * puts it in the holder's nested list. The nested list's layout manager, animator and fixed-size
 * flag are set once, when the holder is created.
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
import com.telbevel.crickethisabkitab.Interface.sessionHistoryLive.MenuItemClickSessionHistoryLive;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.livematch.SessionInfoModel;

import java.util.ArrayList;

public class SessionHistoryInfoAdapter extends RecyclerView.Adapter<SessionHistoryInfoAdapter.ViewHolder> {

    /**
     * The inner ViewHolder uses this to build each nested layout manager, so it must be set before
     * any holder is made; the constructor sets it.
     */
    public Context context;
    private ArrayList<SessionInfoModel> sessionInfoModelArrayList;
    private MenuItemClickSessionHistoryLive menuItemClickSessionHistoryLive;

    public SessionHistoryInfoAdapter(Context context, ArrayList<SessionInfoModel> sessionInfoModelArrayList,
                                     MenuItemClickSessionHistoryLive menuItemClickSessionHistoryLive) {
        this.context = context;
        this.sessionInfoModelArrayList = sessionInfoModelArrayList;
        this.menuItemClickSessionHistoryLive = menuItemClickSessionHistoryLive;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_session_history_live_header_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // The team name and the history both come from the model at this position, since this list
        // has no header slot.
        SessionInfoModel sessionInfoModel = sessionInfoModelArrayList.get(position);

        viewHolder.txtTeamName.setText(sessionInfoModel.getTeamName());

        // The history list must be non-null. A new child adapter is built on every bind; when the
        // history is empty the adapter is cleared, so a reused holder shows no other team's rows.
        if (sessionInfoModel.getSessionHistoryModelArrayList().size() > 0) {

            SessionHistoryChildAdapter sessionHistoryChildAdapter = new SessionHistoryChildAdapter
                    (context, sessionInfoModel.getSessionHistoryModelArrayList());

            viewHolder.recyclerViewSessionHistoryChild.setAdapter(sessionHistoryChildAdapter);

        } else {
            viewHolder.recyclerViewSessionHistoryChild.setAdapter(null);
        }
    }


    @Override
    public int getItemCount() {
        return sessionInfoModelArrayList.size();
    }

    /**
     * This class is inner, not static, so it can read the adapter's context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView txtTeamName;
        public RecyclerView recyclerViewSessionHistoryChild;

        public ViewHolder(View itemView) {
            super(itemView);

            txtTeamName = itemView.findViewById(R.id.txtTeamName);
            recyclerViewSessionHistoryChild = itemView.findViewById(R.id.recyclerViewSessionHistory);

            // The nested list is set up only when the layout holds that id. A LinearLayoutManager
            // stacks the history rows vertically.
            if (recyclerViewSessionHistoryChild != null) {

                final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                recyclerViewSessionHistoryChild.setLayoutManager(mLayoutManager);
                recyclerViewSessionHistoryChild.setItemAnimator(new DefaultItemAnimator());
                // setHasFixedSize tells the nested list that adapter changes do not alter its own
                // size, so it skips re-measuring for them.
                recyclerViewSessionHistoryChild.setHasFixedSize(true);

            }

        }
    }
}
