/*
 * Shows a card in which the user searches a photo for tags. onCreate reads the card and source
 * type, builds the view model through the factory with those extras, and installs one of two
 * StateMachine handlers on imageTransformHelper by orientation: TouchEnabledListener in landscape,
 * ImageReadyListener in portrait. Both handlers extend the inner ResultObserver, which routes
 * toast messages, found-tag descriptions and manual messages into a custom view hosted inside an
 * indefinite Snackbar. In landscape the handler also calls subscribeForFoundItems2 and
 * subscribeForImageSize, whose results place one hidden marker per tag and reveal markers as tags
 * are found. All subscriptions go into disposables, which onDestroy disposes.
 */
package com.oblezo.delivery.screens.privabex;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.PrivabexCard;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import pm.b_2;

import ru.oblezo.skillcup.R;

import bindings.PhotomarksCardBinding;
import bindings.PhotomarksSummaryBinding;

import messages.MessageResource;

import factories.ViewModelFactory;

import states.StateMachine;

import vh.m_2;

public class PrivabexCardActivity extends AppCompatActivity {

    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * These fields are package-private so that the handler and listener classes in this package
     * can read them directly.
     */
    PrivabexCard card;
    PhotomarksCardBinding binding;
    PrivabexViewModel viewModel;
    final b_2 disposables = new b_2();
    /**
     * Extra message source that feeds the displayed messages; TouchEnabledListener pushes the wait
     * text here.
     */
    final nn.b_2<String> messageSubject = nn.b_2.k1();
    Snackbar snackbar;
    private PhotomarksSummaryBinding summaryBinding;
    /**
     * Holds one marker view per tag. placePointMarkers rebuilds it and showFoundItems reads it,
     * matching items by their equals and hashCode.
     */
    @SuppressWarnings("WeakerAccess")
    private final Map<PrivabexCard.PhotoTagsItem, ImageView> tagViews = new HashMap<>();
    private final StateMachine imageTransformHelper = new StateMachine();
    /**
     * isLoading reports true only while this holds a thread.
     */
    private final AtomicReference<Thread> loadingThread = new AtomicReference<>(null);
    /**
     * Both handlers are created with this activity; onCreate picks which one imageTransformHelper
     * uses.
     */
    private final StateMachine.StateHandler imageReadyListener = new ImageReadyListener(this);
    private boolean firstLaunch = true;
    private final StateMachine.StateHandler touchEnabledListener = new TouchEnabledListener(this);

    public PrivabexCardActivity() {
        SkillcupApp.getAppComponent().injectPrivabexCardActivity(this);
    }

    /**
     * Shared start-up for both orientation handlers once a result arrives. The message button gets
     * the retry action, and a String stream is built from three sources: the orientation's toast
     * messages, descriptions of found tags, and messageSubject. That stream is subscribed into
     * disposables and shown by showMessage. Landscape uses the plain toast messages and portrait
     * uses the rotate toast messages.
     */
    class ResultObserver extends StateMachine.StateHandler {
        @Override
        public void onResult(Object input) {
            super.onResult(input);

            m_2.k(PrivabexCardActivity.this.viewModel);
            m_2.k(PrivabexCardActivity.this.card);

            PrivabexCardActivity.this.binding.messageButton.setOnClickListener(this::onRetryClicked);

            final PrivabexViewModel viewModel = PrivabexCardActivity.this.viewModel;

            final lm.n_2<MessageResource> toastStream;
            if (PrivabexCardActivity.this.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                toastStream = viewModel.getToastMessages();
            } else {
                toastStream = viewModel.getRotateToastMessages();
            }

            final lm.n_2<String> stream = lm.n_2.s0(
                    toastStream.q0(this::resolveMessage),
                    viewModel.getTagFoundEvents().q0(PrivabexCard.PhotoTagsItem::getDescription),
                    PrivabexCardActivity.this.messageSubject
            );

            PrivabexCardActivity.this.disposables.b(
                    stream
                            .s(300, TimeUnit.MILLISECONDS)
                            .v0(om.a_2.a())
                            .K0(this::showMessage)
            );
        }

        /**
         * Literal text wins; the string resource id is resolved only when the text is null.
         */
        private String resolveMessage(MessageResource messageResource) {
            if (messageResource.getText() == null) {
                return getString(messageResource.getResId());
            }
            return messageResource.getText();
        }

        /**
         * Empty strings are dropped. Any other string replaces the summary text before the
         * snackbar call, so the custom view shows the latest message.
         */
        private void showMessage(String string) {
            if (!string.isEmpty()) {
                PrivabexCardActivity.this.summaryBinding.messageText.setText(string);
                PrivabexCardActivity.this.snackbar.X();
            }
        }

        /**
         * Both subclasses click this button at the end of their onResult, so toasts are also
         * cleared once when a handler starts.
         */
        private void onRetryClicked(View view) {
            PrivabexCardActivity.this.viewModel.clearToasts();
        }

    }

    private void onCloseClicked(View view) {
        PrivabexCardActivity.this.onBackPressed();
    }

    /**
     * A tap anywhere on the root calls snackbar.x() when snackbar.K() holds.
     */
    private void onSnackbarClicked(View view) {
        if (this.snackbar.K()) {
            this.snackbar.x();
        }
    }

    /**
     * Reveals the marker of each found item. Items with no marker yet, for example before markers
     * are placed, are skipped.
     */
    private void showFoundItems(List<PrivabexCard.PhotoTagsItem> items) {
        for (final PrivabexCard.PhotoTagsItem item : items) {
            final ImageView view = tagViews.get(item);

            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both error helpers pass the throwable and the same message text to tp.a_2.c.
     */
    private static void logFoundItemsError(Throwable throwable) {
        tp.a_2.c(throwable, "subscribeForFoundItems() foundItemsAfterLayoutComplete, error %s", throwable.getMessage());
    }

    private static void logFoundItemsSubscriptionError(Throwable throwable) {
        tp.a_2.c(throwable, "subscribeForFoundItems() foundItemsAfterLayoutComplete, error %s", throwable.getMessage());
    }

    /**
     * Only the label is coloured. For a 6-character label the span covers 0 to 6, and the space
     * and the found/total value after it keep the default colour.
     */
    private void showFoundCount(PrivabexViewModel.FoundTagProgress progress) {
        final String semiLabel = getResources().getString(R.string.marks_found);
        final String semiValue = getResources().getString(
                R.string.marks_found_count,
                progress.getFound(),
                progress.getTotal()
        );
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final int highlightColor = xg.a_2.b(this, R.attr.colorPrimary, Color.WHITE);
        final int start = 0;
        final int end = start + semiLabel.length();
        builder.append(semiLabel)
                .append(" ")
                .append(semiValue);
        builder.setSpan(
                new ForegroundColorSpan(highlightColor),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        binding.foundCountText.setText(builder);
    }

    /**
     * The image size's b() is used as the width and a() as the height for marker placement.
     */
    private void showPoints(PrivabexViewModel.ImageSizeWithPoints imageSizeWithPoints) {
        placePointMarkers(
                imageSizeWithPoints.getImageSize().b(),
                imageSizeWithPoints.getImageSize().a(),
                imageSizeWithPoints.getItems2()
        );
    }

    private static void logImageSizeError(Throwable throwable) {
        tp.a_2.c(throwable, "imageSizeWithPoints");
    }

    /**
     * Replaces all markers: old views leave the container and the map before new ones are added,
     * hidden. A single scale taken from the view's height is used, so the image is treated as
     * fitted to height and centred horizontally, and tag x and y are fractions of the image.
     * Example: a 1080x600 view and a 2000x1000 image give a scale of 0.6, a drawn width of 1200
     * and an xOffset of -60. A tag at (0.5, 0.5) then lands at left 540 and top 300, minus half
     * the marker's size.
     */
    private void placePointMarkers(int width, int height, List<PrivabexCard.PhotoTagsItem> items) {
        for (final ImageView oldView : tagViews.values()) {
            binding.pointsContainer.removeView(oldView);
        }
        tagViews.clear();
        final float viewHeight = binding.photoView.getHeight();
        final float yScale = viewHeight / height;
        final float scale = yScale;
        final float yTotal = height * scale;
        final float xTotal = width * scale;
        final float left = xTotal;
        final float top = yTotal;

        // The image is fitted by height and centred horizontally
        final float xOffset = (int) ((binding.photoView.getWidth() - left) / 2);

        for (final PrivabexCard.PhotoTagsItem item : items) {
            final ImageView view = new AppCompatImageView(this);
            view.setImageResource(R.drawable.ic_point);
            final Drawable drawable = view.getDrawable();
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // A missing drawable counts as size 0, so the marker's top-left corner is then placed
            // on the point itself.
            final int itemIntrinsicHeight = drawable != null ? drawable.getIntrinsicHeight() : 0;
            final int dw = drawable != null ? drawable.getIntrinsicWidth() : 0;
            params.setMargins(
                    (int) (xOffset + (item.getX() * left) - (dw / 2f)),
                    (int) ((item.getY() * top) - (itemIntrinsicHeight / 2f)),
                    0,
                    0
            );
            view.setVisibility(View.GONE);
            view.setLayoutParams(params);
            binding.pointsContainer.addView(view);
            tagViews.put(item, view);
        }
        // Runs after tagViews holds the new markers; it is skipped while viewModel is not yet set.
        if (viewModel != null) {
            viewModel.notifyRefresh();
        }
    }

    /**
     * Called by TouchEnabledListener after the card is bound. Found items reveal markers, and
     * progress updates the count text. Progress errors go to the logging helper, and the final
     * error consumer does nothing.
     */
    @SuppressWarnings("WeakerAccess")
    final void subscribeForFoundItems2() {
        final PrivabexViewModel viewModel = m_2.k(this.viewModel);

        disposables.b(
                viewModel
                        .getFoundItemsStream()
                        .P0(mn.a_2.c())
                        .v0(om.a_2.a())
                        .L0(
                                this::showFoundItems,
                                PrivabexCardActivity::logFoundItemsError
                        )
        );

        disposables.b(
                viewModel
                        .getFoundTagProgress()
                        .v0(om.a_2.a())
                        .G(PrivabexCardActivity::logFoundItemsSubscriptionError)
                        .L0(
                                this::showFoundCount,
                                throwable -> { }
                        )
        );
    }

    /**
     * Every size-with-points emission rebuilds all markers through showPoints.
     */
    @SuppressWarnings("WeakerAccess")
    final void subscribeForImageSize() {
        final PrivabexViewModel viewModel = m_2.k(this.viewModel);
        disposables.b(
                viewModel
                        .getImageSizeWithPoints()
                        .P0(mn.a_2.c())
                        .v0(om.a_2.a())
                        .L0(
                                this::showPoints,
                                PrivabexCardActivity::logImageSizeError
                        )
        );
    }

    @SuppressWarnings("WeakerAccess")
    final boolean isLoading() {
        return loadingThread.get() != null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = PhotomarksCardBinding.inflate(getLayoutInflater())).getRoot());

        final Intent intent = getIntent();

        Objects.requireNonNull(intent);

        this.card = (PrivabexCard) intent.getSerializableExtra("com.oblezo.privabex_card");

        final BaseCardActivity.SourceType sourceType = (BaseCardActivity.SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");

        // The factory receives the card, the source type and a composite id built from the card;
        // card must be non-null before that id is computed.
        final Bundle extras = new Bundle();
        extras.putSerializable("com.oblezo.privabex_card", card);
        extras.putSerializable("com.oblezo.source_type", sourceType);
        Objects.requireNonNull(card);
        extras.putSerializable("com.oblezo.composite_id", cardviews.CardIds.compositeId((BasicCard) card));

        this.viewModel = new ViewModelProvider(
                this,
                this.viewModelFactory.create(
                        this,
                        extras,
                        PrivabexViewModel.class
                )
        ).get(PrivabexViewModel.class);

        binding.closeButton.setOnClickListener(this::onCloseClicked);

        // Orientation decides the whole flow: landscape gets the touch-driven tag search, portrait
        // gets the rotate hint.
        final StateMachine.StateHandler imageListener;

        final boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (isLandscape) {
            imageListener = touchEnabledListener;
        } else {
            imageListener = imageReadyListener;
        }

        this.imageTransformHelper.setHandler(imageListener);

        // An indefinite Snackbar with empty text serves as a host. Its own text view is hidden,
        // its background is made transparent, and the summary layout is added to it,
        // bottom-centred with a start margin of 40 pixels, so showMessage only has to set the
        // summary text.
        snackbar = Snackbar.make(binding.getRoot(), "", Snackbar.LENGTH_INDEFINITE);

        binding.getRoot().setOnClickListener(this::onSnackbarClicked);

        final Snackbar.SnackbarLayout snackBarView = (Snackbar.SnackbarLayout) snackbar.G();

        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }

        snackBarView.setBackgroundColor(ContextCompat.d(this, android.R.color.transparent));
        summaryBinding = PhotomarksSummaryBinding.inflate(getLayoutInflater());

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.setMarginStart((int) (40));
        summaryBinding.getRoot().setLayoutParams(params);

        snackBarView.addView(summaryBinding.getRoot());

        // firstLaunch survives recreation through onSaveInstanceState; after this block it is
        // false either way.
        if (savedInstanceState != null) {
            this.firstLaunch = savedInstanceState.getBoolean("first_launch");
        }

        if (this.firstLaunch) {
            this.firstLaunch = false;
        }
    }

    /**
     * Subscriptions are disposed before the base class runs onDestroy, and the marker map is
     * cleared afterwards.
     */
    @Override
    protected void onDestroy() {
        this.disposables.dispose();
        super.onDestroy();
        tagViews.clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("first_launch", firstLaunch);
        super.onSaveInstanceState(outState);
    }
}
