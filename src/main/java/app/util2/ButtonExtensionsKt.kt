package app.util2

import android.view.View
import android.widget.Button
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.oblezo.delivery.common.android.setDefaultBackCallback
import com.oblezo.domain.entity.cards.BasicCard

/**
 * Расширение для задания текста кнопки в зависимости от привязки карточки к тренировке или траектории
 */
fun Button.setTrainingText(card: BasicCard, @StringRes trainingTextRes: Int,
                           @StringRes otherTextRes: Int) {
    setText(if (card.hasTrainingOrTrajectory()) trainingTextRes else otherTextRes)
}

fun Button.bindTrainingButton(card: BasicCard, fragment: Fragment) {
    // GONE rather than INVISIBLE, so the button takes no space when the card has neither id.
    visibility = if (card.hasTrainingOrTrajectory()) View.VISIBLE else View.GONE
    // Сначала отключить кликабельность
    isEnabled = false
    // The listener only fires once the button has been enabled elsewhere.
    setOnClickListener{ view -> onButtonClick(fragment, view) }
}

/**
 * Обработчик клика на кнопке
 */
private fun onButtonClick(fragment: Fragment, view: View) {
    // A click does not close anything directly; it registers a back callback that closes later.
    fragment.setDefaultBackCallback {
        closeDialog(fragment)
    }
}

private fun closeDialog(fragment: Fragment) {
    // Without an activity nothing happens and no error is raised.
    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
}
