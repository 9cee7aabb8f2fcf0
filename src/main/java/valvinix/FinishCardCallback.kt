package valvinix

/** What the finish card of a training reports: the user's rating and the tap on its continue button. */
interface FinishCardCallback {

    fun onRate(grade: Int)

    fun onContinueClick()
}
