/*
 * Builds a four-field one-character code entry from an inflated layout and tracks which field
 * should hold focus in focusedView, which is always set to the first empty field or, when all are
 * filled, the fourth. Text watchers, the Delete key handler, paste and clear all update
 * focusedView. The watchers and the paste path call the InputFinishedListener when the fourth
 * field gets filled. The constructor must read attributes before installing filters, because the
 * filters depend on inputMode. Paste and step-back detach the watchers while they rewrite fields,
 * so their own setText calls do not move focus or report completion part-way through.
 */
package com.oblezo.delivery.screens.custom

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblezo.delivery.common.widgets.StateEditText
import ru.oblezo.skillcup.R
import util.SimpleTextWatcher

class CodeVerificationView : ConstraintLayout, View.OnKeyListener {

  private val firstSymbol: StateEditText
  private val secondSymbol: StateEditText
  private val thirdSymbol: StateEditText
  private val fourthSymbol: StateEditText
  private val codeViews = arrayListOf<StateEditText>()
  private var focusedView: StateEditText? = null
  /**
   * Characters of the last clipboard paste, one per field in order; null when the clip was empty
   * or nothing has been pasted.
   */
  private var pastedCharacters: List<Char>? = null
  /**
   * One watcher per field, kept so it can be detached and re-attached around programmatic text
   * changes.
   */
  private val watchers = hashMapOf<StateEditText, CodeTextWatcher>()
  /**
   * Stays MIXED unless the layout attribute selects NUMBER; it is read once in the constructor.
   */
  private var inputMode = InputMode.MIXED

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    LayoutInflater.from(context).inflate(R.layout.al_code_verification, this, true)

    firstSymbol = findViewById(R.id.firstCodeSymbol)
    secondSymbol = findViewById(R.id.secondCodeSymbol)
    thirdSymbol = findViewById(R.id.thirdCodeSymbol)
    fourthSymbol = findViewById(R.id.fourthCodeSymbol)

    // importantForAutofill only exists from API 26, so older devices skip this.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      firstSymbol.importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO
      secondSymbol.importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO
      thirdSymbol.importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO
      fourthSymbol.importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO
    }

    focusedView = firstSymbol

    codeViews.addAll(listOf(firstSymbol, secondSymbol, thirdSymbol, fourthSymbol))

    // Must run before applyInputFilters, which picks its filters from the inputMode set here.
    applyAttributes(context, attrs)
    applyInputFilters()
    setupFocusListeners()
    attachWatchers()
    setupPasteListeners()

    firstSymbol.requestFocus()
  }

  private fun attachWatchers() {
    codeViews.forEach { codeView ->
      val watcher = CodeTextWatcher(codeView)
      codeView.addTextChangedListener(watcher)
      watchers[codeView] = watcher
    }
  }

  private fun restorePastedText() {
    codeViews.forEachIndexed { index, item ->
      item.removeTextChangedListener(watchers[item])
      // Example: a clip of "12" gives fields "1", "2", "", ""; characters past the fourth are
      // dropped.
      val text = pastedCharacters?.getOrNull(index)?.toString().orEmpty()
      item.setText(text)
      item.setSelection(item.text?.length ?: 0)
    }
    // Creates fresh watchers and replaces the map entries, so the detached ones are no longer
    // referenced.
    attachWatchers()
  }

  inner class CodeTextWatcher(private val view: StateEditText) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
      // In NUMBER mode there is no LengthFilter, so extra input is cut back to the first character
      // here.
      if (s != null && s.length > 1 && inputMode == InputMode.NUMBER) {
        view.setText(s.subSequence(0, 1))
      }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      if (s.isNullOrEmpty()) return

      view.setSelection(view.text?.length ?: 0)

      // Only an edit in the tracked field advances focus; the fourth field reports completion once
      // it is filled.
      if (focusedView?.id == view.id && view.text!!.isNotEmpty()) {
        updateFocusedView()
        if (view == fourthSymbol) {
          dispatchInputFinished()
        }
      }

    }
  }

  private fun updateFocusedView() {
    focusedView = getLastFilled()
  }

  private fun pasteFromClipboard() {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    pastedCharacters = clipboard.primaryClip?.getItemAt(0)?.text?.toList()

    // Ends with focusedView at the first empty field, or at the fourth when all are filled.
    // Example: "1234" fills every field and dispatches; "123" leaves the fourth field empty, so
    // nothing is dispatched.
    restorePastedText()

    updateFocusedView()
    focusedView?.requestFocus()

    if (focusedView == fourthSymbol && fourthSymbol.text?.isNotEmpty() == true) {
      dispatchInputFinished()
    }
  }

  private fun setupPasteListeners() {
    codeViews.forEach {
      it.setPasteListener { pasteFromClipboard() }
      it.setOnKeyListener(this)
    }
  }

  private var inputFinishedListener: InputFinishedListener? = null

  private fun dispatchInputFinished() {
    inputFinishedListener?.onInputFinished()
  }

  // Moves focus to the previous field and clears it; returns the field that was focused before.
  private fun stepBackAndClear(): StateEditText? {
    val currentView = focusedView

    val currentViewIndex = codeViews.indexOf(currentView)

    // A tracked field outside the list leaves everything unchanged.
    if (currentViewIndex == -1) return currentView

    if (currentViewIndex == 0) {
      focusedView = firstSymbol
      return focusedView
    }

    focusedView = codeViews[currentViewIndex - 1]

    // Clears with its watcher detached, then re-attaches the same instance. Example: with the
    // third field tracked and empty, Delete tracks and clears the second and returns the third.
    focusedView?.let {
      val tw = watchers[it]
      it.removeTextChangedListener(tw)
      it.text?.clear()
      it.addTextChangedListener(tw)
    }

    return currentView
  }

  private fun applyAttributes(context: Context, attrs: AttributeSet?) {
    val typedArray = context.theme
      .obtainStyledAttributes(attrs, R.styleable.CodeVerificationView, 0, 0)

    // Index 0 is the input-mode attribute; its integer is used as an ordinal of InputMode.
    if (typedArray.hasValue(0)) {
      val inputMode = InputMode.values()[typedArray.getInt(
        0, InputMode.NUMBER.ordinal
      )]
      if (inputMode == InputMode.NUMBER) {
        setNumericInputType()
        this.inputMode = InputMode.NUMBER
      }
    }

    typedArray.recycle()
  }

  private fun setupFocusListeners() {
    codeViews.forEach { symbol ->
      symbol.setOnFocusChangeListener { _, isFocused ->
        onSymbolFocusChanged(isFocused, symbol)
      }
    }
  }

  private fun onSymbolFocusChanged(hasFocus: Boolean, symbol: StateEditText) {
    if (hasFocus) {
      // A field that gains focus while another is tracked calls focusById with the tracked field's
      // id, or with its own id when none is tracked.
      if (symbol.id != focusedView?.id) {
        symbol.focusById(focusedView?.id ?: symbol.id)
      }
    }
  }

  private fun applyInputFilters() {
    val filters = if (inputMode == InputMode.MIXED) {
      arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(1))
    } else {
      arrayOf<InputFilter>(InputFilter.AllCaps())
    }

    codeViews.forEach {
      it.filters = filters
    }
  }

  private fun setNumericInputType() {
    codeViews.forEach {
      it.inputType = InputType.TYPE_CLASS_NUMBER
    }
  }

  private enum class InputMode {
    NUMBER, MIXED
  }

  private fun getLastFilled(): StateEditText {
    // Returns the first empty field, or the fourth when every field has text.
    val emptyView = codeViews.firstOrNull { it.text.isNullOrEmpty() }
    return emptyView?.takeIf { true } ?: fourthSymbol
  }

  fun clear() {
    codeViews.forEach { it.text?.clear() }
    updateFocusedView()
    focusedView?.requestFocus()
  }

  fun isComplete(): Boolean {
    var isCompleted = true
    // Result is false when any field is empty, and true when the list is all filled.
    codeViews.forEach {
      if (it.text.isNullOrEmpty()) {
        isCompleted = false
        return@forEach
      }
    }
    return isCompleted
  }

  override fun onKey(v: View, keyCode: Int, keyEvent: KeyEvent?): Boolean {
    if (keyEvent != null) {
      if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {

        // Stepping back happens only when the tracked field is already empty; the handler returns
        // false in every case, so the key still goes through the field's own handling.
        if (focusedView?.text.isNullOrEmpty()) {
          val state = stepBackAndClear()
          state?.moveFocusToEmptyTarget()
          return false
        } else {
          return false
        }
      }
    }
    return false
  }

  fun getPreparedText(): String {
    val sb = StringBuilder()
    codeViews.forEach {
      sb.append(it.text.toString())
    }
    return sb.toString()
  }

  fun setText(text: String) {
    val chars = text.toCharArray()
    codeViews.forEachIndexed { index, item ->
      if (index < chars.size) {
        // Fields past the end of text keep their content and request focus in turn instead.
        item.setText(chars, index, 1)
      } else {
        item.requestFocus()
      }

    }
  }

  interface InputFinishedListener {
    fun onInputFinished()
  }

  fun setInputFinishedListener(listener: InputFinishedListener) {
    inputFinishedListener = listener
  }
}
