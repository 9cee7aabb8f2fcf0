/*
 * Forwards every selection call to a tracker from the provider, which is invoked once, on the
 * first call, so the tracker can be supplied after construction.
 */
package app.util2

/**
 * Выборщик ячейки списка.
 * Оборачивает [SelectionTracker], получаемый лениво из провайдера.
 */
class DelegatingSelectionTracker(selectionTrackerProvider: () -> SelectionTracker):
    SelectionTracker() {

    private val delegate by lazy(selectionTrackerProvider)

    override fun isSelected(key: String): Boolean =
        delegate.isSelected(key)

    override fun select(key: String): Boolean =
        delegate.select(key)

    override fun toggle(key: String): Boolean =
        delegate.toggle(key)

    override fun deselect(key: String): Boolean =
        delegate.deselect(key)
}
