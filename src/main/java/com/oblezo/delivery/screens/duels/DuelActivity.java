/*
 * Runs one duel on screen. The launch extras decide whether it starts a preset duel from a card or
 * resumes an invited game, and fragments are then swapped as the view model emits states. Three Rx
 * streams from DuelViewModel drive the screen: states, errors shown as a dialog, and toast
 * resource ids, each disposed with the activity. Analytics records the start once per launch, and
 * records the close, with score and duration, only when the screen really finishes.
 */
package com.oblezo.delivery.screens.duels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Toast;

import androidx.core.view.insets.ColorProtection;
import androidx.core.view.insets.Protection;
import androidx.core.view.insets.ProtectionLayout;
import androidx.fragment.app.Fragment;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.domain.entity.DuelGameItem;
import com.oblezo.domain.entity.cards.DuelCard;

import androidx.activity.EdgeToEdge;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;

import androidx.lifecycle.ViewModelProvider;

import androidx.core.view.ViewGroupCompat;
import androidx.core.view.WindowInsetsCompat;

import app.duels2.DuelSearchFragment;

import app.ui.binding.DuelActivityBinding;

import com.google.common.base.Preconditions;

import timber.log.Timber;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.google.android.material.color.MaterialColors;

import ru.oblezo.skillcup.R;

public class DuelActivity extends BaseActivity {

    private Fragment currentFragment;

    private DuelViewModel duelViewModel;

    /**
     * Package-private so DuelActivityMembersInjector can assign it; onCreate uses it to obtain
     * DuelViewModel.
     */
    ViewModelProvider.Factory viewModelFactory;

    ForwardingDataSource forwardingDataSource;

    AnalyticsTracker analytics;

    /**
     * Wall-clock start in milliseconds. onCreate writes it, onSaveInstanceState saves it and
     * onDestroy reads it.
     */
    private long startTimeMillis;

    private long endTimeMillis;

    /**
     * Its item count is the denominator of the score sent on close; onCreate sets it on both
     * launch paths.
     */
    private DuelCard duelCard;

    /**
     * Either "invite" or "self"; it is sent with both the start and the close events.
     */
    private String duelSource;

    public DuelActivity() {
        // Injection runs in the constructor, before onCreate, where viewModelFactory is used and
        // the other fields are checked for null.
        SkillcupApp.getAppInjector().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate and before the layout is set, so the
        // window draws behind the system bars; the status bar gets its own color below.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        final DuelActivityBinding binding = DuelActivityBinding.inflate(getLayoutInflater());
        // Installs the compat insets dispatch on the root so child views receive insets the same
        // way across API levels.
        ViewGroupCompat.installCompatInsetsDispatch(binding.getRoot());
        applyStatusBarInsets(binding.getRoot());
        setContentView(binding.getRoot());

        // A ViewModelProvider scoped to this activity hands back the same DuelViewModel after
        // recreation.
        duelViewModel = Preconditions.checkNotNull(new ViewModelProvider(this, viewModelFactory).get(DuelViewModel.class));
        Preconditions.checkNotNull(forwardingDataSource);
        Preconditions.checkNotNull(analytics);

        // The stream is subscribed before the duel is started or resumed below. observeOn moves
        // each state to the main thread, where fragments can be changed.
        addDestroyDisposable(duelViewModel.getEvents().observeOn(AndroidSchedulers.mainThread()).subscribe(state -> {
            int title = R.string.dialog_duel_title;
            int ok = R.string.dialog_duel_positive_button;
            Timber.d("onCreate() called with: state = [" + state + "]");
            switch (state) {
                // Each state that shows a page replaces currentFragment, which OPPONENT_FOUND
                // checks to choose its path.
                case OPPONENT_LOOKUP:
                    currentFragment = DuelSearchFragment.newInstance();
                    addPendingFragment(R.id.fragment_container, currentFragment, false);
                    break;
                case OPPONENT_FOUND:
                    if (currentFragment == null) {
                        // After a configuration change this is the retained step again, not a new
                        // acceptance.
                        if (savedInstanceState == null) analytics.trackFailure("Accept duel invitation");
                        currentFragment = DuelStartFragment.newInstance();
                        addPendingFragment(R.id.fragment_container, currentFragment, false);
                    } else if (currentFragment instanceof DuelSearchFragment) {
                        analytics.trackFailure("Send Duel invitation");
                        addDestroyDisposable(((DuelSearchFragment)currentFragment).startSearch().subscribe(() -> {
                            currentFragment = DuelStartFragment.newInstance();
                            addPendingFragment(R.id.fragment_container, currentFragment, false);
                        }));
                    } else {
                        currentFragment = DuelStartFragment.newInstance();
                        addPendingFragment(R.id.fragment_container, currentFragment, false);
                    }
                    break;
                case LOOKUP_FAILED:
                    // The event title is "Duel Search Failed " followed by the card label.
                    // Confirming the dialog closes the activity.
                    analytics.trackEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Duel Search Failed " + duelViewModel.getCard().getLabel()));
                    showConfirmDialog(title, R.string.dialog_duel_message, ok,
                            (dialog, which) -> finish());
                    break;
                case DUEL_QUESTION:
                    currentFragment = DuelQuestionFragment.newInstance();
                    addPendingFragment(R.id.fragment_container, currentFragment, false);
                    break;
                case DUEL_RESULT:
                    currentFragment = DuelResultFragment.newInstance();
                    addPendingFragment(R.id.fragment_container, currentFragment, false);
                    break;

                case DUEL_ALREADY_STARTED:
                    // Both this dialog and the not-enough-time dialog end the activity from their
                    // button.
                    showConfirmDialog(title, R.string.dialog_duel_already_started_message, ok,
                            (dialog, which) -> finish());
                    break;

                case DUEL_NOT_ENOUGH_TIME:
                    showResourceDialog(R.string.alert_duel_game_remaining_time_not_enough, R.string.alert_duel_game_expired_btn,
                            (dialog, which) -> finish());
                    break;

                default:
                    break;
            }

        }));

        // Errors show the same duel dialog, but its button only dismisses it, so the activity
        // stays open; the exception itself is not used.
        addDestroyDisposable(duelViewModel.getErrors().observeOn(AndroidSchedulers.mainThread()).subscribe((exception) -> {
            showConfirmDialog(R.string.dialog_duel_title, R.string.dialog_duel_message, android.R.string.ok, (dialog, which) -> dialog.dismiss());
        }));

        // Each emitted number is used as a string resource id for the toast.
        addDestroyDisposable(duelViewModel.getToastMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> Toast.makeText(this, message.intValue(), Toast.LENGTH_SHORT).show()));

        // Extras must be present. The join flag chooses between resuming an invited game and
        // starting a preset duel from a card. Both paths set duelCard and duelSource, which
        // onDestroy reads. After a configuration change the retained view model ignores the
        // start or resume call, and Start Duel is not sent again.
        if (getIntent().getExtras().getBoolean("com.oblezo.key_duel_join")) {
            // A missing game is rejected just below by checkNotNull; an extra of another type
            // throws ClassCastException here.
            DuelGameItem game = (DuelGameItem) getIntent().getExtras().getSerializable("com.oblezo.key_duel_game");
            Preconditions.checkNotNull(game);
            duelViewModel.resumeDuel(game);
            duelCard = game.getDuelCard();
            duelSource = "invite";
            if (savedInstanceState == null) analytics.trackEvent("Start Duel", Pair.create("Start Duel - Name", game.getDuelCard().getLabel()), Pair.create("Start Duel - Source", duelSource));
        } else {
            // The card extra is required on this path, and checkNotNull throws
            // NullPointerException when it is absent.
            duelCard = (DuelCard) Preconditions.checkNotNull(getIntent().getSerializableExtra("com.oblezo.key_duel_card"));
            duelViewModel.startPresetDuel(duelCard);
            duelSource = "self";
            if (savedInstanceState == null) analytics.trackEvent("Start Duel", Pair.create("Start Duel - Name", duelCard.getLabel()), Pair.create("Start Duel - Source", duelSource));
        }
        // Taken after the duel is started or resumed, and kept over a configuration change;
        // onDestroy measures the duration from here.
        this.startTimeMillis = savedInstanceState == null ? System.currentTimeMillis() : savedInstanceState.getLong("com.oblezo.key_duel_start_time");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate restores the original start after recreation instead of
        // restarting the clock.
        outState.putLong("com.oblezo.key_duel_start_time", startTimeMillis);
    }

    /**
     * Sets the join flag to true so that onCreate resumes the given game.
     */
    public static void launchForInvite(Context context, DuelGameItem duelGame) {
        Intent intent = new Intent(context, DuelActivity.class);
        intent.putExtra("com.oblezo.key_duel_game", duelGame);
        intent.putExtra("com.oblezo.key_duel_join", true);
        context.startActivity(intent);
    }

    /**
     * Sets the join flag to false so that onCreate starts a preset duel from the card.
     */
    public static void launchForCard(Context context, DuelCard duelCard) {
        Intent intent = new Intent(context, DuelActivity.class);
        intent.putExtra("com.oblezo.key_duel_card", duelCard);
        intent.putExtra("com.oblezo.key_duel_join", false);
        context.startActivity(intent);
    }
    /**
     * Adds a colored strip on the top side of the root layout. The color comes from the theme
     * attribute preferredStatusBarColor, or 0 when the attribute is absent.
     */
    @SuppressLint("WrongConstant")
    private void applyStatusBarInsets(ProtectionLayout root) {
        int statusBarColor = MaterialColors.getColor(this, R.attr.preferredStatusBarColor, 0);
        ArrayList<Protection> protections = new ArrayList<>();
        protections.add(new ColorProtection(WindowInsetsCompat.Side.TOP, statusBarColor));
        root.setProtections(protections);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // The score below also reads duelCard, which onCreate sets.
        Preconditions.checkNotNull(analytics);
        Preconditions.checkNotNull(duelViewModel);
        this.endTimeMillis = System.currentTimeMillis();
        // The conversion truncates: 125,900 ms gives 125 seconds.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(endTimeMillis - startTimeMillis);
        float itemCount = duelCard.getItems().size();
        // Score as a whole percent: 3 correct out of 4 items gives 0.75 * 100 = 75. With no items,
        // 0 correct gives NaN, which casts to 0, and any other correct count gives Infinity, which
        // casts to Integer.MAX_VALUE.
        int result = (int)(((float)duelViewModel.getCorrectCount() / itemCount) * 100f);

        // A configuration change destroys the screen while the duel goes on, so only a real close
        // is sent.
        if (!isChangingConfigurations()) {
            analytics.trackEvent("Close Duel",
                    Pair.create("Close Duel - Name", duelCard.getLabel()),
                    Pair.create("Close Duel - Result", String.valueOf(result)),
                    Pair.create("Close Duel - Time", String.valueOf(seconds)),
                    Pair.create("Close Duel - Source", duelSource));
        }
        super.onDestroy();
    }

}
