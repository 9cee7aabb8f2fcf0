/*
 * Portrait handler for the card's state machine. Once a result arrives, it shows the card image,
 * displays the rotate hint with a looping swing animation, and asks the view model for the rotate
 * toast.
 */
package com.oblezo.delivery.screens.privabex;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class ImageReadyListener extends PrivabexCardActivity.ResultObserver {

    final PrivabexCardActivity activity;

    ImageReadyListener(PrivabexCardActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(Object input) {
        super.onResult(input);

        activity.binding.photoView.setImageURI(activity.card.getImage());
        activity.binding.rotateHint.setVisibility(View.VISIBLE);
        activity.viewModel.showRotateToast();
        // Setup animation with 90 degrees to the right animation.
        RotateAnimation rotate = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Set the animation's parameters
        rotate.setDuration(1000);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        // The two animations start each other: rotate (0 to 90 degrees, 1000 ms) ends into
        // rotateBack (90 to 0 degrees, 500 ms), which ends into rotate again. One swing therefore
        // lasts 1.5 s and never stops on its own; both pivot on the hint's centre.
        RotateAnimation rotateBack = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Set the animation's parameters
        rotateBack.setDuration(500);
        rotateBack.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate.setAnimationListener(new ReverseAnimationListener(this, rotateBack));
        rotateBack.setAnimationListener(new ForwardAnimationListener(this, rotate));
        activity.binding.rotateHint.startAnimation(rotate);

        // super.onResult set onRetryClicked as this button's listener, so this click clears the
        // toasts in the view model.
        activity.binding.messageButton.performClick();
    }
}
