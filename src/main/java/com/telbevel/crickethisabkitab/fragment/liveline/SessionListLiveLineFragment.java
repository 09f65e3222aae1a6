/*
 * Shows a live session history list for one match and keeps it current from two Firestore
 * documents. onCreate finds the match document from the host activity's "documentId" intent extra.
 * onCreateView inflates the layout and prepares the RecyclerView. onStart attaches two snapshot
 * listeners, which onStop removes. One listener copies message and ad settings into static
 * Constant fields shared with the rest of the app; the other rebuilds sessionInfoModelArrayList
 * from the match document's two session history arrays and passes it to notifySessionList, which
 * installs a fresh adapter or hides the list when there is nothing to show.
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

import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.telbevel.crickethisabkitab.Interface.sessionHistoryLive.MenuItemClickSessionHistoryLive;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.adapter.livematch.SessionHistoryInfoAdapter;
import com.telbevel.crickethisabkitab.model.livematch.SessionHistoryModel;
import com.telbevel.crickethisabkitab.model.livematch.SessionInfoModel;
import com.telbevel.crickethisabkitab.utils.Constant;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the click callback for its own adapter, since notifySessionList passes `this`; menuClick
 * has an empty body.
 */
public class SessionListLiveLineFragment extends Fragment implements MenuItemClickSessionHistoryLive {

    /**
     * Saved in onAttach and used by the listeners for Toasts and for building the adapter.
     */
    private Context context;
    private View view;
    private RecyclerView recyclerViewSessionList;
    private MaterialTextView txtAddMsgSessionLiveList;

    /**
     * Read from the host activity's intent, so every instance of this fragment in that activity
     * looks at the same match document.
     */
    private String documentId;
    private String teamName1;
    private String teamName2;
    /**
     * Rebuilt on each team-detail snapshot and holds zero, one or two entries, one for each
     * non-empty session history array.
     */
    private ArrayList<SessionInfoModel> sessionInfoModelArrayList;
    //Firebase
    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    /**
     * Only assigned when the intent carries a documentId; onStart attaches a listener to it.
     */
    private DocumentReference documentReferenceTeamDetail;
    /**
     * Built when the fragment is constructed from a path in Constant, unlike the team document,
     * which needs the intent first.
     */
    private final DocumentReference documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());
    // The listeners that onStart adds, removed again in onStop.
    private ListenerRegistration registrationShowMessageAds, registrationTeamDetail;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity works here because onCreate runs after onAttach, once the host activity
        // is known.
        documentId = requireActivity().getIntent().getStringExtra("documentId");
        if (documentId != null) {
            documentReferenceTeamDetail = fireStore.document(Constant.getTeamDetail(documentId));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_session_list_live_line, container, false);
        //Method
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initView() {

        txtAddMsgSessionLiveList = view.findViewById(R.id.txtAddMsgSessionLiveList);
        // Created here, before onStart, so the team-detail listener always has a list to clear and
        // fill.
        sessionInfoModelArrayList = new ArrayList<>();
        //Recycler View
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewSessionList = view.findViewById(R.id.recyclerViewSessionListLive);
        // Guarded because findViewById returns null when the layout lacks that id; in that case no
        // layout manager or animator is set.
        if (recyclerViewSessionList != null) {
            recyclerViewSessionList.setLayoutManager(mLayoutManager);
            recyclerViewSessionList.setItemAnimator(new DefaultItemAnimator());
            // setHasFixedSize tells the RecyclerView that adapter changes don't change its own
            // size, so it can skip a full relayout.
            recyclerViewSessionList.setHasFixedSize(true);
        }
    }

    /**
     * Called by the team-detail listener after every rebuild of sessionInfoModelArrayList.
     */
    public void notifySessionList() {
        if (sessionInfoModelArrayList != null && sessionInfoModelArrayList.size() > 0) {
            recyclerViewSessionList.setVisibility(View.VISIBLE);
            // A new adapter is built for each snapshot instead of notifying an existing one, so
            // the RecyclerView redraws from the current list.
            SessionHistoryInfoAdapter historyInfoAdapter = new SessionHistoryInfoAdapter(context, sessionInfoModelArrayList, this);
            recyclerViewSessionList.setAdapter(historyInfoAdapter);
        } else {
            // An empty list, for example when neither SessionHistoryInfo key holds entries, hides
            // the RecyclerView completely.
            recyclerViewSessionList.setVisibility(View.GONE);
        }

    }

    @Override
    public void menuClick(int mainArrayListPosition, SessionInfoModel infoModel, int sessionChildListPosition) {

    }

    @Override
    public void onStart() {
        super.onStart();
        //ShowMessage and Ads
        registrationShowMessageAds = documentReferenceShowMessageAds.addSnapshotListener((documentSnapshot, e) -> {
            // On a listener error Firestore passes a null snapshot, so the method returns before
            // touching it.
            if (e != null) {
                Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                Log.d("Error Document", e.toString());
                return;
            }
            // When there is no error Firestore supplies a snapshot, so a null here is treated as
            // impossible.
            if (documentSnapshot == null) {
                throw new AssertionError();
            }
            // Each value is copied only when its key is present, so a missing key keeps the
            // earlier static value instead of resetting it; when the document doesn't exist, the
            // message text view is hidden instead.
            if (documentSnapshot.exists()) {
                //Add Text Message
                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("Message")) {
                    Constant.Ads_MESSAGE = documentSnapshot.getString("Message");
                }
                //Ads Visible
                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("AdsVisible")) {
                    // The cast expects a boolean field, and any other stored type would throw
                    // ClassCastException inside the listener.
                    Constant.isAdsVisible = (Boolean) documentSnapshot.get("AdsVisible");
                }
                //Mobile Number
                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("Phone")) {
                    Constant.MOBILE_NUMBER_FULL_ADS = documentSnapshot.getString("Phone");
                }

                //Full Ads Name
                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("FullAdsName")) {
                    Constant.FULL_ADS_NAME = documentSnapshot.getString("FullAdsName");
                }

                //Banner Ads Name
                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("BannerAds")) {
                    Constant.FULL_BANNER_ADS_NAME = documentSnapshot.getString("BannerAds");
                }

                //Full URL Ads Name
                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("IsUrl")) {
                    Constant.isUrl = (Boolean) documentSnapshot.get("IsUrl");
                }
                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("UrlName")) {
                    Constant.ADS_URL = documentSnapshot.getString("UrlName");
                }

            } else {
                //If Document is not Exists
                txtAddMsgSessionLiveList.setVisibility(View.GONE);
                Log.d("Doc", "Document filed not exists or empty");
            }
        });
        //Get Team Names And Session History
        registrationTeamDetail = documentReferenceTeamDetail.addSnapshotListener((documentSnapshot, e) -> {
            // Uses the same error and null handling as the settings listener above.
            if (e != null) {
                Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                Log.d("Error Document", e.toString());
                return;
            }
            if (documentSnapshot == null) {
                throw new AssertionError();
            }
            if (documentSnapshot.exists()) {
                //Team Set
                teamName1 = documentSnapshot.getString("Team1");
                teamName2 = documentSnapshot.getString("Team2");

                // Cleared before rebuilding, so each snapshot replaces the previous entries
                // instead of adding to them.
                sessionInfoModelArrayList.clear();
                //Session History Info 1
                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("SessionHistoryInfo1")) {
                    Object objectHistory1 = Objects.requireNonNull(documentSnapshot.getData()).get("SessionHistoryInfo1");
                    // Firestore returns arrays of maps as lists of maps; the unchecked cast
                    // assumes each element is a map whose Name, Open, Min, Max and Complete values
                    // are strings.
                    ArrayList<Map<String, String>> objectArrayList = (ArrayList) objectHistory1;
                    //=====Array object to model=============
                    if (objectArrayList != null && objectArrayList.size() > 0) {
                        System.out.println("SessionHistory1==>" + objectArrayList.toString());
                        ArrayList<SessionHistoryModel> sessionHistoryModelArrayList = new ArrayList<>();

                        for (int i = 0; i < objectArrayList.size(); i++) {
                            Map<String, String> map = objectArrayList.get(i);
                            // A key missing from one map gives a null argument rather than an
                            // error, because Map.get returns null for absent keys.
                            SessionHistoryModel historyModel = new SessionHistoryModel(map.get("Name"), map.get("Open"), map.get("Min"), map.get("Max"), map.get("Complete"));
                            sessionHistoryModelArrayList.add(historyModel);
                        }
                        // Inserts an empty SessionHistoryModel at index 0 and shifts the real
                        // entries down: three stored maps become a list of four, with the blank
                        // one first.
                        sessionHistoryModelArrayList.add(0, new SessionHistoryModel());
                        //Add the Model List
                        SessionInfoModel infoModel = new SessionInfoModel();
                        infoModel.setTeamName(teamName1);
                        infoModel.setSessionHistoryModelArrayList(sessionHistoryModelArrayList);
                        // Team 1's entry is added first, so when both arrays have data it sits at
                        // index 0 and team 2's at index 1; when only SessionHistoryInfo2 has data,
                        // team 2's entry is at index 0.
                        sessionInfoModelArrayList.add(infoModel);
                    }
                }
                //Session History Info 2
                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("SessionHistoryInfo2")) {
                    Object objectHistory2 = Objects.requireNonNull(documentSnapshot.getData()).get("SessionHistoryInfo2");
                    ArrayList<Map<String, String>> objectHistoryArrayList2 = (ArrayList) objectHistory2;
                    //=====Array object to model=============
                    if (objectHistoryArrayList2 != null && objectHistoryArrayList2.size() > 0) {
                        System.out.println("SessionHistory2==>" + objectHistoryArrayList2.toString());

                        ArrayList<SessionHistoryModel> sessionHistoryModelArrayList = new ArrayList<>();
                        for (int i = 0; i < objectHistoryArrayList2.size(); i++) {
                            Map<String, String> map = objectHistoryArrayList2.get(i);
                            SessionHistoryModel historyModel = new SessionHistoryModel(map.get("Name"), map.get("Open"), map.get("Min"), map.get("Max"), map.get("Complete"));
                            sessionHistoryModelArrayList.add(historyModel);
                        }
                        // Adds the same blank leading entry as for team 1.
                        sessionHistoryModelArrayList.add(0, new SessionHistoryModel());

                        //Add the Model List
                        SessionInfoModel infoModel = new SessionInfoModel();
                        infoModel.setTeamName(teamName2);
                        infoModel.setSessionHistoryModelArrayList(sessionHistoryModelArrayList);
                        sessionInfoModelArrayList.add(infoModel);
                    }
                }

                //Notify Session Live List
                notifySessionList();
            } else {
                //If Document is not Exists
                Log.d("Doc", "Document filed not exists or empty");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches both listeners so they stop writing to Constant and touching views while the
        // fragment is stopped; onStart attaches new ones on the next start.
        registrationShowMessageAds.remove();
        registrationTeamDetail.remove();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
