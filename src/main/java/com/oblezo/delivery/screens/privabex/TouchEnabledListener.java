/*
 * Landscape handler for the tag search. On a result it loads the card image through a new
 * controller that reports the image size, switches the screen to the found-count view, locks it to
 * sensor landscape, and binds the card to the view model. It then starts the activity's
 * completed-event, found-item and image-size subscriptions. Touches on the photo become tag taps
 * sent to the view model, and a completed event replaces the message button with a fading-in
 * completed view.
 */
package com.oblezo.delivery.screens.privabex;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ib.c_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lm.q_2;

import nb.a_2;

import ru.oblezo.skillcup.R;

import vh.m_2;

class TouchEnabledListener extends PrivabexCardActivity.ResultObserver {

    /**
     * Chooses the inner source for each completed value: lm.n_2.b1 with 3 seconds for true,
     * lm.n_2.M() for false.
     */
    private static q_2 pointsTimer(Boolean completed) {
        return completed ? lm.n_2.b1(3L, TimeUnit.SECONDS) :
                lm.n_2.M();
    }

    final PrivabexCardActivity activity;

    TouchEnabledListener(PrivabexCardActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onResult(Object input) {
        super.onResult(input);

        m_2.k(activity.viewModel);

        final ImageSizeListener imageSizeListener = new ImageSizeListener(this);
        // The new controller reuses photoView's current controller and attaches ImageSizeListener,
        // so a loaded image's size reaches the view model.
        final a_2 controller = c_2.g().L(Objects.requireNonNull(this.activity.card).getImage()).C(true).a(this.activity.binding.photoView.getController()).z(imageSizeListener).build();
        activity.binding.photoView.setController(controller);

        activity.binding.rotateHint.setVisibility(View.GONE);
        activity.binding.foundCountText.setVisibility(View.VISIBLE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        activity.viewModel.bindCard(activity.card, activity.disposables);

        // Triggers the retry action that super.onResult set, so toasts are cleared once at start.
        activity.binding.messageButton.performClick();
        activity.binding.photoView.setOnTouchListener(this::onImageTouch);
        activity.disposables.b(activity.viewModel.getCompletedEvents()
                .u(TouchEnabledListener::pointsTimer)
                .P0(mn.a_2.c())
                .v0(om.a_2.a())
                .K0(this::showTapHint)
        );

        // These subscriptions start only after bindCard has run.
        activity.subscribeForFoundItems2();
        activity.subscribeForImageSize();
    }

    /**
     * Only ACTION_DOWN is handled; every other action returns false. While loading, the wait
     * message is pushed to messageSubject and false is returned. Otherwise the tap point and the
     * view size go to onTapPhotoTag, and the ripple is centred on the touch: a 100x100 ripple
     * tapped at (400, 300) is placed at (350, 250), then grows to twice its size while fading out.
     */
    private boolean onImageTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.isLoading()) {
                activity.messageSubject.c(activity.getString(R.string.wait_timeout));
                return false;
            } else {
                final float x = event.getX();
                final float y = event.getY();

                activity.viewModel.onTapPhotoTag(x, y, activity.binding
                        .photoView.getWidth(), activity.binding.photoView.getHeight());

                float posX = event.getX() - (activity.binding.tapRipple.getLayoutParams().width / 2f);
                float posY = event.getY() - (activity.binding.tapRipple.getLayoutParams().height / 2f);

                activity.binding.tapRipple.setX(posX);
                activity.binding.tapRipple.setY(posY);

                activity.binding.tapRipple.setAlpha(1f);
                activity.binding.tapRipple.setScaleX(1);
                activity.binding.tapRipple.setScaleY(1);
                activity.binding.tapRipple.animate()
                        .scaleX(2f)
                        .scaleY(2f)
                        .alpha(0f)
                        .start();

                // The result of the view's own click handling becomes the touch result.
                return activity.binding.photoView.performClick();
            }
        } else {
            return false;
        }
    }

    /**
     * Only a true value acts. The snackbar gets x() when K() holds, the message button is hidden,
     * and the completed view fades in with its close button wired to back navigation.
     */
    private void showTapHint(Boolean completed) {
        if (completed) {
            if (activity.snackbar.K()) {
                activity.snackbar.x();
            }
            activity.binding.messageButton.setVisibility(View.GONE);
            activity.binding.completedView.setVisibility(View.VISIBLE);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in_animation);
            activity.binding.completedView.startAnimation(fadeInAnimation);
            activity.binding.completedCloseButton.setOnClickListener(this::onCloseButtonClicked);
        }
    }

    private void onCloseButtonClicked(View view) {
        activity.onBackPressed();
    }
}
