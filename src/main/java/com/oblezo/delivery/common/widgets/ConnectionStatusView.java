/*
 * A card that slides up out of sight to hide and back to its resting offset to show, each over 500
 * ms. The shown flag turns repeated calls into no-ops and flips when an animation starts, not when
 * it ends. It starts false, so hide does nothing until show has run.
 */
package com.oblezo.delivery.common.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

public class ConnectionStatusView extends CardView {

    private boolean shown;

    public ConnectionStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        if (!shown) {
            return;
        }
        // Moving up by the full height puts the card just above its top edge; a height of 120 px
        // gives -120.
        this.animate()
                .translationY(0 - this.getHeight())
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // End and cancel both set the final offset and visibility, so an
                        // interrupted slide still leaves the card hidden.
                        setTranslationY(0 - getHeight());
                        setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        setTranslationY(0 - getHeight());
                        setVisibility(View.INVISIBLE);
                    }
                }).start();
        shown = false;
    }

    public void show() {
        if (shown) {
            return;
        }
        this.animate()
                .translationY(0)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Made visible as the slide begins so the whole entrance is seen.
                        setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setTranslationY(0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        setTranslationY(0);
                    }
                }).start();
        shown = true;
    }
}
