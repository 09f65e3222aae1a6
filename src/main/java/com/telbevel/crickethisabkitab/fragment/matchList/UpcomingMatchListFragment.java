/*
 * Shows up to ten upcoming matches from the Firestore "MatchList" collection in a list, with a
 * small banner ad beside it. onViewCreated builds the adapter over a shared snapshot list, then
 * runs a one-time query whose completion fills that list and switches between the list and a
 * no-data text. A row tap copies team names and match type into static fields on Constant and
 * opens LiveScoreActivity with the document's id, status, name and date. On start, unpaid builds
 * either show a banner from a cached file path or listen to an ad-settings document, copy its
 * fields into Constant and download the banner image from Firebase Storage; onStop removes that
 * listener.
 */
package com.telbevel.crickethisabkitab.fragment.matchList;

import android.annotation.SuppressLint;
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

/**
 * Implements View.OnClickListener so the ad container can route its taps to onClick.
 */
@SuppressLint({"UseCompatLoadingForDrawables", "CheckResult", "SetTextI18n", "LogNotTimber", "UseRequireInsteadOfGet"})
public class UpcomingMatchListFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerViewMatchList;
    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    // The ad-settings document whose path comes from Constant.getShowAdMessageView();
    // getAdvertisement attaches a snapshot listener to it.
    private final DocumentReference documentReferenceShowMessageAds = fireStore
            .document(Constant.getShowAdMessageView());
    // The ad settings listener that a start adds, removed again in onStop.
    private ListenerRegistration registrationShowMessageAds;
    private MaterialTextView txtNoDataUpComing;
    private ImageView imgSmallBannerAdsUpComing;
    private LinearLayout linearAdsUpComing;

    private final FirebaseStorage fireStorage = FirebaseStorage.getInstance();
    // Root of Firebase Storage; banner images are resolved as children of it.
    private final StorageReference storageRef = fireStorage.getReference();
    // Kept from onAttach and used for the layout manager, adapter, intents, toasts and resources.
    private Context context;
    private LiveMatchListAdapter liveMatchListAdapter;
    // The adapter is built over this same list object, so the query callback clears and refills it
    // in place and only needs notifyDataSetChanged.
    private final ArrayList<QueryDocumentSnapshot> documentReferenceArrayList = new ArrayList<>();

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_live_match_upcoming_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerViewMatchList = view.findViewById(R.id.recyclerViewUpComingMatchList);
        txtNoDataUpComing = view.findViewById(R.id.txtNoDataUpComing);
        linearAdsUpComing = view.findViewById(R.id.linearAdsUpComing);
        // Null checks let the layout omit the ad container; when present, taps on it reach
        // onClick.
        if (linearAdsUpComing != null)
            linearAdsUpComing.setOnClickListener(this);

        imgSmallBannerAdsUpComing = view.findViewById(R.id.imgSmallBannerAdsUpComing);

        // The adapter has to exist before the query's callback runs, because that callback calls
        // notifyDataSetChanged on it.
        setRecyclerView();
        getMatchListRecordOnFireBase();
    }

    @SuppressLint("InflateParams")
    private void setRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        if (recyclerViewMatchList != null) {
            recyclerViewMatchList.setLayoutManager(mLayoutManager);
            recyclerViewMatchList.setItemAnimator(new DefaultItemAnimator());
            recyclerViewMatchList.setHasFixedSize(true);
            liveMatchListAdapter = new LiveMatchListAdapter(context, documentReferenceArrayList);
            liveMatchListAdapter.setOnItemClickListener(position -> {

                // The adapter position indexes straight into the shared list, so it must still
                // match what the adapter shows.
                DocumentSnapshot rowData = documentReferenceArrayList.get(position);
                // Every row must carry MatchStatus, MatchDetail and a numeric MatchDate;
                // requireNonNull and the unboxing of getLong throw otherwise.
                String status = Objects.requireNonNull(rowData.getData().get("MatchStatus")).toString();
                String matchName = Objects.requireNonNull(rowData.getData().get("MatchDetail")).toString();
                long matchDate = rowData.getLong("MatchDate");
                // String.valueOf turns a missing team field into the text "null" rather than
                // throwing.
                Constant.TEAM_NAME_1 = String.valueOf(rowData.getData().get("Team1"));
                Constant.TEAM_NAME_2 = String.valueOf(rowData.getData().get("Team2"));
                // MATCH_TYPE is only overwritten when the row has it, so a row without MatchType
                // leaves whatever an earlier tap stored.
                if (rowData.getData().containsKey("MatchType")) {
                    Constant.MATCH_TYPE = Objects.requireNonNull(rowData.getData().get("MatchType")).toString();
                }

                // The detail screen gets the document id plus status, name and date as extras,
                // while team names and match type travel through Constant.
                Intent intentDetail = new Intent(context, LiveScoreActivity.class);
                intentDetail.putExtra("documentId", rowData.getId());
                intentDetail.putExtra("matchStatus", status);
                intentDetail.putExtra("matchName", matchName);
                intentDetail.putExtra("matchDate", matchDate);
                startActivity(intentDetail);
            });

            recyclerViewMatchList.setAdapter(liveMatchListAdapter);
            recyclerViewMatchList.setClickable(true);
        }
    }

    private void getMatchListRecordOnFireBase() {
        CollectionReference collectionReference = fireStore.collection("MatchList");

        // Equality on status plus ascending MatchDate and a limit of ten yields the ten earliest
        // upcoming matches.
        collectionReference
                .whereEqualTo("MatchStatus", "UPCOMING")
                .orderBy("MatchDate")
                .limit(10).get()
                .addOnCompleteListener(task -> {
                    // Clearing first keeps a repeated load from duplicating rows.
                    documentReferenceArrayList.clear();
                    // A failed query adds no rows, so it shows the no-data text.
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot snapshot : Objects.requireNonNull(task.getResult())) {
                            documentReferenceArrayList.add(snapshot);

                        }
                    }

                    // With rows the list is shown and refreshed; with none, on success or failure,
                    // the list is hidden and the no-data text shown.
                    if (documentReferenceArrayList.size() > 0) {
                        txtNoDataUpComing.setVisibility(View.GONE);
                        recyclerViewMatchList.setVisibility(View.VISIBLE);
                        liveMatchListAdapter.notifyDataSetChanged();
                    } else {
                        if (recyclerViewMatchList != null)
                            recyclerViewMatchList.setVisibility(View.GONE);

                        if (txtNoDataUpComing != null)
                            txtNoDataUpComing.setVisibility(View.VISIBLE);
                    }

                });
    }

    // Uses the banner file already cached at Constant.bannerAdsFilePath; the container is shown
    // only when ads are visible and that path is set.
    private void setSmallBannerAdvertiseView() {
        if (Constant.isAdsVisible) {
            if (Constant.bannerAdsFilePath != null) {
                try {
                    // Decode errors are caught and logged, and the container is still made visible
                    // afterwards.
                    Bitmap bitmap = BitmapFactory.decodeFile(Constant.bannerAdsFilePath);
                    Drawable drawableBannerAds = new BitmapDrawable(context.getResources(), bitmap);
                    imgSmallBannerAdsUpComing.setImageDrawable(drawableBannerAds);
                } catch (Exception exception) {
                    Log.d("LiveMatch List", exception.getLocalizedMessage());
                }
                if (linearAdsUpComing != null)
                    linearAdsUpComing.setVisibility(View.VISIBLE);

            } else {
                if (linearAdsUpComing != null)
                    linearAdsUpComing.setVisibility(View.GONE);
            }

        } else {
            if (linearAdsUpComing != null)
                linearAdsUpComing.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //Start advertiser view updater
        if (!Constant.isPaidVersion) {
            getAdvertisement();
        }
    }

    private void getAdvertisement() {
        // TextUtils.isEmpty is true for both null and "", so either case fetches settings from
        // Firestore; otherwise the cached file is reused without a listener.
        if (TextUtils.isEmpty(Constant.bannerAdsFilePath)) {

            // The listener fires once with the current document and again on each change,
            // rerunning the banner load every time.
            registrationShowMessageAds = documentReferenceShowMessageAds.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                @Override
                public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException error) {
                    // On error only a toast and a log happen; Constant keeps its previous ad
                    // values.
                    if (error != null) {
                        Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                        Log.d("Error Document", error.toString());
                        return;
                    }

                    // A null snapshot without an error is treated as impossible and ends in an
                    // AssertionError.
                    if (documentSnapshot == null) {
                        throw new AssertionError();
                    }
                    // Each field is copied only when its key is present, so absent keys leave the
                    // earlier values in Constant untouched.
                    if (documentSnapshot.exists()) {
                        if (Objects.requireNonNull(documentSnapshot.getData()).containsKey(("Message"))) {
                            documentSnapshot.getString("Message");
                        }

                        if (Objects.requireNonNull(documentSnapshot.getData()).containsKey(("Phone"))) {
                            Constant.MOBILE_NUMBER_FULL_ADS = documentSnapshot.getString("Phone");
                        }

                        if (Objects.requireNonNull(documentSnapshot.getData()).containsKey(("FullAdsName"))) {
                            Constant.FULL_ADS_NAME = documentSnapshot.getString("FullAdsName");
                        }

                        if (Objects.requireNonNull(documentSnapshot.getData()).containsKey(("BannerAds"))) {
                            Constant.FULL_BANNER_ADS_NAME = documentSnapshot.getString("BannerAds");
                        }

                        if (Objects.requireNonNull(documentSnapshot.getData()).containsKey(("IsFullAdsShow"))) {
                            Constant.isFullAdsShow = documentSnapshot.getBoolean("IsFullAdsShow");
                        }

                        if (Objects.requireNonNull(documentSnapshot.getData()).containsKey(("AdsVisible"))) {
                            // The cast requires AdsVisible to be stored as a boolean; any other
                            // type throws ClassCastException here.
                            Constant.isAdsVisible = (Boolean) documentSnapshot.get("AdsVisible");
                        }

                        if (documentSnapshot.getData().containsKey(("IsUrl"))) {
                            Constant.isUrl = (Boolean) documentSnapshot.get("IsUrl");
                        }

                        if (documentSnapshot.getData().containsKey(("UrlName"))) {
                            Constant.ADS_URL = documentSnapshot.getString("UrlName");
                        }

                        // Runs after the copies above because it reads isAdsVisible and
                        // FULL_BANNER_ADS_NAME from Constant.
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

    // Downloads the banner named in Constant from Storage; for example a prefix "p/" and name
    // "b.png" resolve to child "p/b.png".
    private void getSmallBannerFromUrl() {
        if (Constant.isAdsVisible) {
            if (!TextUtils.isEmpty(Constant.FULL_BANNER_ADS_NAME)) {
                StorageReference pathReferenceAdsImg = storageRef
                        .child(Constant.ADS_STORAGE_PATH + Constant.FULL_BANNER_ADS_NAME);
                // getImageBitmap returns a task for the bitmap; success shows the image and
                // container, failure hides the container.
                CommonUtils.getImageBitmap(pathReferenceAdsImg).addOnSuccessListener(new OnSuccessListener<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        Drawable drawableBannerAds = new BitmapDrawable(context.getResources(), bitmap);
                        if (imgSmallBannerAdsUpComing != null)
                            imgSmallBannerAdsUpComing.setImageDrawable(drawableBannerAds);

                        if (linearAdsUpComing != null)
                            linearAdsUpComing.setVisibility(View.VISIBLE);
                    }
                }).addOnFailureListener(exception -> {
                    // A failed download is printed and the ad area hidden, so no empty container
                    // stays on screen.
                    System.out.println("Dialog image Failure" + exception.getMessage());
                    if (linearAdsUpComing != null)
                        linearAdsUpComing.setVisibility(View.GONE);
                });
            } else {
                // Ads are visible but no banner name is set, so there is nothing to download and
                // the container is hidden.
                if (linearAdsUpComing != null)
                    linearAdsUpComing.setVisibility(View.GONE);
            }
        } else {
            if (linearAdsUpComing != null)
                linearAdsUpComing.setVisibility(View.GONE);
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
        // Only the ad container registers this listener, and paid builds ignore the tap.
        if (v.getId() == R.id.linearAdsUpComing) {
            if (!Constant.isPaidVersion)
                CommonUtils.gotoAdsContact(context);
        }
    }
}
