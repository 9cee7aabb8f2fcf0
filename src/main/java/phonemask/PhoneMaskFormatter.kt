package phonemask

import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

/**
 * Keeps a phone field formatted by its country's mask; the recovery screen switches the mask when
 * another country is chosen and shows the mask as the hint.
 */
class PhoneMaskFormatter private constructor(private val maskListener: MaskedTextChangedListener) {

    fun hint(): String = maskListener.placeholder()

    fun setPattern(pattern: String) {
        maskListener.primaryFormat = pattern
    }

    companion object {
        fun attach(editText: EditText, pattern: String): PhoneMaskFormatter =
            PhoneMaskFormatter(MaskedTextChangedListener.installOn(editText, pattern, autoskip = true))
    }
}
