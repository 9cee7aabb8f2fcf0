/*
 * Listener attached to the 0-to-90 forward rotation. When that rotation ends, it starts the
 * rotate-back animation on rotateHint, and together with ForwardAnimationListener this keeps the
 * hint swinging in an endless loop.
 */
package com.oblezo.delivery.screens.privabex;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class ReverseAnimationListener implements Animation.AnimationListener {
    final ImageReadyListener listener;
    final RotateAnimation nextAnimation;

    ReverseAnimationListener(ImageReadyListener listener, RotateAnimation nextAnimation) {
        this.listener = listener;
        this.nextAnimation = nextAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.activity.binding.rotateHint.startAnimation(nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
