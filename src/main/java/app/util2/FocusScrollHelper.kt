package app.util2

import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputLayout

/**
 * Автоматически прокручивает [NestedScrollView] при фокусе на [TextInputLayout].
 */
object FocusScrollHelper {

    /**
     * Подключает авто-прокрутку к полю ввода.
     *
     * @param scrollView прокручиваемый родительский контейнер, который нужно прокрутить
     * при фокусе на поле.
     */
    fun TextInputLayout.attachFocusScroll(scrollView: NestedScrollView) {
        // This replaces any focus listener already on the edit text, and does nothing when
        // editText is null.
        editText?.setOnFocusChangeListener { focusedView, hasFocus ->
            if (hasFocus) requestScrollToView(scrollView)
        }
    }

    /**
     * Прокручивает [scrollView] так, чтобы вью оказался в видимой области.
     *
     * @param scrollView прокручиваемый родительский контейнер.
     * @return true, если задача прокрутки поставлена в очередь.
     */
    fun View.requestScrollToView(scrollView: NestedScrollView): Boolean {
        // The scroll is posted instead of run inside the focus callback.
        return scrollView.post { scrollFocusedIntoView(scrollView, this) }
    }

    /**
     * Плавно прокручивает [scrollView] так, чтобы [view] оказался по центру,
     * только если [view] не полностью виден.
     *
     * При уже видимом поле прокрутка не выполняется.
     *
     * @param scrollView прокручиваемый родительский контейнер.
     * @param view вью, который должен оказаться в видимой области.
     */
    private fun scrollFocusedIntoView(scrollView: NestedScrollView, view: View) {
        val visibleRange = scrollView.paddingTop..(scrollView.height - scrollView.paddingBottom)
        // view.y is relative to the view's own parent, so this assumes that parent is the scroll
        // view's content.
        val viewTop = (view.y - scrollView.scrollY).toInt()
        val viewBottom = (view.y + view.height - scrollView.scrollY).toInt()
        if (viewTop in visibleRange && viewBottom in visibleRange) return

        val visibleHeight = scrollView.height - scrollView.paddingTop - scrollView.paddingBottom
        // Example: y=1500, visibleHeight=1000, height=200 gives 1500-400=1100; near the top the
        // result is clamped to 0.
        val targetScrollY = (view.y - (visibleHeight - view.height) / 2)
            .coerceAtLeast(0f)
            .toInt()
        scrollView.smoothScrollTo(0, targetScrollY)
    }
}
