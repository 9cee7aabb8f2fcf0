/*
 * Keeps the set of selected keys in memory.
 */
package app.util2

/**
 * Класс который отвечает за отслеживание выбранных items
 */
open class SelectionTracker {
    private val selectedKeys = HashSet<String>()

    open fun isSelected(key: String): Boolean {
        return selectedKeys.contains(key)
    }

    open fun select(key: String): Boolean {
        return selectedKeys.add(key)
    }

    /**
     * Returns the new state: false after deselecting, true after selecting.
     */
    open fun toggle(key: String): Boolean {
        return if(isSelected(key)) deselect(key) else select(key)
    }

    /**
     * Returns false whether or not the key was present.
     */
    open fun deselect(key: String): Boolean {
        selectedKeys.remove(key)
        return false
    }
}
