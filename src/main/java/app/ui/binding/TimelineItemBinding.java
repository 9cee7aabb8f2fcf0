/*
 * Gives typed access to the views of the al_fragment_timeline_item layout, whose top element is a
 * NestedScrollView. inflate builds the layout, optionally attaches it, and calls bind. bind casts
 * the root, searches six required child ids and builds the instance only if all are found. The
 * first missing id ends the search in a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public final class TimelineItemBinding implements ViewBinding {
  /**
   * Same object as scrollView; bind passes the root for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * content and scrollviewContent are separate containers, a LinearLayout and a ConstraintLayout,
   * each looked up by its own id; neither is the root.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final SimpleDraweeView imageViewTop;

  @NonNull
  public final ConstraintLayout scrollviewContent;

  /**
   * The three text views share the AppCompatTextView type and are searched in the order
   * description, title, year.
   */
  @NonNull
  public final AppCompatTextView textViewDescription;

  @NonNull
  public final AppCompatTextView textViewTitle;

  @NonNull
  public final AppCompatTextView textViewYear;

  private TimelineItemBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout content,
      @NonNull SimpleDraweeView imageViewTop, @NonNull ConstraintLayout scrollviewContent,
      @NonNull AppCompatTextView textViewDescription, @NonNull AppCompatTextView textViewTitle,
      @NonNull AppCompatTextView textViewYear) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.content = content;
    this.imageViewTop = imageViewTop;
    this.scrollviewContent = scrollviewContent;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
    this.textViewYear = textViewYear;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach off and adds the view by hand when attachToParent is true, so parent must
   * be non-null in that case.
   */
  @NonNull
  public static TimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was looked up last.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException before any id
      // is checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // A null lookup breaks out at once, so the lookups below it never run.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image_view_top;
      SimpleDraweeView imageViewTop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTop == null) {
        break missingId;
      }

      id = R.id.scrollview_content;
      ConstraintLayout scrollviewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewContent == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      AppCompatTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      AppCompatTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.text_view_year;
      AppCompatTextView textViewYear = ViewBindings.findChildViewById(rootView, id);
      if (textViewYear == null) {
        break missingId;
      }

      return new TimelineItemBinding((NestedScrollView) rootView, scrollView, content,
          imageViewTop, scrollviewContent, textViewDescription, textViewTitle, textViewYear);
    }
    // Example: if image_view_top is absent, content was already found, id last held
    // R.id.image_view_top, and the four later ids were never searched. The message names that id
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
