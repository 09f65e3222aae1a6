/*
 * Settings screen: it sets a toolbar title from an optional "title" extra, shows a Yes/No
 * segmented toggle bound to a stored spinner-view preference, and links to the profile screen, the
 * delete-records screen and a Telegram link. initView loads the stored flag into the static
 * Constant.isSpinnerShow and checks the matching button. Each later change in the group is written
 * back through the Preference instance.
 */
package com.telbevel.crickethisabkitab;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.Preference;

import info.hoang8f.android.segmented.SegmentedGroup;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Child index of the checked button in the segmented group (0 for Yes, 1 for No); it starts at
     * 1 and is updated by initView and the change listener.
     */
    private int position = 1;
    private SegmentedGroup segmentedButtonGroup;
    /**
     * Created in initView before the change listener is attached, because the listener writes
     * through it.
     */
    Preference preference;
    private final View.OnClickListener toolbarClickListener = view -> finish();
    private final View.OnClickListener txtProfileClickListener = view -> gotoUserProfileActivity();
    private final View.OnClickListener txtJoinTelegramClickListener = view -> gotoTelegram();

    private void gotoTelegram() {
        // Opens Constant.TELEGRAM_LINK with ACTION_VIEW; if no installed app can handle it,
        // startActivity throws ActivityNotFoundException.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.TELEGRAM_LINK));
        startActivity(sendIntent);
    }

    private final View.OnClickListener txtDeleteRecordsClickListener = view -> gotoDeleteRecordsActivity();

    private void showAlertDeleteRecords() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(SettingsActivity.this);
        builder1.setTitle(getResources().getString(R.string.delete_records));
        builder1.setMessage(getResources().getString(R.string.this_functionality_paid_version_only));
        builder1.setPositiveButton(getResources().getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());

        final AlertDialog dialog = builder1.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The button is fetched after show(), because AlertDialog buttons do not exist before the
        // dialog is shown.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.red));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        preference = new Preference(this);
        // Copies the stored flag into the shared static, so other code reading
        // Constant.isSpinnerShow sees the saved choice.
        Constant.isSpinnerShow = preference.getIsSpinnerView();
        MaterialToolbar toolbar = findViewById(R.id.toolbarSettings);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            MaterialTextView txtTitle = toolbar.findViewById(R.id.txtTitleSettings);
            if (intent != null) {
                // The title is replaced only when the extra is non-empty; a missing or empty extra
                // keeps the layout's own text.
                String title = getIntent().getStringExtra("title");
                if (!TextUtils.isEmpty(title)) {
                    txtTitle.setText(title);
                }
            }
            toolbar.setNavigationOnClickListener(toolbarClickListener);
        }

        segmentedButtonGroup = findViewById(R.id.segmentedButtonGroup);
        if (segmentedButtonGroup != null) {
            // The listener is attached before the initial toggle, so checking the stored choice
            // fires it once and writes the same value back.
            segmentedButtonGroup.setOnCheckedChangeListener(onCheckedChangeListener);
            MaterialRadioButton btnYes = segmentedButtonGroup.findViewById(R.id.btnYes);
            MaterialRadioButton btnNo = segmentedButtonGroup.findViewById(R.id.btnNo);

            if (Constant.isSpinnerShow) {
                btnYes.toggle();
                position = 0;
            } else {
                btnNo.toggle();
                position = 1;
            }
        }

        MaterialTextView txtProfile = findViewById(R.id.txtProfile);
        if (txtProfile != null) {
            txtProfile.setOnClickListener(txtProfileClickListener);
        }

        MaterialTextView txtDeleteRecords = findViewById(R.id.txtDeleteRecords);
        if (txtDeleteRecords != null) {
            txtDeleteRecords.setOnClickListener(txtDeleteRecordsClickListener);
        }

        MaterialTextView txtJoinTelegram = findViewById(R.id.txtJoinTelegram);
        if (txtJoinTelegram != null) {
            txtJoinTelegram.setOnClickListener(txtJoinTelegramClickListener);
        }
    }

    private void gotoUserProfileActivity() {
        Intent intent = new Intent(SettingsActivity.this, UserProfileActivity.class);
        startActivity(intent);
    }

    private void gotoDeleteRecordsActivity() {
        Intent intent = new Intent(SettingsActivity.this, DeleteRecordsActivity.class);
        startActivity(intent);
    }

    private final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton radio = segmentedButtonGroup.findViewById(checkedId);
            // The index depends on the group's child order in the layout. If the check is cleared
            // (checkedId -1), findViewById returns null, indexOfChild gives -1, and false is
            // stored.
            position = segmentedButtonGroup.indexOfChild(radio);
            System.out.println("Position Yes and No ===>" + position);
            // Only index 0 (Yes) stores true; any other index stores false.
            preference.storeSpinnerView(position == 0);

        }
    };
}
