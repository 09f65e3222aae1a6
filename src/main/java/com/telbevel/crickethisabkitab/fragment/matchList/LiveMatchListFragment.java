/*
 * Lists up to ten live matches from the Firestore "MatchList" collection, newest match date first,
 * opens a live-score screen when a row is tapped, and shows a small banner advert in builds that
 * are not paid. onViewCreated looks up the views, builds the adapter over
 * documentReferenceArrayList and starts a one-time query; the query's callback refills that list
 * and switches between the list and the no-data text. onStart either decodes a banner file whose
 * path is already held in Constant or listens to an ad-settings document, copies its fields into
 * static Constant fields and downloads the banner image from Firebase Storage. Ad settings and the
 * tapped match's team names and type are shared with other screens through those static Constant
 * fields.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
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

import javax.annotation.Nullable;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class LiveMatchListFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and used for the adapter, the intent, toasts and drawable resources, so
     * those calls expect the fragment to be attached.
     */
    private Context context;
    private MaterialTextView txtNoDataLive;
    private RecyclerView recyclerViewMatchList;
    private ScrollingPagerIndicator indicator;
    private LinearLayout linearAdsLive;
    private ImageView imgSmallBannerLive;
    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    /**
     * Built when the fragment object is constructed, from the path that
     * Constant.getShowAdMessageView() returns; onStart attaches a snapshot listener to this
     * document.
     */
    private final DocumentReference documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());
    // The ad settings listener that a start adds, removed again in onStop.
    private ListenerRegistration registrationShowMessageAds;

    private final FirebaseStorage fireStorage = FirebaseStorage.getInstance();
    private final StorageReference storageRef = fireStorage.getReference();

    /**
     * The live adapter is given this same list instance, so the query callback clears and refills
     * it in place and then calls notifyDataSetChanged rather than building a new list.
     */
    private final ArrayList<QueryDocumentSnapshot> documentReferenceArrayList = new ArrayList<>();
    private final ArrayList<QueryDocumentSnapshot> upComingArrayList = new ArrayList<>();
    private LiveMatchListAdapter liveMatchListAdapter;
    private LiveMatchListAdapter upComingMatchListAdapter;

    private MaterialTextView txtNoDataUpComingList;
    private RecyclerView recyclerViewUpComing;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_live_match_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerViewMatchList = view.findViewById(R.id.recyclerViewLiveMatchList);

        txtNoDataLive = view.findViewById(R.id.txtNoDataLive);
        linearAdsLive = view.findViewById(R.id.linearAdsLive);
        imgSmallBannerLive = view.findViewById(R.id.imgSmallBannerLive);
        if (linearAdsLive != null)
            linearAdsLive.setOnClickListener(this);
        // setRecyclerView runs before the query so that the adapter already exists when the query
        // callback calls notifyDataSetChanged.
        setRecyclerView();
        getMatchListRecordOnFireBase();
    }


    private void setRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        if (recyclerViewMatchList != null) {
            recyclerViewMatchList.setLayoutManager(mLayoutManager);
            recyclerViewMatchList.setItemAnimator(new DefaultItemAnimator());
            // Tells RecyclerView that changes to the adapter's items do not change the
            // RecyclerView's own size, so it can skip a full layout pass.
            recyclerViewMatchList.setHasFixedSize(true);

            liveMatchListAdapter = new LiveMatchListAdapter(context, documentReferenceArrayList);
            // Reads the tapped snapshot by position. MatchStatus and MatchDetail must be present
            // or requireNonNull throws, and getLong's result is unboxed into a long, so a missing
            // MatchDate throws too. MatchType is copied only when present, so otherwise
            // Constant.MATCH_TYPE keeps its earlier value. A missing Team1 or Team2 becomes the
            // text "null" through String.valueOf.
            liveMatchListAdapter.setOnItemClickListener(position -> {

                QueryDocumentSnapshot queryDocumentSnapshot = documentReferenceArrayList.get(position);
                String matchStatus = Objects.requireNonNull(documentReferenceArrayList.get(position).getData().get("MatchStatus")).toString();
                String matchName = Objects.requireNonNull(documentReferenceArrayList.get(position).getData().get("MatchDetail")).toString();
                long matchDate = documentReferenceArrayList.get(position).getLong("MatchDate");

                if (documentReferenceArrayList.get(position).getData().containsKey("MatchType")) {
                    Constant.MATCH_TYPE = Objects.requireNonNull(documentReferenceArrayList.get(position).getData().get("MatchType")).toString();
                }

                Constant.TEAM_NAME_1 = String.valueOf(documentReferenceArrayList.get(position).getData().get("Team1"));
                Constant.TEAM_NAME_2 = String.valueOf(documentReferenceArrayList.get(position).getData().get("Team2"));

                // LiveScoreActivity receives the document id, status, name and date as extras; it
                // receives the team names and match type through Constant instead.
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
        CollectionReference collectionReference = fireStore.collection("MatchList");
        // Filters on the live status, orders by MatchDate descending and keeps the first 10. In
        // Firestore, an equality filter on one field combined with orderBy on another needs a
        // composite index. get() reads once, so the list refreshes only when the view is created
        // again.
        collectionReference.whereEqualTo(Constant.MatchStatus, Constant.STATUS_LIVE).orderBy("MatchDate", Query.Direction.DESCENDING).limit(10).get().addOnCompleteListener(task -> {
            // Clearing first means a repeated query, after the view is recreated, replaces the
            // rows instead of appending duplicates.
            documentReferenceArrayList.clear();

            // A failed query adds no rows, so it reaches the empty-list branch.
            if (task.isSuccessful()) {
                for (QueryDocumentSnapshot documentSnapshot : Objects.requireNonNull(task.getResult())) {
                    documentReferenceArrayList.add(documentSnapshot);
                }
            }

            // For example, 3 returned documents show the list and refresh the adapter, while 0
            // returned documents, or a failed query, show the no-data text.
            if (documentReferenceArrayList.size() > 0) {
                setRecyclerViewLiveMatchListVisibility(true);
                liveMatchListAdapter.notifyDataSetChanged();
            } else {
                setRecyclerViewLiveMatchListVisibility(false);
            }
        });

    }


    /**
     * The two views are always set opposite to each other, so exactly one of the list and the "no
     * data" text is visible.
     */
    private void setRecyclerViewLiveMatchListVisibility(boolean isVisible) {
        if (isVisible) {
            txtNoDataLive.setVisibility(View.GONE);
            recyclerViewMatchList.setVisibility(View.VISIBLE);
        } else {
            txtNoDataLive.setVisibility(View.VISIBLE);
            recyclerViewMatchList.setVisibility(View.GONE);
        }

    }

    /**
     * Runs only when onStart finds a non-empty cached path. BitmapFactory.decodeFile returns null
     * for an unreadable file rather than throwing, and the container is still made visible
     * whenever Constant.isAdsVisible is true.
     */
    private void setSmallBannerAdvertiseView() {
        if (Constant.isAdsVisible && Constant.bannerAdsFilePath != null) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(Constant.bannerAdsFilePath);
                Drawable drawableBannerAds = new BitmapDrawable(context.getResources(), bitmap);
                imgSmallBannerLive.setImageDrawable(drawableBannerAds);
            } catch (Exception e) {
                Log.d("LiveMatch List", e.getLocalizedMessage());
            }

            if (linearAdsLive != null)
                linearAdsLive.setVisibility(View.VISIBLE);
        } else {
            if (linearAdsLive != null)
                linearAdsLive.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paid builds skip all ad loading, so the ad container keeps whatever visibility the
        // layout gives it.
        if (!Constant.isPaidVersion)
            getAdvertisement();
    }

    private void getAdvertisement() {
        // TextUtils.isEmpty treats null and "" alike, so either value leads to the Firestore
        // listener. Otherwise the banner is taken from the cached file and no listener is
        // registered.
        if (TextUtils.isEmpty(Constant.bannerAdsFilePath)) {
            // The listener fires once with the current document and again on every later change,
            // and each event overwrites the Constant fields and starts a new banner download.
            registrationShowMessageAds = documentReferenceShowMessageAds.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                @Override
                public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                    // On a listener error a toast is shown and the method returns, leaving the
                    // Constant fields unchanged.
                    if (e != null) {
                        Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                        Log.d("Error Document", e.toString());
                        return;
                    }

                    assert documentSnapshot != null;
                    // Each field is copied only if its key exists, so keys missing from the
                    // document leave the earlier Constant values in place.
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
                            // The value is cast directly, so a stored field that is not a boolean
                            // throws ClassCastException.
                            Constant.isAdsVisible = (Boolean) documentSnapshot.get("AdsVisible");
                        }
                        if (documentSnapshot.getData().containsKey("IsUrl")) {
                            Constant.isUrl = (Boolean) documentSnapshot.get("IsUrl");
                        }

                        if (documentSnapshot.getData().containsKey("UrlName")) {
                            Constant.ADS_URL = documentSnapshot.getString("UrlName");
                        }

                        // Runs after the fields are copied because it reads the isAdsVisible and
                        // FULL_BANNER_ADS_NAME values that were just set.
                        getSmallBannerFromUrl();
                    } else {
                        Log.d("Doc", "Document filed not exists or empty");
                    }
                }
            });
        } else {
            setSmallBannerAdvertiseView();
        }

    }

    private void getSmallBannerFromUrl() {
        // The banner is requested only when ads are enabled and a name is set. The storage path is
        // Constant.ADS_STORAGE_PATH followed directly by that name, with no separator added.
        if (Constant.isAdsVisible && !TextUtils.isEmpty(Constant.FULL_BANNER_ADS_NAME)) {
            StorageReference pathReferenceAdsImg = storageRef.child(Constant.ADS_STORAGE_PATH + Constant.FULL_BANNER_ADS_NAME);
            // On success the image is set and the container shown; on failure the container is
            // hidden. Both callbacks null-check the views before using them.
            CommonUtils.getImageBitmap(pathReferenceAdsImg).addOnSuccessListener(new OnSuccessListener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    Drawable drawableBannerAds = new BitmapDrawable(context.getResources(), bitmap);
                    if (imgSmallBannerLive != null) {
                        imgSmallBannerLive.setImageDrawable(drawableBannerAds);
                    }

                    if (linearAdsLive != null) {
                        linearAdsLive.setVisibility(View.VISIBLE);
                    }

                }
            }).addOnFailureListener(exception -> {
                System.out.println("Dialog image Failure" + exception.getMessage());
                if (linearAdsLive != null)
                    linearAdsLive.setVisibility(View.GONE);
            });
        } else {
            if (linearAdsLive != null)
                linearAdsLive.setVisibility(View.GONE);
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
        // linearAdsLive is the only view registered with this listener. The paid-version check is
        // repeated here, so a paid build never opens the ad contact flow even though the container
        // is clickable.
        if (v.getId() == R.id.linearAdsLive) {
            if (!Constant.isPaidVersion)
                CommonUtils.gotoAdsContact(context);
        }
    }

}
