package app.ui.selection;

import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

/**
 * A SelectionHolder. This class holds a single selected {@link SelectionItem}. Subclasses of
 * {@link SelectionItem} may override {@link SelectionItem#onAttach(Object)},
 * {@link SelectionItem#onDetach} and {@link SelectionItem#onUpdate(Object)}.
 */
public class SelectionHolder {
  /**
   * Set only through replaceSelection; no method in this class puts it back to null.
   */
  private SelectionItem selected;

  /**
   * Get the current selection.
   *
   * @return selected item
   */
  public SelectionItem getSelected() {
    Preconditions.checkNotNull(selected);
    return selected;
  }

  /**
   * Verify if there is a SelectionItem selected.
   *
   * @return True if there is a SelectionItem currently selected.
   * @see {@link #getSelected()}
   */
  public boolean hasSelection() {
    return selected != null;
  }

  /**
   * Notify the current selection.
   *
   * @param what Any object passed to {@link SelectionItem#onUpdate}.
   */
  public void notifySelected(Object what) {
    // Does nothing when there is no selection, so it can be called at any time.
    if (selected != null) selected.onUpdate(what);
  }

  /**
   * Selects a new item, detaching the previous one and attaching the new selection.
   *
   * @param item to be selected.
   * @see {@link #replaceSelection}
   */
  public void select(SelectionItem item) {
    // Same as replaceSelection with null arguments.
    replaceSelection(item, null);
  }

  /**
   * Selects a new item, detaching the previous one and attaching the new selection.
   *
   * @param item to be selected.
   * @param arguments customArguments sent to {@link SelectionItem#onAttach} method of new selected
   *     item.
   */
  public void replaceSelection(SelectionItem item, @Nullable Object arguments) {
    // The old item is detached before the field changes and is told which item replaces it. On the
    // first selection, no onDetach runs.
    if (selected != null) selected.onDetach(item);
    selected = item;
    // onAttach runs after the field is updated, so getSelected() called from inside onAttach
    // already returns the new item.
    selected.onAttach(arguments);
  }

  /**
   * Represents a Selection model for SelectionHolder. Subclasses may override onUpdate,
   * onAttach(Object), onDetach methods.
   */
  public abstract static class SelectionItem {
    /**
     * Detach this selection when another {@link SelectionItem} is replacing this selection.
     *
     * @param next {@link SelectionItem} being selected.
     */
    public void onDetach(SelectionItem next) {}

    /**
     * Called when this item gets selected.
     *
     * @param customArguments null or any object.
     */
    public void onAttach(@Nullable Object customArguments) {}

    /**
     * Update a selected item with new info.
     *
     * @param customArguments null or any object.
     */
    public void onUpdate(@Nullable Object customArguments) {}
  }
}
