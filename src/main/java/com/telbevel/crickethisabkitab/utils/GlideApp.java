package com.telbevel.crickethisabkitab.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point for loading images with the app's typed GlideRequests. The cast holds because
 * com.bumptech.glide.GeneratedAppGlideModuleImpl makes Glide build every request manager as a
 * GlideRequests.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
