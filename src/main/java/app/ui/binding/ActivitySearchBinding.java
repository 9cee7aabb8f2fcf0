/*
 * Gives typed access to the search screen's views so callers read fields instead of calling
 * findViewById. Both inflate methods build the tree from R.layout.al_activity_search and pass its
 * root to bind. bind looks up each required id in a fixed order and throws, naming the first id
 * not found, before any instance is created. The no_connection view is stored as a nested
 * ImageTextBinding rather than as a View. All fields are final and set once by the private
 * constructor, so an instance only comes from bind and keeps pointing at the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.common.widgets.EmptyView;
import com.google.android.material.button.MaterialButton;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySearchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText editTextSearch;

  public final AppCompatImageView editTextSearchStartIcon;

  public final EmptyView emptySearch;

  public final NestedScrollView emptySearchContainer;

  public final Group groupShowMore;

  public final AppCompatImageView imageViewArrow;

  public final AppCompatImageView imageViewClearText;

  public final CardView layoutHead;

  public final ConstraintLayout layoutHeadContent;

  /**
   * Holds a nested binding, not a View: bind finds the no_connection view and passes it to
   * ImageTextBinding.bind, so its contents are reached through this object.
   */
  public final ImageTextBinding noConnection;

  public final RecyclerView recyclerViewSearchResults;

  public final NestedScrollView scrollViewSearch;

  public final MaterialButton searchTags;

  public final LinearLayout searchTagsButtonContainer;

  public final TextView textViewCancel;

  public final TextView textViewShowMore;

  public final View viewSearchDivider;

  public final View viewShowMoreDivider;

  /**
   * Only bind calls this, and only after every view found by id has been checked against null.
   */
  private ActivitySearchBinding(ConstraintLayout rootView,
      EditText editTextSearch, AppCompatImageView editTextSearchStartIcon,
      EmptyView emptySearch, NestedScrollView emptySearchContainer,
      Group groupShowMore, AppCompatImageView imageViewArrow,
      AppCompatImageView imageViewClearText, CardView layoutHead,
      ConstraintLayout layoutHeadContent, ImageTextBinding noConnection,
      RecyclerView recyclerViewSearchResults, NestedScrollView scrollViewSearch,
      MaterialButton searchTags, LinearLayout searchTagsButtonContainer,
      TextView textViewCancel, TextView textViewShowMore,
      View viewSearchDivider, View viewShowMoreDivider) {
    this.rootView = rootView;
    this.editTextSearch = editTextSearch;
    this.editTextSearchStartIcon = editTextSearchStartIcon;
    this.emptySearch = emptySearch;
    this.emptySearchContainer = emptySearchContainer;
    this.groupShowMore = groupShowMore;
    this.imageViewArrow = imageViewArrow;
    this.imageViewClearText = imageViewClearText;
    this.layoutHead = layoutHead;
    this.layoutHeadContent = layoutHeadContent;
    this.noConnection = noConnection;
    this.recyclerViewSearchResults = recyclerViewSearchResults;
    this.scrollViewSearch = scrollViewSearch;
    this.searchTags = searchTags;
    this.searchTagsButtonContainer = searchTagsButtonContainer;
    this.textViewCancel = textViewCancel;
    this.textViewShowMore = textViewShowMore;
    this.viewSearchDivider = viewSearchDivider;
    this.viewShowMoreDivider = viewShowMoreDivider;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use the root as one
   * without a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated without layout params from any parent
   * and is left detached.
   */
  public static ActivitySearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  public static ActivitySearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller wants attachment. The parent still
    // supplies layout params for the root, and attaching by hand below keeps the return value the
    // layout root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.al_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing id throws while the root may already
    // sit inside parent.
    return bind(root);
  }

  /**
   * Looks up views only until the first miss, so the exception names the earliest missing id in
   * this order; for example, if both text_view_cancel and view_search_divider are absent, only
   * text_view_cancel is reported.
   */
  public static ActivitySearchBinding bind(View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the view that was
    // not found.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the throw;
    // reaching the end of the block always returns.
    missingId: {
      // findChildViewById searches the descendants of rootView but not rootView itself, so the
      // root's own id can never satisfy a lookup.
      id = R.id.edit_text_search;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.edit_text_search_start_icon;
      AppCompatImageView editTextSearchStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearchStartIcon == null) {
        break missingId;
      }

      id = R.id.empty_search;
      EmptyView emptySearch = ViewBindings.findChildViewById(rootView, id);
      if (emptySearch == null) {
        break missingId;
      }

      id = R.id.empty_search_container;
      NestedScrollView emptySearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchContainer == null) {
        break missingId;
      }

      id = R.id.group_show_more;
      Group groupShowMore = ViewBindings.findChildViewById(rootView, id);
      if (groupShowMore == null) {
        break missingId;
      }

      id = R.id.image_view_arrow;
      AppCompatImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.image_view_clear_text;
      AppCompatImageView imageViewClearText = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClearText == null) {
        break missingId;
      }

      id = R.id.layout_head;
      CardView layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.layout_head_content;
      ConstraintLayout layoutHeadContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeadContent == null) {
        break missingId;
      }

      id = R.id.no_connection;
      // Typed as a plain View because it is not stored; the next step turns it into the nested
      // binding the field holds.
      View noConnection = ViewBindings.findChildViewById(rootView, id);
      if (noConnection == null) {
        break missingId;
      }
      ImageTextBinding binding_noConnection = ImageTextBinding.bind(noConnection);

      id = R.id.recycler_view_search_results;
      RecyclerView recyclerViewSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearchResults == null) {
        break missingId;
      }

      id = R.id.scroll_view_search;
      NestedScrollView scrollViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewSearch == null) {
        break missingId;
      }

      id = R.id.searchTags;
      MaterialButton searchTags = ViewBindings.findChildViewById(rootView, id);
      if (searchTags == null) {
        break missingId;
      }

      id = R.id.search_tags_button_container;
      LinearLayout searchTagsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchTagsButtonContainer == null) {
        break missingId;
      }

      id = R.id.text_view_cancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.text_view_show_more;
      TextView textViewShowMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewShowMore == null) {
        break missingId;
      }

      id = R.id.view_search_divider;
      View viewSearchDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchDivider == null) {
        break missingId;
      }

      id = R.id.view_show_more_divider;
      View viewShowMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewShowMoreDivider == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException only when no id is missing.
      return new ActivitySearchBinding((ConstraintLayout) rootView, editTextSearch,
          editTextSearchStartIcon, emptySearch, emptySearchContainer, groupShowMore, imageViewArrow,
          imageViewClearText, layoutHead, layoutHeadContent, binding_noConnection,
          recyclerViewSearchResults, scrollViewSearch, searchTags, searchTagsButtonContainer,
          textViewCancel, textViewShowMore, viewSearchDivider, viewShowMoreDivider);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is readable
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed lookup ends in this exception rather than a null return, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
