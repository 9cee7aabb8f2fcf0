/*
 * Binds the duel-search screen: a header with background image, gradient, title and tag, a
 * DiscreteScrollView of opponents, a search icon, and the player-name and start texts. inflate
 * expands the layout unattached and hands the root to bind. bind resolves each child by id in a
 * fixed order and builds the instance through the private constructor. Layout helpers such as the
 * Group and Guideline are bound like views, so they must be present too, or bind throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ru.oblezo.skillcup.R;

public final class DuelSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Guideline draws nothing and only positions the views constrained to it, so
   * changing its guide values moves those views.
   */
  @NonNull
  public final Guideline headerBottomGuideline;

  @NonNull
  public final AppCompatImageView searchIcon;

  /**
   * The lookup id is recycler_view_opponents. The generic lookup result is cast to
   * DiscreteScrollView on assignment, so a view of another class under that id fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final DiscreteScrollView opponents;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so toggling it
   * can override visibility set on those views one by one.
   */
  @NonNull
  public final Group playerNameGroup;

  @NonNull
  public final TextView duelStart;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final SimpleDraweeView topBackground;

  @NonNull
  public final View topGradient;

  private DuelSearchBinding(@NonNull ConstraintLayout rootView, @NonNull Group playerNameGroup,
      @NonNull Guideline headerBottomGuideline, @NonNull AppCompatImageView searchIcon,
      @NonNull SimpleDraweeView topBackground, @NonNull DiscreteScrollView opponents,
      @NonNull TextView duelStart, @NonNull TextView playerName, @NonNull TextView tag,
      @NonNull TextView title, @NonNull View topGradient) {
    this.rootView = rootView;
    this.playerNameGroup = playerNameGroup;
    this.headerBottomGuideline = headerBottomGuideline;
    this.searchIcon = searchIcon;
    this.topBackground = topBackground;
    this.opponents = opponents;
    this.duelStart = duelStart;
    this.playerName = playerName;
    this.tag = tag;
    this.title = title;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent for the addView call below.
   */
  @NonNull
  public static DuelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so root is the layout's own root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.al_fragment_duel_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuelSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by name.
    int id;
    // The checks follow this sequence, not field order. group_player_name is checked first, so it
    // is the id reported when it is absent along with any later one.
    missingId: {
      id = R.id.group_player_name;
      Group playerNameGroup = ViewBindings.findChildViewById(rootView, id);
      if (playerNameGroup == null) {
        break missingId;
      }

      id = R.id.header_bottom_guideline;
      Guideline headerBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomGuideline == null) {
        break missingId;
      }

      id = R.id.image_view_search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.image_view_top_bg;
      SimpleDraweeView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.recycler_view_opponents;
      DiscreteScrollView opponents = ViewBindings.findChildViewById(rootView, id);
      if (opponents == null) {
        break missingId;
      }

      id = R.id.text_view_duel_start;
      TextView duelStart = ViewBindings.findChildViewById(rootView, id);
      if (duelStart == null) {
        break missingId;
      }

      id = R.id.text_view_player_name;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.text_view_tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      // The group comes first, then the guideline. Arguments must match the private constructor's
      // order, because several parameters share the type TextView and a swap would still compile.
      return new DuelSearchBinding((ConstraintLayout) rootView, playerNameGroup,
          headerBottomGuideline, searchIcon, topBackground, opponents, duelStart, playerName, tag,
          title, topGradient);
    }
    // id holds the last assigned id, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
