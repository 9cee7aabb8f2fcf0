package valvinix

/** The card list of a training (TrainingCardsFragment): a page with a finish card at its end. */
interface TrainingPage : FinishCardCallback {

    fun onPauseCards()

    fun onPageChanged(position: Int)
}
