/*
 * Answers whether each of three permissions is currently granted to the Context given at
 * construction; every public check goes through isGranted, so any result other than
 * PERMISSION_GRANTED reads as false.
 */
package com.telbevel.crickethisabkitab.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Tells whether the app already holds the storage and notification permissions it asks for.
 */
public class PermissionChecker {

    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean checkReadExternalPermission() {
        return isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean checkWriteExternalPermission() {
        return isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean checkPushNotificationPermission() {
        return isGranted(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * The answer holds only at the moment of the call, so a caller must check again after the user
     * has been asked.
     */
    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
