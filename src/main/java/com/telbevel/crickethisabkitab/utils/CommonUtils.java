package com.telbevel.crickethisabkitab.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

import com.telbevel.crickethisabkitab.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers shared by the screens: the device's unique code, date and time texts, app
 * information, and the share, rate, contact and alert actions.
 */
public class CommonUtils {

    private static final String UNIQUE_CODE_FILE = "unique_code.txt";
    private static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";
    private static final String APP_STORE_URL = "https://itunes.apple.com/us/app/cricket-hisab-kitab/id1432436669?ls=1&mt=8";

    /**
     * Returns this device's unique code (the DeviceList "NewDeviceId"). The code is made once, kept
     * in a file in the app's files dir and read back from it afterwards, so it stays the same
     * between runs. Returns "" if the file cannot be written or read.
     */
    public static synchronized String creatingFiles(Context context) {
        File file = new File(context.getFilesDir(), UNIQUE_CODE_FILE);
        try {
            if (!file.exists()) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                return reader.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The MAC address of the Wi-Fi interface, or Android's placeholder "02:00:00:00:00:00" when
     * the system does not expose it.
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (!networkInterface.getName().equalsIgnoreCase("wlan0") || mac == null) continue;
                StringBuilder address = new StringBuilder();
                for (byte b : mac) {
                    if (address.length() > 0) address.append(':');
                    address.append(String.format("%02X", b));
                }
                return address.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Now as "dd MMM,yyyy hh:mm a". The list sorters parse the leading "dd MMM,yyyy".
     */
    public static String getCurrentDateTime() {
        return format("dd MMM,yyyy hh:mm a", new Date());
    }

    public static String getCurrentTime() {
        return format("hh:mm a", new Date());
    }

    public static String getCurrentTimeWithSecond() {
        return format("hh:mm:ss a", new Date());
    }

    public static String getCurrentDate() {
        return format("dd MMM,yyyy", new Date());
    }

    /**
     * A match's start (epoch milliseconds) as shown in the live match list.
     */
    public static String getDateMatchList(long milliseconds) {
        return format("dd MMM yyyy, hh:mm a", new Date(milliseconds));
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Downloads an image and decodes it. This blocks, so getImageBitmap(StorageReference) calls it
     * on a background executor.
     * Returns null when the download or decoding fails.
     */
    public static Bitmap getImageBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The picture at the reference's download URL, read on a background executor so that the
     * blocking download stays off the main thread; the task's listeners run on the main thread.
     */
    public static Task<Bitmap> getImageBitmap(StorageReference reference) {
        return reference.getDownloadUrl().continueWith(AsyncTask.THREAD_POOL_EXECUTOR, task -> getImageBitmap(task.getResult().toString()));
    }

    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0)));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Opens the advertiser's link when the ad names a URL (Constant.isUrl), else a WhatsApp chat
     * with the advertiser's number.
     */
    public static void gotoAdsContact(Context context) {
        if (Constant.isUrl) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.ADS_URL)));
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://api.whatsapp.com/send?phone=" + Constant.MOBILE_NUMBER_FULL_ADS));
            sendIntent.setPackage("com.whatsapp");
            if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(sendIntent);
            } else {
                toastShort(context, context.getString(R.string.install_whats_app_msg));
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Opens the app's store page in the Play Store app, or in the browser without it.
     */
    public static void rateMyApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(PLAY_STORE_URL + context.getPackageName())));
        }
    }

    public static void shareApp(Activity activity) {
        shareText(activity, activity.getString(R.string.checkout_our_app_cricket) + "\n"
                + PLAY_STORE_URL + activity.getPackageName());
    }

    public static void shareIphoneApp(Activity activity) {
        shareText(activity, activity.getString(R.string.checkout_our_app_cricket) + "\n"
                + activity.getString(R.string.iphone_version) + "\n" + APP_STORE_URL);
    }

    private static void shareText(Activity activity, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getApplicationName(activity));
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(shareIntent, "Select"));
    }

    public static void showAlertDialogInternet(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No internet connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton(context.getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void toastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
