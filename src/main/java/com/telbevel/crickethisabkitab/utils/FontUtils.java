/*
 * Applies Montserrat typefaces, loaded from the app's assets, to text widgets and toolbar titles.
 * Each overload creates a new Typeface from the named .ttf file on every call and sets it on the
 * one widget it is given; nothing is cached between calls. The three weights, regular, bold and
 * medium, map to three asset file names.
 */
package com.telbevel.crickethisabkitab.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public class FontUtils {
    public static void setRegular(TextView tv, Context con) {
        Typeface font;
        // Typeface.createFromAsset throws a RuntimeException if the named file is not in the app's
        // assets.
        font = Typeface.createFromAsset(con.getAssets(), "Montserrat-Regular.ttf");
        tv.setTypeface(font);
    }

    public static void setRegular(EditText et, Context con) {
        Typeface font;
        font = Typeface.createFromAsset(con.getAssets(), "Montserrat-Regular.ttf");
        et.setTypeface(font);
    }

    /**
     * Button and EditText are TextView subclasses, so Java picks the overload by the argument's
     * declared type. All three overloads do the same thing.
     */
    public static void setRegular(Button btn, Context con) {
        Typeface font;
        font = Typeface.createFromAsset(con.getAssets(), "Montserrat-Regular.ttf");
        btn.setTypeface(font);
    }

    public static void setBold(TextView tv, Context con) {
        Typeface font;
        font = Typeface.createFromAsset(con.getAssets(), "Montserrat-Bold.ttf");
        tv.setTypeface(font);
    }

    public static void setBold(EditText et, Context con) {
        Typeface font;
        font = Typeface.createFromAsset(con.getAssets(), "Montserrat-Bold.ttf");
        et.setTypeface(font);
    }

    public static void setBold(Button btn, Context con) {
        Typeface font;
        font = Typeface.createFromAsset(con.getAssets(), "Montserrat-Bold.ttf");
        btn.setTypeface(font);
    }

    public static void setMedium(TextView tv, Context con) {
        Typeface font;
        font = Typeface.createFromAsset(con.getAssets(), "Montserrat-Medium.ttf");
        tv.setTypeface(font);
    }

    public static void setMedium(EditText et, Context con) {
        Typeface font;
        font = Typeface.createFromAsset(con.getAssets(), "Montserrat-Medium.ttf");
        et.setTypeface(font);
    }

    /**
     * AutoCompleteTextView extends EditText, so this overload is chosen over the EditText one only
     * when the declared type is AutoCompleteTextView.
     */
    public static void setMedium(AutoCompleteTextView completeTextView, Context con) {
        Typeface font;
        font = Typeface.createFromAsset(con.getAssets(), "Montserrat-Medium.ttf");
        completeTextView.setTypeface(font);
    }

    public static void setMedium(Button btn, Context con) {
        Typeface font;
        font = Typeface.createFromAsset(con.getAssets(), "Montserrat-Medium.ttf");
        btn.setTypeface(font);
    }
    /**
     * CollapsingToolbarLayout is not a TextView, so the font goes to both title states. Setting
     * only one would change the title's typeface as the toolbar collapses or expands.
     */
    public static void setMedium(CollapsingToolbarLayout toolbar, Context con) {
        Typeface font;
        font = Typeface.createFromAsset(con.getAssets(), "Montserrat-Medium.ttf");
        toolbar.setCollapsedTitleTypeface(font);
        toolbar.setExpandedTitleTypeface(font);
    }
}
