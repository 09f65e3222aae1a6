/*
 * Builds the home dashboard: a horizontally paged carousel of matches read from the Firestore
 * "MatchList" collection, plus cards that open the live-line list, bet calculator, video help,
 * disclaimer, contact and rating screens. onAttach stores the context, then onCreateView inflates
 * the layout and runs initView, which binds the cards, prepares the carousel and starts the first
 * match query. Every match query callback writes into documentReferenceArrayList, the same list
 * the adapter renders, and then calls notifyDataSetChanged. onStart reads this device's record
 * from "DeviceList" and attaches three document listeners, all of which copy flags, counters,
 * phone numbers and ad settings into static Constant fields that the bet calculator gate reads.
 */
package com.telbevel.crickethisabkitab.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.telbevel.crickethisabkitab.BetCalculatorActivity;
import com.telbevel.crickethisabkitab.LiveMatchListActivity;
import com.telbevel.crickethisabkitab.LiveScoreActivity;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.VideoTutorialActivity;
import com.telbevel.crickethisabkitab.adapter.livematch.LiveMatchListAdapter;
import com.telbevel.crickethisabkitab.utils.AnimationCompleteListener;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.PermissionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

@SuppressWarnings("rawtypes")
public class DashBoardFragment extends Fragment {
    public static boolean isActive = false;
    public static boolean isNetworkConnected = false;
    /**
     * Created in onAttach; onStart uses it below API 30 to decide whether the device record is
     * fetched at all.
     */
    PermissionChecker permissionChecker;
    private View view;
    /**
     * Set in onAttach, before onCreateView runs, so initView and every dialog builder can use it.
     */
    private Context context;
    private RecyclerView recyclerViewDashBoardMatchList;
    private MaterialCardView materialCardLiveLine, materialCardBetCalculator, materialCardHelp, materialCardDisclaimer, materialCardContactUs;
    private MaterialCardView materialCardRateUs;
    private MaterialTextView txtNoDataDashBoard;
    private ImageView imgContactUs, imgBetCalculator;
    private MaterialTextView lblBetCalculator;
    private ScrollingPagerIndicator indicator;
    private Animation animZoomIn;
    /**
     * Holds documentReferenceArrayList, the same list the query callbacks fill, so a
     * notifyDataSetChanged call is enough to show new matches.
     */
    private LiveMatchListAdapter liveMatchListAdapter;
    /**
     * Filled by getIsActive from CommonUtils.creatingFiles; checkOnlineCounter and the contact
     * links call creatingFiles again instead of reading this field.
     */
    private String deviceId;
    private LinearLayout linearMatchListing;
    private RelativeLayout relativeProgress;
    private AppCompatRadioButton appCompatRadioButtonMonth, appCompatRadioButtonYear;
    private ProgressBar progressBar;

    /**
     * Filled by the purchase message listener in onStart; stays null until a snapshot with a
     * "Message" field arrives, and is shown as the purchase dialog text.
     */
    private String purchaseMsg;

    /**
     * Built when the fragment object is created, so the three document references below can be
     * derived from it in their own initializers.
     */
    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();

    /**
     * Paths come from Constant; each reference gets a snapshot listener in onStart.
     */
    private final DocumentReference documentReferenceShowPurchaseMsg = fireStore.document(Constant.getDisplayPurchaseMsg());
    private final DocumentReference documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());
    private final DocumentReference documentReferenceShowMessageRemoveAds = fireStore.document(Constant.getRemoveAdsPath());

    private RadioGroup radioSubscription;
    /**
     * Written by the subscription radio listener as a child index, e.g. 0 for the first option and
     * 1 for the second.
     */
    private int position = 0;
    /**
     * Counts animation starts; the animation listener below resets it to 0 when an animation ends.
     */
    Integer cnt = 0;
    /**
     * Delay in milliseconds, here 5 seconds, before the animation listener's delayed check runs.
     */
    int TIME = 5000;


    public DashBoardFragment() {
        // Required empty public constructor
    }

    /**
     * context and permissionChecker are set here because the fragment has no context before attach
     * and later steps depend on both.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        permissionChecker = new PermissionChecker(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates without attaching to the container, since the fragment manager adds the returned
     * view itself, then binds all widgets before returning.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        initView();
        return view;
    }

    /**
     * Each card lookup is null-checked before a listener is set, so a layout without that card
     * skips it instead of crashing. All lookups must finish before setRecyclerView runs, because
     * its query callbacks touch the list, progress and no-data views.
     */
    private void initView() {
        linearMatchListing = view.findViewById(R.id.linearMatchListing);
        relativeProgress = view.findViewById(R.id.relativeProgress);
        progressBar = view.findViewById(R.id.progressBar);
        if (progressBar != null) {
            // setColorFilter replaces the previous filter each time, so after these three calls
            // the spinner is tinted with colorPrimaryDark.
            progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
            progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        }
        recyclerViewDashBoardMatchList = view.findViewById(R.id.recyclerViewDashBoardMatchList);
        txtNoDataDashBoard = view.findViewById(R.id.txtNoDataDashBoard);
        indicator = view.findViewById(R.id.indicator);
        materialCardLiveLine = view.findViewById(R.id.materialCardLiveLine);
        if (materialCardLiveLine != null)
            materialCardLiveLine.setOnClickListener(materialCardLiveLineClickListener);
        materialCardBetCalculator = view.findViewById(R.id.materialCardBetCalculator);
        if (materialCardBetCalculator != null)
            materialCardBetCalculator.setOnClickListener(materialCardBetCalculatorClickListener);
        imgBetCalculator = view.findViewById(R.id.imgBetCalculator);
        lblBetCalculator = view.findViewById(R.id.lblBetCalculator);

        materialCardHelp = view.findViewById(R.id.materialCardHelp);
        if (materialCardHelp != null)
            materialCardHelp.setOnClickListener(materialCardHelpClickListener);

        materialCardDisclaimer = view.findViewById(R.id.materialCardDisclaimer);
        if (materialCardDisclaimer != null)
            materialCardDisclaimer.setOnClickListener(materialCardDisclaimerClickListener);
        imgContactUs = view.findViewById(R.id.imgContactUs);
        materialCardContactUs = view.findViewById(R.id.materialCardContactUs);
        if (materialCardContactUs != null)
            materialCardContactUs.setOnClickListener(materialCardContactUsClickListener);
        materialCardRateUs = view.findViewById(R.id.materialCardRateUs);
        if (materialCardRateUs != null)
            materialCardRateUs.setOnClickListener(materialCardRateUsClickListener);
        // Loads the zoom animation into animZoomIn; the carousel setup after it also starts the
        // first match query.
        animationCall();
        setRecyclerView();
    }

    /**
     * Opens the live match list screen through the host activity.
     */
    private final View.OnClickListener materialCardLiveLineClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), LiveMatchListActivity.class);
            requireActivity().startActivity(intent);
        }
    };

    /**
     * Does not open the calculator directly; checkIsUserActive first applies the counter, country
     * and paid-version checks.
     */
    private final View.OnClickListener materialCardBetCalculatorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkIsUserActive();
        }
    };

    /**
     * Opens the video tutorial screen.
     */
    private final View.OnClickListener materialCardHelpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), VideoTutorialActivity.class);
            requireActivity().startActivity(intent);
        }
    };
    /**
     * Shows the disclaimer dialog.
     */
    private final View.OnClickListener materialCardDisclaimerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            disclaimerDialogView();
        }
    };
    /**
     * Opens a WhatsApp chat with this device's code and the app version.
     */
    private final View.OnClickListener materialCardContactUsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoContactUs();
        }
    };
    /**
     * Sends the user to rate the app through CommonUtils.
     */
    private final View.OnClickListener materialCardRateUsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommonUtils.rateMyApp(requireActivity());
        }
    };

    // stores the index of the checked subscription option
    private final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // indexOfChild gives the button's place among the group's children, e.g. the second
            // button yields 1.
            RadioButton radio = radioSubscription.findViewById(checkedId);
            position = radioSubscription.indexOfChild(radio);
        }
    };

    /**
     * Sets up a horizontal carousel bound to documentReferenceArrayList and then fills it through
     * callMatchIndexWiseList. The query is started even when the RecyclerView is missing from the
     * layout.
     */
    private void setRecyclerView() {
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        if (recyclerViewDashBoardMatchList != null) {
            recyclerViewDashBoardMatchList.setLayoutManager(mLayoutManager);
            recyclerViewDashBoardMatchList.setItemAnimator(new DefaultItemAnimator());
            // The carousel's own size does not change with its content, so the layout can skip
            // re-measuring it when items change.
            recyclerViewDashBoardMatchList.setHasFixedSize(true);
            liveMatchListAdapter = new LiveMatchListAdapter(context, documentReferenceArrayList);
            // The click position indexes documentReferenceArrayList directly, so the list must not
            // change between binding and the click. requireNonNull throws if "MatchStatus" or
            // "MatchDetail" is missing, and a missing "MatchDate" fails when it is unboxed to
            // long. String.valueOf turns a missing team name into the text "null" instead of
            // throwing.
            liveMatchListAdapter.setOnItemClickListener(position -> {
                QueryDocumentSnapshot queryDocumentSnapshot = documentReferenceArrayList.get(position);
                String matchStatus = Objects.requireNonNull(documentReferenceArrayList.get(position).getData().get("MatchStatus")).toString();
                String matchName = Objects.requireNonNull(documentReferenceArrayList.get(position).getData().get("MatchDetail")).toString();
                long matchDate = documentReferenceArrayList.get(position).getLong("MatchDate");
                // Team names go into static Constant fields, not intent extras, so the score
                // screen reads them from there.
                Constant.TEAM_NAME_1 = String.valueOf(documentReferenceArrayList.get(position).getData().get("Team1"));
                Constant.TEAM_NAME_2 = String.valueOf(documentReferenceArrayList.get(position).getData().get("Team2"));

                // Only the document id and three fields travel as extras; the score screen must
                // load anything else itself.
                Intent intent = new Intent(context, LiveScoreActivity.class);
                intent.putExtra("documentId", queryDocumentSnapshot.getId());
                intent.putExtra("matchStatus", matchStatus);
                intent.putExtra("matchName", matchName);
                intent.putExtra("matchDate", matchDate);
                startActivity(intent);


            });
            recyclerViewDashBoardMatchList.setAdapter(liveMatchListAdapter);
            recyclerViewDashBoardMatchList.setClickable(true);

            // Snaps to exactly one match card per swipe, so the carousel moves one page at a time.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerViewDashBoardMatchList);
        }

        callMatchIndexWiseList();
    }

    /**
     * Shared by the adapter and every query callback; the step that starts a chain clears it, and
     * later steps append only documents not already present.
     */
    private final ArrayList<QueryDocumentSnapshot> documentReferenceArrayList = new ArrayList<>();

    /**
     * Swaps the match area and the progress panel so only one of them is visible. Both views must
     * be non-null, so this works only after initView.
     */
    private void showLoadingIndicator(boolean isShow) {
        if (isShow) {
            linearMatchListing.setVisibility(View.GONE);
            relativeProgress.setVisibility(View.VISIBLE);
        } else {
            relativeProgress.setVisibility(View.GONE);
            linearMatchListing.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Starts a four-step chain: live matches, then today's matches, then upcoming, then completed,
     * each step starting the next after 200 ms. It clears the list first, so the chain rebuilds it
     * from scratch, and only the last step updates the views.
     */
    private void getLiveMatchListFromFireBase() {
        fireStore.collection("MatchList").whereEqualTo(Constant.MatchStatus, Constant.STATUS_LIVE)
                .orderBy(Constant.Match_Date, Query.Direction.DESCENDING).limit(10).get().addOnCompleteListener(task -> {
            documentReferenceArrayList.clear();
            // There is no isSuccessful check here; on a failed task getResult throws, so the chain
            // stops at this step.
            for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                documentReferenceArrayList.add(document);
            }
            // The Handler is bound to the looper of the callback's thread, so the next query is
            // started on that thread 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callMatchDateMatchList();
                }
            }, 200);

        });
    }

    /**
     * Fills the carousel with up to 10 matches whose index is below 100, lowest first. For
     * example, indexes 5, 1, 150 and 3 give the cards 1, 3, 5, and 150 is left out.
     */
    @SuppressWarnings("ConstantConditions")
    private void callMatchIndexWiseList() {
        fireStore.collection("MatchList").whereLessThan(Constant.Match_Index, 100).orderBy(Constant.Match_Index
                , Query.Direction.ASCENDING).limit(10).get().addOnCompleteListener(task -> {
            documentReferenceArrayList.clear();
            // A failed query adds no match, so the no-data view is shown.
            if (task.isSuccessful())
                for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                    // The contains check skips documents already in the list, as judged by their
                    // equals method.
                    if (!documentReferenceArrayList.contains(document))
                        documentReferenceArrayList.add(document);
                }
            // With at least one match the carousel replaces the no-data text; with none, the
            // no-data text is shown. The loader is hidden on both paths.
            if (documentReferenceArrayList.size() > 0) {
                setRecyclerViewDashBoardVisibility(true);
                liveMatchListAdapter.notifyDataSetChanged();
                showLoadingIndicator(false);
                // The page indicator is attached only when there are two or more cards, so a
                // single match shows no dots.
                if (documentReferenceArrayList.size() > 1) {
                    indicator.attachToRecyclerView(recyclerViewDashBoardMatchList);
                }
            } else {
                showLoadingIndicator(false);
                setRecyclerViewDashBoardVisibility(false);
            }

        });
    }

    /**
     * Second step of the chain: adds up to 10 matches whose Current_Date equals today's date from
     * CommonUtils, earliest first. If getCurrentDate throws, the query runs with the initial value
     * of currentDate.
     */
    private void callMatchDateMatchList() {
        String currentDate = "";
        try {
            currentDate = CommonUtils.getCurrentDate();
            Log.d("Test Date", "" + currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fireStore.collection("MatchList").whereEqualTo(Constant.Current_Date, currentDate).
                orderBy(Constant.Match_Date, Query.Direction.ASCENDING).limit(10).get().addOnCompleteListener(task -> {
            // Results are appended without clearing, so live matches from the previous step keep
            // their places at the front.
            for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                if (!documentReferenceArrayList.contains(document))
                    documentReferenceArrayList.add(document);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callUpcomingMatchList();
                }
            }, 200);


        });
    }

    /**
     * Third step: appends the 3 upcoming matches with the latest dates, skipping any already
     * listed.
     */
    private void callUpcomingMatchList() {
        fireStore.collection("MatchList").whereEqualTo(Constant.MatchStatus, Constant.STATUS_UPCOMING)
                .orderBy(Constant.Match_Date, Query.Direction.DESCENDING).limit(3).get().addOnCompleteListener(task -> {
            for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                if (!documentReferenceArrayList.contains(document))
                    documentReferenceArrayList.add(document);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callCompletedMatchList();
                }
            }, 200);


        });

    }

    /**
     * Last step: appends the 2 completed matches with the latest dates, then decides between the
     * carousel and the no-data text. With 10 live, 10 today and 3 upcoming matches, all different,
     * the list holds up to 25 entries.
     */
    private void callCompletedMatchList() {
        fireStore.collection("MatchList").whereEqualTo(Constant.MatchStatus, Constant.STATUS_COMPLETED)
                .orderBy(Constant.Match_Date, Query.Direction.DESCENDING).limit(2).get().addOnCompleteListener(task -> {
            for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                if (!documentReferenceArrayList.contains(document))
                    documentReferenceArrayList.add(document);
            }
            if (documentReferenceArrayList.size() > 0) {
                txtNoDataDashBoard.setVisibility(View.GONE);
                recyclerViewDashBoardMatchList.setVisibility(View.VISIBLE);
                liveMatchListAdapter.notifyDataSetChanged();
                showLoadingIndicator(false);
                if (documentReferenceArrayList.size() > 1) {
                    indicator.attachToRecyclerView(recyclerViewDashBoardMatchList);
                }
            } else {
                showLoadingIndicator(false);
                recyclerViewDashBoardMatchList.setVisibility(View.GONE);
                txtNoDataDashBoard.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows either the carousel or the no-data text, never both; the view fields must already be
     * bound.
     */
    public void setRecyclerViewDashBoardVisibility(boolean isVisible) {
        if (isVisible) {
            txtNoDataDashBoard.setVisibility(View.GONE);
            recyclerViewDashBoardMatchList.setVisibility(View.VISIBLE);
        } else {
            recyclerViewDashBoardMatchList.setVisibility(View.GONE);
            txtNoDataDashBoard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the zoom-in animation with the activity as context.
     */
    private void animationCall() {
        animZoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
    }

    /**
     * Reads this device's record from DeviceList by the id from CommonUtils.creatingFiles and
     * copies its flags into Constant. If several documents match, the last one processed sets the
     * values. When offline, nothing is fetched and the Constant values keep what they held before.
     */
    private void getIsActive() {
        deviceId = CommonUtils.creatingFiles(context);
        if (CommonUtils.isNetworkConnected(context)) {
            fireStore.collection("DeviceList").whereEqualTo("NewDeviceId", deviceId).get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @SuppressWarnings("ConstantConditions")
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {

                                for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                                    Log.d("Constraints", document.getId() + " => " + document.get("isActive"));
                                    // The value is cast as Boolean, so the field must hold a
                                    // boolean or be absent.
                                    Constant.isActive = (Boolean) document.get("isActive");
                                    // A record without IsPaidVersion counts as not paid.
                                    if (document.getData().containsKey("IsPaidVersion")) {
                                        Constant.isPaidVersion = (Boolean) document.get("IsPaidVersion");
                                    } else {
                                        Constant.isPaidVersion = false;
                                    }
                                    if (document.getData().containsKey("FixCounter")) {
                                        try {
                                            // The counter is parsed from its text form: a stored
                                            // whole number 25 reads "25" and gives 25, while 25.0
                                            // reads "25.0" and throws NumberFormatException, which
                                            // is caught and leaves the old counter in place.
                                            Constant.MATCHANDSESSIONCOUNTER = Integer.parseInt(String.valueOf(document.get("FixCounter")));
                                            System.out.println("Match and session val==>" + Constant.MATCHANDSESSIONCOUNTER);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            e.getLocalizedMessage();
                                        }
                                    }

                                    System.out.println("IsPaidVersion Dashboard value===>" + Constant.isPaidVersion);
                                }
                            } else {
                                Log.d("Constraints", "Errorrrrrr :", task.getException());

                            }


                        }
                    });
        } else {
            System.out.println("NO Internet access.");

        }
    }

    /**
     * Asks the user to update; OK dismisses and opens the rating flow through
     * CommonUtils.rateMyApp. The dialog cannot be closed by touching outside it.
     */
    private void showAlertDialogUpdateApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(context.getResources().getString(R.string.app_update));
        builder.setMessage(context.getResources().getString(R.string.app_update_msg));
        builder.setPositiveButton(context.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CommonUtils.rateMyApp(context);

                    }
                });

        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getButton returns the buttons only after show has built the dialog, so the colour calls
        // must come after show.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        negativeButton.setTextColor(context.getResources().getColor(R.color.red));
        negativeButton.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
    }


    /**
     * Shows the disclaimer with a bottom-to-top window animation. The animation is set on the
     * window before show so it applies to the opening transition.
     */
    public void disclaimerDialogView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(getActivity().getResources().getString(R.string.disclaimer));
        builder.setIcon(R.drawable.ic_disclamer);
        builder.setMessage(getActivity().getResources().getString(R.string.disclimer_msg));
        builder.setPositiveButton(getActivity().getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationBottomToTop;
        dialog.show();
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorAccent));
    }

    /**
     * Builds a WhatsApp send link to Constant.MOBILE_NUMBER with this device's code and app
     * version as the message text, limited to the WhatsApp package. On API 30 and above, if no
     * activity resolves, it opens Constant.ADS_URL instead; on older versions it shows an
     * install-WhatsApp toast.
     */
    private void gotoContactUs() {
        String url = "https://api.whatsapp.com/send?phone=" + Constant.MOBILE_NUMBER
                + "&text=" + "Unique Code - " + CommonUtils.creatingFiles(context) + " \n App Version -" + CommonUtils.getVersionCode(context);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        sendIntent.setPackage("com.whatsapp");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (sendIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
                startActivity(sendIntent);
            } else {
                // ADS_URL is written by both ad listeners in onStart, so this fallback opens
                // whichever value arrived last.
                sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.ADS_URL));
                startActivity(sendIntent);
            }
        } else {
            if (sendIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
                startActivity(sendIntent);
            } else {
                Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.install_whats_app_msg), Toast.LENGTH_LONG).show();
            }

        }


    }

    /**
     * Gates the bet calculator. The country code and counter checkOnlineCounter writes are the
     * values already in Constant, because that query finishes later. With counter 21, country "in"
     * and no paid version, the purchase dialog opens; with counter 20, or any other country, or a
     * paid version, the calculator opens.
     */
    private void checkIsUserActive() {
        // The loader is hidden again by checkOnlineCounter's callbacks, not by this method.
        showLoadingIndicator(true);
        TelephonyManager tm = (TelephonyManager) requireActivity().getSystemService(Context.TELEPHONY_SERVICE);
        assert tm != null;
        // Stored in a static field so other screens can read it; contentEquals below compares it
        // case-sensitively with "in".
        Constant.COUNTRY_CODE = tm.getNetworkCountryIso();
        checkOnlineCounter();
        if (Constant.MATCHANDSESSIONCOUNTER > 20) {
            if (Constant.COUNTRY_CODE.contentEquals("in")) {
                if (Constant.isPaidVersion) {
                    gotoBetCalculatorActivity();
                } else {
                    showAlertDialogMatchPurchase(purchaseMsg);
                }
            } else {
                gotoBetCalculatorActivity();
            }

        } else {
            gotoBetCalculatorActivity();
        }

    }

    /**
     * Finds this device's DeviceList records and writes the current MATCHANDSESSIONCOUNTER into
     * both FixCounter and FreeCounter. Each update hides the loader whether it succeeds or fails,
     * and a failed query hides it and logs.
     */
    @SuppressWarnings("ConstantConditions")
    private void checkOnlineCounter() {
        fireStore.collection("DeviceList").whereEqualTo("NewDeviceId", CommonUtils.creatingFiles(context)).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                        // A fresh map per document, so each update carries only these two fields
                        // and leaves the rest of the record unchanged.
                        Map<String, Object> note = new HashMap<>();
                        note.put("FixCounter", Constant.MATCHANDSESSIONCOUNTER);
                        note.put("FreeCounter", Constant.MATCHANDSESSIONCOUNTER);
                        fireStore.collection("DeviceList").document(document.getId()).update(note)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void unused) {
                                        showLoadingIndicator(false);
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {

                                showLoadingIndicator(false);
                            }
                        });
                    }
                    // A device the hub has not registered yet has no document to update.
                    if (task.getResult().isEmpty()) showLoadingIndicator(false);
                } else {
                    showLoadingIndicator(false);
                    Log.d("Constraints", "Errorrrrrr :", task.getException());
                }
            }
        });
    }


    /**
     * Opens the bet calculator through the host activity.
     */
    private void gotoBetCalculatorActivity() {
        Intent intent = new Intent(getActivity(), BetCalculatorActivity.class);
        requireActivity().startActivity(intent);
    }

    /**
     * msg can be null if the purchase message listener has not delivered yet, in which case the
     * dialog has no message text. OK dismisses and opens the WhatsApp chat through
     * sendToContactUs.
     */
    private void showAlertDialogMatchPurchase(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.purchase));
        builder.setMessage(msg);
        builder.setPositiveButton(context.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendToContactUs();
                    }
                });

        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Buttons are styled only after show, since getButton returns them only once the dialog is
        // built.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        negativeButton.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));

    }

    /**
     * Same chat link as gotoContactUs but without the app version. If WhatsApp cannot handle it,
     * only a toast is shown on every API level.
     */
    private void sendToContactUs() {
        String url = "https://api.whatsapp.com/send?phone=" + Constant.MOBILE_NUMBER
                + "&text=" + "Unique Code - " + CommonUtils.creatingFiles(context);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        sendIntent.setPackage("com.whatsapp");
        if (sendIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.install_whats_app_msg), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Unlike showLoadingIndicator, this only toggles the progress panel and leaves the match area
     * as it is. The null check lets it be called before the view exists.
     */
    public void updateLoader(boolean isShow) {
        if (relativeProgress == null)
            return;
        if (isShow) {
            relativeProgress.setVisibility(View.VISIBLE);
        } else {
            relativeProgress.setVisibility(View.GONE);
        }
    }

    /**
     * On API 30 and above the device record is read without a permission check; below that, only
     * when read-external permission is granted. The three listeners are tied to the activity, so
     * Firestore removes them when the activity stops, and each onStart adds them again.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getIsActive();

        } else {
            if (permissionChecker.checkReadExternalPermission()) {
                getIsActive();
            }
        }

        documentReferenceShowPurchaseMsg.addSnapshotListener(requireActivity(), (documentSnapshot, e) -> {
            // On a listener error the toast and log are the only result, and the previous Constant
            // values and purchaseMsg stay in place.
            if (e != null) {
                Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                Log.d("Error Document", e.toString());
                return;
            }

            assert documentSnapshot != null;

            if (documentSnapshot.exists()) {
                // purchaseMsg changes only when the document has a "Message" field; otherwise it
                // keeps its last value.
                if (documentSnapshot.getData().containsKey("Message")) {
                    documentSnapshot.getString("Message");
                    purchaseMsg = documentSnapshot.getString("Message");
                    System.out.println("Purchase message" + purchaseMsg);

                }

            } else {
                Log.d("Doc", "Document filed not exists or empty");

            }


        });

        // Copies the ad settings into Constant on each snapshot. getBoolean and getString return
        // null for missing fields, so those Constant values become null. IsUrl and UrlName
        // overwrite only when present.
        documentReferenceShowMessageAds.addSnapshotListener(requireActivity(), new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {

                if (e != null) {
                    Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                    Log.d("Error Document", e.toString());
                    return;
                }
                assert snapshot != null;
                if (snapshot.exists()) {
                    snapshot.getString("Message");
                    Constant.isAdsVisible = snapshot.getBoolean("AdsVisible");
                    Constant.MOBILE_NUMBER_FULL_ADS = snapshot.getString("Phone");
                    Constant.FULL_ADS_NAME = snapshot.getString("FullAdsName");
                    Constant.FULL_BANNER_ADS_NAME = snapshot.getString("BannerAds");
                    if (Objects.requireNonNull(snapshot.getData()).containsKey("IsUrl")) {

                        Constant.isUrl = (Boolean) snapshot.get("IsUrl");
                    }
                    if (snapshot.getData().containsKey("UrlName")) {
                        Constant.ADS_URL = snapshot.getString("UrlName");
                    }
                } else {
                    Log.d("Doc", "Document filed not exists or empty");

                }
            }
        });
        // When the document has "AdsMessage", it replaces ADS_URL and sets isUrl to true. The ads
        // listener above writes the same fields, so the listener that fires last decides both
        // values.
        documentReferenceShowMessageRemoveAds.addSnapshotListener(requireActivity(), new EventListener<DocumentSnapshot>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {

                if (e != null) {
                    Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                    Log.d("Error Document", e.toString());
                    return;
                }
                assert documentSnapshot != null;
                if (documentSnapshot.exists()) {
                    if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("AdsMessage")) {
                        Constant.ADS_URL = documentSnapshot.getString("AdsMessage");
                        Constant.isUrl = true;
                    }
                } else {
                    Log.d("Doc", "Document filed not exists or empty");

                }
            }
        });
    }

    /**
     * These lifecycle overrides only call super, so removing them changes nothing.
     */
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * cnt rises on each start and drops to 0 right after the end handler posts its check, so the
     * check that runs TIME ms later sees 0 unless another animation started in between.
     */
    private final AnimationCompleteListener listener = new AnimationCompleteListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            cnt++;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cnt == 0) {

                    }
                }
            }, TIME);
            cnt = 0;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // Passes repeats to the default handling in AnimationCompleteListener.
            super.onAnimationRepeat(animation);
        }
    };

    /**
     * Task-based form of the live, today, upcoming and completed chain: each onPostExecute starts
     * the next task, and the last one updates the views. get() returns at once and its listener
     * runs later on the main thread, so addAll copies documentReferenceArrayList as it stands when
     * the query is started.
     */
    private class FireBaseLiveMatchList extends AsyncTask<Void, Void, ArrayList<QueryDocumentSnapshot>> {
        private ArrayList<QueryDocumentSnapshot> liveMatchList;

        FireBaseLiveMatchList() {
            this.liveMatchList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread, so hiding the match area here is allowed.
            showLoadingIndicator(true);
        }

        @SafeVarargs
        @Override
        protected final ArrayList<QueryDocumentSnapshot> doInBackground(Void... lists) {
            fireStore.collection("MatchList").whereEqualTo(Constant.MatchStatus, Constant.STATUS_LIVE)
                    .orderBy(Constant.Match_Date, Query.Direction.DESCENDING).limit(10).get().addOnCompleteListener(task -> {
                // Clears the shared list, since this is the first step of the chain.
                documentReferenceArrayList.clear();
                for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                    documentReferenceArrayList.add(document);
                }

            });
            this.liveMatchList.addAll(documentReferenceArrayList);
            return this.liveMatchList;
        }

        @Override
        protected void onPostExecute(ArrayList<QueryDocumentSnapshot> result) {
            super.onPostExecute(result);
            // A new task object is created for each step, because a single AsyncTask can run only
            // once.
            FireBaseCurrentDateMatchList fireBaseCurrentDateMatchList = new FireBaseCurrentDateMatchList();
            fireBaseCurrentDateMatchList.execute();
        }
    }

    /**
     * Declared to take lists as its input, but the next step starts it with execute() and no
     * arguments, and doInBackground reads only the shared list.
     */
    private class FireBaseCurrentDateMatchList extends AsyncTask<ArrayList<QueryDocumentSnapshot>, Void, ArrayList<QueryDocumentSnapshot>> {

        private ArrayList<QueryDocumentSnapshot> currentDateMatchList;

        FireBaseCurrentDateMatchList() {
            this.currentDateMatchList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * SafeVarargs is allowed because the method is final, and the varargs array is never
         * written.
         */
        @SafeVarargs
        @Override
        protected final ArrayList<QueryDocumentSnapshot> doInBackground(ArrayList<QueryDocumentSnapshot>... lists) {
            String currentDate = "";
            try {
                currentDate = CommonUtils.getCurrentDate();
                Log.d("Test Date", "" + currentDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fireStore.collection("MatchList").whereEqualTo(Constant.Current_Date, currentDate).
                    orderBy(Constant.Match_Date, Query.Direction.ASCENDING).limit(10).get().addOnCompleteListener(task -> {
                for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                    // Appends today's matches only when not already listed, keeping earlier
                    // entries first.
                    if (!documentReferenceArrayList.contains(document))
                        documentReferenceArrayList.add(document);
                }

            });

            this.currentDateMatchList.addAll(documentReferenceArrayList);
            return this.currentDateMatchList;
        }

        @Override
        protected void onPostExecute(ArrayList<QueryDocumentSnapshot> result) {
            super.onPostExecute(result);
            FireBaseUpcomingMatchList upcomingMatchList = new FireBaseUpcomingMatchList();
            upcomingMatchList.execute();
        }
    }

    /**
     * Third step: appends the 3 latest upcoming matches and then starts the completed-match task.
     */
    private class FireBaseUpcomingMatchList extends AsyncTask<Void, Void, ArrayList<QueryDocumentSnapshot>> {
        private ArrayList<QueryDocumentSnapshot> upComingDateMatchList;

        FireBaseUpcomingMatchList() {
            upComingDateMatchList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<QueryDocumentSnapshot> doInBackground(Void... lists) {
            fireStore.collection("MatchList").whereEqualTo(Constant.MatchStatus, Constant.STATUS_UPCOMING)
                    .orderBy(Constant.Match_Date, Query.Direction.DESCENDING).limit(3).get().addOnCompleteListener(task -> {

                for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                    if (!documentReferenceArrayList.contains(document))
                        documentReferenceArrayList.add(document);
                }

            });
            upComingDateMatchList.addAll(documentReferenceArrayList);
            return upComingDateMatchList;
        }

        @Override
        protected void onPostExecute(ArrayList<QueryDocumentSnapshot> result) {
            super.onPostExecute(result);
            FireBaseCompletedMatchList fireBaseCompletedMatchList = new FireBaseCompletedMatchList();
            fireBaseCompletedMatchList.execute();
        }

    }

    /**
     * Final step: appends the 2 latest completed matches, then onPostExecute chooses between the
     * carousel and the no-data text.
     */
    private class FireBaseCompletedMatchList extends AsyncTask<Void, Void, ArrayList<QueryDocumentSnapshot>> {

        private ArrayList<QueryDocumentSnapshot> completedMatchList;

        FireBaseCompletedMatchList() {
            completedMatchList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<QueryDocumentSnapshot> doInBackground(Void... lists) {
            fireStore.collection("MatchList").whereEqualTo(Constant.MatchStatus, Constant.STATUS_COMPLETED)
                    .orderBy(Constant.Match_Date, Query.Direction.DESCENDING).limit(2).get().addOnCompleteListener(task -> {

                for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                    if (!documentReferenceArrayList.contains(document))
                        documentReferenceArrayList.add(document);
                }
            });
            completedMatchList.addAll(documentReferenceArrayList);
            return completedMatchList;
        }

        @Override
        protected void onPostExecute(ArrayList<QueryDocumentSnapshot> result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so it can update the views. The indicator is
            // attached only for two or more matches, and the loader is hidden on both paths.
            if (documentReferenceArrayList.size() > 0) {
                txtNoDataDashBoard.setVisibility(View.GONE);
                recyclerViewDashBoardMatchList.setVisibility(View.VISIBLE);
                liveMatchListAdapter.notifyDataSetChanged();
                if (documentReferenceArrayList.size() > 1) {
                    indicator.attachToRecyclerView(recyclerViewDashBoardMatchList);
                }
                showLoadingIndicator(false);
            } else {
                showLoadingIndicator(false);
                recyclerViewDashBoardMatchList.setVisibility(View.GONE);
                txtNoDataDashBoard.setVisibility(View.VISIBLE);
            }

        }
    }

}
