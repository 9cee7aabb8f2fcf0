/*
 * Holds typed references to the views of the R.layout.al_fragment_disk_filter_settings layout:
 * sort-field and sort-order radio buttons, type and view-mode chips, labels, dividers and
 * guidelines. inflate creates the tree and hands its root to bind, which finds all 25 required
 * views by id in field order. bind stops at the first missing id and throws; otherwise it passes
 * everything to the private constructor. Fields are final and refer to views in one tree whose
 * root getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import ru.oblezo.skillcup.R;

public final class DiskFilterSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutContainer;

  @NonNull
  public final Guideline contentEnd;

  @NonNull
  public final Guideline contentStart;

  /**
   * An image view under the id header; no text field is bound for it.
   */
  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * One of four sort-field buttons, with ids sort_by_change_date, sort_by_name, sort_by_size and
   * sort_by_view_date. bind checks only that each id exists, not that the button sits inside
   * sortTypeGroup.
   */
  @NonNull
  public final RadioButton sortByChangeDate;

  @NonNull
  public final RadioButton sortByName;

  @NonNull
  public final RadioButton sortBySize;

  @NonNull
  public final RadioButton sortByViewDate;

  @NonNull
  public final View sortDivider;

  @NonNull
  public final TextView sortLabel;

  /**
   * Ascending and descending order buttons; as with the sort-field buttons, bind does not check
   * that they belong to sortOrderGroup.
   */
  @NonNull
  public final RadioButton sortOrderAsc;

  @NonNull
  public final RadioButton sortOrderDesc;

  @NonNull
  public final View sortOrderDivider;

  @NonNull
  public final RadioGroup sortOrderGroup;

  /**
   * Group for the sort-field buttons. Only the group and the four buttons above are bound; which
   * one is checked is not set anywhere here.
   */
  @NonNull
  public final RadioGroup sortTypeGroup;

  /**
   * Bound to R.id.type_all. Any other chips in typesGroup get no field and must be reached through
   * typesGroup.
   */
  @NonNull
  public final Chip typeAllChip;

  @NonNull
  public final View typesDivider;

  @NonNull
  public final ChipGroup typesGroup;

  @NonNull
  public final TextView typesLabel;

  /**
   * One of three view-mode chips, bound from view_mode_list, view_mode_list_preview and
   * view_mode_tile; bind checks only that each id exists.
   */
  @NonNull
  public final Chip viewModeListChip;

  @NonNull
  public final Chip viewModeListPreviewChip;

  @NonNull
  public final Chip viewModeTileChip;

  @NonNull
  public final ChipGroup viewModesGroup;

  @NonNull
  public final View viewTypesDivider;

  /**
   * Private, so instances come only from bind after all 25 lookups have returned non-null views.
   */
  private DiskFilterSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutContainer, @NonNull Guideline contentEnd,
      @NonNull Guideline contentStart, @NonNull AppCompatImageView header,
      @NonNull NestedScrollView scrollView, @NonNull RadioButton sortByChangeDate,
      @NonNull RadioButton sortByName, @NonNull RadioButton sortBySize,
      @NonNull RadioButton sortByViewDate, @NonNull View sortDivider, @NonNull TextView sortLabel,
      @NonNull RadioButton sortOrderAsc, @NonNull RadioButton sortOrderDesc,
      @NonNull View sortOrderDivider, @NonNull RadioGroup sortOrderGroup,
      @NonNull RadioGroup sortTypeGroup, @NonNull Chip typeAllChip, @NonNull View typesDivider,
      @NonNull ChipGroup typesGroup, @NonNull TextView typesLabel, @NonNull Chip viewModeListChip,
      @NonNull Chip viewModeListPreviewChip, @NonNull Chip viewModeTileChip,
      @NonNull ChipGroup viewModesGroup, @NonNull View viewTypesDivider) {
    this.rootView = rootView;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.contentEnd = contentEnd;
    this.contentStart = contentStart;
    this.header = header;
    this.scrollView = scrollView;
    this.sortByChangeDate = sortByChangeDate;
    this.sortByName = sortByName;
    this.sortBySize = sortBySize;
    this.sortByViewDate = sortByViewDate;
    this.sortDivider = sortDivider;
    this.sortLabel = sortLabel;
    this.sortOrderAsc = sortOrderAsc;
    this.sortOrderDesc = sortOrderDesc;
    this.sortOrderDivider = sortOrderDivider;
    this.sortOrderGroup = sortOrderGroup;
    this.sortTypeGroup = sortTypeGroup;
    this.typeAllChip = typeAllChip;
    this.typesDivider = typesDivider;
    this.typesGroup = typesGroup;
    this.typesLabel = typesLabel;
    this.viewModeListChip = viewModeListChip;
    this.viewModeListPreviewChip = viewModeListPreviewChip;
    this.viewModeTileChip = viewModeTileChip;
    this.viewModesGroup = viewModesGroup;
    this.viewTypesDivider = viewTypesDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiskFilterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only supplies layout parameters, then attaches by
    // hand. attachToParent true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.al_fragment_disk_filter_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws even though the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static DiskFilterSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block at the first required view that is missing.
    missingId: {
      id = R.id.constraint_layout_container;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.content_end;
      Guideline contentEnd = ViewBindings.findChildViewById(rootView, id);
      if (contentEnd == null) {
        break missingId;
      }

      id = R.id.content_start;
      Guideline contentStart = ViewBindings.findChildViewById(rootView, id);
      if (contentStart == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sort_by_change_date;
      RadioButton sortByChangeDate = ViewBindings.findChildViewById(rootView, id);
      if (sortByChangeDate == null) {
        break missingId;
      }

      id = R.id.sort_by_name;
      RadioButton sortByName = ViewBindings.findChildViewById(rootView, id);
      if (sortByName == null) {
        break missingId;
      }

      id = R.id.sort_by_size;
      RadioButton sortBySize = ViewBindings.findChildViewById(rootView, id);
      if (sortBySize == null) {
        break missingId;
      }

      id = R.id.sort_by_view_date;
      RadioButton sortByViewDate = ViewBindings.findChildViewById(rootView, id);
      if (sortByViewDate == null) {
        break missingId;
      }

      id = R.id.sort_divider;
      View sortDivider = ViewBindings.findChildViewById(rootView, id);
      if (sortDivider == null) {
        break missingId;
      }

      id = R.id.sort_label;
      TextView sortLabel = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel == null) {
        break missingId;
      }

      id = R.id.sort_order_asc;
      RadioButton sortOrderAsc = ViewBindings.findChildViewById(rootView, id);
      if (sortOrderAsc == null) {
        break missingId;
      }

      id = R.id.sort_order_desc;
      RadioButton sortOrderDesc = ViewBindings.findChildViewById(rootView, id);
      if (sortOrderDesc == null) {
        break missingId;
      }

      id = R.id.sort_order_divider;
      View sortOrderDivider = ViewBindings.findChildViewById(rootView, id);
      if (sortOrderDivider == null) {
        break missingId;
      }

      id = R.id.sort_order_group;
      RadioGroup sortOrderGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortOrderGroup == null) {
        break missingId;
      }

      id = R.id.sort_type_group;
      RadioGroup sortTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeGroup == null) {
        break missingId;
      }

      id = R.id.type_all;
      Chip typeAllChip = ViewBindings.findChildViewById(rootView, id);
      if (typeAllChip == null) {
        break missingId;
      }

      id = R.id.types_divider;
      View typesDivider = ViewBindings.findChildViewById(rootView, id);
      if (typesDivider == null) {
        break missingId;
      }

      id = R.id.types_group;
      ChipGroup typesGroup = ViewBindings.findChildViewById(rootView, id);
      if (typesGroup == null) {
        break missingId;
      }

      id = R.id.types_label;
      TextView typesLabel = ViewBindings.findChildViewById(rootView, id);
      if (typesLabel == null) {
        break missingId;
      }

      id = R.id.view_mode_list;
      Chip viewModeListChip = ViewBindings.findChildViewById(rootView, id);
      if (viewModeListChip == null) {
        break missingId;
      }

      id = R.id.view_mode_list_preview;
      Chip viewModeListPreviewChip = ViewBindings.findChildViewById(rootView, id);
      if (viewModeListPreviewChip == null) {
        break missingId;
      }

      id = R.id.view_mode_tile;
      Chip viewModeTileChip = ViewBindings.findChildViewById(rootView, id);
      if (viewModeTileChip == null) {
        break missingId;
      }

      id = R.id.view_modes_group;
      ChipGroup viewModesGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewModesGroup == null) {
        break missingId;
      }

      id = R.id.view_types_divider;
      View viewTypesDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTypesDivider == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A root that is not a
      // ConstraintLayout but lacks some required view is therefore reported as a missing view, not
      // as a ClassCastException.
      return new DiskFilterSettingsBinding((ConstraintLayout) rootView, constraintLayoutContainer,
          contentEnd, contentStart, header, scrollView, sortByChangeDate, sortByName, sortBySize,
          sortByViewDate, sortDivider, sortLabel, sortOrderAsc, sortOrderDesc, sortOrderDivider,
          sortOrderGroup, sortTypeGroup, typeAllChip, typesDivider, typesGroup, typesLabel,
          viewModeListChip, viewModeListPreviewChip, viewModeTileChip, viewModesGroup,
          viewTypesDivider);
    }
    // Reached only through a break. getResourceName converts the failing id into its full name, so
    // a missing type_all yields a message ending in ":id/type_all".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
