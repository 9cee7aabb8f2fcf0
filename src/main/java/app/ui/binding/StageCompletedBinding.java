/*
 * Binds a layout whose ConstraintLayout root holds the following views. There are three buttons
 * and a button container, a certificate image, a logo and its layout, and description, title and
 * availability texts. There is also a close icon with its frame, a scroll container with its
 * content, and a constraint Group. inflate inflates the layout and hands the root to bind. bind
 * makes sixteen lookups in field order and throws at the first absent one, naming its ID. The
 * holder is built only after all sixteen succeed, so no field is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StageCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonStageAvailableClose;

  @NonNull
  public final Button buttonStageAvailableNext;

  @NonNull
  public final Button buttonStageNextAction;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  /**
   * Typed as SimpleDraweeView; bind only finds and casts it and sets no image.
   */
  @NonNull
  public final SimpleDraweeView certificate;

  @NonNull
  public final AppCompatImageView congratsLogo;

  @NonNull
  public final TextView description;

  /**
   * An image view rather than a button; bind attaches no click handling to it or to any other
   * view.
   */
  @NonNull
  public final AppCompatImageView download;

  @NonNull
  public final AppCompatImageView iconClose;

  /**
   * Looked up from the root like iconClose, not through each other, so each lookup returns the
   * first view below the root with that ID.
   */
  @NonNull
  public final FrameLayout iconCloseLayout;

  @NonNull
  public final ConstraintLayout logoLayout;

  @NonNull
  public final TextView nextLessonAvailable;

  /**
   * Found by lookup, so it is a descendant of the root, not the root itself.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout scrollContent;

  /**
   * A ConstraintLayout Group, a helper that applies visibility to the views it references; bind
   * looks it up like any other child.
   */
  @NonNull
  public final Group stageAvailableGroup;

  /**
   * Checked last, so a layout lacking only title fails after fifteen successful lookups.
   */
  @NonNull
  public final TextView title;

  private StageCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonStageAvailableClose, @NonNull Button buttonStageAvailableNext,
      @NonNull Button buttonStageNextAction, @NonNull ConstraintLayout buttonsContainer,
      @NonNull SimpleDraweeView certificate, @NonNull AppCompatImageView congratsLogo,
      @NonNull TextView description, @NonNull AppCompatImageView download,
      @NonNull AppCompatImageView iconClose, @NonNull FrameLayout iconCloseLayout,
      @NonNull ConstraintLayout logoLayout, @NonNull TextView nextLessonAvailable,
      @NonNull NestedScrollView scrollContainer, @NonNull ConstraintLayout scrollContent,
      @NonNull Group stageAvailableGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonStageAvailableClose = buttonStageAvailableClose;
    this.buttonStageAvailableNext = buttonStageAvailableNext;
    this.buttonStageNextAction = buttonStageNextAction;
    this.buttonsContainer = buttonsContainer;
    this.certificate = certificate;
    this.congratsLogo = congratsLogo;
    this.description = description;
    this.download = download;
    this.iconClose = iconClose;
    this.iconCloseLayout = iconCloseLayout;
    this.logoLayout = logoLayout;
    this.nextLessonAvailable = nextLessonAvailable;
    this.scrollContainer = scrollContainer;
    this.scrollContent = scrollContent;
    this.stageAvailableGroup = stageAvailableGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StageCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false defers attaching to the flag; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.al_fragment_trajectory_stage_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StageCompletedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    // Example: if button_stage_available_close exists but button_stage_available_next does not, id
    // holds R.id.button_stage_available_next at the break, and the remaining fourteen children are
    // never checked.
    missingId: {
      id = R.id.button_stage_available_close;
      Button buttonStageAvailableClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonStageAvailableClose == null) {
        break missingId;
      }

      id = R.id.button_stage_available_next;
      Button buttonStageAvailableNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonStageAvailableNext == null) {
        break missingId;
      }

      id = R.id.button_stage_next_action;
      Button buttonStageNextAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonStageNextAction == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.certificate;
      SimpleDraweeView certificate = ViewBindings.findChildViewById(rootView, id);
      if (certificate == null) {
        break missingId;
      }

      id = R.id.congrats_logo;
      AppCompatImageView congratsLogo = ViewBindings.findChildViewById(rootView, id);
      if (congratsLogo == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.download;
      AppCompatImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.icon_close;
      AppCompatImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.icon_close_layout;
      FrameLayout iconCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconCloseLayout == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      ConstraintLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.next_lesson_available;
      TextView nextLessonAvailable = ViewBindings.findChildViewById(rootView, id);
      if (nextLessonAvailable == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // Looked up from the root, not from inside scrollContainer, so findChildViewById returns the
      // first match anywhere under the root's children.
      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.stage_available_group;
      Group stageAvailableGroup = ViewBindings.findChildViewById(rootView, id);
      if (stageAvailableGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another type throws ClassCastException even
      // after all sixteen lookups passed.
      return new StageCompletedBinding((ConstraintLayout) rootView, buttonStageAvailableClose,
          buttonStageAvailableNext, buttonStageNextAction, buttonsContainer, certificate,
          congratsLogo, description, download, iconClose, iconCloseLayout, logoLayout,
          nextLessonAvailable, scrollContainer, scrollContent, stageAvailableGroup, title);
    }
    // The message ends with the full resource name of the first missing view, for example the name
    // of R.id.download if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
