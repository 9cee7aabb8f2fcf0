/*
 * Extension functions that make a view's padding, margins or ConstraintLayout guideline offsets
 * follow the status and navigation bar insets, and one of them also hands IME insets to
 * DeferredInsetsCallback. Most of them go through one of four apply*Listener helpers. Each helper
 * records the view's current padding or margins once, then installs an insets listener that
 * rebuilds the values from that record plus the latest insets, so repeated passes never stack.
 * Most installers end with addAttachCallback, which asks for a fresh dispatch now and on each
 * later attach. A view holds only one insets listener, so if two of these are called on the same
 * view, only the last one stays active.
 */
@file:JvmName("ViewInsetsKt")

package app.util2

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import ui.insets.DeferredInsetsCallback
import ui.util.InsetsUtils

/**
 * APIs for interactions between [View] insets and padding or margin.
 *
 * For example:
 * - [View.setVisibleFlag]
 * - [View.applyAllPaddingInsets]
 * - [View.applyInsetTypes]
 * - [View.applyBottomMarginInsets]
 * - [View.applyBottomPaddingInsets]
 * - [View.applyConsumedInsets]
 * - [View.applyHorizontalPaddingInsets]
 * - [View.applyInitialPadding]
 * - [View.applyMarginsFromInsets]
 * - [View.applyMarginsListener]
 * - [View.applyMarginStartEndInsets]
 * - [View.applyPaddingExceptBottom]
 * - [View.applyPaddingFromInsets]
 * - [View.applyPaddingListener]
 * - [View.applyPassThroughInsets]
 * - [View.applyRelativeMarginListener]
 * - [View.applyRelativePaddingListener]
 * - [View.applyTopMarginInsets]
 * - [View.applyVerticalPaddingInsets]
 *
 * - [View.marginsOf]
 * - [View.relativeMarginsOf]
 * - [View.paddingOf]
 * - [View.relativePaddingOf]
 */

fun View.applyInitialPadding() {
    // One callback serves both the insets listener and the IME animation callback.
    val insetsCallback = DeferredInsetsCallback(
        this,
        persistentInsetTypes = WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars(),
        deferredInsetTypes = WindowInsetsCompat.Type.ime(),
        recordInitialState = View::paddingOf,
        updateCallback = { v, insets, padding ->
            v.setPadding(
                padding.left + insets.left,
                v.paddingTop,
                padding.right + insets.right,
                padding.bottom + insets.bottom
            )
        }
    )
    ViewCompat.setOnApplyWindowInsetsListener(this, insetsCallback)
    ViewCompat.setWindowInsetsAnimationCallback(this, insetsCallback)

    // Triggers a dispatch so the callback runs right away when the view is attached, rather than
    // waiting until the insets next change.
    addAttachCallback()
}

/**
 * The top margin is left as laid out, while start, end and bottom get the bar insets added to the
 * values recorded at install time. For example, a marginStart of 8 with a start inset of 24 gives
 * 32, and a later pass with a 0 inset restores 8.
 */
fun View.applyMarginsFromInsets() = applyRelativeMarginListener { v, insets, initial ->
    val systemBarInsets = insets.getInsets(
        WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars()
    )

    // updateLayoutParams writes the params back to the view, which is what makes the new margins
    // take effect; if the params are not MarginLayoutParams, nothing changes.
    v.updateLayoutParams {
        (this as? MarginLayoutParams)?.also {
            it.marginStart = initial.start + InsetsUtils.start(systemBarInsets, v)
            it.marginEnd = initial.end + InsetsUtils.end(systemBarInsets, v)
            it.bottomMargin = initial.bottom + systemBarInsets.bottom
        }
    }

    // Returning CONSUMED keeps descendants from receiving these insets as well, so they do not pad
    // for the same bars again.
    WindowInsetsCompat.CONSUMED
}

/**
 * Keeps whatever top padding the view has at each pass and rebuilds left, right and bottom from
 * the record taken at install time.
 */
fun View.applyPaddingFromInsets() = applyPaddingListener { v, insets, initial ->
    val systemBarInsets = insets.getInsets(
        WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars()
    )

    v.setPadding(
        initial.left + systemBarInsets.left,
        v.paddingTop,
        initial.right + systemBarInsets.right,
        initial.bottom + systemBarInsets.bottom
    )

    WindowInsetsCompat.CONSUMED
}

/**
 * Works like applyMarginsFromInsets, but moves the top edge instead of the bottom one.
 */
fun View.applyTopMarginInsets() = applyRelativeMarginListener { v, insets, initial ->
    val systemBarInsets = insets.getInsets(
        WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars()
    )

    v.updateLayoutParams {
        (this as? MarginLayoutParams)?.also {
            it.topMargin = initial.top + systemBarInsets.top
            it.marginStart = initial.start + InsetsUtils.start(systemBarInsets, v)
            it.marginEnd = initial.end + InsetsUtils.end(systemBarInsets, v)
        }
    }

    WindowInsetsCompat.CONSUMED
}

/**
 * The bottom padding is read from the view at each pass, so other code may change it; the other
 * three sides are reset from the record.
 */
fun View.applyPaddingExceptBottom() = applyPaddingListener { v, insets, initial ->
    val systemBarInsets = insets.getInsets(
        WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars()
    )

    v.setPadding(
        initial.left + systemBarInsets.left,
        initial.top + systemBarInsets.top,
        initial.right + systemBarInsets.right,
        v.paddingBottom
    )

    WindowInsetsCompat.CONSUMED
}

/**
 * Shifts a begin-anchored guideline by the start-side bar inset. A guideline placed by guideEnd or
 * by percent is never moved, because guideBegin is null then.
 */
fun Guideline.applyGuidelineStartInsets() {
    // -1 means the guideline is not positioned from its start
    val guideBegin = (layoutParams as? ConstraintLayout.LayoutParams)?.guideBegin
        .takeUnless { it == -1 }
    ViewCompat.setOnApplyWindowInsetsListener(
        this@applyGuidelineStartInsets,
        OnApplyWindowInsetsListener { v, insets ->
            if (guideBegin != null) {
                // Despite the variable's name, the mask also includes the status bar.
                val navBarInsets = insets.getInsets(
                    WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars()
                )
                (v as Guideline).setGuidelineBegin(guideBegin + InsetsUtils.start(navBarInsets, v))
            }
            WindowInsetsCompat.CONSUMED
        }
    )

    addAttachCallback()
}

/**
 * Mirrors applyGuidelineStartInsets for guidelines anchored to their end edge, adding the end-side
 * inset instead.
 */
fun Guideline.applyGuidelineEndInsets() {
    // -1 means the guideline is not positioned from its end
    val guideEnd = (layoutParams as? ConstraintLayout.LayoutParams)?.guideEnd
        .takeUnless { it == -1 }
    ViewCompat.setOnApplyWindowInsetsListener(
        this@applyGuidelineEndInsets,
        OnApplyWindowInsetsListener { v, insets ->
            if (guideEnd != null) {
                val navBarInsets = insets.getInsets(
                    WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars()
                )
                (v as Guideline).setGuidelineEnd(guideEnd + InsetsUtils.end(navBarInsets, v))
            }
            WindowInsetsCompat.CONSUMED
        }
    )

    addAttachCallback()
}

/**
 * Only the horizontal margins move; the top and bottom margins are never written.
 */
fun View.applyMarginStartEndInsets() =
    applyRelativeMarginListener { v, insets, initial ->
        val systemBarInsets = insets.getInsets(
            WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars()
        )
        v.updateLayoutParams {
            (this as? MarginLayoutParams)?.also {
                it.marginStart = initial.start + InsetsUtils.start(systemBarInsets, v)
                it.marginEnd = initial.end + InsetsUtils.end(systemBarInsets, v)
            }
        }

        WindowInsetsCompat.CONSUMED
    }

/**
 * Padding counterpart of applyMarginStartEndInsets, but it uses absolute left and right rather
 * than start and end.
 */
fun View.applyHorizontalPaddingInsets() = applyPaddingListener { v, insets, initial ->
    val systemBarInsets = insets.getInsets(
        WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars()
    )

    v.setPadding(
        initial.left + systemBarInsets.left,
        v.paddingTop,
        initial.right + systemBarInsets.right,
        v.paddingBottom,
    )

    WindowInsetsCompat.CONSUMED
}

fun Guideline.applyGuidelineTopInsets() {
    // Captured once at install, so each pass offsets from the layout value. With a guideBegin of
    // 100 and a top inset of 24, the guideline sits at 124 whatever earlier passes did.
    val guideBegin = (layoutParams as? ConstraintLayout.LayoutParams)?.guideBegin
        .takeUnless { it == -1 }
    ViewCompat.setOnApplyWindowInsetsListener(
        this@applyGuidelineTopInsets,
        OnApplyWindowInsetsListener { v, insets ->
            if (guideBegin != null) {
                val systemBarInsets = insets.getInsets(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                )
                (v as Guideline).setGuidelineBegin(guideBegin + systemBarInsets.top)
            }
            WindowInsetsCompat.CONSUMED
        })

    addAttachCallback()
}

fun View.applyVerticalPaddingInsets() = applyPaddingListener { v, insets, initial ->
    val systemBarInsets =
        insets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars())

    v.setPadding(
        v.paddingLeft,
        initial.top + systemBarInsets.top,
        v.paddingRight,
        initial.bottom + systemBarInsets.bottom
    )

    // Unlike most helpers here, it returns the insets untouched, so children still receive the
    // same bars and can react to them.
    insets
}

/**
 * typeMask lets callers choose which inset types push the margins; all four absolute margins are
 * rebuilt from the marginsOf record.
 */
fun View.applyInsetTypes(
    typeMask: Int = WindowInsetsCompat.Type.navigationBars() or
            WindowInsetsCompat.Type.statusBars()
) = applyMarginsListener { v, insets, initial ->
    val systemBarInsets = insets.getInsets(typeMask)

    v.updateLayoutParams {
        (this as? MarginLayoutParams)?.also {
            it.topMargin = initial.top + systemBarInsets.top
            it.leftMargin = initial.left + systemBarInsets.left
            it.rightMargin = initial.right + systemBarInsets.right
            it.bottomMargin = initial.bottom + systemBarInsets.bottom
        }
    }

    WindowInsetsCompat.CONSUMED
}

fun View.applyAllPaddingInsets() = applyPaddingListener { v, insets, initial ->
    val systemBarInsets = insets.getInsets(
        WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars()
    )

    v.setPadding(
        initial.left + systemBarInsets.left,
        initial.top + systemBarInsets.top,
        initial.right + systemBarInsets.right,
        initial.bottom + systemBarInsets.bottom
    )

    WindowInsetsCompat.CONSUMED
}

/**
 * Does not call addAttachCallback, so it takes effect only at the next dispatch that reaches the
 * view.
 */
fun View.applyConsumedInsets() =
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, _ -> WindowInsetsCompat.CONSUMED }

fun View.applyMarginsListener(
    block: (view: View, insets: WindowInsetsCompat, initial: InsetsPadding) -> WindowInsetsCompat
) {
    // The record is taken once, here; margin changes made elsewhere later are replaced at the next
    // insets pass by this value plus the inset.
    val initialPadding = marginsOf()
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, initialPadding)
    }
    addAttachCallback()
}

fun View.applyPaddingListener(
    block: (view: View, insets: WindowInsetsCompat, initial: InsetsPadding) -> WindowInsetsCompat
) {
    // Recorded before the listener exists, so it holds the laid-out padding unless an earlier
    // listener has already padded the view.
    val initialPadding = paddingOf()
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, initialPadding)
    }
    addAttachCallback()
}

fun View.applyRelativeMarginListener(
    block: (view: View, insets: WindowInsetsCompat, initial: KeyboardHost) -> WindowInsetsCompat
) {
    // Start and end are read instead of left and right, so the block can add start-side and
    // end-side insets to them.
    val initialPadding = relativeMarginsOf()
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, initialPadding)
    }
    addAttachCallback()
}

fun View.applyRelativePaddingListener(
    block: (view: View, insets: WindowInsetsCompat, initial: KeyboardHost) -> WindowInsetsCompat
) {
    val initialPadding = relativePaddingOf()
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, initialPadding)
    }
    addAttachCallback()
}

fun View.marginsOf(): InsetsPadding {
    // A view whose params are null or not MarginLayoutParams yields all zeros, and the margin
    // helpers above then write nothing.
    val layoutParams = layoutParams as? MarginLayoutParams
    return InsetsPadding(
        layoutParams?.leftMargin ?: 0,
        layoutParams?.topMargin ?: 0,
        layoutParams?.rightMargin ?: 0,
        layoutParams?.bottomMargin ?: 0
    )
}

fun View.relativeMarginsOf(): KeyboardHost {
    val layoutParams = layoutParams as? MarginLayoutParams
    return KeyboardHost(
        layoutParams?.marginStart ?: 0,
        layoutParams?.topMargin ?: 0,
        layoutParams?.marginEnd ?: 0,
        layoutParams?.bottomMargin ?: 0
    )
}

fun View.paddingOf(): InsetsPadding = InsetsPadding(
    paddingLeft, paddingTop,
    paddingRight, paddingBottom
)

fun View.relativePaddingOf(): KeyboardHost = KeyboardHost(
    paddingStart, paddingTop,
    paddingEnd, paddingBottom
)

/**
 * May be called several times on the same view; each call adds another attach listener, and none
 * is removed here.
 */
fun View.addAttachCallback(
    onViewDetachedFromWindow: ((v: View) -> Unit)? = null
) {
    // Insets reach only attached views, so an immediate request matters only when the view is
    // already in a window; otherwise the attach listener below covers it.
    if (this.isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    }
    this.addOnAttachStateChangeListener(
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Requests again on every attach, for example when a view is removed and re-added,
                // since the new window may report different insets.
                ViewCompat.requestApplyInsets(this@addAttachCallback)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // The optional hook is the only detach work, and nothing registered here is undone
                // on detach.
                onViewDetachedFromWindow?.invoke(v)
            }
        })
}

/**
 * Replaces any earlier listener with one that passes the insets on unchanged to descendants, then
 * requests a dispatch.
 */
fun View.applyPassThroughInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets -> insets }
    addAttachCallback()
}

fun View.setVisibleFlag(isVisible: Boolean) {
    // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Only the bottom margin is written; the start and end values in the KeyboardHost record go
 * unused.
 */
fun View.applyBottomMarginInsets() =
    applyRelativeMarginListener { v, insets, initial ->
        val systemBarInsets =
            insets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars())

        v.updateLayoutParams {
            (this as? MarginLayoutParams)?.also {
                it.bottomMargin = initial.bottom + systemBarInsets.bottom
            }
        }

        WindowInsetsCompat.CONSUMED
    }

fun View.applyBottomPaddingInsets() =
    applyPaddingListener { v, insets, initial ->
        val systemBarInsets =
            insets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.statusBars())

        v.setPadding(
            v.paddingLeft,
            v.paddingTop,
            v.paddingRight,
            initial.bottom + systemBarInsets.bottom
        )

        // Like applyVerticalPaddingInsets, it returns the insets unchanged, so views below can
        // still respond to the bottom bar.
        insets
    }
