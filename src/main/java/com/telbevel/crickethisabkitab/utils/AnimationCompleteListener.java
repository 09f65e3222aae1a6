package com.telbevel.crickethisabkitab.utils;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener that needs only onAnimationStart and onAnimationEnd; repeats do
 * nothing unless a subclass overrides onAnimationRepeat.
 */
public abstract class AnimationCompleteListener implements Animation.AnimationListener {

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
