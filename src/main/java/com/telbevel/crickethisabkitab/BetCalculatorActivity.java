/*
 * Hosts the bet calculator menu screen, where six cards open the match, session, party, report,
 * hawala and settings screens, and all but settings respond only while the static isActive flag is
 * true. Each onStart registers a connectivity receiver, runs a Dexter permission request whose
 * granted path calls getDeviceInfoFromFireBase, and listens to an ads configuration document in
 * Firestore. getDeviceInfoFromFireBase looks this device up in the DeviceList collection by
 * NewDeviceId, copies its paid, active and counter fields into static Constant fields, and then
 * updates that record or creates one for an unknown device. Unpaid users also get a small banner
 * and a delayed full-screen ad dialog, both built from Constant values that the listeners fill.
 */
package com.telbevel.crickethisabkitab;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.telbevel.crickethisabkitab.receiver.ConnectivityReceiver;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.MyApplication;
import com.telbevel.crickethisabkitab.utils.PermissionChecker;
import com.telbevel.crickethisabkitab.utils.Preference;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Acts as its own connectivity listener, so the receiver's callbacks land in
 * onNetworkConnectionChanged, and as the click listener for the banner container, which onClick
 * handles.
 */
public class BetCalculatorActivity extends AppCompatActivity
        implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener {


    /**
     * Mirrors Constant.isActive and gates the match, session, party, report and hawala cards.
     * initView seeds it from Constant, and the Firestore lookup later overwrites it with the
     * server value.
     */
    public static boolean isActive = false;
    /**
     * Set in onStart and in onNetworkConnectionChanged. getDeviceInfoFromFireBase reads it to
     * choose between querying Firestore and showing the no-internet alert.
     */
    public static boolean isNetworkConnected = false;
    private final BetCalculatorActivity betCalculatorActivity = this;
    /**
     * showSettingsDialog checks this so that no dialog is built once the activity is finishing.
     */
    private final WeakReference<BetCalculatorActivity> betCalculatorActivityWeakReference = new WeakReference<>(this);
    /**
     * Delay in milliseconds before the full ad dialog appears: 1500 ms is 1.5 seconds after the
     * image is ready.
     */
    private final long TIMER_FOR_ALERT_SHOW_DELAY = 1500;
    /**
     * Registered in onStart and unregistered in onStop. The two calls must stay paired, because
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    private LinearLayout linearAdsBetCalculator;
    private ImageView imgSmallBannerBetCalculator;
    private RelativeLayout relativeProgressBar;
    private PermissionChecker permissionChecker;

    /**
     * Set by openSettings, or when the checker confirms a permission that Dexter reported as
     * permanently denied. While it is true, onResume repeats the permission request and the
     * permanent-denial branch does not show the settings dialog again.
     */
    private boolean isPermissionGranted = false;
    /**
     * True while the full ad dialog is open, so that a second delayed call cannot stack another
     * dialog on top. Both close paths reset it.
     */
    private boolean isFirstTimeAdsLoad = false;
    private final String TAG = BetCalculatorActivity.class.getSimpleName();

    /**
     * Image for the full ad dialog, assigned inside the delayed runnable just before
     * showAlertDialogForAds reads it.
     */
    private Drawable drawableAdsDialog;
    /**
     * Assigned in onCreate through appSettingLauncher, because registerForActivityResult must be
     * called before the activity reaches STARTED or it throws IllegalStateException.
     */
    ActivityResultLauncher<Intent> appSettingsResultLauncher = null;

    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    /**
     * Both the onStart listener and the getAdvertisement listener observe this same ads
     * configuration document.
     */
    private final DocumentReference documentReferenceShowMessageAds = fireStore.document(Constant.getShowAdMessageView());
    private final FirebaseStorage firestorage = FirebaseStorage.getInstance();
    private final StorageReference storageRef = firestorage.getReference();
    private final int position = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById in initView depends
        // on it.
        setContentView(R.layout.activity_bet_calculator);

        // Portrait is requested in code only below API 26 (Android 8.0). On newer versions this
        // call is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // permitAll turns off every StrictMode thread check, so disk or network work on the main
        // thread is not flagged or penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        permissionChecker = new PermissionChecker(this);
        appSettingLauncher();
        initView();
    }

    private void appSettingLauncher(){
        // On RESULT_OK the callback reads a requestCode extra from the result data, defaulting to
        // READ_STORAGE_REQUEST when the data has no such extra. If the data is null, requestCode
        // stays 0 and matches only if READ_STORAGE_REQUEST is itself 0. A match marks the read
        // permission as granted and restarts the device lookup.
        appSettingsResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        int requestCode = 0;
                        Intent data = result.getData();
                        if (data != null)
                            requestCode = data.getIntExtra("requestCode", Constant.READ_STORAGE_REQUEST);
                        if (requestCode == Constant.READ_STORAGE_REQUEST) {
                            Constant.isPermissionReadGrant = true;
                            getDeviceInfoFromFireBase();
                        }
                    }
                });
    }

    /**
     * Wires up the toolbar and the six cards, null-checking each view so a layout without a card
     * simply leaves it inert. isActive is copied from Constant first, so the cards respond on the
     * value already known, before the Firestore lookup answers.
     */
    private void initView() {
        Preference preference = new Preference(this);
        Constant.isSpinnerShow = preference.getIsSpinnerView();
        isActive = Constant.isActive;
        MaterialToolbar toolbar = findViewById(R.id.toolbarBetCalculator);
        if (toolbar != null) {
            MaterialTextView txtTitle = toolbar.findViewById(R.id.txtTitleBetCalculator);
            txtTitle.setText(getResources().getString(R.string.bet_calculator));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // The navigation (up) icon closes this screen instead of navigating to a parent
            // activity.
            toolbar.setNavigationOnClickListener(toolbarClickListener);
        }


        // updateLoader uses this view without a null check, so the layout must contain
        // relativeProgressBar.
        relativeProgressBar = findViewById(R.id.relativeProgressBar);
        linearAdsBetCalculator = findViewById(R.id.linearAdsBetCalculator);
        // Clicks on the banner container go to this class's onClick.
        if (linearAdsBetCalculator != null)
            linearAdsBetCalculator.setOnClickListener(this);
        imgSmallBannerBetCalculator = findViewById(R.id.imgSmallBannerBetCalculator);

        MaterialCardView materialCardMatch = findViewById(R.id.materialCardMatch);
        if (materialCardMatch != null)
            materialCardMatch.setOnClickListener(materialCardMatchClickListener);

        MaterialCardView materialCardSession = findViewById(R.id.materialCardSession);
        if (materialCardSession != null)
            materialCardSession.setOnClickListener(materialCardSessionClickListener);

        MaterialCardView materialCardParty = findViewById(R.id.materialCardParty);
        if (materialCardParty != null)
            materialCardParty.setOnClickListener(materialCardPartyClickListener);

        MaterialCardView materialCardReport = findViewById(R.id.materialCardReport);
        if (materialCardReport != null)
            materialCardReport.setOnClickListener(materialCardReportClickListener);

        MaterialCardView materialCardHawala = findViewById(R.id.materialCardHawala);
        if (materialCardHawala != null)
            materialCardHawala.setOnClickListener(materialCardHawalaClickListener);

        MaterialCardView materialCardSettings = findViewById(R.id.materialCardSettings);
        if (materialCardSettings != null)
            materialCardSettings.setOnClickListener(materialCardSettingsClickListener);

    }

    private final View.OnClickListener toolbarClickListener = view -> finish();

    /**
     * When isActive is false the click is ignored and gives no feedback. The same holds for the
     * session, party, report and hawala cards.
     */
    private final View.OnClickListener materialCardMatchClickListener = view -> {
        if (isActive) {
            Intent intent = new Intent(this, MatchActivity.class);
            startActivity(intent);
        }
    };
    private final View.OnClickListener materialCardSessionClickListener = view -> {
        if (isActive) {
            Intent intent = new Intent(this, SessionActivity.class);
            startActivity(intent);
        }
    };
    private final View.OnClickListener materialCardPartyClickListener = view -> {
        if (isActive) {
            Intent intent = new Intent(this, PartyListActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Free access ends once the counter passes 20. With MATCHANDSESSIONCOUNTER at 25 and an unpaid
     * version, the purchase dialog appears. At 20 or less, or on a paid version,
     * SelectGameActivity opens.
     */
    private final View.OnClickListener materialCardReportClickListener = view -> {
        if (isActive) {
            if (Constant.MATCHANDSESSIONCOUNTER > 20) {
                if (Constant.isPaidVersion) {
                    Intent intent = new Intent(this, SelectGameActivity.class);
                    startActivity(intent);
                } else {
                    showAlertDialogPurchase(getResources().getString(R.string.report), getResources().getString(R.string.full_version));
                }
            } else {
                Intent intent = new Intent(this, SelectGameActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Follows the same counter-and-paid gate as the report card, but opens PartyListHawalaActivity
     * with the title extra "Hawala".
     */
    private final View.OnClickListener materialCardHawalaClickListener = view -> {
        if (isActive) {
            if (Constant.MATCHANDSESSIONCOUNTER > 20) {
                if (Constant.isPaidVersion) {
                    Intent intent = new Intent(this, PartyListHawalaActivity.class);
                    intent.putExtra("title", "Hawala");
                    startActivity(intent);
                } else {
                    showAlertDialogPurchase(getResources().getString(R.string.hawala), getResources().getString(R.string.full_version));
                }
            } else {
                Intent intent = new Intent(this, PartyListHawalaActivity.class);
                intent.putExtra("title", "Hawala");
                startActivity(intent);
            }
        }
    };

    /**
     * Unlike the other cards, settings opens whether or not isActive is set.
     */
    private final View.OnClickListener materialCardSettingsClickListener = view -> {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("title", "Settings");
        startActivity(intent);
    };

    /**
     * OK dismisses the dialog and then calls sendToContactUs, while cancel only dismisses it. The
     * buttons are fetched after show() because AlertDialog creates its buttons only when it is
     * shown, and getButton returns null before that. Touching outside does not close the dialog.
     */
    private void showAlertDialogPurchase(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.ok), (clickedDialog, which) -> {
            clickedDialog.dismiss();
            sendToContactUs();
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), (clickedDialog, which) -> clickedDialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));

        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        negativeButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    private void sendToContactUs() {
        // The prefilled chat text carries the same creatingFiles value that
        // getDeviceInfoFromFireBase uses as NewDeviceId, so the contact message matches the device
        // record.
        String url = "https://api.whatsapp.com/send?phone=" + Constant.MOBILE_NUMBER +
                "&text=Unique Code - " + CommonUtils.creatingFiles(this);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        sendIntent.setPackage("com.whatsapp");
        // The intent is limited to one package. If nothing on the device resolves it, a toast asks
        // the user to install the app instead of starting the activity.
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.install_whats_app_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the loader and then, when online, queries DeviceList for records whose NewDeviceId
     * equals this device's creatingFiles value. Each match refreshes the static paid, active and
     * counter values and gets an update; no match creates a new active, unpaid record. The loader
     * is hidden on every branch. Permission grants, onResume and reconnection can each call this
     * method again.
     */
    private void getDeviceInfoFromFireBase() {
        updateLoader(true);
        // deviceId is written only into a new record. The update branch sends NewDeviceId but not
        // DeviceID.
        String deviceId = CommonUtils.getMacAddress(this);
        String newDeviceId = CommonUtils.creatingFiles(this);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service ends the call with an AssertionError before any query is
        // made.
        if (telephonyManager == null) {
            throw new AssertionError();
        }
        String countryCodeValue = telephonyManager.getNetworkCountryIso();
        // The network country ISO is stored globally here and written as CountryCode in the update
        // branch.
        Constant.COUNTRY_CODE = countryCodeValue;
        if (isNetworkConnected) {
            fireStore.collection("DeviceList").whereEqualTo("NewDeviceId", newDeviceId).get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            boolean isAvail = false;
                            // If several records share the NewDeviceId, each one is updated, and
                            // the Constant values end up taken from the last record the loop
                            // visits.
                            for (QueryDocumentSnapshot documentSnapshot : Objects.requireNonNull(task.getResult())) {
                                isAvail = true;
                                // is Paid Version
                                if (documentSnapshot.getData().containsKey("IsPaidVersion")) {
                                    Constant.isPaidVersion = (Boolean) documentSnapshot.get("IsPaidVersion");
                                } else {
                                    Constant.isPaidVersion = false;
                                }
                                // isActive
                                if (documentSnapshot.getData().containsKey("isActive")) {
                                    Constant.isActive = (Boolean) documentSnapshot.get("isActive");
                                    // Both copies are updated so the card listeners, which read
                                    // the field rather than Constant, follow the server value.
                                    isActive = (Boolean) documentSnapshot.get("isActive");
                                } else {
                                    Constant.isActive = false;
                                    isActive = Constant.isActive;
                                }
                                //  FixCounter
                                if (documentSnapshot.getData().containsKey("FixCounter")) {
                                    try {
                                        // String.valueOf lets the field parse whether it is stored
                                        // as a number or as text: a Long 25 becomes "25" and then
                                        // 25. A value such as "abc" throws NumberFormatException,
                                        // which is caught, so the counter keeps its previous
                                        // value.
                                        Constant.MATCHANDSESSIONCOUNTER = Integer.parseInt(String.valueOf(documentSnapshot.get("FixCounter")));
                                        System.out.println("Match and session val==>" + Constant.MATCHANDSESSIONCOUNTER);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        e.getLocalizedMessage();
                                    }
                                }
                                Map<String, Object> deviceInfo = new HashMap<>();
                                // ExpireDate is added as empty only when the record lacks the
                                // field, so an existing expiry is never overwritten by this
                                // update.
                                if (!(documentSnapshot.getData().containsKey("ExpireDate"))) {
                                    deviceInfo.put("ExpireDate", "");
                                }

                                deviceInfo.put("LastOpenDate", CommonUtils.getCurrentDateTime());
                                deviceInfo.put("LastOpenTime", CommonUtils.getCurrentTimeWithSecond());
                                // FreeCounter is written back with the current counter, which is
                                // the parsed FixCounter or, if FixCounter was missing or failed to
                                // parse, the value held before.
                                deviceInfo.put("FreeCounter", Constant.MATCHANDSESSIONCOUNTER);
                                deviceInfo.put("NewDeviceId", newDeviceId);
                                deviceInfo.put("AppVersion", CommonUtils.getVersionCode(this));
                                deviceInfo.put("CountryCode", countryCodeValue);

                                // update changes only the keys in the map and keeps the record's
                                // other fields, such as IsPaidVersion and isActive.
                                fireStore.collection("DeviceList").document(documentSnapshot.getId())
                                        .update(deviceInfo)
                                        .addOnSuccessListener(aVoid -> System.out.println("LastOpenDate Success"))
                                        .addOnFailureListener(exception -> System.out.println("LastOpenDate Fail"));

                            }
                            // No matching record means a device not seen before. It is treated as
                            // active and unpaid right away, without waiting for the write below to
                            // succeed.
                            if (!isAvail) {
                                Constant.isActive = true;
                                isActive = true;
                                Map<String, Object> deviceInfo = new HashMap<>();
                                deviceInfo.put("NewDeviceId", newDeviceId);
                                deviceInfo.put("DeviceID", deviceId);
                                deviceInfo.put("isActive", true);
                                deviceInfo.put("IsPaidVersion", false);
                                deviceInfo.put("AppVersion", CommonUtils.getVersionCode(this));
                                deviceInfo.put("ActivationDate", CommonUtils.getCurrentDateTime());
                                deviceInfo.put("PurchaseDate", "");
                                deviceInfo.put("PurchaseDuration", "");
                                deviceInfo.put("ExpireDate", "");

                                // document() with no argument generates a new random document id
                                // for the record.
                                fireStore.collection("DeviceList").document()
                                        .set(deviceInfo)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            private static final String TAG = "FireLog";

                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                Log.d(TAG, "Document written Successfully");
                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            private static final String TAG = "FireLog";

                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                Log.w(TAG, "Error while Writing Docs", e);
                                            }
                                        });
                            }
                            // The loader is hidden once the query result is handled, while the
                            // update or set writes may still be in flight.
                            updateLoader(false);
                        } else {
                            Log.d(TAG, "Error :", task.getException());
                            updateLoader(false);
                        }
                    });
        } else {
            updateLoader(false);
            CommonUtils.showAlertDialogInternet(this);
        }
    }

    /**
     * Below API 33 (Android 13) it asks for read and write external storage, and from 33 on it
     * asks for POST_NOTIFICATIONS. Both branches follow the same logic: full grant starts the
     * device lookup, and permanent denial either confirms the permission through PermissionChecker
     * or offers the settings dialog.
     */
    private void askMultiplePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this)
                    .withPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            //check if all permissions are granted
                            if (report.areAllPermissionsGranted()) {
                                Constant.isPermissionReadGrant = true;
                                getDeviceInfoFromFireBase();
                            }
                            //check for permanent denial of any permission show alert dialog
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                //show alert dialog navigating to Settings
                                if(!isPermissionGranted){
                                    if(permissionChecker.checkWriteExternalPermission()){
                                        isPermissionGranted=true;
                                        getDeviceInfoFromFireBase();
                                    }
                                    else {
                                        Constant.isPermissionReadGrant = false;
                                        showSettingsDialog();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continuing the token lets the system permission dialog proceed
                            // without a custom rationale screen.
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(error -> Log.d("Dexter", "There was an error: " + error.toString())).onSameThread().check();
        } else {
            Dexter.withContext(this)
                    .withPermissions(
                            Manifest.permission.POST_NOTIFICATIONS)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            //check if all permissions are granted
                            if (report.areAllPermissionsGranted()) {
                                Constant.isPermissionReadGrant = true;
                                getDeviceInfoFromFireBase();
                            }
                            //check for permanent denial of any permission show alert dialog
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                //show alert dialog navigating to Settings
                                if(!isPermissionGranted){
                                    if(permissionChecker.checkPushNotificationPermission()){
                                        isPermissionGranted =true;
                                        getDeviceInfoFromFireBase();
                                    }
                                    else {
                                        Constant.isPermissionReadGrant = false;
                                        showSettingsDialog();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(error -> Log.d("Dexter", "There was an error: " + error.toString())).onSameThread().check();
        }
    }

    /**
     * Does nothing when the activity is gone or finishing, because showing a dialog on a finishing
     * activity can fail. OK cancels the dialog and opens the app's system settings page, while
     * cancel only closes it.
     */
    private void showSettingsDialog() {
        if(betCalculatorActivityWeakReference.get()!=null && !betCalculatorActivityWeakReference.get().isFinishing()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.alert_title_need_permission));
            builder.setMessage(getResources().getString(R.string.alert_title_permission_settings));
            builder.setPositiveButton(getResources().getString(R.string.ok), (clickedDialog, which) -> {
                clickedDialog.cancel();
                openSettings();
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), (clickedDialog, which) -> clickedDialog.cancel());
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // As in the purchase dialog, the buttons exist only after show(), so they are styled
            // after it.
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            negativeButton.setTextColor(getResources().getColor(R.color.red));
            negativeButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
    }

    private void openSettings() {
        // Setting the flag before leaving makes onResume repeat the permission request when the
        // user comes back from settings.
        isPermissionGranted=true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // The result callback reads requestCode from the data of the returned result, not from
        // this launch intent.
        intent.putExtra("requestCode", Constant.READ_STORAGE_REQUEST);
        appSettingsResultLauncher.launch(intent);
    }

    /**
     * GONE rather than INVISIBLE frees the progress overlay's space when it is hidden.
     */
    private void updateLoader(boolean visible) {
        if (visible) {
            relativeProgressBar.setVisibility(View.VISIBLE);
        } else {
            relativeProgressBar.setVisibility(View.GONE);
        }
    }

    private void showAlertDialogForAds() {
        // Runs from a handler 1.5 s after it is scheduled, so isDestroyed guards against a screen
        // that closed in the meantime, and the flag guards against a second open dialog.
        if (!isFirstTimeAdsLoad && !isDestroyed()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(betCalculatorActivity, R.style.MyAlertDialogStyle);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_custom_ads_show, null);
            builder.setView(dialogView);
            RelativeLayout relativeCard = dialogView.findViewById(R.id.relativeCard);
            RoundedImageView imgAdsLiveScore = dialogView.findViewById(R.id.imgAdsLiveScore);
            MaterialTextView txtAddMsgDialog = dialogView.findViewById(R.id.txtAddMsgDialog);
            ImageView imgCloseDialog = dialogView.findViewById(R.id.imgCloseDialog);

            Glide.with(betCalculatorActivity).load(drawableAdsDialog).into(imgAdsLiveScore);
            AlertDialog dialog = builder.create();
            txtAddMsgDialog.setText("Sponsored Ads");
            // The flag is set before the listeners are attached, so any click path that closes the
            // dialog can clear it.
            isFirstTimeAdsLoad = true;

            // Tapping the ad card closes the dialog and opens the advertiser contact through
            // gotoAdsContact.
            relativeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    isFirstTimeAdsLoad = false;
                    gotoAdsContact();
                }
            });

            imgCloseDialog.setOnClickListener(v -> {
                dialog.dismiss();
                isFirstTimeAdsLoad = false;
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The window background is made transparent after show(), so only the custom card
            // layout is visible and not the default dialog frame.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void gotoAdsContact() {
        // When Constant.isUrl is true, ADS_URL opens in whatever app handles it. Otherwise a chat
        // link to MOBILE_NUMBER_FULL_ADS opens, limited to one package, with a toast when that
        // package is missing.
        String url = "https://api.whatsapp.com/send?phone=" + Constant.MOBILE_NUMBER_FULL_ADS;
        if (Constant.isUrl) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.ADS_URL));
            startActivity(sendIntent);
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            sendIntent.setPackage("com.whatsapp");
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(sendIntent);
            } else {
                Toast.makeText(betCalculatorActivity, getResources().getString(R.string.install_whats_app_msg), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constant.READ_STORAGE_REQUEST) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    askMultiplePermission();
                    return;
                }
                getDeviceInfoFromFireBase();
            } else {
                Toast.makeText(this, "Permission denied Please Open in AppSetting screen.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the options menu shown every time it is about to be displayed.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_session, menu);
        return true;
    }

    /**
     * actionShare returns false so normal menu processing continues for it. actionAndroid and
     * actionIphone share the app through CommonUtils and then, like every other id, fall through
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.actionShare) {
            return false;
        }
        else if (id == R.id.actionAndroid) CommonUtils.shareApp(this);
        if (id == R.id.actionIphone) CommonUtils.shareIphoneApp(this);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
        // Register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
        isNetworkConnected = ConnectivityReceiver.isConnected();
        System.out.println("IsNetworkConnected==>" + isNetworkConnected);

        askMultiplePermission();
        // Passing the activity scopes this listener to it, so Firestore removes the listener at
        // onStop, and the next onStart attaches a fresh one.
        documentReferenceShowMessageAds.addSnapshotListener(this, (documentSnapshot, e) -> {
            if (e != null) {
                Toast.makeText(getApplicationContext(), "Error While Loading !", Toast.LENGTH_LONG).show();
                Log.d("Error Document", e.toString());
                return;
            }
            if (documentSnapshot == null) {
                // Firestore supplies either an error or a snapshot, so a null snapshot without an
                // error stops here with an AssertionError.
                throw new AssertionError();
            }
            if (documentSnapshot.exists()) {
                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("Message"))
                    Constant.Ads_MESSAGE = documentSnapshot.getString("Message");

                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("AdsVisible"))
                    Constant.isAdsVisible = (Boolean) documentSnapshot.get("AdsVisible");

                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("Phone")) {
                    Constant.MOBILE_NUMBER_FULL_ADS = documentSnapshot.getString("Phone");
                }

                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("FullAdsName")) {
                    Constant.FULL_ADS_NAME = documentSnapshot.getString("FullAdsName");
                }

                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("BannerAds")) {
                    Constant.FULL_BANNER_ADS_NAME = documentSnapshot.getString("BannerAds");
                }

                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("IsUrl")) {
                    Constant.isUrl = (Boolean) documentSnapshot.get("IsUrl");
                }
                if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("UrlName")) {
                    Constant.ADS_URL = documentSnapshot.getString("UrlName");
                }

            } else {
                Log.d("Doc", "Document filed not exists or empty");
            }
        });
        // isPaidVersion is read as it stands at this moment. The Firestore lookup started above
        // completes later and does not re-run the ad setup.
        if (!Constant.isPaidVersion) {
            getAdvertisement();
            setDialogBannerView();
        }
    }

    /**
     * With no cached banner file path, a second activity-scoped listener on the same document
     * fills the ad fields, including IsFullAdsShow, and reloads the banner from storage on every
     * snapshot. With a cached path, the banner is decoded from that file instead and no listener
     * is added.
     */
    private void getAdvertisement() {
        if (TextUtils.isEmpty(Constant.bannerAdsFilePath)) {
            documentReferenceShowMessageAds.addSnapshotListener(this, new EventListener<DocumentSnapshot>() {
                @Override
                public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                    if (e != null) {
                        Toast.makeText(BetCalculatorActivity.this, "Error While Loading !", Toast.LENGTH_LONG).show();
                        Log.d("Error Document", e.toString());
                        return;
                    }

                    if (documentSnapshot == null) {
                        throw new AssertionError();
                    }

                    if (documentSnapshot.exists()) {

                        if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("Message"))
                            documentSnapshot.getString("Message");

                        if (documentSnapshot.getData().containsKey("Phone")) {
                            Constant.MOBILE_NUMBER_FULL_ADS = documentSnapshot.getString("Phone");
                        }

                        if (documentSnapshot.getData().containsKey("FullAdsName")) {
                            Constant.FULL_ADS_NAME = documentSnapshot.getString("FullAdsName");
                        }

                        if (documentSnapshot.getData().containsKey("BannerAds")) {
                            Constant.FULL_BANNER_ADS_NAME = documentSnapshot.getString("BannerAds");
                        }
                        if (documentSnapshot.getData().containsKey("IsFullAdsShow")) {
                            Constant.isFullAdsShow = documentSnapshot.getBoolean("IsFullAdsShow");
                        }

                        if (Objects.requireNonNull(documentSnapshot.getData()).containsKey("AdsVisible"))
                            Constant.isAdsVisible = (Boolean) documentSnapshot.get("AdsVisible");

                        if (documentSnapshot.getData().containsKey("IsUrl"))
                            Constant.isUrl = (Boolean) documentSnapshot.get("IsUrl");

                        if (documentSnapshot.getData().containsKey("UrlName"))
                            Constant.ADS_URL = documentSnapshot.getString("UrlName");

                        // The banner is reloaded only after the Constant fields above are
                        // refreshed, because getSmallBannerFromUrl reads isAdsVisible and
                        // FULL_BANNER_ADS_NAME.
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

    /**
     * The storage path is ADS_STORAGE_PATH followed by FULL_BANNER_ADS_NAME. The container is
     * shown only after the image loads, and it is hidden when the download fails, when ads are
     * hidden, or when no name is set.
     */
    private void getSmallBannerFromUrl() {
        if (Constant.isAdsVisible && !TextUtils.isEmpty(Constant.FULL_BANNER_ADS_NAME)) {
            CommonUtils.getImageBitmap(storageRef.child(Constant.ADS_STORAGE_PATH + Constant.FULL_BANNER_ADS_NAME)).addOnSuccessListener(bitmap -> {
                Drawable drawableBannerAds = new BitmapDrawable(getResources(), bitmap);
                if (imgSmallBannerBetCalculator != null) {
                    imgSmallBannerBetCalculator.setImageDrawable(drawableBannerAds);
                }
                if (linearAdsBetCalculator != null) {
                    linearAdsBetCalculator.setVisibility(View.VISIBLE);
                }

            }).addOnFailureListener(exception -> {
                System.out.println("Dialog image Failure" + exception.getMessage());
                if (linearAdsBetCalculator != null) {
                    linearAdsBetCalculator.setVisibility(View.GONE);
                }
            });
        }else {
            if (linearAdsBetCalculator != null) {
                linearAdsBetCalculator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ad visibility and a non-null path are the only conditions for showing the container.
     * Exceptions thrown while decoding or setting the image are logged and do not hide it.
     */
    private void setSmallBannerAdvertiseView() {
        if (Constant.isAdsVisible && Constant.bannerAdsFilePath != null) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(Constant.bannerAdsFilePath);
                Drawable drawableBannerAds = new BitmapDrawable(getResources(), bitmap);
                imgSmallBannerBetCalculator.setImageDrawable(drawableBannerAds);
            } catch (Exception e) {
                Log.d("LiveMatch List", e.getLocalizedMessage());
            }

            if (linearAdsBetCalculator != null) {
                linearAdsBetCalculator.setVisibility(View.VISIBLE);
            }
        } else {
            if (linearAdsBetCalculator != null) {
                linearAdsBetCalculator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A local dialog image path is used first, and failing that the image named FULL_ADS_NAME is
     * downloaded from storage. Either way the dialog waits 1.5 s and appears only when the static
     * counter is a multiple of 3: at 0 it shows, at 1 and 2 it is skipped, and at 3 it shows
     * again. The counter is static, so it keeps counting across visits within the process.
     */
    private void setDialogBannerView() {
        if (!Constant.isPaidVersion && Constant.isFullAdsShow) {
            if (!TextUtils.isEmpty(Constant.alertDialogAdsFilePath)) {
                // The no-argument Handler binds to the calling thread's looper, which is the main
                // thread here, so the runnable can touch views.
                new Handler().postDelayed(() -> {
                    drawableAdsDialog = Drawable.createFromPath(Constant.alertDialogAdsFilePath);
                    if (Constant.counterAdsBetCalculatorShow % 3 == 0) {
                        showAlertDialogForAds();
                    }
                    // The counter increases whether or not the dialog was shown, which is what
                    // spaces the dialogs three calls apart.
                    Constant.counterAdsBetCalculatorShow++;
                }, TIMER_FOR_ALERT_SHOW_DELAY);
            } else if (!TextUtils.isEmpty(Constant.FULL_ADS_NAME)) {
                CommonUtils.getImageBitmap(storageRef.child(Constant.ADS_STORAGE_PATH + Constant.FULL_ADS_NAME)).
                        addOnSuccessListener(new OnSuccessListener<Bitmap>() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                new Handler().postDelayed(() -> {
                                    drawableAdsDialog = new BitmapDrawable(getResources(),
                                            bitmap);
                                    if (Constant.counterAdsBetCalculatorShow % 3 == 0) {
                                        showAlertDialogForAds();
                                    }
                                    Constant.counterAdsBetCalculatorShow++;
                                }, TIMER_FOR_ALERT_SHOW_DELAY);
                            }
                        }).addOnFailureListener(exception -> System.out.println("Dialog image Failure" + exception.getMessage()));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // After returning from the settings screen, isPermissionGranted is true, so the permission
        // check and the device lookup run again.
        super.onResume();
        if(isPermissionGranted){
            askMultiplePermission();
        }
    }

    @Override
    public void onStop() {
        // Unregistering before super keeps it paired with the registration done in onStart.
        unregisterReceiver(connectivityReceiver);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        isNetworkConnected = isConnected;
        if (isConnected) {
            askMultiplePermission();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the banner container is handled. For unpaid users a click opens the advertiser
        // contact through CommonUtils, and for paid users it does nothing.
        switch (v.getId()) {
            case R.id.linearAdsBetCalculator: {
                if (!Constant.isPaidVersion) {
                    CommonUtils.gotoAdsContact(this);
                }
                break;
            }
        }
    }
}
