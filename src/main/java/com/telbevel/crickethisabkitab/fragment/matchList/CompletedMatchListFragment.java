/*
 * Shows the ten most recent matches whose MatchStatus is COMPLETED, newest MatchDate first, and
 * opens LiveScoreActivity for a tapped match. documentSnapshotList is filled by a one-off
 * Firestore query and shared with the adapter, which is created in setRecyclerView before the
 * query is started. Tapping a row copies team names and match type into static Constant fields and
 * passes the document id, status, name and date as Intent extras. Unless Constant.isPaidVersion is
 * set, a banner ad is shown either from a cached file path or, when no path is cached, from a
 * Firestore settings document. That settings document fills the Constant ad fields and then drives
 * a banner download from Firebase Storage; the listener is added in onStart and removed in onStop.
 */
package com.telbevel.crickethisabkitab.fragment.matchList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telbevel.crickethisabkitab.LiveScoreActivity;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.adapter.livematch.LiveMatchListAdapter;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;

import java.util.ArrayList;
import java.util.Objects;

public class CompletedMatchListFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for the layout manager, the adapter, Intents, Toasts and resources,
     * so it must not be used before attach.
     */
    private Context context;
    //Firebase Instance
    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    /**
     * Settings document whose fields getAdvertisement copies into Constant ad fields.
     */
    private final DocumentReference documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());
    // The ad settings listener that a start adds, removed again in onStop.
    private ListenerRegistration registrationShowMessageAds;

    /**
     * The three views are looked up in onViewCreated; the ad box and its image are null-checked
     * before most uses.
     */
    private MaterialTextView txtNoDataCompleted;
    private LinearLayout linearAdsFinished;
    private ImageView imgSmallBannerAdsFinished;

    //Firebase storage
    private final FirebaseStorage fireStorage = FirebaseStorage.getInstance();
    /**
     * Storage root; banner images are read from the child named by ADS_STORAGE_PATH followed by
     * FULL_BANNER_ADS_NAME.
     */
    private final StorageReference storageRef = fireStorage.getReference();

    private RecyclerView recyclerViewMatchList;
    private LiveMatchListAdapter liveMatchListAdapter;
    /**
     * Final and handed to the adapter as is, so the adapter sees rows only through in-place
     * clear/add followed by notifyDataSetChanged.
     */
    private final ArrayList<QueryDocumentSnapshot> documentSnapshotList = new ArrayList<>();

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public CompletedMatchListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_live_match_completed_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerViewMatchList = view.findViewById(R.id.recyclerViewLiveMatchCompletedList);
        txtNoDataCompleted = view.findViewById(R.id.txtNoDataCompleted);

        //Ads View
        linearAdsFinished = view.findViewById(R.id.linearAdsFinished);
        if (linearAdsFinished != null) {
            linearAdsFinished.setOnClickListener(this);
        }
        imgSmallBannerAdsFinished = view.findViewById(R.id.imgSmallBannerAdsFinished);


        // Must run before the query below, whose callback calls notifyDataSetChanged on the
        // adapter created here.
        setRecyclerView();

        getMatchListRecordOnFireBase();

        if (!Constant.isPaidVersion) {
            setSmallBannerAdvertiseView();
        }
    }

    private void setRecyclerView() {
        // Everything below only runs when the layout has the recycler view.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        if (recyclerViewMatchList != null) {
            recyclerViewMatchList.setLayoutManager(mLayoutManager);
            recyclerViewMatchList.setItemAnimator(new DefaultItemAnimator());
            // Row changes do not resize the RecyclerView itself, so layout can skip remeasuring
            // it.
            recyclerViewMatchList.setHasFixedSize(true);
            liveMatchListAdapter = new LiveMatchListAdapter(context, documentSnapshotList);
            // position indexes documentSnapshotList, the same list the adapter draws.
            liveMatchListAdapter.setOnItemClickListener(position -> {
                QueryDocumentSnapshot queryDocumentSnapshot = documentSnapshotList.get(position);
                // requireNonNull throws NullPointerException if the document lacks MatchStatus or
                // MatchDetail.
                final String matchStatus = Objects.requireNonNull(documentSnapshotList.get(position).getData().get("MatchStatus")).toString();
                String matchName = Objects.requireNonNull(documentSnapshotList.get(position).getData().get("MatchDetail")).toString();
                final long matchDate = documentSnapshotList.get(position).getLong("MatchDate");

                // String.valueOf turns a missing Team1 or Team2 into the text "null" instead of
                // throwing.
                Constant.TEAM_NAME_1 = String.valueOf(documentSnapshotList.get(position).getData().get("Team1"));
                Constant.TEAM_NAME_2 = String.valueOf(documentSnapshotList.get(position).getData().get("Team2"));
                // Without a MatchType key, Constant.MATCH_TYPE keeps whatever an earlier tap or
                // screen set.
                if (documentSnapshotList.get(position).getData().containsKey("MatchType"))
                    Constant.MATCH_TYPE = Objects.requireNonNull(documentSnapshotList.get(position).getData().get("MatchType")).toString();
                Intent intent = new Intent(context, LiveScoreActivity.class);
                intent.putExtra("documentId", queryDocumentSnapshot.getId());
                intent.putExtra("matchStatus", matchStatus);
                intent.putExtra("matchName", matchName);
                intent.putExtra("matchDate", matchDate);
                startActivity(intent);
            });

            recyclerViewMatchList.setAdapter(liveMatchListAdapter);
            recyclerViewMatchList.setClickable(true);
        }
    }

    private void getMatchListRecordOnFireBase() {
        // Equality on MatchStatus plus descending MatchDate with limit(10): with fifteen completed
        // matches, only the ten newest come back.
        fireStore.collection("MatchList")
                .whereEqualTo("MatchStatus", "COMPLETED")
                .orderBy("MatchDate", Query.Direction.DESCENDING).limit(10)
                .get()
                .addOnCompleteListener(task -> {
                    // Clearing first keeps a repeated query, such as after the view is recreated,
                    // from duplicating rows.
                    documentSnapshotList.clear();
                    // A failed query adds no rows, so it shows the no-data text; requireNonNull
                    // covers a null result.
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot documentSnapshot : Objects.requireNonNull(task.getResult())) {
                            documentSnapshotList.add(documentSnapshot);
                        }
                    }
                    // Only a non-empty list triggers a redraw; an empty one just swaps in the
                    // no-data text.
                    if (documentSnapshotList.size() > 0) {
                        liveMatchListAdapter.notifyDataSetChanged();
                        setCompletedListVisibility(true);
                    } else {
                        setCompletedListVisibility(false);
                    }
                });
    }

    /**
     * Shows exactly one of the list and the no-data text, hiding the other.
     */
    private void setCompletedListVisibility(boolean visible) {
        if (visible) {
            txtNoDataCompleted.setVisibility(View.GONE);
            recyclerViewMatchList.setVisibility(View.VISIBLE);
        } else {
            recyclerViewMatchList.setVisibility(View.GONE);
            txtNoDataCompleted.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Path used when a banner file is already cached, either at view creation or from
     * getAdvertisement.
     */
    private void setSmallBannerAdvertiseView() {
        if (Constant.isAdsVisible && Constant.bannerAdsFilePath != null) {
            try {
                // BitmapFactory.decodeFile returns null for a file it cannot decode instead of
                // throwing.
                Bitmap bitmap = BitmapFactory.decodeFile(Constant.bannerAdsFilePath);
                Drawable drawableBannerAds = new BitmapDrawable(context.getResources(), bitmap);
                imgSmallBannerAdsFinished.setImageDrawable(drawableBannerAds);
            } catch (Exception e) {
                Log.d("LiveMatch List", e.getLocalizedMessage());
            }
            // The ad box is made visible after the try block, whether or not the image was set.
            if (linearAdsFinished != null) {
                linearAdsFinished.setVisibility(View.VISIBLE);
            }
        } else {
            if (linearAdsFinished != null)
                linearAdsFinished.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to the fragment re-checks the ad source.
        if (!Constant.isPaidVersion)
            getAdvertisement();
    }

    private void getAdvertisement() {
        // TextUtils.isEmpty is true for null and "", so only a non-empty cached path skips
        // Firestore and uses the file.
        if (TextUtils.isEmpty(Constant.bannerAdsFilePath)) {
            registrationShowMessageAds = documentReferenceShowMessageAds.addSnapshotListener((documentSnapshot, e) -> {
                // On a listener error, the Constant ad fields keep their previous values and no
                // banner download starts.
                if (e != null) {
                    Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                    Log.d("Error Document", e.toString());
                    return;
                }

                if (documentSnapshot == null) {
                    throw new AssertionError();
                }
                // Each field is copied only when its key is present, so a missing key leaves the
                // matching Constant value unchanged.
                if (documentSnapshot.exists()) {

                    if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("Message")) {
                        documentSnapshot.getString("Message");
                    }

                    if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("Phone")) {
                        Constant.MOBILE_NUMBER_FULL_ADS = documentSnapshot.getString("Phone");
                    }

                    if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("FullAdsName")) {
                        Constant.FULL_ADS_NAME = documentSnapshot.getString("FullAdsName");
                    }

                    if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("BannerAds")) {
                        Constant.FULL_BANNER_ADS_NAME = documentSnapshot.getString("BannerAds");
                    }
                    if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("IsFullAdsShow")) {
                        Constant.isFullAdsShow = documentSnapshot.getBoolean("IsFullAdsShow");
                    }
                    if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("AdsVisible")) {
                        Constant.isAdsVisible = (Boolean) documentSnapshot.get("AdsVisible");
                    }
                    if (documentSnapshot.getData().containsKey("IsUrl")) {
                        Constant.isUrl = (Boolean) documentSnapshot.get("IsUrl");
                    }

                    if (documentSnapshot.getData().containsKey("UrlName")) {
                        Constant.ADS_URL = documentSnapshot.getString("UrlName");
                    }
                    // Called after the fields above are copied because it reads
                    // Constant.isAdsVisible and FULL_BANNER_ADS_NAME; every snapshot change starts
                    // a new download.
                    getSmallBannerFromUrl();
                } else {
                    Log.d("Doc", "Document filed not exists or empty");
                }
            });
        } else {
            setSmallBannerAdvertiseView();
        }
    }

    private void getSmallBannerFromUrl() {
        // Both the visibility flag and a non-empty banner name are needed; otherwise the ad box is
        // hidden.
        if (Constant.isAdsVisible && !TextUtils.isEmpty(Constant.FULL_BANNER_ADS_NAME)) {

            // The file name is appended directly to the prefix, so a prefix "ads/" and a name
            // "b.png" give the child "ads/b.png".
            CommonUtils.getImageBitmap(storageRef.child(Constant.ADS_STORAGE_PATH + Constant.FULL_BANNER_ADS_NAME)).addOnSuccessListener(new OnSuccessListener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    Drawable drawableBannerAds =
                            new BitmapDrawable(context.getResources(), bitmap);
                    // The download finishes asynchronously, so the views are null-checked before
                    // they are touched.
                    if (imgSmallBannerAdsFinished != null)
                        imgSmallBannerAdsFinished.setImageDrawable(drawableBannerAds);
                    if (linearAdsFinished != null)
                        linearAdsFinished.setVisibility(View.VISIBLE);
                }
            }).addOnFailureListener(exception -> {
                // A failed download hides the ad box rather than leaving an empty one showing.
                System.out.println("Dialog image Failure" + exception.getMessage());
                if (linearAdsFinished != null)
                    linearAdsFinished.setVisibility(View.GONE);
            });
        } else {
            if (linearAdsFinished != null)
                linearAdsFinished.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a start that found no cached banner path added the listener.
        if (registrationShowMessageAds != null)
            registrationShowMessageAds.remove();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Only the ad box registers this fragment as its click listener, and a tap opens the ad
        // contact action in CommonUtils.
        if (v.getId() == R.id.linearAdsFinished) {
            CommonUtils.gotoAdsContact(context);
        }
    }
}
