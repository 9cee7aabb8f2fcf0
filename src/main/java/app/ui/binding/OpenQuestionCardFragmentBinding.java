/*
 * Provides typed access to a CoordinatorLayout card screen. It holds an app bar, toolbar, scroll
 * view, image, several texts, a file list, like and share widgets, two guidelines and action
 * buttons. inflate creates the layout, attaches it on request and calls bind. bind resolves each
 * child by id in a fixed order, casts the root into coordinatorLayout partway through, and wraps
 * debug_image_info_container in a SingleTextBinding. The first id not found ends the lookups and
 * is named in the thrown NullPointerException; the private constructor runs only if every lookup
 * succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import ru.oblezo.skillcup.R;

public final class OpenQuestionCardFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button allCommentsButton;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * Always the same object as rootView. It is taken from the root by cast, not by id, so it can
   * never be reported missing.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView descriptionText;

  /**
   * Nested binding whose root is the view found under debug_image_info_container.
   */
  @NonNull
  public final SingleTextBinding debugImageInfo;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final Guideline end;

  @NonNull
  public final TextView hashtagsText;

  @NonNull
  public final RecyclerView files;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final View likesFavoritesDivider;

  @NonNull
  public final LikesFavoritesView likesFavoritesView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final Button replyButton;

  @NonNull
  public final IndicatorView shareIndicatorView;

  @NonNull
  public final Guideline start;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View topGradient;

  /**
   * Parameter order differs from field order, and many slots share a type. nextButton, replyButton
   * and allCommentsButton are all Button; start and end are both Guideline; the four texts are all
   * TextView. Swapping two of these at the call compiles and silently wires the wrong views.
   */
  private OpenQuestionCardFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull AppBarLayout appBar,
      @NonNull Button nextButton, @NonNull Button replyButton,
      @NonNull ConstraintLayout constraintContainer, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull SingleTextBinding debugImageInfo, @NonNull Guideline end,
      @NonNull RecyclerView files, @NonNull SimpleDraweeView image,
      @NonNull View likesFavoritesDivider, @NonNull LikesFavoritesView likesFavoritesView,
      @NonNull NestedScrollView nestedScroll, @NonNull IndicatorView shareIndicatorView,
      @NonNull Guideline start, @NonNull TextView descriptionText,
      @NonNull TextView hashtagsText, @NonNull TextView labelText, @NonNull TextView typeText,
      @NonNull Toolbar toolbar, @NonNull Button allCommentsButton, @NonNull View topGradient) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.appBar = appBar;
    this.allCommentsButton = allCommentsButton;
    this.constraintContainer = constraintContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.descriptionText = descriptionText;
    this.debugImageInfo = debugImageInfo;
    this.typeText = typeText;
    this.end = end;
    this.hashtagsText = hashtagsText;
    this.files = files;
    this.image = image;
    this.likesFavoritesDivider = likesFavoritesDivider;
    this.likesFavoritesView = likesFavoritesView;
    this.labelText = labelText;
    this.nextButton = nextButton;
    this.nestedScroll = nestedScroll;
    this.replyButton = replyButton;
    this.shareIndicatorView = shareIndicatorView;
    this.start = start;
    this.toolbar = toolbar;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenQuestionCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment is done by the branch below, so bind
    // always gets the inflated root.
    View root = inflater.inflate(R.layout.al_fragment_card_openquestion, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenQuestionCardFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.action_container;
      // Each lookup's declared type sets its implicit cast. A view present under the id but of a
      // different class throws ClassCastException instead of taking the missing-view path.
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.button_reply;
      Button replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.constraint_layout_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      // The cast comes after five successful lookups. A root that is not a CoordinatorLayout fails
      // here with ClassCastException rather than with the missing-view exception.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.debug_image_info_container;
      View debugImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfo == null) {
        break missingId;
      }
      // This runs before end and every later id is checked. Any exception from
      // SingleTextBinding.bind propagates even if a later view is also missing.
      SingleTextBinding binding_debugImageInfo = SingleTextBinding.bind(debugImageInfo);

      id = R.id.end;
      // Guideline is a View, so it is found by id like any other child.
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.files;
      RecyclerView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.likesFavoritesDivider;
      View likesFavoritesDivider = ViewBindings.findChildViewById(rootView, id);
      if (likesFavoritesDivider == null) {
        break missingId;
      }

      id = R.id.likesFavoritesView;
      LikesFavoritesView likesFavoritesView = ViewBindings.findChildViewById(rootView, id);
      if (likesFavoritesView == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.shareIndicatorView;
      IndicatorView shareIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicatorView == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.text_view_hashtags;
      TextView hashtagsText = ViewBindings.findChildViewById(rootView, id);
      if (hashtagsText == null) {
        break missingId;
      }

      id = R.id.text_view_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.text_view_type;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx Toolbar, so a platform android.widget.Toolbar under this id would
      // fail the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_all_comments;
      // The view is typed Button despite its txt_ id, so a plain TextView under this id would
      // throw ClassCastException.
      Button allCommentsButton = ViewBindings.findChildViewById(rootView, id);
      if (allCommentsButton == null) {
        break missingId;
      }

      id = R.id.view_top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      // The cast root fills both the rootView slot and the coordinatorLayout slot.
      return new OpenQuestionCardFragmentBinding(coordinatorLayout, actionContainer, appBar,
          nextButton, replyButton, constraintContainer, coordinatorLayout, binding_debugImageInfo,
          end, files, image, likesFavoritesDivider, likesFavoritesView, nestedScroll,
          shareIndicatorView, start, descriptionText, hashtagsText, labelText, typeText, toolbar,
          allCommentsButton, topGradient);
    }
    // For example, if both button_reply and view_top_gradient are absent, only button_reply is
    // named, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
