/*
 * Binds a task-status layout from an existing ConstraintLayout root that must hold an icon and two
 * labels with ids ic_task_status, is_completed_tv and task_due_date. There is no inflate method,
 * so callers get the view elsewhere and pass it to bind. bind returns the wrapper or throws naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class TaskStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView icTaskStatus;

  @NonNull
  public final TextView isCompletedText;

  @NonNull
  public final TextView taskDueDate;

  private TaskStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView icTaskStatus,
      @NonNull TextView isCompletedText, @NonNull TextView taskDueDate) {
    this.rootView = rootView;
    this.container = container;
    this.icTaskStatus = icTaskStatus;
    this.isCompletedText = isCompletedText;
    this.taskDueDate = taskDueDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked; every break below follows an assignment to
      // id.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ic_task_status;
      AppCompatImageView icTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (icTaskStatus == null) {
        break missingId;
      }

      // The field name isCompletedText differs from the id is_completed_tv, so a layout search for
      // the field name will not find it.
      id = R.id.is_completed_tv;
      TextView isCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (isCompletedText == null) {
        break missingId;
      }

      id = R.id.task_due_date;
      TextView taskDueDate = ViewBindings.findChildViewById(rootView, id);
      if (taskDueDate == null) {
        break missingId;
      }

      return new TaskStatusBinding((ConstraintLayout) rootView, container, icTaskStatus,
          isCompletedText, taskDueDate);
    }
    // With only task_due_date absent, id holds R.id.task_due_date and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
