/*
 * Lists four help videos in a RecyclerView and opens a tapped video in the YouTube app or, failing
 * that, the browser, but only while the network flag is true. initView sets up the toolbar and the
 * list, then calls addVideoItem to fill the list and attach the adapter, so the list field must
 * exist before addVideoItem runs. Connectivity is tracked in the static isNetworkConnected, read
 * in onStart and updated through onNetworkConnectionChanged while the receiver registered in
 * onStart is active. The options menu offers share links for the Android and iPhone apps.
 */
package com.telbevel.crickethisabkitab;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.adapter.VideoTutorialAdapter;
import com.telbevel.crickethisabkitab.model.VideoListModel;
import com.telbevel.crickethisabkitab.receiver.ConnectivityReceiver;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.MyApplication;

import java.util.ArrayList;
import java.util.Objects;

public class VideoTutorialActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * This flag is static, so it is shared by every instance and readable from other classes. It
     * holds the last value written by onStart or onNetworkConnectionChanged.
     */
    public static boolean isNetworkConnected = false;
    private ArrayList<VideoListModel> videoArrayList;
    private RecyclerView recyclerViewVideo;
    private Context context;
    private ConnectivityReceiver connectivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_tutorial);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        initView();
    }

    private void initView() {
        MaterialToolbar toolbar = findViewById(R.id.toolbarVideoTutorial);
        if (toolbar != null) {
            MaterialTextView txtTitle = toolbar.findViewById(R.id.txtTitleVideoTutorial);
            txtTitle.setText(getResources().getString(R.string.help));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setNavigationOnClickListener(toolbarClickListener);
        }
        videoArrayList = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewVideo = findViewById(R.id.recyclerViewVideo);
        if (recyclerViewVideo != null) {
            recyclerViewVideo.setLayoutManager(mLayoutManager);
            DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            // requireNonNull makes a missing divider drawable fail immediately here, rather than
            // later inside the decoration.
            itemDecor.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.border_bottom_line_only)));
            recyclerViewVideo.addItemDecoration(itemDecor);
            recyclerViewVideo.setItemAnimator(new DefaultItemAnimator());
            // Fixed size fits because the item list is filled once in addVideoItem and not changed
            // after the adapter is set.
            recyclerViewVideo.setHasFixedSize(true);
        }
        addVideoItem();
    }

    private void addVideoItem() {
        // Each entry pairs an icon, a title string and a YouTube video id. List order is the
        // display order, and the position passed to onItemClick indexes this same list.
        videoArrayList.add(new VideoListModel(R.drawable.add_party, getResources().getString(R.string.party), "msxBZz78Ir0"));
        videoArrayList.add(new VideoListModel(R.drawable.add_match, getResources().getString(R.string.match), "Ut2j-Y9zOJc"));
        videoArrayList.add(new VideoListModel(R.drawable.add_session1, getResources().getString(R.string.session), "Z37UFnLW6p8"));
        videoArrayList.add(new VideoListModel(R.drawable.report, getResources().getString(R.string.report), "fU5kUTBeP2Y"));

        VideoTutorialAdapter videoTutorialAdapter = new VideoTutorialAdapter(videoArrayList, this);
        recyclerViewVideo.setAdapter(videoTutorialAdapter);
        videoTutorialAdapter.setOnItemClickListener(new VideoTutorialAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VideoListModel videoListModel = videoArrayList.get(position);
                String WebUrl = "https://www.youtube.com/watch?v=" + videoListModel.getYoutubeId();
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoListModel.getYoutubeId()));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(WebUrl));
                context = VideoTutorialActivity.this;
                if (isNetworkConnected) {
                    // Prefer the YouTube app, fall back to the browser
                    try {
                        context.startActivity(appIntent);
                    } catch (ActivityNotFoundException ex) {
                        context.startActivity(webIntent);
                    }
                    // The slide transition is applied after whichever intent was started.
                    VideoTutorialActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    // A tap while offline opens nothing and shows the internet alert from
                    // CommonUtils instead.
                    CommonUtils.showAlertDialogInternet(context);
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the menu shown each time it is prepared.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_session, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.actionShare) {
            // The share item returns false here without calling super, so the framework continues
            // its normal handling of that item.
            return false;
        }
        // The Android and iPhone share items still fall through to super after sharing.
        if (id == R.id.actionAndroid) {
            CommonUtils.shareApp(this);
        }
        if (id == R.id.actionIphone) {
            CommonUtils.shareIphoneApp(this);
        }
        return super.onOptionsItemSelected(item);
    }

    private final View.OnClickListener toolbarClickListener = view -> finish();

    /**
     * Registers on every start, and onStop unregisters, and reads the current state immediately,
     * so the flag is correct before the first broadcast arrives.
     */
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, intentFilter);
        // Registers this activity with MyApplication so that connectivity changes reach
        // onNetworkConnectionChanged.
        MyApplication.getInstance().setConnectivityListener(this);
        isNetworkConnected = ConnectivityReceiver.isConnected();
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
        // A new receiver is created on each onStart, so this call removes the one registered by
        // the latest start.
        unregisterReceiver(connectivityReceiver);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Updates the shared flag that onItemClick checks on the next tap.
        isNetworkConnected = isConnected;
    }
}
