/*
 * Binds the two child views of the video player activity layout,
 * R.layout.al_activity_video_player, under a ConstraintLayout root. inflate(inflater) delegates
 * with no parent. The three-argument inflate builds the layout detached, optionally attaches it,
 * and then calls bind. bind looks up the player view and its overlay and throws, naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.screens.video.DoubleTapPinchPlayerView;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;

import ru.oblezo.skillcup.R;

@SuppressWarnings("all")
public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final DoubleTapPinchPlayerView videoContent;

  @NonNull
  public final YouTubeOverlay youtubeOverlay;

  private VideoPlayerBinding(@NonNull ConstraintLayout root,
      @NonNull DoubleTapPinchPlayerView videoContent, @NonNull YouTubeOverlay youtubeOverlay) {
    this.root = root;
    this.videoContent = videoContent;
    this.youtubeOverlay = youtubeOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are derived and nothing is attached; the caller must place
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_activity_video_player, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.video_content;
      DoubleTapPinchPlayerView videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      // The overlay is looked up after the player view, so when both are missing the message names
      // video_content.
      id = R.id.youtube_overlay;
      YouTubeOverlay youtubeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (youtubeOverlay == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root fails here with
      // ClassCastException.
      return new VideoPlayerBinding((ConstraintLayout) rootView, videoContent, youtubeOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
