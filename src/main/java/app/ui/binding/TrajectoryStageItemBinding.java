/*
 * Binds one trajectory-stage row: a title, a deadline block, and certificate, info and collapse
 * icons, two of them inside FrameLayout wrappers. inflate expands the row unattached and calls
 * bind. bind resolves ten children by id in a fixed order and passes them to the private
 * constructor. Constraint helpers (Barrier and Group) are looked up like views, so an absent
 * helper fails bind just as an absent view does, with a NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class TrajectoryStageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier draws nothing and takes its position from the views it references,
   * so views constrained to it move as those views change size.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView deadlineDate;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so visibility set
   * on those views one by one may be overridden by the group.
   */
  @NonNull
  public final Group deadlineGroup;

  @NonNull
  public final AppCompatImageView iconCertificate;

  @NonNull
  public final AppCompatImageView iconCollapse;

  /**
   * Both the collapse icon and this wrapper are bound as separate views under separate ids, so a
   * change can target either one.
   */
  @NonNull
  public final FrameLayout iconCollapseLayout;

  @NonNull
  public final AppCompatImageView iconDeadline;

  @NonNull
  public final AppCompatImageView iconInfo;

  @NonNull
  public final FrameLayout iconInfoLayout;

  @NonNull
  public final TextView title;

  /**
   * Four AppCompatImageView parameters and two FrameLayout ones share types, so the call in bind
   * must keep this exact order; a swap compiles and silently binds the wrong view.
   */
  private TrajectoryStageItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView deadlineDate, @NonNull Group deadlineGroup,
      @NonNull AppCompatImageView iconCertificate, @NonNull AppCompatImageView iconCollapse,
      @NonNull FrameLayout iconCollapseLayout, @NonNull AppCompatImageView iconDeadline,
      @NonNull AppCompatImageView iconInfo, @NonNull FrameLayout iconInfoLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.deadlineDate = deadlineDate;
    this.deadlineGroup = deadlineGroup;
    this.iconCertificate = iconCertificate;
    this.iconCollapse = iconCollapse;
    this.iconCollapseLayout = iconCollapseLayout;
    this.iconDeadline = iconDeadline;
    this.iconInfo = iconInfo;
    this.iconInfoLayout = iconInfoLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrajectoryStageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root as the row's ConstraintLayout; a non-null parent with
    // attachToParent false only supplies layout params, which suits list items.
    View root = inflater.inflate(R.layout.al_item_trajectory_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrajectoryStageItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by name.
    int id;
    // The order matters only for reporting: with both barrier and title absent, the message names
    // barrier, the first one checked.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.deadline_date;
      TextView deadlineDate = ViewBindings.findChildViewById(rootView, id);
      if (deadlineDate == null) {
        break missingId;
      }

      id = R.id.deadline_group;
      Group deadlineGroup = ViewBindings.findChildViewById(rootView, id);
      if (deadlineGroup == null) {
        break missingId;
      }

      id = R.id.icon_certificate;
      AppCompatImageView iconCertificate = ViewBindings.findChildViewById(rootView, id);
      if (iconCertificate == null) {
        break missingId;
      }

      id = R.id.icon_collapse;
      AppCompatImageView iconCollapse = ViewBindings.findChildViewById(rootView, id);
      if (iconCollapse == null) {
        break missingId;
      }

      id = R.id.icon_collapse_layout;
      FrameLayout iconCollapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconCollapseLayout == null) {
        break missingId;
      }

      id = R.id.icon_deadline;
      AppCompatImageView iconDeadline = ViewBindings.findChildViewById(rootView, id);
      if (iconDeadline == null) {
        break missingId;
      }

      id = R.id.icon_info;
      AppCompatImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.icon_info_layout;
      FrameLayout iconInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconInfoLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TrajectoryStageItemBinding((ConstraintLayout) rootView, barrier, deadlineDate,
          deadlineGroup, iconCertificate, iconCollapse, iconCollapseLayout, iconDeadline, iconInfo,
          iconInfoLayout, title);
    }
    // id still holds the id assigned just before the lookup that returned null, and the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
