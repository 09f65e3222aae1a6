/*
 * Material text input field that swaps its typeface for a Montserrat asset font picked from the
 * style set during superclass construction. Font loading happens in the field initializers, after
 * super() and before init().
 */
package com.telbevel.crickethisabkitab.utils.view.montserrat;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class CustomInputEditTextView  extends TextInputEditText {
    /**
     * Evaluated once per instance after super() finishes, which makes getContext() usable here and
     * guarantees init() sees loaded fonts.
     */
    Typeface normal = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Regular.ttf");
    Typeface bold = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Bold.ttf");
    Typeface medium = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Medium.ttf");


    public CustomInputEditTextView (Context context) {
        super(context);
        init();
    }

    public CustomInputEditTextView (Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomInputEditTextView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        // Style from XML or the superclass decides the font. For example, textStyle="italic"
        // yields Montserrat-Medium, and textStyle="bold" yields Montserrat-Bold. Bold italic keeps
        // the current typeface, and anything else falls to Montserrat-Regular.
        switch (getTypeface().getStyle()){
            case Typeface.BOLD:
                setTypeface(bold);
                break;
            case Typeface.BOLD_ITALIC:
                break;
            case Typeface.ITALIC:
                setTypeface(medium);
                break;
            case Typeface.NORMAL:
            default:
                setTypeface(normal);
                break;
        }

    }
}
