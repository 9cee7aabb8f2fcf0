/*
 * Shows text clipped to two lines with a coloured "more" label and toggles on click to the full
 * text followed by a "hide" label. The setText override records every caller-supplied text in
 * fullText, and both display forms are rebuilt from it through setTextNoCaching, which bypasses
 * the override so fullText is not replaced by the decorated text. onLayout decides from the
 * measured line count whether toggling is offered at all. The collapsed state is derived from
 * maxLines, and isTrimmed records which form was last shown.
 */
package com.oblezo.delivery.screens.custom

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ru.oblezo.skillcup.R

class ExpandableTextView : AppCompatTextView, View.OnClickListener {
  private var fullText: CharSequence? = null
  private var laidOut = false
  private var isTrimmed = false

  private var moreText: String = context.resources.getString(R.string.more)
  private var hideText: String = context.resources.getString(R.string.hide)
  private var toggleColorRes: Int = R.color.read_more_less

  private var trimActionListener: ExpandListener? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    maxLines = 2
    setOnClickListener(this)

    readAttributes(context, attrs)
  }

  override fun onClick(v: View?) {
    // Clickability is set in onLayout, so text that fits in two lines ignores clicks; the listener
    // is told before the toggle.
    if (v != null && v.isClickable) {
      trimActionListener?.onExpandToggled()
      if (isCollapsed()) {
        maxLines = Integer.MAX_VALUE
        showExpandedText()
      } else {
        maxLines = 2
        showTrimmedText()
      }
    }

  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    // Text fitting in two lines on the first pass is shown whole and made non-clickable; once
    // laidOut is set, later layouts always take the toggle branch.
    if (lineCount <= 2 && !laidOut) {
      super.setText(fullText)
      isClickable = false
    } else {
      isClickable = true
      if (isTrimmed) {
        showExpandedText()
      }

      if (isCollapsed()) {
        showTrimmedText()
      }
      laidOut = true
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    val widget = this
    val text = text as? Spanned
    val action = event.action

    if (action == MotionEvent.ACTION_UP && text != null) {
      val layout = widget.layout
      val line = layout.getLineForVertical(event.y.toInt())
      val off = layout.getOffsetForHorizontal(line, event.x)

      val link = text.getSpans(off, off, ClickableSpan::class.java)
      if (link.isNotEmpty()) {
        link[0].onClick(widget)
        return false
      }
    }
    return super.onTouchEvent(event)
  }

  private fun showExpandedText() {
    val spannable = SpannableStringBuilder(hideText)

    spannable.setSpan(
      ForegroundColorSpan(ContextCompat.getColor(context, toggleColorRes)),
      0,
      spannable.length,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    val builder = SpannableStringBuilder(fullText)
      .append(" ").append(spannable)

    setTextNoCaching(builder)
    isTrimmed = false
  }

  private fun showTrimmedText() {
    // Needs a completed layout with at least two lines and a non-null fullText. Example: line ends
    // 30 and 60 with a 4-character label give 60 - 4 - 4 = 52; the text is longer than 52, so 51
    // characters are kept and " ..." plus the label is appended.
    val lineStart = layout.getLineStart(0)

    val firstAccessibleLine = layout.getLineEnd(0)
    val secondAccessibleLine = layout.getLineEnd(1)

    // leaves room for the " ..." postfix and the "more" label
    val firstTrimType = secondAccessibleLine - moreText.length - 4
    val secondTitleType = secondAccessibleLine - 1

    var secondLineEnding = secondAccessibleLine
    if (secondLineEnding > moreText.length + 4) {
      secondLineEnding = firstTrimType
    }

    // When the second line holds a single character, only that character is dropped instead of the
    // label's width.
    if (secondAccessibleLine - firstAccessibleLine == 1) {
      secondLineEnding = secondTitleType
    }

    var symbolsCount = secondLineEnding
    if (fullText!!.length > symbolsCount) {
      symbolsCount -= 1
    } else {
      symbolsCount = fullText!!.length
    }

    val trimmedString = fullText!!.subSequence(lineStart, symbolsCount)

    val postfix = SpannableString(" ...$moreText")
    postfix.setSpan(
      ForegroundColorSpan(ContextCompat.getColor(context, toggleColorRes)),
      0,
      postfix.length,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    val builder = SpannableStringBuilder(trimmedString, 0, symbolsCount)
      .append(postfix)

    setTextNoCaching(builder)
    isTrimmed = true
  }

  private fun setTextNoCaching(text: CharSequence) {
    super.setText(text, TextView.BufferType.NORMAL)
  }

  private fun isCollapsed(): Boolean {
    return Integer.MAX_VALUE != maxLines
  }

  fun resetState() {
    // Together with the flag resets below, makes the next onLayout re-decide from scratch whether
    // the text needs trimming.
    setOnClickListener(this::onClick)
    laidOut = false

    isTrimmed = false

    maxLines = 2
  }

  fun setExpanded(expanded: Boolean) {
    if (expanded) {
      maxLines = Int.MAX_VALUE
      showExpandedText()
      // Left true so the next onLayout re-applies the expanded form through its isTrimmed branch.
      isTrimmed = true
    }
  }

  override fun setText(text: CharSequence?, type: BufferType?) {
    fullText = text
    super.setText(text, type)
  }

  private fun readAttributes(context: Context, attrs: AttributeSet?) {
    val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, 0, 0)

    // Styleable indices: 0 is the label colour resource, 1 is the hide label and 2 is the more
    // label.
    if (typedArray.hasValue(1)) {
      hideText = this.context.resources.getString(typedArray.getResourceId(1, -1))

    }

    if (typedArray.hasValue(2)) {
      moreText = this.context.resources.getString(typedArray.getResourceId(2, -1))
    }

    if (typedArray.hasValue(0)) {
      toggleColorRes = typedArray.getResourceId(0, -1)
    }

    typedArray.recycle()
  }

  interface ExpandListener {
    fun onExpandToggled()
  }

  fun setTrimActionListener(listener: ExpandListener) {
    trimActionListener = listener
  }
}
