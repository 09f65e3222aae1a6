/*
 * Shows one session's entry list and a check graph as swipeable tabs, with toolbar titles that
 * change depending on whether the session is opened from history. onCreate first reads the intent
 * extras into sessionModel and isHistory, then registers the declare launcher, then builds the
 * views, because both the toolbar and setupViewPager read those two fields. The declare toolbar
 * item opens one of two declare screens, but only when the entry fragment holds at least two
 * records. When that screen returns RESULT_OK with the declare request code, this activity sends
 * the session-list code to its own caller and closes. In history mode the declare item and tab
 * strip are hidden, and only the entry page is added.
 */
package com.telbevel.crickethisabkitab;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.fragment.sessionsoda.CheckGraphFragment;
import com.telbevel.crickethisabkitab.fragment.sessionsoda.SessionEntryFragment;
import com.telbevel.crickethisabkitab.model.session.SessionModel;
import com.telbevel.crickethisabkitab.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class SessionSodaActivity extends AppCompatActivity {
    public MaterialToolbar toolbar;
    public CheckGraphFragment checkGraphFragment;
    public SessionEntryFragment sessionEntryFragment;
    public MaterialButton btnAddNewSessionSoda;
    public MaterialTextView txtDeclareSession;
    private SessionModel sessionModel;
    /**
     * These codes travel as an "requestCode" extra rather than as real request codes: 5 is sent to
     * the declare screen and checked on return, and 4 is sent back to this screen's caller.
     */
    private static final int REQUEST_FOR_SESSION_SODA_LIST = 4;
    private static final int REQUEST_FOR_DECLARE_LIST = 5;
    /**
     * Defaults to false and is replaced by the "isHistory" extra in setData when an intent is
     * present.
     */
    private boolean isHistory = false;
    ActivityResultLauncher<Intent> addSessionSodaActivityResultLauncher = null;
    ActivityResultLauncher<Intent> declareSessionActivityResultLauncher = null;
    private final View.OnClickListener toolbarNavigationClickListener = view -> finish();

    /**
     * Opens the declare screen only when the entry fragment's list has at least two items; with a
     * null list, zero items or one item the dialog is shown instead. sessionEntryFragment is
     * assigned in setupViewPager, so this relies on initView having found the ViewPager.
     */
    private void gotoSessionDeclare() {
        if (sessionEntryFragment.arrSessionSodaList != null && sessionEntryFragment.arrSessionSodaList.size() > 1) {
            Intent intent;
            // Constant.isPaidVersion picks which declare activity handles the same extras.
            if (Constant.isPaidVersion) {
                intent = new Intent(this, DeclareSessionActivity.class);
            } else {
                intent = new Intent(this, DeclareSessionActivityFree.class);
            }
            intent.putExtra("sessionModel", sessionModel);
            intent.putExtra("requestCode", REQUEST_FOR_DECLARE_LIST);
            declareSessionActivityResultLauncher.launch(intent);
            // Called right after launch so the new screen slides in from the right.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            showAlertDialogSessionDeclare(getResources().getString(R.string.there_is_no_session_list_record));
        }

    }

    /**
     * Builds a one-button information dialog with the given message; the OK button only dismisses
     * it.
     */
    public void showAlertDialogSessionDeclare(String msg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(SessionSodaActivity.this);
        builder1.setTitle(getResources().getString(R.string.match));
        builder1.setMessage(msg);
        builder1.setPositiveButton(getResources().getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());

        final AlertDialog dialog = builder1.create();
        // Touching outside does not close the dialog, so the user must press OK or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The positive button is styled only after show(), because AlertDialog creates its buttons
        // when it is shown and getButton returns null before that.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        positiveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    private final View.OnClickListener txtDeclareSessionClickListener = view -> gotoSessionDeclare();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_soda);
        // The full-sensor orientation request is made only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        setData();
        // Registration happens in onCreate because registerForActivityResult must be called before
        // the activity reaches STARTED; gotoSessionDeclare uses this launcher later.
        setDeclareSessionActivityLauncher();
        initView();
    }

    private void setDeclareSessionActivityLauncher() {
        declareSessionActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        // With no returned Intent the code stays 0, so nothing happens; with an
                        // Intent that lacks the extra, the default is REQUEST_FOR_DECLARE_LIST, so
                        // the screen still closes.
                        int requestCode = 0;
                        if (data != null) {
                            requestCode = data.getIntExtra("requestCode", REQUEST_FOR_DECLARE_LIST);
                        }
                        // A declared session is passed back to the caller and this screen closes
                        if (requestCode == REQUEST_FOR_DECLARE_LIST) {
                            Intent intent = new Intent();
                            intent.putExtra("requestCode", REQUEST_FOR_SESSION_SODA_LIST);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                });
    }

    private void setData() {
        Intent intentSession = getIntent();
        if (intentSession != null) {
            // sessionModel stays null when the extra is missing; initView then shows the generic
            // session-list title.
            sessionModel = intentSession.getParcelableExtra("sessionModel");
            isHistory = intentSession.getBooleanExtra("isHistory", isHistory);
        }
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbarSessionSoda);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            MaterialTextView txtTitle = toolbar.findViewById(R.id.txtTitleSessionSoda);
            MaterialTextView txtTitleSession = toolbar.findViewById(R.id.txtTitleSessionList);
            MaterialTextView txtTitleRun = toolbar.findViewById(R.id.txtTitleRun);
            MaterialTextView txtTitleOver = toolbar.findViewById(R.id.txtTitleOver);
            MaterialTextView txtLiveLine = toolbar.findViewById(R.id.txtLiveLineSessionSoda);
            if (txtLiveLine != null) {
                txtLiveLine.setOnClickListener(txtLiveLineClickListener);
            }
            LinearLayout linearHistoryTitle = toolbar.findViewById(R.id.linearHistoryTitleSessionSoda);
            if (sessionModel != null) {
                txtTitle.setText(sessionModel.getTeamName());
                if (isHistory) {
                    txtTitleOver.setVisibility(View.GONE);
                    linearHistoryTitle.setVisibility(View.VISIBLE);
                    // In history mode the toolbar shows the session name and its run value as two
                    // HTML-coloured lines, with each colour inserted as the int that getColor
                    // returns.
                    String sessionName = "<font color=" + getResources().getColor(R.color.colorWhite) + ">" + sessionModel.getSessionName() + "</font>";
                    String run = "<font color=" + getResources().getColor(R.color.colorGreen) + ">" + getResources().getString(R.string.run) + " = " + sessionModel.getRun() + "</font>";
                    txtTitleSession.setText(Html.fromHtml(sessionName));
                    txtTitleRun.setText(Html.fromHtml(run));
                } else {
                    linearHistoryTitle.setVisibility(View.GONE);
                    txtTitleOver.setVisibility(View.VISIBLE);
                    String sessionName = "<font color=" + getResources().getColor(R.color.colorGreen) + ">" + sessionModel.getSessionName() + "</font>";
                    txtTitleOver.setText(Html.fromHtml(sessionName));
                }
            } else {
                // Without a session only the generic title shows, and the over title is hidden.
                txtTitle.setText(getResources().getString(R.string.session_list));
                txtTitleOver.setVisibility(View.GONE);
            }


            txtDeclareSession = toolbar.findViewById(R.id.txtDeclareSession);
            if (txtDeclareSession != null) {
                txtDeclareSession.setOnClickListener(txtDeclareSessionClickListener);
            }

            // Both branches throw if the layout has no declare item, so the toolbar layout must
            // always contain it.
            if (isHistory) {
                if (txtDeclareSession == null) throw new AssertionError();
                txtDeclareSession.setVisibility(View.GONE);
            } else {
                if (txtDeclareSession == null) throw new AssertionError();
                txtDeclareSession.setVisibility(View.VISIBLE);
            }


            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // Toolbar navigation finishes the activity without setting a result.
            toolbar.setNavigationOnClickListener(toolbarNavigationClickListener);
        }

        final ViewPager2 mViewPager = findViewById(R.id.containerSessionSoda);
        TabLayout tabLayout = findViewById(R.id.tabsSessionSoda);
        if (mViewPager != null) {

            mViewPager.registerOnPageChangeCallback(onPageChangeCallback);
            setupViewPager(mViewPager);
            // Tab labels are fixed by position: 0 is entry and 1 is graph. In history mode the
            // adapter has only position 0.
            new TabLayoutMediator(tabLayout, mViewPager, (tab, position) -> {
                switch (position) {
                    case 0: {
                        tab.setText(getResources().getString(R.string.session_entry));
                        break;
                    }
                    case 1: {
                        tab.setText(getResources().getString(R.string.checkgraph));
                        break;
                    }

                }
            }).attach();
        }

        // The tab strip is hidden in history because only one page exists.
        if (isHistory) {
            tabLayout.setVisibility(View.GONE);
        }

    }

    private final ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Both fragments get the same Bundle carrying sessionModel and isHistory. The created
     * instances are kept in public fields so other code can reach the live fragments.
     */
    private void setupViewPager(ViewPager2 viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        sessionEntryFragment = new SessionEntryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("sessionModel", sessionModel);
        bundle.putBoolean("isHistory", isHistory);
        sessionEntryFragment.setArguments(bundle);

        checkGraphFragment = new CheckGraphFragment();
        checkGraphFragment.setArguments(bundle);
        adapter.addFrag(sessionEntryFragment, getResources().getString(R.string.session_entry));
        // Page count is 1 in history mode and 2 otherwise, in the order entry then graph.
        if (!isHistory) {
            adapter.addFrag(checkGraphFragment, getResources().getString(R.string.checkgraph));
        }
        viewPager.setAdapter(adapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
    }

    /**
     * Depends on initView having assigned txtDeclareSession.
     */
    public void setDeclareSessionClickable(boolean isClick) {
        txtDeclareSession.setClickable(isClick);
    }

    /**
     * Serves a fixed list of pre-built fragments as ViewPager2 pages; mFragmentList and
     * mFragmentTitleList are parallel, so index i in one matches index i in the other.
     */
    static class ViewPagerAdapter extends FragmentStateAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        /**
         * Adds to both lists together to keep their indexes aligned; pages appear in the order
         * they are added.
         */
        void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Shows the added fragments as the pages of viewPager, with their titles on the tabs.
         */
        void attach(ViewPager2 viewPager, TabLayout tabLayout) {
            viewPager.setAdapter(this);
            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(mFragmentTitleList.get(position))).attach();
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance instead of creating a new one, so the activity's
            // fragment fields refer to the shown pages.
            return mFragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragmentList.size();
        }
    }

    private final View.OnClickListener txtLiveLineClickListener = v -> {
        // Opens the live score screen with no extras and no result expected.
        Intent intent = new Intent(SessionSodaActivity.this, LiveScoreActivity.class);
        startActivity(intent);
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
