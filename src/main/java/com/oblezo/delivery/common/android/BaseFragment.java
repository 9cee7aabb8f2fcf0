/*
 * Base for fragments that forwards error dialogs, keyboard requests and audio playback commands to
 * the host activity. It also owns two disposable containers tied to the fragment and view
 * lifecycles. onAttach keeps a reference for each of the three interfaces the host implements and
 * onDetach drops them all, so every forwarding method does nothing while detached or when the host
 * lacks that interface. Subclasses add subscriptions through addDisposable, cleared in onDestroy,
 * or addViewDisposable, cleared in onDestroyView.
 */
package com.oblezo.delivery.common.android;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.oblezo.domain.entity.cards.AudioCard;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.content.error.ContentErrorCode;
import app.content.error.ContentErrorView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import audio.player.AudioPlayerControls;

public abstract class BaseFragment extends Fragment
        implements ContentErrorView,
        KeyboardHost,
        AudioPlayerControls {

    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final CompositeDisposable viewDisposables = new CompositeDisposable();
    /**
     * These host references are null while detached or when the host does not implement the
     * interface.
     */
    private ContentErrorView errorView;
    private KeyboardHost keyboardHost;
    private AudioPlayerControls playerControls;

    @Override
    public void onDestroyView() {
        // clear() is used rather than dispose(), so the container stays usable and a view
        // recreated from the back stack can add new subscriptions.
        viewDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void showBlockedDialog(Integer titleId, Integer messageId, Integer errorCodeId) {
        if (errorView != null) {
            errorView.showBlockedDialog(titleId, messageId, errorCodeId);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each check is independent, so one host can serve as any combination of the three
        // interfaces.
        if (context instanceof ContentErrorView) {
            errorView = (ContentErrorView) context;
        }

        if (context instanceof KeyboardHost) {
            keyboardHost = (KeyboardHost) context;
        }

        if (context instanceof AudioPlayerControls) {
            playerControls = (AudioPlayerControls) context;
        }
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Scoped to the activity, so fragments of the same activity get the same instance.
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    public <VM extends ViewModel> VM
    getViewModel(Class<VM> clazz) {
        return new ViewModelProvider(requireActivity()).get(clazz);
    }

    @Override
    public void showResourceDialog(Integer title, Integer message, DialogInterface.OnClickListener listener) {
        if (errorView != null) {
            errorView.showResourceDialog(title, message, listener);
        }
    }

    @Override
    public void showErrorCode(ContentErrorCode error) {
        if (errorView != null) {
            errorView.showErrorCode(error);
        }
    }

    @Override
    public void onDestroy() {
        // Because this runs in onDestroy, subscriptions added through addDisposable outlive view
        // destruction and keep running while the fragment sits on the back stack.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void showConfirmDialog(Integer titleId, Integer messageId, Integer okId, Integer cancelId, DialogInterface.OnClickListener onClickListener) {
        if (errorView != null) {
            errorView.showConfirmDialog(titleId, messageId, okId, cancelId, onClickListener);
        }
    }

    @Override
    public void onDetach() {
        // Dropping the references lets the old host be collected and turns later forwarding calls
        // into no-ops.
        errorView = null;
        keyboardHost = null;
        playerControls = null;
        super.onDetach();
    }

    protected void hideActionBar() {
        // Assumes a non-null getActivity() is an AppCompatActivity. Any other type throws
        // ClassCastException here and in the other toolbar methods.
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    protected void addViewDisposable(Disposable disposable) {
        viewDisposables.add(disposable);
    }

    /**
     * backButton toggles up navigation and home display together, and nothing happens without an
     * activity or a support action bar.
     */
    protected void setToolbarTitleResource(Integer titleResourceId, boolean backButton) {
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(backButton);
                actionBar.setDisplayShowHomeEnabled(backButton);
                actionBar.setTitle(titleResourceId);
            }
        }
    }

    protected void setToolbarTitle(String title, boolean backButton) {
        // A null title leaves the toolbar unchanged.
        if (title != null && getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(backButton);
                actionBar.setDisplayShowHomeEnabled(backButton);
                actionBar.setTitle(title);
            }
        }
    }

    protected void showActionBar() {
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    }

    @Override
    public void showErrorResource(Integer error) {
        if (errorView != null) {
            errorView.showErrorResource(error);
        }
    }

    @Override
    public void showDialogWithAction(Integer title, DialogInterface.OnClickListener listener) {
        if (errorView != null) {
            errorView.showDialogWithAction(title, listener);
        }
    }

    @Override
    public void seek(AudioCard track, String postId, String taskId, String trainingId, long seekPosition) {
        // Playback commands are dropped without notice when the host does not implement
        // AudioPlayerControls.
        if (playerControls != null) {
            playerControls.seek(track, postId, taskId, trainingId, seekPosition);
        }
    }

    @Override
    public void showMessage(String message) {
        if (errorView != null) {
            errorView.showMessage(message);
        }
    }

    @Override
    public void showError(String error) {
        if (errorView != null) {
            errorView.showError(error);
        }
    }

    @Override
    public void hideKeyboard() {
        if (keyboardHost != null) {
            keyboardHost.hideKeyboard();
        }
    }

    @Override
    public void setSpeed(AudioCard track, String postId, String taskId, String trainingId) {
        if (playerControls != null) {
            playerControls.setSpeed(track, postId, taskId, trainingId);
        }
    }

    @Override
    public void play(AudioCard track, String postId, String taskId, String trainingId) {
        if (playerControls != null) {
            playerControls.play(track, postId, taskId, trainingId);
        }
    }

    @Override
    public void showMessageWithAction(String message, Integer buttonId, DialogInterface.OnClickListener listener) {
        if (errorView != null) {
            errorView.showMessageWithAction(message, buttonId, listener);
        }
    }

    @Override
    public void showKeyboard(View view) {
        if (keyboardHost != null) {
            keyboardHost.showKeyboard(view);
        }

    }
}
