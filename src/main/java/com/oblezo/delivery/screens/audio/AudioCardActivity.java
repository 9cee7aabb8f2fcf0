/*
 * Shows an audio card and its player controls. initView reads the card from the intent and binds
 * the title, linked description, cover, hashtags, like and favourite actions and sharing. Play,
 * speed and seek actions go to the inherited playerController, while player state observed through
 * the view model updates the seek bar, time labels, play icon and speed text. "Open Card" is
 * tracked in initView and "Close Card" in onDestroy, which uses startTimeMillis from initView to
 * compute elapsed time. isSeeking, true while the user drags the seek bar, stops player updates
 * from moving the thumb.
 */
package com.oblezo.delivery.screens.audio;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.util.Consumer;
import androidx.lifecycle.ViewModelProvider;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.cards.AudioCard;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import ui.PlayerIds;
import ui.HashtagBinder;
import ui.ZenroToBinder;
import ui.PhotoCardBinding;

import bindings.CardBindings;
import bindings.LikeFavoriteStateHelper;

import lang.Unit;

import base.Checks;

import navigation.ActiveLinks;

import layouts.AudioCardBinding;

import player.PlaybackState;

import images.ImageLoader;

import rxbinding.RxView;

import schedulers.Schedulers;

import rxandroid.AndroidSchedulers;

import ru.oblezo.skillcup.R;

public class AudioCardActivity extends BaseCardActivity {

    private AudioViewModel viewModel;

    private AudioCardBinding binding;

    /**
     * Renders links in the description and sends clicks to openDeepLink; it is released in
     * onDestroy.
     */
    ActiveLinks mediaController;

    ImageLoader imageLoader;

    ViewModelProvider.Factory viewModelFactory;

    /**
     * Binds the like and favourite controls into actionsContainer.
     */
    LikeFavoriteStateHelper zenroToBinder;

    private AudioCard card;

    /**
     * Always 0; both tracking events report it as the initial result.
     */
    private final int initialResult = 0;

    /**
     * Set in onDestroy from viewModel.getProgress just before the "Close Card" event.
     */
    private int result = 0;

    private long startTimeMillis;

    private long endTimeMillis;

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch has issued the seek.
     */
    private boolean isSeeking = false;

    public AudioCardActivity() {
        SkillcupApp.getComponent().inject(this);
        // Must come after inject, because mediaController is only assigned by injection.
        mediaController.setOnLinkClickListener(s -> openDeepLink(s));
    }

    @Override
    protected String getScreenName() {
        return "AudioCardActivity";
    }

    private void setupShareActions() {
        // Share observers are bound only for shareable cards; otherwise the share button is
        // hidden.
        if (card.isShareable()) {
            addDisposable(CardBindings.observeShareIntent(viewModel, this::openShareChooser));
            addDisposable(CardBindings.bindShareButton(viewModel, binding.shareButton));
            addDisposable(CardBindings.observeShareMessage(viewModel, this::showMessage));
        } else {
            binding.shareButton.setVisibility(View.GONE);
        }
    }

    private boolean isInteractive() {
        return card.isLikable() && card.isFavoritable();
    }

    private void openDeepLink(String deepLink) {
        // A null link is ignored and no resolver screen opens.
        if (deepLink != null) {
            DeepLinkResolverActivity.Companion.start(this, deepLink, getScreenName());
        }
    }

    @Override
    public void initView(Bundle savedInstanceState){
        binding = AudioCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The cast fails if the extra has another type; requireNonNull fails fast on a missing
        // intent.
        card = (AudioCard) Objects.requireNonNull(getIntent()).getSerializableExtra("com.oblezo.key_audio_card");
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AudioViewModel.class);
        Checks.checkNotNull(card);
        Checks.checkNotNull(viewModel);

        viewModel.trackEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Audio Card " + card.getLabel()));

        // Paired with endTimeMillis in onDestroy to give the time reported in the "Close Card"
        // event.
        startTimeMillis = System.currentTimeMillis();
        // May be null, in which case the source is reported as null.
        BaseCardActivity.SourceType sourceType = (BaseCardActivity.SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");

        viewModel.trackEvent("Open Card",
                Pair.create("Open Card - Type", "Audio"),
                Pair.create("Open Card - Card Id", card.getGuid()),
                Pair.create("Open Card - Source", sourceType != null ? sourceType.name() : null),
                Pair.create("Open Card - Initial Result", String.valueOf(initialResult)));
        // These ids are read once and captured by the play, speed and seek handlers, so all of
        // them address the same player entry.
        String trainingId = card.getTrainingId();
        String taskId = card.getTaskId();
        String postId = card.getPostId();
        viewModel.initCard(card, disposables);
        addDisposable(RxView.clicks(binding.backButton).subscribe(o -> onBackClicked(o)));
        ZenroToBinder.bind(binding.coverImage, card, binding.coverOverlay.icon);
        binding.coverImage.setOnClickListener(view -> onTapped(view));
        binding.titleText.setText(card.getLabel());
        mediaController.bindText(binding.descriptionText, card.getDescription());
        binding.playerControls.playButton.setOnClickListener(view -> onPlayClicked(postId, trainingId, taskId, view));
        binding.playerControls.speedButton.setOnClickListener(view -> onSpeedClicked(postId, trainingId, taskId, view));
        // Starts at String.valueOf(1f), which is "1.0", until a state update reports the actual
        // speed.
        binding.playerControls.speedButton.setText(PhotoCardBinding.formatSpeed(String.valueOf(1f)));

        // Shown as mm:ss with minutes not wrapped: 125000 ms gives 2 minutes and 125 % 60 = 5
        // seconds, so "02:05"; 3725000 ms gives "62:05".
        binding.playerControls.durationText.setText(String.format(Locale.US, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(card.getAudioDuration()),
                TimeUnit.MILLISECONDS.toSeconds(card.getAudioDuration()) % 60));

        // Max is the duration in ms cast to int, so progress is in ms, the same unit as state
        // positions.
        binding.playerControls.seekBar.setMax((int) card.getAudioDuration());
        binding.playerControls.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; player-driven progress updates it in
                // onPlaybackStateChanged.
                if (fromUser) {
                    updateTimeLabel(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent once, on release, with the final progress; isSeeking is cleared
                // afterwards so updates resume.
                playerController.seekTo(card, postId, trainingId, taskId, seekBar.getProgress());
                isSeeking = false;
            }
        });

        // Identifies this card's player entry from its guid, audio link and the three ids.
        int stateId = PlayerIds.of(card.getGuid(), card.getAudioLink(), trainingId, taskId,
                postId);
        // Work runs on io and results arrive on the main thread, where the views can be touched.
        addDisposable(viewModel.observePlayerState(stateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlaybackStateChanged));
        if (this.card.isLikable()) {
            this.zenroToBinder.bindLike(binding.actionsContainer, card, likeListener());
        }
        if (this.card.isFavoritable()) {
            this.zenroToBinder.bindFavorite(binding.actionsContainer, card, favoriteListener());
        }
        boolean interactive = isInteractive();
        // The actions row is shown only when the card is both likable and favoritable, even if one
        // of them was bound above.
        binding.actionsContainer.setVisibility(!interactive ? View.GONE : View.VISIBLE);
        HashtagBinder.bind(binding.hashtagsView, card, s -> onSourceSelected(sourceType, s));
        setupShareActions();
        // Registered last, after the card and subscriptions are set up.
        getLifecycle().addObserver(viewModel);
    }

    private void onBackClicked(Object object) {
        onBackPressed();
    }

    private void onTapped(View view) {
        viewModel.onImageClicked();
    }

    private void onPlayClicked(String postId, String trainingId, String taskId, View view) {
        playerController.togglePlayback(card, postId, trainingId, taskId);
    }

    private void onSpeedClicked(String postId, String trainingId, String taskId, View view) {
        changeSpeed(card, postId, trainingId, taskId);
    }

    private void onPlaybackStateChanged(PlaybackState state) {
        // While the user drags, the position is not applied, so the thumb stays under the finger.
        if (!isSeeking) {
            binding.playerControls.seekBar.setProgress((int) state.getPosition());
            updateTimeLabel(state.getPosition());
        }
        // IDLE, PAUSED and ERROR show the play icon and PLAYING shows pause. ERROR also shows a
        // toast and returns before the speed text is updated; SPEED only updates that text. Any
        // other status throws.
        switch (state.getStatus()) {
            case IDLE: {
                binding.playerControls.playButton.setImageResource(R.drawable.ic_player_play);
                break;
            }
            case PAUSED: {
                binding.playerControls.playButton.setImageResource(R.drawable.ic_player_play);
                break;
            }
            case PLAYING: {
                binding.playerControls.playButton.setImageResource(R.drawable.ic_player_pause);
                break;
            }
            case ERROR: {
                binding.playerControls.playButton.setImageResource(R.drawable.ic_player_play);
                Toast.makeText(this, R.string.toast_audio_error, Toast.LENGTH_SHORT).show();
                return;
            }
            case SPEED:
                break;
            default: {
                throw new RuntimeException("Not implemented!");
            }
        }
        binding.playerControls.speedButton.setText(PhotoCardBinding.formatSpeed(String.valueOf(state.getSpeed())));

    }

    /**
     * Returns Unit.INSTANCE because the hashtag binder expects a value-returning callback.
     */
    private Unit onSourceSelected(SourceType sourceType, String postId) {
        this.viewModel.openHashtag(viewModel.mapSource(sourceType), postId);
        return Unit.INSTANCE;
    }

    private Consumer<IFavoritable> favoriteListener() {
        return favoritable -> onFavoriteChanged(favoritable);
    }

    private Consumer<ILikable> likeListener() {
        return likable -> onLikeChanged(likable);
    }

    private void onFavoriteChanged(IFavoritable card) {
        this.viewModel.toggleFavorite(card);
    }

    private void onLikeChanged(ILikable card) {
        this.viewModel.toggleLike(card);
    }

    /**
     * Uses the same mm:ss format as the duration label, e.g. 61000 ms gives "01:01".
     */
    private void updateTimeLabel(long currentPosition) {
        binding.playerControls.currentTimeText.setText(String.format(Locale.US,
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(currentPosition),
                TimeUnit.MILLISECONDS.toSeconds(currentPosition) % 60));
    }

    @Override
    public void onBackPressed() {
        String guid = getIntent().getStringExtra("com.oblezo.training_guid");
        // Playback is stopped on back only when the intent carries a training guid.
        if (guid != null) {
            viewModel.stopPlayback();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        BaseCardActivity.SourceType sourceType = (BaseCardActivity.SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");
        endTimeMillis = System.currentTimeMillis();
        // Whole seconds, rounded down: 90500 ms gives "90".
        String time = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(endTimeMillis - startTimeMillis));
        // Read before tracking, so the event reports the view model's latest progress.
        result = viewModel.getProgress();

        viewModel.trackEvent("Close Card",
                Pair.create("Close Card - Type", "Audio"),
                Pair.create("Close Card - Card Id", card.getGuid()),
                Pair.create("Close Card - Source", sourceType != null ? sourceType.name() : null),
                Pair.create("Close Card - Initial Result", String.valueOf(initialResult)),
                Pair.create("Close Card - Result", String.valueOf(result)),
                Pair.create("Close Card - Time", time));

        // Released after the close event is tracked and before super.onDestroy.
        mediaController.release();
        super.onDestroy();
    }
}
