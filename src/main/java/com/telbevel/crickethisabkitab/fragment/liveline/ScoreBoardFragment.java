/*
 * Shows a live two-team cricket scoreboard in a list that Firestore snapshot listeners fill.
 * onCreate builds document references from the documentId in the host activity's intent, and
 * onViewCreated wires the RecyclerView and its adapter. onStart clears the shared model list,
 * creates fresh models for both teams and registers one listener each for the batting, extras,
 * bowling and wicket documents. Each listener rebuilds its own list, stores it on the team-one or
 * team-two model and refreshes the adapter. After a 250 ms delay, setAdapter appends both models
 * and picks between the list and the no-data text, and onStop removes every listener so the next
 * onStart begins again.
 */
package com.telbevel.crickethisabkitab.fragment.liveline;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.adapter.livematch.scoreboard.ScoreBoardParentAdapter;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.BowlerInfoModel;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.ScoreDataModel;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.ScoreModel;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.WicketsInfoModel;
import com.telbevel.crickethisabkitab.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ScoreBoardFragment extends Fragment {
    /**
     * Milliseconds onStart waits before setAdapter appends the two team models; listener results
     * that arrive earlier are already on the models when they are added.
     */
    private static final long SET_ADAPTER_DELAY = 250;

    /**
     * Set in onAttach and used for the layout manager and the adapter, both of which are created
     * after attachment.
     */
    private Context context;
    /**
     * Read from the host activity's intent in onCreate and also passed to the adapter.
     */
    private String documentId;
    /**
     * Hold the last extras strings read; the values shown are the ones set on the models.
     */
    private String extra1, extra2;

    private MaterialTextView txtNoDataScoreBoard;
    private RecyclerView recyclerViewScoreBoard;
    private ScoreBoardParentAdapter scoreBoardParentAdapter;

    /**
     * Team-one and team-two models, replaced with new instances on every onStart; each listener
     * writes into one of them, chosen by the 1 or 2 suffix of its document.
     */
    private ScoreModel scoreModel, scoreModel2;
    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    /**
     * After setAdapter runs it holds scoreModel then scoreModel2; it is cleared at the start of
     * onStart so a restart does not append a second pair.
     */
    private ArrayList<ScoreModel> scoreModelArrayList = new ArrayList<>();

    /**
     * Batting rows per team; each listener clears and refills its list in place, so the model
     * keeps the same list object across updates, and after a load index 0 holds a null
     * placeholder.
     */
    private ArrayList<ScoreDataModel> scoreDataModelArrayList1 = new ArrayList<>();
    private ArrayList<ScoreDataModel> scoreDataModelArrayList2 = new ArrayList<>();

    /**
     * Bowling rows per team, handled like the batting lists: cleared, refilled, then given a
     * leading null.
     */
    private ArrayList<BowlerInfoModel> bowlerInfoModelArrayList1 = new ArrayList<>();
    private ArrayList<BowlerInfoModel> bowlerInfoModelArrayList2 = new ArrayList<>();

    /**
     * Wicket rows per team, handled the same way as the bowling lists.
     */
    private ArrayList<WicketsInfoModel> wicketsInfoModelArrayList1 = new ArrayList<>();
    private ArrayList<WicketsInfoModel> wicketsInfoModelArrayList2 = new ArrayList<>();

    /**
     * Built in onCreate from Constant paths, and only when documentId is non-null.
     */
    private DocumentReference documentReferenceTeamDetail;
    private DocumentReference documentReferenceTeamScoreTeam1;
    private DocumentReference documentReferenceTeamScoreTeam2;
    private DocumentReference documentReferenceTeamExtra;
    private DocumentReference documentReferenceTeamBowlerList1;
    private DocumentReference documentReferenceTeamBowlerList2;
    private DocumentReference documentReferenceTeamWicketList1;
    private DocumentReference documentReferenceTeamWicketList2;
    /** The snapshot listeners that onStart adds, removed again in onStop. */
    private final ArrayList<ListenerRegistration> listenerRegistrations = new ArrayList<>();

    public ScoreBoardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id comes from the host activity's intent extra "documentId", not from fragment
        // arguments, so every instance in one activity reads the same match.
        documentId = Objects.requireNonNull(getActivity()).getIntent().getStringExtra("documentId");

        // Without an id all eight references stay null; onStart dereferences seven of them, so a
        // documentId is required.
        if (documentId != null) {
            documentReferenceTeamDetail = fireStore.document(Constant.getTeamDetail(documentId));
            documentReferenceTeamScoreTeam1 = fireStore.document(Constant.getScoreTeamList1(documentId));
            documentReferenceTeamScoreTeam2 = fireStore.document(Constant.getScoreTeamList2(documentId));
            documentReferenceTeamExtra = fireStore.document(Constant.getTeamExtras(documentId));
            documentReferenceTeamBowlerList1 = fireStore.document(Constant.getBowlerList1(documentId));
            documentReferenceTeamBowlerList2 = fireStore.document(Constant.getBowlerList2(documentId));
            documentReferenceTeamWicketList1 = fireStore.document(Constant.getWicketList1(documentId));
            documentReferenceTeamWicketList2 = fireStore.document(Constant.getWicketList2(documentId));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass result is discarded; the inflated layout, which holds the list and the
        // no-data text, is the view returned.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_score_board, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both views must be found here, because setVisibilityRecyclerView uses them without null
        // checks once the listeners fire.
        recyclerViewScoreBoard = view.findViewById(R.id.recyclerViewScoreBoard);
        txtNoDataScoreBoard = view.findViewById(R.id.txtNoDataScoreBoard);

        setRecyclerView();
    }

    /**
     * Wires the adapter to scoreModelArrayList once per view. Later data changes reach it through
     * notifyDataSetChanged in setVisibilityRecyclerView.
     */
    private void setRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        // If the layout has no list view, scoreBoardParentAdapter stays null, and setAdapter
        // checks for that case.
        if (recyclerViewScoreBoard != null) {
            recyclerViewScoreBoard.setLayoutManager(mLayoutManager);
            recyclerViewScoreBoard.setItemAnimator(new DefaultItemAnimator());
            scoreBoardParentAdapter = new ScoreBoardParentAdapter(context, scoreModelArrayList, documentId);
            recyclerViewScoreBoard.setAdapter(scoreBoardParentAdapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Cleared first because setAdapter appends both models again after each start; without
        // this a stop and restart would show four team rows.
        scoreModelArrayList.clear();

        // Fresh models drop values from the previous start; the listeners and setAdapter both use
        // these fields, so they must exist before any listener fires.
        scoreModel = new ScoreModel();
        scoreModel2 = new ScoreModel();

        // Registrations are kept so onStop can remove them; Firestore delivers snapshot callbacks
        // on the main thread by default, so the views are updated directly.
        listenerRegistrations.add(documentReferenceTeamScoreTeam1.addSnapshotListener((value, error) -> {
            // A listen error is only logged, and the lists keep their last contents.
            if (error != null) {
                Log.d("Error Document", error.toString());
                return;
            }
            // With no error Firestore supplies a snapshot, so a null here is treated as
            // impossible.
            if (value == null) {
                throw new AssertionError();
            }
            // A missing document is logged and leaves team one's batting list unchanged.
            if (value.exists()) {
                try {
                    // getData is non-null for an existing document; a document without the
                    // ScoreTeam1 field is ignored.
                    if (Objects.requireNonNull(value.getData()).containsKey("ScoreTeam1")) {
                        // The field is expected as an array of string maps; each map becomes one
                        // ScoreDataModel, and a key that is absent gives a null property.
                        ArrayList<HashMap<String, String>> dataModelArrayList1 = (ArrayList<HashMap<String, String>>) value.get("ScoreTeam1");
                        // Cleared before the rebuild so each snapshot replaces the rows rather
                        // than adding to them.
                        scoreDataModelArrayList1.clear();
                        // A null or empty array leaves only the placeholder that is added below.
                        if (dataModelArrayList1 != null && dataModelArrayList1.size() > 0) {
                            for (int i = 0; i < dataModelArrayList1.size(); i++) {
                                HashMap<String, String> team1HashMap = dataModelArrayList1.get(i);
                                ScoreDataModel scoreDataModel = new ScoreDataModel();
                                scoreDataModel.setName(team1HashMap.get("Name"));
                                scoreDataModel.setOtherInfo(team1HashMap.get("OtherInfo"));
                                scoreDataModel.setBall(team1HashMap.get("Ball"));
                                scoreDataModel.setRun(team1HashMap.get("Run"));
                                scoreDataModel.setFourS(team1HashMap.get("4s"));
                                scoreDataModel.setSixS(team1HashMap.get("6s"));
                                scoreDataModel.setSr(team1HashMap.get("SR"));
                                scoreDataModelArrayList1.add(scoreDataModel);
                            }
                        }
                        // Shows the list and notifies the adapter that rows may have changed.
                        setVisibilityRecyclerView(true);
                        // Index 0 becomes null, so three batters give a list of size 4 with
                        // entries at 1 to 3; setAdapter counts a size of 1 or less as no batting
                        // data.
                        scoreDataModelArrayList1.add(0, null);
                        // Setting the same list instance each time keeps the model pointing at the
                        // list that was cleared and refilled.
                        scoreModel.setScoreDataModelArrayList(scoreDataModelArrayList1);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("Doc", "Document filed not exists or empty");
            }
        }));

        // Same steps as the team-one listener, reading ScoreTeam2 into scoreDataModelArrayList2
        // for scoreModel2.
        listenerRegistrations.add(documentReferenceTeamScoreTeam2.addSnapshotListener((value, error) -> {
            if (error != null) {
                Log.d("Error Document", error.toString());
                return;
            }
            if (value == null) {
                throw new AssertionError();
            }
            if (value.exists()) {
                try {
                    if (Objects.requireNonNull(value.getData()).containsKey("ScoreTeam2")) {
                        ArrayList<HashMap<String, String>> dataModelArrayList2 = (ArrayList<HashMap<String, String>>) value.get("ScoreTeam2");
                        scoreDataModelArrayList2.clear();
                        if (dataModelArrayList2 != null && dataModelArrayList2.size() > 0) {
                            for (int i = 0; i < dataModelArrayList2.size(); i++) {
                                HashMap<String, String> team2HashMap = dataModelArrayList2.get(i);
                                ScoreDataModel scoreDataModel = new ScoreDataModel();
                                scoreDataModel.setName(team2HashMap.get("Name"));
                                scoreDataModel.setOtherInfo(team2HashMap.get("OtherInfo"));
                                scoreDataModel.setBall(team2HashMap.get("Ball"));
                                scoreDataModel.setRun(team2HashMap.get("Run"));
                                scoreDataModel.setFourS(team2HashMap.get("4s"));
                                scoreDataModel.setSixS(team2HashMap.get("6s"));
                                scoreDataModel.setSr(team2HashMap.get("SR"));
                                scoreDataModelArrayList2.add(scoreDataModel);
                            }
                        }
                        setVisibilityRecyclerView(true);
                        scoreDataModelArrayList2.add(0, null);
                        scoreModel2.setScoreDataModelArrayList(scoreDataModelArrayList2);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("Doc", "Document filed not exists or empty");
            }
        }));

        // One document carries both teams' extras: Extra1 goes to scoreModel and Extra2 to
        // scoreModel2, each only when its field is present.
        listenerRegistrations.add(documentReferenceTeamExtra.addSnapshotListener((value, error) -> {
            if (error != null) {
                Log.d("Error Document", error.toString());
                return;
            }
            if (value == null) {
                throw new AssertionError();
            }
            if (value.exists()) {
                try {
                    if (Objects.requireNonNull(value.getData()).containsKey("Extra1")) {
                        extra1 = "";
                        // getString returns null for a field whose value is null, so a team's
                        // extras can end up null.
                        extra1 = value.getString("Extra1");
                        scoreModel.setExtras(extra1);
                    }
                    if (Objects.requireNonNull(value.getData()).containsKey("Extra2")) {
                        extra2 = "";
                        extra2 = value.getString("Extra2");
                        scoreModel2.setExtras(extra2);
                    }
                    // Runs for any existing document, even one with neither extras field, and
                    // refreshes the list.
                    setVisibilityRecyclerView(true);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("Doc", "Document filed not exists or empty");
            }
        }));

        // Team-one bowling: the Name, ER, Maiden, Over, Run and Wicket values of each map fill one
        // BowlerInfoModel, and Over is stored through setBowlerOpening.
        listenerRegistrations.add(documentReferenceTeamBowlerList1.addSnapshotListener((value, error) -> {
            if (error != null) {
                Log.d("Error Document", error.toString());
                return;
            }
            if (value == null) {
                throw new AssertionError();
            }
            if (value.exists()) {
                try {
                    if (Objects.requireNonNull(value.getData()).containsKey("BowlerList1")) {
                        ArrayList<HashMap<String, String>> dataModelBowlerArrayList1 = (ArrayList<HashMap<String, String>>) value.get("BowlerList1");
                        bowlerInfoModelArrayList1.clear();
                        if (dataModelBowlerArrayList1 != null && dataModelBowlerArrayList1.size() > 0) {
                            for (int i = 0; i < dataModelBowlerArrayList1.size(); i++) {
                                HashMap<String, String> bowler1HasMap = dataModelBowlerArrayList1.get(i);
                                BowlerInfoModel bowlerInfoModel = new BowlerInfoModel();
                                bowlerInfoModel.setBowlerName(bowler1HasMap.get("Name"));
                                bowlerInfoModel.setBowlerER(bowler1HasMap.get("ER"));
                                bowlerInfoModel.setBowlerMaiden(bowler1HasMap.get("Maiden"));
                                bowlerInfoModel.setBowlerOpening(bowler1HasMap.get("Over"));
                                bowlerInfoModel.setBowlerRun(bowler1HasMap.get("Run"));
                                bowlerInfoModel.setBowlerWickets(bowler1HasMap.get("Wicket"));
                                bowlerInfoModelArrayList1.add(bowlerInfoModel);
                            }
                        }
                        setVisibilityRecyclerView(true);
                        // Leading null, as in the batting lists; an empty BowlerList1 yields a
                        // one-element list that holds only null.
                        bowlerInfoModelArrayList1.add(0, null);
                        scoreModel.setBowlerInfoModelArrayList(bowlerInfoModelArrayList1);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("Doc", "Document filed not exists or empty");
            }
        }));

        // Mirror of the team-one bowler listener, reading BowlerList2 for scoreModel2.
        listenerRegistrations.add(documentReferenceTeamBowlerList2.addSnapshotListener((value, error) -> {
            if (error != null) {
                Log.d("Error Document", error.toString());
                return;
            }
            if (value == null) {
                throw new AssertionError();
            }
            if (value.exists()) {
                try {
                    if (Objects.requireNonNull(value.getData()).containsKey("BowlerList2")) {
                        ArrayList<HashMap<String, String>> dataModelBowlerArrayList2 = (ArrayList<HashMap<String, String>>) value.get("BowlerList2");
                        bowlerInfoModelArrayList2.clear();
                        if (dataModelBowlerArrayList2 != null && dataModelBowlerArrayList2.size() > 0) {
                            for (int i = 0; i < dataModelBowlerArrayList2.size(); i++) {
                                HashMap<String, String> bowler2HasMap = dataModelBowlerArrayList2.get(i);
                                BowlerInfoModel bowlerInfoModel = new BowlerInfoModel();
                                bowlerInfoModel.setBowlerName(bowler2HasMap.get("Name"));
                                bowlerInfoModel.setBowlerER(bowler2HasMap.get("ER"));
                                bowlerInfoModel.setBowlerMaiden(bowler2HasMap.get("Maiden"));
                                bowlerInfoModel.setBowlerOpening(bowler2HasMap.get("Over"));
                                bowlerInfoModel.setBowlerRun(bowler2HasMap.get("Run"));
                                bowlerInfoModel.setBowlerWickets(bowler2HasMap.get("Wicket"));
                                bowlerInfoModelArrayList2.add(bowlerInfoModel);
                            }
                        }
                        setVisibilityRecyclerView(true);
                        bowlerInfoModelArrayList2.add(0, null);
                        scoreModel2.setBowlerInfoModelArrayList(bowlerInfoModelArrayList2);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("Doc", "Document filed not exists or empty");
            }
        }));

        // Team-one wickets: the Name, Score and Over of each map become one WicketsInfoModel, and
        // the list is rebuilt from scratch on every snapshot.
        listenerRegistrations.add(documentReferenceTeamWicketList1.addSnapshotListener((value, error) -> {
            if (error != null) {
                Log.d("Error Document", error.toString());
                return;
            }
            if (value == null) {
                throw new AssertionError();
            }
            if (value.exists()) {
                try {
                    if (Objects.requireNonNull(value.getData()).containsKey("WicketList1")) {
                        ArrayList<HashMap<String, String>> dataModelWicketArrayList1 = (ArrayList<HashMap<String, String>>) value.get("WicketList1");
                        wicketsInfoModelArrayList1.clear();
                        if (dataModelWicketArrayList1 != null && dataModelWicketArrayList1.size() > 0) {
                            for (int i = 0; i < dataModelWicketArrayList1.size(); i++) {
                                HashMap<String, String> wicket1HasMap = dataModelWicketArrayList1.get(i);
                                WicketsInfoModel wicketsInfoModel = new WicketsInfoModel();
                                wicketsInfoModel.setBatsManName(wicket1HasMap.get("Name"));
                                wicketsInfoModel.setBatsManScore(wicket1HasMap.get("Score"));
                                wicketsInfoModel.setBatsManOver(wicket1HasMap.get("Over"));
                                wicketsInfoModelArrayList1.add(wicketsInfoModel);
                            }
                        }
                        setVisibilityRecyclerView(true);
                        wicketsInfoModelArrayList1.add(0, null);
                        scoreModel.setWicketsInfoModelArrayList(wicketsInfoModelArrayList1);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("Doc", "Document filed not exists or empty");
            }
        }));

        // Mirror of the team-one wicket listener, reading WicketList2 for scoreModel2.
        listenerRegistrations.add(documentReferenceTeamWicketList2.addSnapshotListener((value, error) -> {
            if (error != null) {
                Log.d("Error Document", error.toString());
                return;
            }
            if (value == null) {
                throw new AssertionError();
            }
            if (value.exists()) {
                try {
                    if (Objects.requireNonNull(value.getData()).containsKey("WicketList2")) {
                        ArrayList<HashMap<String, String>> dataModelWicketArrayList2 = (ArrayList<HashMap<String, String>>) value.get("WicketList2");
                        wicketsInfoModelArrayList2.clear();
                        if (dataModelWicketArrayList2 != null && dataModelWicketArrayList2.size() > 0) {
                            for (int i = 0; i < dataModelWicketArrayList2.size(); i++) {
                                HashMap<String, String> wicket2HasMap = dataModelWicketArrayList2.get(i);
                                WicketsInfoModel wicketsInfoModel = new WicketsInfoModel();
                                wicketsInfoModel.setBatsManName(wicket2HasMap.get("Name"));
                                wicketsInfoModel.setBatsManScore(wicket2HasMap.get("Score"));
                                wicketsInfoModel.setBatsManOver(wicket2HasMap.get("Over"));
                                wicketsInfoModelArrayList2.add(wicketsInfoModel);
                            }
                        }
                        setVisibilityRecyclerView(true);
                        wicketsInfoModelArrayList2.add(0, null);
                        scoreModel2.setWicketsInfoModelArrayList(wicketsInfoModelArrayList2);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("Doc", "Document filed not exists or empty");
            }
        }));

        // Fill the adapter after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Handler() binds to the looper of the thread running onStart, which is the main
                // thread, so this runs there about 250 ms later.
                setAdapter();
            }
        }, SET_ADAPTER_DELAY);
    }

    /**
     * Adds both team models and decides between the list and the no-data text. The listeners
     * update models and visibility, which notifies the adapter.
     */
    private void setAdapter() {
        // Team names come from Constant, not from Firestore, and are set again on every start.
        scoreModel.setTeamName(Constant.TEAM_NAME_1);
        scoreModel2.setTeamName(Constant.TEAM_NAME_2);
        // The order fixes the display: team one first, team two second.
        scoreModelArrayList.add(scoreModel);
        scoreModelArrayList.add(scoreModel2);
        // A size of 1 or less means a batting list holds at most the null placeholder or has not
        // loaded; for example, sizes 1 and 0 show the no-data text, while 4 and 0 show the list. A
        // null adapter also selects the text.
        if ((scoreDataModelArrayList1.size() <= 1 && scoreDataModelArrayList2.size() <= 1) || scoreBoardParentAdapter == null) {
            setVisibilityRecyclerView(false);
        } else {
            setVisibilityRecyclerView(true);
            scoreBoardParentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * true hides the no-data text, shows the list and tells the adapter that all rows may have
     * changed; false only swaps the two views.
     */
    private void setVisibilityRecyclerView(boolean isShow) {
        if (isShow) {
            txtNoDataScoreBoard.setVisibility(View.GONE);
            recyclerViewScoreBoard.setVisibility(View.VISIBLE);
            // Needs a non-null adapter, so setRecyclerView must have created it before any
            // listener or setAdapter calls this with true.
            scoreBoardParentAdapter.notifyDataSetChanged();
        } else {
            recyclerViewScoreBoard.setVisibility(View.GONE);
            txtNoDataScoreBoard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Only defers to the superclass; the listeners are registered in onStart.
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing every registration stops callbacks into views that may be gone, and clearing
        // the list lets onStart add a new set without keeping old handles.
        for (ListenerRegistration listenerRegistration : listenerRegistrations) {
            listenerRegistration.remove();
        }
        listenerRegistrations.clear();
    }

    @Override
    public void onDestroyView() {
        // The listeners have already been removed by onStop, which runs before this.
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Only defers to the superclass; the context field is not cleared here.
        super.onDetach();
    }
}
