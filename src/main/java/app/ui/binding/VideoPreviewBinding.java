/*
 * Binds a video preview layout: a ConstraintLayout root holding a DoubleTapPinchPlayerView and a
 * YouTubeOverlay. inflate inflates the layout and passes the root to bind. bind finds the player
 * view, then the overlay, and throws naming the first absent ID. Both views are only found and
 * cast, and nothing here links the overlay to the player.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblezo.delivery.screens.video.DoubleTapPinchPlayerView;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DoubleTapPinchPlayerView videoContent;

  /**
   * Found directly under the root by its own ID, not through videoContent.
   */
  @NonNull
  public final YouTubeOverlay youtubeOverlay;

  private VideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DoubleTapPinchPlayerView videoContent, @NonNull YouTubeOverlay youtubeOverlay) {
    this.rootView = rootView;
    this.videoContent = videoContent;
    this.youtubeOverlay = youtubeOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false defers attaching to the flag; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.al_fragment_disk_file_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.video_content;
      DoubleTapPinchPlayerView videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      id = R.id.youtube_overlay;
      YouTubeOverlay youtubeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (youtubeOverlay == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another type throws ClassCastException after
      // both lookups pass.
      return new VideoPreviewBinding((ConstraintLayout) rootView, videoContent, youtubeOverlay);
    }
    // Example: with video_content absent, id is R.id.video_content at the break, youtube_overlay
    // is never looked up, and the message names video_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
