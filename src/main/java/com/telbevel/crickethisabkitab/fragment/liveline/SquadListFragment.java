/*
 * Shows the two team squads of one match in a RecyclerView and keeps them current with a Firestore
 * snapshot listener on the match document. onCreate finds the document from the host activity's
 * "documentId" intent extra. onViewCreated attaches a SquadAdapter to squadsModelArrayList, and
 * onStart registers the listener that onStop removes. Each snapshot stores match details in
 * liveMatchModel, parses the TeamSquade field into two player-name lists, refills
 * squadsModelArrayList with team 1 then team 2, and notifies the adapter, which keeps pointing at
 * the same list objects.
 */
package com.telbevel.crickethisabkitab.fragment.liveline;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.telbevel.crickethisabkitab.Interface.squads.MenuItemClickSquads;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.adapter.livematch.SquadAdapter;
import com.telbevel.crickethisabkitab.model.livematch.LiveMatchModel;
import com.telbevel.crickethisabkitab.model.livematch.SquadsModel;
import com.telbevel.crickethisabkitab.utils.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Passed to SquadAdapter as its click callback; menuClick has an empty body.
 */
public class SquadListFragment extends Fragment implements MenuItemClickSquads {

    private Context context;

    private RecyclerView recyclerViewSquad;
    private LiveMatchModel liveMatchModel;
    /**
     * These lists are never reassigned, only cleared and refilled, so the adapter built in
     * setRecyclerView always sees the latest data.
     */
    private ArrayList<String> team2PlayerList = new ArrayList<>();
    private ArrayList<String> team1PlayerList = new ArrayList<>();
    private SquadAdapter squadAdapter;
    private ArrayList<SquadsModel> squadsModelArrayList = new ArrayList<>();

    //Firebase
    private FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    private DocumentReference documentReferenceTeamDetail;
    // The listener that onStart adds, removed again in onStop.
    private ListenerRegistration registrationTeamDetail;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws if the fragment is not attached to an activity; the document
        // reference stays null when the intent has no documentId.
        String documentId = Objects.requireNonNull(getActivity()).getIntent().getStringExtra("documentId");
        if (documentId != null) {
            documentReferenceTeamDetail = fireStore.document(Constant.getTeamDetail(documentId));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_squad_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //RecyclerView
        recyclerViewSquad = view.findViewById(R.id.recyclerViewSquad);
        //Pass Data To Recycler View
        setRecyclerView();
    }

    private void setRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        if (recyclerViewSquad != null) {
            recyclerViewSquad.setLayoutManager(mLayoutManager);
            recyclerViewSquad.setItemAnimator(new DefaultItemAnimator());
            recyclerViewSquad.setHasFixedSize(true);
            // The adapter receives squadsModelArrayList itself, and the listener refills that list
            // in place, so notifyDataSetChanged is enough to show new squads.
            squadAdapter = new SquadAdapter(context, squadsModelArrayList, this);
            recyclerViewSquad.setAdapter(squadAdapter);
            recyclerViewSquad.setClickable(true);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        //Get Team Detail And Squads
        registrationTeamDetail = documentReferenceTeamDetail.addSnapshotListener((documentSnapshot, e) -> {
            // Fires with the current document and again on each change; on an error it shows a
            // Toast and returns before reading the null snapshot.
            if (e != null) {
                Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                Log.d("Error Document", e.toString());
                return;
            }
            if (documentSnapshot == null) {
                throw new AssertionError();
            }
            if (documentSnapshot.exists()) {
                LiveMatchModel liveMatchModel = new LiveMatchModel();
                liveMatchModel.setMatchDetail(documentSnapshot.getString("MatchDetail"));
                liveMatchModel.setMatchOver(documentSnapshot.getString("MatchOver"));
                liveMatchModel.setTeam1(documentSnapshot.getString("Team1"));
                liveMatchModel.setTeam2(documentSnapshot.getString("Team2"));
                liveMatchModel.setShowFlag(documentSnapshot.getBoolean("IsShowFlag"));
                // A missing IsToss key counts as no toss, so setToss gets false instead of the
                // null that getBoolean returns for an absent field.
                if (!Objects.requireNonNull(documentSnapshot.getData()).containsKey("IsToss")) {
                    liveMatchModel.setToss(false);
                } else {
                    liveMatchModel.setToss(documentSnapshot.getBoolean("IsToss"));
                }
                this.liveMatchModel = liveMatchModel;

                String matchStatus = String.valueOf(documentSnapshot.getString("MatchStatus"));
                //Team Squad
                squadsModelArrayList.clear();
                team2PlayerList.clear();
                team1PlayerList.clear();
                // requireNonNull throws when there is no TeamSquade field; the text is parsed by
                // position and must contain "Team2=" followed later by "Team1=", otherwise the [1]
                // lookups below throw ArrayIndexOutOfBoundsException.
                String strTeamSquad = Objects.requireNonNull(documentSnapshot.get("TeamSquade")).toString();
                String[] strTeamAry1 = strTeamSquad.split("Team2=");
                strTeamAry1 = strTeamAry1[1].split("Team1=");
                String[] team2Players = strTeamAry1[0].split(",");
                // Drops the last character of the Team1 segment before splitting: "{Team2=A,B,
                // Team1=C,D}" gives the Team2 segment "A,B, " and the Team1 segment "C,D}", and
                // trimming the final character turns "C,D}" into ["C","D"].
                String[] team1Players = strTeamAry1[1].substring(0, strTeamAry1[1].length() - 1).split(",");

                // Leaves out the last comma-separated piece of the Team2 segment: in the example,
                // "A,B, " splits into ["A","B"," "], and the list keeps ["A","B"].
                team2PlayerList.addAll(Arrays.asList(team2Players).subList(0, team2Players.length - 1));
                team1PlayerList.addAll(Arrays.asList(team1Players));

                SquadsModel squadsModel1 = new SquadsModel();
                SquadsModel squadsModel2 = new SquadsModel();
                // Always true here because the field was assigned just above; the team names come
                // from the Team1 and Team2 fields.
                if (this.liveMatchModel != null) {
                    squadsModel1.setTeamName(this.liveMatchModel.getTeam1());
                    squadsModel2.setTeamName(this.liveMatchModel.getTeam2());
                }
                squadsModel1.setPlayerNameArrayList(team1PlayerList);
                squadsModelArrayList.add(squadsModel1);

                squadsModel2.setPlayerNameArrayList(team2PlayerList);
                squadsModelArrayList.add(squadsModel2);

                // Null until onViewCreated runs setRecyclerView; a snapshot that arrives earlier
                // still refills the list, and the adapter shows it when it is created.
                if (squadAdapter != null) {
                    squadAdapter.notifyDataSetChanged();
                }

            } else {
                //If Document is not Exists
                Log.d("Doc", "Document filed not exists or empty");
            }
        });

    }

    @Override
    public void menuClick(int squadsArrayListPosition, SquadsModel squadsModel, int squadChildListPosition, String playerName) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the listener so snapshots stop updating the lists while the fragment is
        // stopped; onStart registers a new one on the next start.
        registrationTeamDetail.remove();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
