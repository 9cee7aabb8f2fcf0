package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Stand-in for the input-mask library's MaskedTextChangedListener (com.redmadrobot:input-mask-android,
 * not served here), with only the members the app calls. It formats the field by a mask such as
 * "+{7} ([000]) [000]-[00]-[00]": {..} is a fixed part that counts into the value, [0] a digit,
 * [9] an optional digit, any other character a separator shown between them.
 */
class MaskedTextChangedListener(
    var primaryFormat: String,
    private val autocomplete: Boolean,
    private val field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: ValueListener?,
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String, tailPlaceholder: String)
    }

    private class Result(val formatted: String, val extracted: String, val filled: Boolean, val tail: String)

    private var editing = false

    /** The mask with every place for a digit shown as 0, e.g. "+7 (000) 000-00-00". */
    fun placeholder(): String = primaryFormat.replace(Regex("[\\[\\]{}]"), "").replace('9', '0')

    fun setText(text: String, autocomplete: Boolean = this.autocomplete) {
        val result = apply(text, autocomplete)
        editing = true
        field.setText(result.formatted)
        field.setSelection(result.formatted.length)
        editing = false
        valueListener?.onTextChanged(result.filled, result.extracted, result.formatted, result.tail)
    }

    private fun apply(text: String, autocomplete: Boolean): Result {
        // Every non-digit typed is dropped, and each slot takes a digit whatever its letter,
        // whereas the library also has letter and alphanumeric slots such as [A] and [_].
        val digits = text.filter { it.isDigit() }
        var next = 0
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var filled = true
        var pendingSeparators = StringBuilder()
        var i = 0
        val format = primaryFormat
        var exhausted = false
        while (i < format.length && !exhausted) {
            when (val c = format[i]) {
                '{' -> {
                    val end = format.indexOf('}', i)
                    for (fixed in format.substring(i + 1, end)) {
                        formatted.append(pendingSeparators).append(fixed)
                        pendingSeparators = StringBuilder()
                        extracted.append(fixed)
                        if (next < digits.length && digits[next] == fixed) next++
                    }
                    i = end
                }
                '[' -> {
                    val end = format.indexOf(']', i)
                    for (slot in format.substring(i + 1, end)) {
                        if (next < digits.length) {
                            formatted.append(pendingSeparators).append(digits[next])
                            pendingSeparators = StringBuilder()
                            extracted.append(digits[next])
                            next++
                        } else {
                            if (slot == '0') filled = false
                            exhausted = true
                            break
                        }
                    }
                    i = end
                }
                else -> pendingSeparators.append(c)
            }
            i++
        }
        if (autocomplete && !exhausted) formatted.append(pendingSeparators)
        if (exhausted) filled = false
        val shown = formatted.toString()
        val tail = placeholder().let { if (it.length > shown.length) it.substring(shown.length) else "" }
        return Result(shown, extracted.toString(), filled, tail)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!editing) listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!editing) listener?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        // A deletion keeps what is left without adding the separators after it.
        val result = apply(s.toString(), autocomplete && s.length >= lastLength)
        editing = true
        if (result.formatted != s.toString()) s.replace(0, s.length, result.formatted)
        editing = false
        lastLength = s.length
        listener?.afterTextChanged(s)
        valueListener?.onTextChanged(result.filled, result.extracted, result.formatted, result.tail)
    }

    private var lastLength = 0

    companion object {
        fun installOn(
            editText: EditText,
            primaryFormat: String,
            autoskip: Boolean = false,
            listener: TextWatcher? = null,
            valueListener: ValueListener? = null,
        ): MaskedTextChangedListener {
            // The autoskip argument is passed as autocomplete here; in the library, autocomplete
            // (appending the next fixed characters) and autoskip (stepping over them on deletion)
            // are separate options.
            val maskedListener = MaskedTextChangedListener(primaryFormat, autoskip, editText, listener, valueListener)
            editText.addTextChangedListener(maskedListener)
            return maskedListener
        }
    }
}
