/*
 * Tests the home screen's disclaimer, contact us and rate us cards, and the hub menu's share
 * items, by checking the dialog shown or the intent started. Helpers here register a WhatsApp
 * handler and read AlertDialog titles and messages; other test classes reuse them as well. Contact
 * us opens WhatsApp with the number from a Firestore document, and falls back to the advertised
 * link when WhatsApp is not installed.
 */
package com.telbevel.crickethisabkitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home's disclaimer, contact us and rate us cards, and the menu's share items. */
@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest {

    @Before
    public void setUp() {
        AppFlow.resetState();
        // Static fields outlive a test within one JVM, so they are reset here to keep one test's
        // values from steering the next.
        Constant.MOBILE_NUMBER = "";
        Constant.ADS_URL = null;
        Constant.isUrl = false;
    }

    /** Installs an app that opens WhatsApp's https links. */
    static void installWhatsApp() {
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
    }

    /**
     * Reads an AlertDialog's title view.
     */
    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void disclaimerCardShowsTheDisclaimer() {
        MainActivity home = AppFlow.open(MainActivity.class, new Intent());
        AppFlow.click(home, R.id.materialCardDisclaimer);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.disclaimer), title(dialog));
        assertEquals(home.getString(R.string.disclimer_msg), message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        // The positive button dismisses the disclaimer.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contactUsOpensWhatsAppToTheNumberFromFirestore() {
        AppFlow.put("DisplayMessage/Mobile", "Message", "919812345678");
        installWhatsApp();
        MainActivity home = AppFlow.open(MainActivity.class, new Intent());
        AppFlow.click(home, R.id.materialCardContactUs);

        Intent whatsApp = shadowOf(home).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The text carries the device's unique code and the app version after the number from
        // Firestore.
        assertEquals("https://api.whatsapp.com/send?phone=919812345678&text=Unique Code - " + CommonUtils.creatingFiles(home)
                + " \n App Version -" + CommonUtils.getVersionCode(home), whatsApp.getDataString());
    }

    @Test
    public void contactUsWithoutWhatsAppOpensTheAdvertisedLink() {
        // WhatsApp is not installed here, so contact us opens the AdsMessage link stored in this
        // document.
        AppFlow.put("Advertise/HKAndroid", "AdsMessage", "https://example.com/remove-ads");
        MainActivity home = AppFlow.open(MainActivity.class, new Intent());
        AppFlow.click(home, R.id.materialCardContactUs);
        assertEquals("https://example.com/remove-ads", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateUsOpensTheStorePage() {
        MainActivity home = AppFlow.open(MainActivity.class, new Intent());
        AppFlow.click(home, R.id.materialCardRateUs);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Opens the store page with a market: link that carries the package id.
        assertEquals("market://details?id=com.telbevel.crickethisabkitab", store.getDataString());
    }

    @Test
    public void shareItemsShareTheAndroidAndIphoneLinks() {
        BetCalculatorActivity hub = AppFlow.open(BetCalculatorActivity.class, new Intent());
        // The Android item starts a chooser that wraps an ACTION_SEND; the iPhone item below adds
        // the iphone_version line and the App Store link.
        shadowOf(hub).clickMenuItem(R.id.actionAndroid);
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(hub.getString(R.string.checkout_our_app_cricket) + "\nhttps://play.google.com/store/apps/details?id=com.telbevel.crickethisabkitab",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(hub).clickMenuItem(R.id.actionIphone);
        share = shadowOf(hub).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(hub.getString(R.string.checkout_our_app_cricket) + "\n" + hub.getString(R.string.iphone_version)
                + "\nhttps://itunes.apple.com/us/app/cricket-hisab-kitab/id1432436669?ls=1&mt=8", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
