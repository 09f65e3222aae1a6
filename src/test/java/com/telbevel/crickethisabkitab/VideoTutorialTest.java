/*
 * Checks the video tutorial screen through the AppFlow helpers. The tests cover reaching it from
 * home's Help card, its four titled rows and the YouTube intent a row starts, a connectivity
 * receiver that follows start and stop, and the alert shown in place of the intent when offline.
 */
package com.telbevel.crickethisabkitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevel.crickethisabkitab.receiver.ConnectivityReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The video tutorials from home's Help card. */
@RunWith(RobolectricTestRunner.class)
public class VideoTutorialTest {

    @Before
    public void setUp() {
        // Resets AppFlow's state so that one test's setup, such as going offline, does not carry
        // into the next.
        AppFlow.resetState();
    }

    @Test
    public void helpCardListsTheTutorialsAndATapOpensItInYouTube() {
        MainActivity home = AppFlow.open(MainActivity.class, new Intent());
        AppFlow.click(home, R.id.materialCardHelp);
        VideoTutorialActivity videos = AppFlow.follow(home, VideoTutorialActivity.class);

        RecyclerView list = videos.findViewById(R.id.recyclerViewVideo);
        assertEquals(4, list.getAdapter().getItemCount());
        String[] titles = {"Party", "Match", "Session", "Report"};
        for (int i = 0; i < titles.length; i++) {
            // Titles are read from the laid-out children by position, so row i must show
            // titles[i].
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        // Row 1 is "Match"; its tap must start a VIEW intent with the vnd.youtube scheme and that
        // row's video id.
        list.getChildAt(1).performClick();
        Intent youTube = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youTube.getAction());
        assertEquals("vnd.youtube:Ut2j-Y9zOJc", youTube.getDataString());
    }

    @Test
    public void eachStartRegistersOneConnectivityReceiverAndStopReleasesIt() {
        ActivityController<VideoTutorialActivity> videos = Robolectric.buildActivity(VideoTutorialActivity.class).setup();
        // A full stop and restart checks that the second start leaves one receiver registered, not
        // two.
        videos.pause().stop().restart().resume();
        assertEquals(1, connectivityReceivers());
        videos.pause().stop();
        assertEquals(0, connectivityReceivers());
    }

    /**
     * Counts the application's registered receivers whose broadcast receiver is a
     * ConnectivityReceiver.
     */
    private static long connectivityReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof ConnectivityReceiver).count();
    }

    @Test
    public void offlineATapShowsTheInternetAlertInstead() {
        // Goes offline before the activity opens, so the screen starts without a connection.
        AppFlow.offline();
        VideoTutorialActivity videos = AppFlow.open(VideoTutorialActivity.class, new Intent());

        ((RecyclerView) videos.findViewById(R.id.recyclerViewVideo)).getChildAt(0).performClick();
        // Runs posted work so the dialog is showing before it is looked up.
        AppFlow.idle();
        // No started intent means the tap never reached YouTube.
        assertNull(shadowOf(videos).getNextStartedActivity());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No internet connection", HomeActionsTest.title(alert));
    }
}
