package training

/**
 * State of TrainingListPresenter's first-page refresh: Success asks for a reload, Failure marks the
 * load as finished, which starts the watch for new progress reports.
 */
sealed class Outcome {
    object Success : Outcome()
    object Failure : Outcome()
}
