/*
 * Base screen class that connects Android lifecycle callbacks to injected collaborators, shows
 * dialogs and toasts, and turns app-wide events into screen launches. The router, audio
 * controller, data provider and update observer fields are assigned from outside through
 * BaseActivityInjector. onCreate binds the optional collaborators and then hands over to the
 * subclass through initViews. Every onResume subscribes to card, navigation and forced-logout
 * streams into pauseDisposables, and onPause clears them, so these reactions run only while the
 * screen is in front. Dialogs are tracked until dismissed, and fragment replacements are queued
 * until a commit succeeds.
 */
package com.oblezo.delivery.common.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Transition;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import audio.player.AudioPlayerControls;
import audio.player.AudioPlayerController;
import app.content.ForwardingDataSource;
import app.content.error.ContentErrorCode;
import app.content.error.ContentErrorView;
import navigation.Router;
import app.update.UpdateLifecycleObserver;
import app.util.ValueMatcher;

import com.oblezo.delivery.screens.CardLandingActivity;
import com.oblezo.delivery.screens.browser.WebBrowserActivity;
import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.comment.AddCommentActivity;
import com.oblezo.delivery.screens.deeplink.DeepLinkErrorDialog;
import com.oblezo.delivery.screens.disk.DiskItemActivity;
import com.oblezo.delivery.screens.duels.DuelActivity;
import com.oblezo.delivery.screens.duels.DuelCardActivity;
import com.oblezo.delivery.screens.openquestion.OpenQuestionColleaguesActivity;
import com.oblezo.delivery.screens.preview.ImagePreviewActivity;
import com.oblezo.delivery.screens.profile.ProfileSettingsActivity;
import com.oblezo.delivery.screens.search.SearchActivity;
import com.oblezo.delivery.screens.training.TrainingItemActivity;
import com.oblezo.delivery.screens.training.category.TrainingCategoryActivity;
import com.oblezo.delivery.screens.trajectory.TrajectoryActivity;
import com.oblezo.domain.entity.cards.AudioCard;
import com.oblezo.domain.entity.cards.BasicCard;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.base.Preconditions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.delivery.events.BasicCardSourceEvent;
import app.delivery.events.BasicCardViewEvent;
import app.delivery.events.CategoryEvent;
import app.delivery.events.ProfileSettingsEvent;
import app.delivery.events.DuelEvent;
import app.delivery.events.DuelItemEvent;
import app.delivery.events.NavigateToFileEvent;
import app.delivery.events.NavigateToFolderEvent;
import app.delivery.events.ItemEvent;
import app.delivery.events.MailEvent;
import events.MarketEvent;
import app.delivery.events.MediaEvent;
import events.NavigationEvent;
import app.delivery.events.PostCardEvent;
import app.delivery.events.TrainingEvent;
import events.TrajectoryEvent;
import app.delivery.events.UrlEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.oblezo.skillcup.R;
import timber.log.Timber;

/**
 * Subclasses supply initViews. The data provider must be assigned before onResume, because every
 * subscribe method dereferences it without a null check.
 */
public abstract class BaseActivity extends AppCompatActivity implements
    ContentErrorView, KeyboardHost , AudioPlayerControls {

  /**
   * Passed with a card to CardActivity. It is forwarded only when both the card and the
   * destination are non-null.
   */
  public enum NavigationDestination {
    TRAJECTORY, TRAINING, FEED, NOTIFICATIONS, PROFILE, FAVORITES,
    TASKS_IN_PROGRESS, TASKS_OVERDUE, TASKS_COMPLETED, SEARCH, DEEP_LINK, DUEL, UNKNOWN
  }

  /**
   * Bundle key that keeps the forceLogout flag across activity recreation.
   */
  private static final String FORCE_LOGOUT_KEY = "ru.oblezo.key_user_back_force_logout_description";

  /**
   * Used by logoutAndFinish and by NavigationEvent handling, so it must be set before either can
   * run.
   */
  protected Router router;
  /**
   * Optional: when null, binding in onCreate and the play, setSpeed and seek forwards are all
   * skipped.
   */
  protected AudioPlayerController audioController;
  /**
   * Source of every stream subscribed in onResume.
   */
  protected ForwardingDataSource dataProvider;
  /**
   * Optional: attached in onCreate only if it was assigned before then.
   */
  protected UpdateLifecycleObserver lifecycleDelegate;

  /**
   * Disposed once in onDestroy. Per RxJava, anything added to a disposed CompositeDisposable is
   * disposed at once.
   */
  protected final CompositeDisposable destroyDisposables = new CompositeDisposable();
  /**
   * Cleared, not disposed, in onStop, so the same container can be refilled after a restart.
   */
  protected final CompositeDisposable stopDisposables = new CompositeDisposable();
  /**
   * Emptied in onPause and refilled in onResume by the subscribe methods.
   */
  protected final CompositeDisposable pauseDisposables = new CompositeDisposable();

  /**
   * Receives the creation breadcrumb in onCreate and the exceptions caught in popBackStackFully.
   */
  private final FirebaseCrashlytics crashLogger =
      FirebaseCrashlytics.getInstance();

  /**
   * Keyed by container view id, so queueing a second fragment for the same container before a
   * commit replaces the first. The pair holds the fragment and its add-to-back-stack flag. Guarded
   * by synchronizing on this map.
   */
  private final Map<Integer, Pair<Fragment, Boolean>> pendingFragments = new HashMap<>();
  /**
   * Consulted when a queued fragment is committed; the matching state is applied through
   * setInitialSavedState.
   */
  private final Map<Fragment, Fragment.SavedState> savedFragmentStates = new HashMap<>();
  /**
   * Each dialog is added before show and removes itself through its dismiss listener.
   */
  private final Set<DialogInterface> openDialogs = new HashSet<>();

  /**
   * Becomes true when the user-blocked dialog's negative button opens the web page. onResume then
   * logs out.
   */
  private Boolean forceLogout = false;

  protected BaseActivity() {
  }

  /**
   * Called at the very end of onCreate, after the audio controller and the lifecycle observer are
   * attached, with the same saved-state bundle.
   */
  public abstract void initViews(Bundle savedInstanceState);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Process-wide AppCompat switch that allows vector drawables referenced from resources such as
    // selectors.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    crashLogger.log("Created activity" + getClass()
        .getName());

    if (audioController != null) {
      audioController.bind(this, this);
    }

    if (lifecycleDelegate != null) {
      lifecycleDelegate.attach(this, this);
    }

    initViews(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    // Throws IllegalStateException if this container was already disposed, which makes a second
    // onDestroy on the same instance fail loudly.
    Preconditions.checkState(!destroyDisposables.isDisposed());
    destroyDisposables.dispose();

    if (!openDialogs.isEmpty()) {
      // The loop walks a copy, so removals made by the dialogs' dismiss listeners cannot alter the
      // set being iterated.
      HashSet<DialogInterface> dialogs = new HashSet<>(openDialogs);
      for (DialogInterface dialog : dialogs) {
        dialog.dismiss();
      }
      openDialogs.clear();
    }
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // clear keeps the container usable, so the next onResume can add fresh subscriptions to it.
    pauseDisposables.clear();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    // Only an explicitly saved value replaces the field. A bundle without the key leaves the
    // default false.
    if (savedInstanceState.containsKey(FORCE_LOGOUT_KEY)) {
      forceLogout = savedInstanceState.getBoolean(FORCE_LOGOUT_KEY, true);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // All four subscriptions are rebuilt on each resume, because onPause drops them.
    subscribeCardNavigation();
    subscribeCurrentCardNavigation();
    subscribeNavigation();
    subscribeForceLogout();

    // Completes a logout that was requested while the user was sent elsewhere. Example: the
    // user-blocked dialog's negative button sets the flag and opens the browser, this screen
    // pauses, and on return this branch logs out and finishes.
    if (forceLogout != null && forceLogout) {
      logoutAndFinish();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Saving the flag means a recreation that happens while the browser is in front still triggers
    // the logout on resume.
    if (forceLogout != null) {
      outState.putBoolean(FORCE_LOGOUT_KEY, forceLogout);
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Every start retries any fragment transactions still left in the queue.
    commitPendingFragments();
  }

  @Override
  protected void onStop() {
    super.onStop();
    stopDisposables.clear();
  }

  /**
   * No title, OK as the positive button and the clause text as the negative button. Both buttons
   * go to the same listener, which tells them apart by the which argument.
   */
  protected void showUserBlockedDialog(final DialogInterface.OnClickListener listener) {
    showConfirmDialog(null, R.string.auth_alert_user_blocked, android.R.string.ok,
        R.string.auth_btn_clause, listener);
  }

  /**
   * Opens the in-app browser on the address held in the block_dialog_asset string resource.
   */
  protected void openBlockDialogWebPage() {
    Intent intent = WebBrowserActivity.createIntent(this,
        getResources().getString(R.string.block_dialog_asset));
    startActivity(intent);
  }

  @Override
  public void showBlockedDialog(Integer title, Integer message,
      Integer btnConfirm) {
    // Not cancelable, and the positive button has no listener, so tapping it only dismisses the
    // dialog.
    Dialog dialog = new MaterialAlertDialogBuilder(this)
        .setTitle(title)
        .setCancelable(false)
        .setMessage(message)
        .setPositiveButton(btnConfirm, null)
        .setOnDismissListener(openDialogs::remove)
        .create();
    // Registered before show so that onDestroy can dismiss it if it is still open.
    openDialogs.add(dialog);
    dialog.show();
  }

  /**
   * Title is always set and only a positive button exists. The forced-logout flow uses this
   * overload for an expired token.
   */
  public void showConfirmDialog(Integer title,
      Integer message,
      Integer confirm,
      DialogInterface.OnClickListener listener) {
    Dialog dialog = new MaterialAlertDialogBuilder(this)
        .setTitle(title)
        .setCancelable(false)
        .setMessage(message)
        .setPositiveButton(confirm, listener)
        .setOnDismissListener(openDialogs::remove)
        .create();
    openDialogs.add(dialog);
    dialog.show();
  }

  @Override
  public void showMessageWithAction(String message,
      Integer confirm,
      DialogInterface.OnClickListener listener) {
    // Cancel and confirm share one listener, which must branch on the button id.
    Dialog dialog = new MaterialAlertDialogBuilder(this)
        .setMessage(message)
        .setCancelable(false)
        .setNegativeButton(android.R.string.cancel, listener)
        .setPositiveButton(confirm, listener)
        .setOnDismissListener(openDialogs::remove)
        .create();
    openDialogs.add(dialog);
    dialog.show();
  }

  /**
   * Title and cancel are optional, and a null confirm falls back to the platform OK. Example:
   * showUserBlockedDialog passes a null title, so no title is set, OK becomes positive and
   * auth_btn_clause becomes negative.
   */
  @Override
  public void showConfirmDialog(Integer title,
      Integer message,
      Integer confirm,
      Integer cancel,
      DialogInterface.OnClickListener listener) {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

    if (title != null) {
      builder.setTitle(title);
    }

    builder.setMessage(message)
        .setCancelable(false)
        .setPositiveButton(confirm != null ? confirm : android.R.string.ok, listener)
        .setOnDismissListener(openDialogs::remove);

    if (cancel != null) {
      builder.setNegativeButton(cancel, listener);
    }

    Dialog dialog = builder.create();
    openDialogs.add(dialog);
    dialog.show();
  }

  /**
   * Same rules as the resource-based overload, but the title and message are strings and the
   * message is optional too.
   */
  public void showTextDialog(String title,
      String message,
      Integer confirm,
      Integer cancel,
      DialogInterface.OnClickListener listener) {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

    if (title != null) {
      builder.setTitle(title);
    }

    if (message != null) {
      builder.setMessage(message);
    }

    builder.setCancelable(false)
        .setPositiveButton(confirm != null ? confirm : android.R.string.ok, listener)
        .setOnDismissListener(openDialogs::remove);

    if (cancel != null) {
      builder.setNegativeButton(cancel, listener);
    }

    Dialog dialog = builder.create();
    openDialogs.add(dialog);
    dialog.show();
  }

  public void showThemedDialog(Integer title,
      Integer theme,
      Integer confirm,
      DialogInterface.OnClickListener listener) {
    // Built with the given theme. Unlike the other builders it never calls setCancelable(false)
    // and sets no message.
    Dialog dialog = new MaterialAlertDialogBuilder(this, theme)
        .setTitle(title)
        .setPositiveButton(confirm, listener)
        .setOnDismissListener(openDialogs::remove)
        .create();
    openDialogs.add(dialog);
    dialog.show();
  }

  @Override
  public void showDialogWithAction(Integer message,
      DialogInterface.OnClickListener listener) {
    // Fixed OK button, not cancelable.
    Dialog dialog = new MaterialAlertDialogBuilder(this)
        .setCancelable(false)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, listener)
        .setOnDismissListener(openDialogs::remove)
        .create();
    openDialogs.add(dialog);
    dialog.show();
  }

  @Override
  public void showResourceDialog(Integer message,
      Integer confirm,
      DialogInterface.OnClickListener listener) {
    Dialog dialog = new MaterialAlertDialogBuilder(this)
        .setCancelable(false)
        .setMessage(message)
        .setPositiveButton(confirm, listener)
        .setOnDismissListener(openDialogs::remove)
        .create();
    openDialogs.add(dialog);
    dialog.show();
  }

  @Override
  public void showMessage(String message) {
    // Plain messages use the short toast duration, while the error variants below use the long
    // one.
    Toast.makeText(this, message, Toast.LENGTH_SHORT)
        .show();
  }

  @Override
  public void showError(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG)
        .show();
  }

  @Override
  public void showErrorResource(Integer resource) {
    Toast.makeText(this, resource, Toast.LENGTH_LONG)
        .show();
  }

  @Override
  public void showErrorCode(ContentErrorCode errorCode) {
    // A DialogFragment managed by the FragmentManager under this tag, so it is not tracked in
    // openDialogs.
    DeepLinkErrorDialog.newInstance(errorCode)
        .show(getSupportFragmentManager(), "DeepLinkErrorDialog");
  }

  @Override
  public void showKeyboard(View view) {
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(
          Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        // Focuses the view and shows the keyboard for it, so a visible keyboard stays visible.
        view.requestFocus();
        imm.showSoftInput(view, 0);
      }
    }
  }

  @Override
  public void hideKeyboard() {
    // Uses the content root's window token, so the keyboard is hidden whichever view currently has
    // focus.
    View view = findViewById(android.R.id.content);
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(
          Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }

  /**
   * Lives until onDestroy.
   */
  public void addDestroyDisposable(Disposable disposable) {
    destroyDisposables.add(disposable);
  }

  /**
   * Lives only until the next onPause.
   */
  public void addPauseDisposable(Disposable disposable) {
    pauseDisposables.add(disposable);
  }

  /**
   * The state takes effect the next time this fragment is committed through the pending queue.
   */
  public void addSavedFragmentState(Fragment fragment, Fragment.SavedState savedState) {
    savedFragmentStates.put(fragment, savedState);
  }

  public void addPendingFragment(
      int containerId,
      Fragment fragment,
      boolean addToBackStack
  ) {
    synchronized (pendingFragments) {
      pendingFragments.put(containerId, Pair.create(fragment, addToBackStack));
    }
    // Tries to commit at once. If that commit throws, the entry stays queued and onStart retries
    // it.
    commitPendingFragments();
  }

  public void setupSharedElementTransitions() {
    // Fades the whole content view in during the shared-element enter transition and out during
    // the return transition, over anim_time_ms, while shared elements move on their own.
    final View content = findViewById(android.R.id.content);

    getWindow().getSharedElementEnterTransition()
        .addListener(new Transition.TransitionListener() {
          @Override
          public void onTransitionStart(Transition transition) {
            int duration = getResources().getInteger(R.integer.anim_time_ms);
            // Starts from fully transparent so that the fade-in is visible.
            content.setAlpha(0.0f);
            content.animate()
                .alpha(1.0f)
                .setDuration(duration)
                .start();
          }

          @Override
          public void onTransitionEnd(Transition transition) {
          }

          @Override
          public void onTransitionCancel(Transition transition) {
          }

          @Override
          public void onTransitionPause(Transition transition) {
          }

          @Override
          public void onTransitionResume(Transition transition) {
          }
        });

    getWindow().getSharedElementReturnTransition()
        .addListener(new Transition.TransitionListener() {
          @Override
          public void onTransitionStart(Transition transition) {
            int duration = getResources().getInteger(R.integer.anim_time_ms);
            content.animate()
                .alpha(0.0f)
                .setDuration(duration)
                .start();
          }

          @Override
          public void onTransitionEnd(Transition transition) {
          }

          @Override
          public void onTransitionCancel(Transition transition) {
          }

          @Override
          public void onTransitionPause(Transition transition) {
          }

          @Override
          public void onTransitionResume(Transition transition) {
          }
        });
  }

  @Override
  public void play(AudioCard model, String title, String subtitle, String uri) {
    if (audioController != null) {
      // Silently does nothing when no audio controller was injected, and the same holds for
      // setSpeed and seek.
      audioController.play(model, title, subtitle, uri);
    }
  }

  @Override
  public void setSpeed(AudioCard model, String title, String subtitle, String uri) {
    if (audioController != null) {
      audioController.setSpeed(model, title, subtitle, uri);
    }
  }

  @Override
  public void seek(AudioCard model, String title, String subtitle, String uri, long milliseconds) {
    if (audioController != null) {
      audioController.seek(model, title, subtitle, uri, milliseconds);
    }
  }

  private void logoutAndFinish() {
    // finishAffinity closes this activity and the activities beneath it in the task that share its
    // affinity.
    router.logout(this, null, null);
    finishAffinity();
  }

  public void popBackStackFully() {
    // Pops synchronously until the back stack is empty. popBackStackImmediate throws
    // IllegalStateException after the state is saved; such failures are reported to Crashlytics
    // instead of crashing.
    try {
      FragmentManager manager = getSupportFragmentManager();
      while (manager.getBackStackEntryCount() > 0) {
        manager.popBackStackImmediate();
      }
    } catch (Exception e) {
      crashLogger.recordException(e);
    }
  }

  // Commits queued fragment transactions; entries that fail stay queued for the next attempt.
  private void commitPendingFragments() {
    synchronized (pendingFragments) {
      // Committed keys are removed after the loop, because removing from a HashMap while iterating
      // its entry set throws ConcurrentModificationException.
      ArrayList<Integer> commited = new ArrayList<>();

      for (Map.Entry<Integer, Pair<Fragment, Boolean>> entry : pendingFragments.entrySet()) {
        try {
          FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
          Fragment fragment = entry.getValue().first;

          // Applied before replace so that the fragment restores its earlier state when added.
          Fragment.SavedState savedState = savedFragmentStates.get(fragment);
          if (savedState != null) {
            fragment.setInitialSavedState(savedState);
          }

          // Replace removes whatever fragment currently occupies the container.
          transaction.replace(entry.getKey(), entry.getValue().first);
          if (entry.getValue().second) {
            transaction.addToBackStack(null);
          }
          // commit throws IllegalStateException once the activity state is saved. The key is then
          // never added to the committed list.
          transaction.commit();

          commited.add(entry.getKey());
        } catch (Exception ignored) {

        }
      }

      for (Integer resourceId : commited) {
        pendingFragments.remove(resourceId);
      }
    }
  }

  private void subscribeForceLogout() {
    pauseDisposables.add(dataProvider.observeForcedLogouts()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(session -> Timber.d("handleForceLogout view handled"))
        .subscribe(event -> {
          // Each reason picks its own path: an expired token asks for confirmation, a blocked user
          // gets a choice, and every other reason logs out with no dialog.
          switch (event.getReason()) {
            case TOKEN_EXPIRED:
              // The single confirm button logs out. The dialog cannot be cancelled, so there is no
              // way around it.
              showConfirmDialog(
                  R.string.dialog_session_expired_title,
                  R.string.dialog_session_expired_msg,
                  R.string.btn_user_confirm,
                  (dialog, which) -> logoutAndFinish()
              );
              break;
            case USER_BLOCKED:
              showUserBlockedDialog((dialog, which) -> {
                // Positive dismisses the dialog and logs out now.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  dialog.dismiss();
                  logoutAndFinish();
                }
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                  // Negative postpones the logout: the flag makes the next onResume log out after
                  // the browser page is closed.
                  forceLogout = true;
                  openBlockDialogWebPage();
                }
              });
              break;
            default:
              logoutAndFinish();
          }
        })
    );
  }

  private void subscribeCardNavigation() {
    // Submission events and the current-card requests below lead to the same action. Events
    // missing a card or a destination are dropped.
    pauseDisposables.add(dataProvider.observeCardSubmissions()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(destination -> {
          BasicCard card = destination.getCard();
          NavigationDestination navigation = destination.getDestination();
          if (card != null && navigation != null) {
            CardActivity.Companion.start(BaseActivity.this, card, navigation);
          }
        })
    );
  }

  private void subscribeCurrentCardNavigation() {
    pauseDisposables.add(dataProvider.observeCardRequests()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(destination -> {
          BasicCard card = destination.getCard();
          NavigationDestination navigation = destination.getDestination();
          if (card != null && navigation != null) {
            CardActivity.Companion.start(BaseActivity.this, card, navigation);
          }
        })
    );
  }

  private void subscribeNavigation() {
    // Unlike the other streams there is no subscribeOn, so subscription happens on the calling
    // thread. Each event class maps to the screen or external action it opens.
    addPauseDisposable(dataProvider.observeEvents()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(event -> new ValueMatcher(event).ifInstanceOf(
                NavigationEvent.class, navigation -> router.navigate(BaseActivity.this, navigation.getDestination()))
            .ifInstanceOf(
                MailEvent.class, mail -> IntentHelper.INSTANCE.sendEmailUri(BaseActivity.this, mail.getMail()))
            .ifInstanceOf(
                MarketEvent.class, market -> IntentHelper.INSTANCE.openMarket(BaseActivity.this, market.getUrl()))
            .ifInstanceOf(
                ProfileSettingsEvent.class, close -> ProfileSettingsActivity.start(BaseActivity.this))
            .ifInstanceOf(
                CategoryEvent.class, category -> TrainingCategoryActivity.open(BaseActivity.this, category.getCategory()))
            .ifInstanceOf(
                ItemEvent.class, item -> TrainingItemActivity.start(BaseActivity.this, item.getItem()))
            .ifInstanceOf(
                TrajectoryEvent.class, trajectory -> TrajectoryActivity.start(BaseActivity.this, trajectory.getTrajectoryId()))
            .ifInstanceOf(
                MediaEvent.class, media -> SearchActivity.start6(BaseActivity.this, media.getMedia(), media.getLabel()))
            .ifInstanceOf(
                TrainingEvent.class, training -> TrainingItemActivity.start(BaseActivity.this, training.getItem()))
            .ifInstanceOf(
                DuelItemEvent.class, duel -> DuelActivity.launchForInvite(BaseActivity.this, duel.getItem()))
            .ifInstanceOf(
                PostCardEvent.class, card -> {
                  CardLandingActivity.Launcher
                      .start(BaseActivity.this, card.getCard());
                })
            .ifInstanceOf(
                UrlEvent.class, url -> ImagePreviewActivity.Companion.start(BaseActivity.this, url.getUrl()))
            .ifInstanceOf(
                BasicCardSourceEvent.class, card -> {
                  // The card, its source type and the current time in milliseconds are passed to
                  // the comment screen.
                  AddCommentActivity.start(
                      BaseActivity.this, card.getBasicCard(), card.getSourceType(), System.currentTimeMillis());
                })
            .ifInstanceOf(
                BasicCardViewEvent.class, card -> OpenQuestionColleaguesActivity
                    .start(BaseActivity.this, card.getBasicCard(), card.getSourceType(), System.currentTimeMillis()))
            .ifInstanceOf(
                DuelEvent.class, duel -> DuelCardActivity.launch(BaseActivity.this, duel.getDuel()))
            .ifInstanceOf(
                NavigateToFileEvent.class, file -> DiskItemActivity.startFile(BaseActivity.this, file.getFileId(), file.getFileName(), file.getAttachedTo()))
            .ifInstanceOf(
                NavigateToFolderEvent.class, folder -> DiskItemActivity.startFolder(BaseActivity.this, folder.getFolderId(), folder.getFolderParentId(), folder.getFolderName()))
        )
    );
  }
}
