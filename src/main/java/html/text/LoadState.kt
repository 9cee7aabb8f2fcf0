package html.text

/**
 * Classes that represent the state of loading's status.
 */
sealed class LoadState(val status: TaskStatus, val message: String? = null) {

    /**
     * Each failure is a new instance carrying its own message. Success and Running are shared
     * singletons whose message is always null.
     */
    class Failed(message: String?) : LoadState(TaskStatus.FAILED, message)

    object Success : LoadState(TaskStatus.SUCCESS)

    object Running : LoadState(TaskStatus.RUNNING)

    companion object {
        fun failed(message: String?) = Failed(message)
    }
}
