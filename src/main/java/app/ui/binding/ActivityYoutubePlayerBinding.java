/*
 * Binds the video-player screen layout. inflate builds the view tree from its layout resource and
 * passes it to bind, which looks up the full-screen container, the back image and the YouTube
 * player view by id. bind throws a NullPointerException naming the first one that is absent, and
 * it casts the root, so the root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityYoutubePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fullScreenViewContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final YouTubePlayerView youTubePlayerView;

  private ActivityYoutubePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fullScreenViewContainer, @NonNull AppCompatImageView ivBack,
      @NonNull YouTubePlayerView youTubePlayerView) {
    this.rootView = rootView;
    this.fullScreenViewContainer = fullScreenViewContainer;
    this.ivBack = ivBack;
    this.youTubePlayerView = youTubePlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot() in a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; a true flag is handled by addView below,
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.al_activity_youtube_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a failed lookup throws with the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubePlayerBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, id keeps the id that failed; a layout with full_screen_view_container but
    // without ivBack reports ivBack, and youTubePlayerView is never checked.
    missingId: {
      id = R.id.full_screen_view_container;
      FrameLayout fullScreenViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullScreenViewContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.youTubePlayerView;
      YouTubePlayerView youTubePlayerView = (YouTubePlayerView) ViewBindings.findChildViewById(rootView, id);
      if (youTubePlayerView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view message.
      return new ActivityYoutubePlayerBinding((ConstraintLayout) rootView,
          fullScreenViewContainer, ivBack, youTubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
