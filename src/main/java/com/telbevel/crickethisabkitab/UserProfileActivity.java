/*
 * Shows the device's licence and version details on a profile screen, and lets each value be
 * copied to the clipboard with a long-press. onCreate builds the toolbar and wires the copy
 * handlers through initView. onStart then queries the Firestore DeviceList collection for
 * documents whose NewDeviceId equals this device's id, and fills the text views from the result.
 * The same query writes the shared static values Constant.isPaidVersion, Constant.isActive and
 * Constant.MATCHANDSESSIONCOUNTER, so other screens see what was last read here. Because onStart
 * runs on every return to the foreground, the query and these writes repeat each time.
 */
package com.telbevel.crickethisabkitab;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;

import java.util.Objects;

public class UserProfileActivity extends AppCompatActivity {
    /**
     * One Firestore client is obtained when the instance is created, and onStart sends its query
     * through it.
     */
    private final FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
    private final String TAG = "UserProfileActivity";
    private MaterialTextView txtAndroidVersion, txtDeviceId, txtNewDeviceId, txtPaidVersion,
            txtPurchaseDate, txtPurChaseDuration, txtExpiryDate, txtAppVersion;
    /**
     * Used as the NewDeviceId filter in onStart. It is only assigned when
     * Constant.isPermissionReadGrant is true; otherwise it keeps its earlier value, which is null
     * on the first start of this instance.
     */
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Below API 26 (Android 8.0) the requested orientation is reset to unspecified, so the
        // system picks it; from API 26 onward the requested orientation is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        initView();
    }

    private void initView() {
        MaterialToolbar toolbar = findViewById(R.id.toolbarUSerProfile);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the back-arrow listener is only attached when
        // the action bar exists; tapping it closes the screen through finish.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(toolbarClickListener);
        }
        txtAndroidVersion = findViewById(R.id.txtAndroidVersion);
        txtAppVersion = findViewById(R.id.txtAppVersion);
        txtDeviceId = findViewById(R.id.txtDeviceId);
        txtNewDeviceId = findViewById(R.id.txtNewDeviceId);
        txtPaidVersion = findViewById(R.id.txtPaidVersion);
        txtPurchaseDate = findViewById(R.id.txtPurchaseDate);
        txtPurChaseDuration = findViewById(R.id.txtPurChaseDuration);
        txtExpiryDate = findViewById(R.id.txtExpiryDate);
        // The Android version is the only value filled in here; every other view gets its text in
        // onStart once the Firestore query completes. Each view is null-checked, so a layout
        // without it simply gets no copy handler.
        if (txtAndroidVersion != null) {
            txtAndroidVersion.setText(Build.VERSION.RELEASE);
            // A long-press copies a labelled string, e.g. a release of 13 becomes
            // "AndroidVersion=>13". Returning true consumes the long-press so no ordinary click
            // follows it. The other handlers follow the same pattern with their own label.
            txtAndroidVersion.setOnLongClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("AndroidVersion", "AndroidVersion=>" + txtAndroidVersion.getText());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, "Android Version Copied to clipboard", Toast.LENGTH_LONG)
                            .show();

                }
                return true;
            });
        }
        if (txtAppVersion != null) {
            // The copied text is whatever onStart last set, so a long-press before the query
            // finishes copies "AppVersion=>" followed by the layout's initial text.
            txtAppVersion.setOnLongClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("AppVersion", "AppVersion=>" + txtAppVersion.getText());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, "AppVersion Copied to clipboard", Toast.LENGTH_LONG)
                            .show();

                }
                return true;
            });
        }
        if (txtDeviceId != null) {
            txtDeviceId.setOnLongClickListener(v -> {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("DeviceId", "DeviceId=>" + txtDeviceId.getText());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, "Device Id Copied to clipboard", Toast.LENGTH_LONG)
                            .show();

                }
                return true;
            });
        }
        if (txtNewDeviceId != null) {
            txtNewDeviceId.setOnLongClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("NewDeviceId", "NewDeviceId=>" + txtNewDeviceId.getText());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, "NewDevice id Copied to clipboard", Toast.LENGTH_LONG).show();
                }
                return true;
            });
        }
        if (txtPaidVersion != null) {
            txtPaidVersion.setOnLongClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("PaidVersion", "PaidVersion=>" + txtPaidVersion.getText());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(this, "PaidVersion Copy", Toast.LENGTH_LONG)
                            .show();

                }
                return true;
            });
        }
        if (txtPurchaseDate != null) {
            txtPurchaseDate.setOnLongClickListener(v -> {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("PurchaseDate", "PurchaseDate=>" + txtPurchaseDate.getText());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, "Purchase Date Copied to clipboard", Toast.LENGTH_LONG)
                            .show();
                }
                return true;
            });
        }
        if (txtPurChaseDuration != null) {

            txtPurChaseDuration.setOnLongClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("PurchaseDuration", "PurchaseDuration=>" + txtPurChaseDuration.getText());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, "PurchaseDuration Copied to clipboard", Toast.LENGTH_LONG)
                            .show();

                }
                return true;
            });
        }
        if (txtExpiryDate != null) {

            txtExpiryDate.setOnLongClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("ExpiryDate", "ExpiryDate=>" + txtExpiryDate.getText());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, "Expiry Date Copied to clipboard", Toast.LENGTH_LONG)
                            .show();
                }
                return true;
            });
        }
    }

    /**
     * The field initializer runs before onCreate, so the listener already exists when initView
     * attaches it.
     */
    private final View.OnClickListener toolbarClickListener = v -> finish();

    @Override
    protected void onStart() {
        super.onStart();
        // The device id is only recomputed through CommonUtils.creatingFiles when read permission
        // has been recorded as granted in Constant.
        if (Constant.isPermissionReadGrant) {
            deviceId = CommonUtils.creatingFiles(this);
        }
        // The query is asynchronous and the listener runs on completion, so the views stay empty
        // until then. Each matching document is applied in turn, so with several matches the last
        // one's values remain in the views and in Constant.
        fireStore.collection("DeviceList")
                .whereEqualTo("NewDeviceId", deviceId)
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // requireNonNull makes a successful task without a result throw instead of
                        // iterating null. With zero matching documents the loop body never runs,
                        // and neither the views nor the Constant values change.
                        for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                            Log.d(TAG, document.getId() + " => " + document.get("NewDeviceId"));
                            if (document.getData().containsKey("IsPaidVersion")) {
                                // The stored field must hold a boolean for this cast. A missing
                                // key takes the else branch and counts as not paid.
                                Constant.isPaidVersion = (Boolean) document.get("IsPaidVersion");
                                if (Constant.isPaidVersion) {
                                    txtPaidVersion.setText(getResources().getString(R.string.yes));
                                } else {
                                    txtPaidVersion.setText(getResources().getString(R.string.no));
                                }
                            } else {
                                Constant.isPaidVersion = false;
                                txtPaidVersion.setText(getResources().getString(R.string.no));
                            }
                            if (document.getData().containsKey("PurchaseDate")) {
                                txtPurchaseDate.setText(Objects.requireNonNull(document.get("PurchaseDate")).toString());
                            } else {
                                txtPurchaseDate.setText("");
                            }
                            // Firestore keys are case-sensitive, so this must be "PurchaseDuration",
                            // the key the hub writes.
                            if (document.getData().containsKey("PurchaseDuration")) {
                                txtPurChaseDuration.setText(Objects.requireNonNull(document.get("PurchaseDuration")).toString());
                            } else {
                                txtPurChaseDuration.setText("");
                            }

                            // When the document lacks AppVersion, the installed app's version from
                            // CommonUtils.getVersionCode is shown instead of a blank.
                            if (document.getData().containsKey("AppVersion")) {
                                txtAppVersion.setText(Objects.requireNonNull(document.get("AppVersion")).toString());
                            } else {
                                txtAppVersion.setText(CommonUtils.getVersionCode(this));
                            }
                            if (document.getData().containsKey("DeviceID")) {
                                txtDeviceId.setText(document.get("DeviceID").toString());
                            } else {
                                txtDeviceId.setText("");
                            }
                            if (document.getData().containsKey("NewDeviceId")) {
                                txtNewDeviceId.setText(document.get("NewDeviceId").toString());
                            } else {
                                txtNewDeviceId.setText("");
                            }
                            if (document.getData().containsKey("ExpireDate")) {
                                txtExpiryDate.setText(document.get("ExpireDate").toString());
                            } else {
                                txtExpiryDate.setText("");
                            }
                            // isActive follows the same rule as IsPaidVersion: an absent key means
                            // false.
                            if (document.getData().containsKey("isActive")) {
                                Constant.isActive = (Boolean) document.get("isActive");
                            } else {
                                Constant.isActive = false;
                            }
                            if (document.getData().containsKey("FixCounter")) {
                                try {
                                    // Firestore returns whole numbers as Long, so String.valueOf
                                    // then parseInt turns 7 into "7" and then 7. A fractional
                                    // value such as 7.5 gives "7.5", parseInt throws, and the
                                    // catch leaves MATCHANDSESSIONCOUNTER at its previous value. A
                                    // missing key also leaves it unchanged.
                                    int fixCounter = Integer.parseInt(String.valueOf(document.get("FixCounter")));
                                    Constant.MATCHANDSESSIONCOUNTER = fixCounter;
                                    System.out.println("Match and session val==>" + Constant.MATCHANDSESSIONCOUNTER);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    e.getLocalizedMessage();
                                }
                            }
                        }
                    } else {
                        // A failed query only writes a debug log; the views keep whatever text
                        // they had.
                        Log.d(TAG, "Error :", task.getException());
                    }
                });
    }
}
