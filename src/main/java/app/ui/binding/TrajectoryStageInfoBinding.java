/*
 * Binds the trajectory stage info layout, rooted in a RelativeLayout, to seventeen fields. These
 * include containers, a scroll view, a files list, header and Fresco images, several texts and
 * icons, a start button, two ConstraintLayout Groups and a nested SingleTextBinding for the debug
 * info container. inflate creates the tree from the layout without attaching and passes it to
 * bind. bind resolves each child by id in a fixed order and builds the nested binding as soon as
 * its container is found. If an id is absent, bind throws naming the first one; otherwise all
 * fields are set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrajectoryStageInfoBinding implements ViewBinding {
  /**
   * Held privately and reached only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * A nested binding, not a view: bind passes the view with id debug_image_info_container to
   * SingleTextBinding.bind and stores what it returns.
   */
  @NonNull
  public final SingleTextBinding debugInfo;

  @NonNull
  public final RecyclerView filesList;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView label;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A ConstraintLayout Group, which applies its visibility to all the views it references, so one
   * call can show or hide them together.
   */
  @NonNull
  public final Group certificateGroup;

  @NonNull
  public final ImageView certificateIcon;

  @NonNull
  public final TextView certificateText;

  /**
   * Another Group, located by the stage_deadline id; like certificateGroup, it acts on the views
   * it references rather than drawing anything itself.
   */
  @NonNull
  public final Group deadlineGroup;

  @NonNull
  public final AppCompatImageView deadlineIcon;

  @NonNull
  public final TextView deadlineText;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView text;

  private TrajectoryStageInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull SingleTextBinding debugInfo,
      @NonNull RecyclerView filesList, @NonNull AppCompatImageView header,
      @NonNull SimpleDraweeView image, @NonNull TextView label, @NonNull NestedScrollView scrollView,
      @NonNull Group certificateGroup, @NonNull ImageView certificateIcon,
      @NonNull TextView certificateText, @NonNull Group deadlineGroup,
      @NonNull AppCompatImageView deadlineIcon, @NonNull TextView deadlineText,
      @NonNull ImageView infoIcon, @NonNull TextView infoText, @NonNull Button startButton,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.debugInfo = debugInfo;
    this.filesList = filesList;
    this.header = header;
    this.image = image;
    this.label = label;
    this.scrollView = scrollView;
    this.certificateGroup = certificateGroup;
    this.certificateIcon = certificateIcon;
    this.certificateText = certificateText;
    this.deadlineGroup = deadlineGroup;
    this.deadlineIcon = deadlineIcon;
    this.deadlineText = deadlineText;
    this.infoIcon = infoIcon;
    this.infoText = infoText;
    this.startButton = startButton;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrajectoryStageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument leaves attaching to addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.al_fragment_trajectory_stage_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrajectoryStageInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every lookup sets id before searching and breaks on null, so the throw below reports the
    // first absent id in this order. For example, if header and text are both absent, only header
    // is named.
    missingId: {
      id = R.id.constraint_layout_container;
      ConstraintLayout constraintContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.debug_image_info_container;
      // Kept as a plain View because SingleTextBinding.bind receives it; the null check comes
      // first so the nested bind is never handed null.
      View debugInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugInfo == null) {
        break missingId;
      }
      // This nested bind runs before files and the later ids are resolved. An exception from it
      // leaves this method directly and bypasses the missingId block.
      SingleTextBinding binding_debugInfo = SingleTextBinding.bind(debugInfo);

      id = R.id.files;
      RecyclerView filesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filesList == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stage_certificate;
      // Groups are found through the same lookup as ordinary views, so a Group absent from the
      // layout ends bind the same way as an absent text or icon.
      Group certificateGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (certificateGroup == null) {
        break missingId;
      }

      id = R.id.stage_certificate_icon;
      ImageView certificateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (certificateIcon == null) {
        break missingId;
      }

      id = R.id.stage_certificate_text;
      TextView certificateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (certificateText == null) {
        break missingId;
      }

      id = R.id.stage_deadline;
      Group deadlineGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (deadlineGroup == null) {
        break missingId;
      }

      id = R.id.stage_deadline_icon;
      AppCompatImageView deadlineIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (deadlineIcon == null) {
        break missingId;
      }

      id = R.id.stage_deadline_text;
      TextView deadlineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }

      id = R.id.stage_info_icon;
      ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.stage_info_text;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.startButton;
      // The cast requires this view to be a Button or a subclass; another type fails with
      // ClassCastException rather than the missing-view message.
      Button startButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, matching getRoot's return type; the cast happens only
      // after all seventeen lookups succeed.
      return new TrajectoryStageInfoBinding((RelativeLayout) rootView, constraintContainer,
          binding_debugInfo, filesList, header, image, label, scrollView, certificateGroup,
          certificateIcon, certificateText, deadlineGroup, deadlineIcon, deadlineText, infoIcon,
          infoText, startButton, text);
    }
    // getResourceName yields the full resource name, so the message identifies the view even
    // though only its numeric id was tracked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
