package app.state

class EventStateSubjects<T : Any, E : Any> {
    val data: xo.c_2<T> = xo.a_2.k1()
    val event: xo.c_2<E> = xo.a_2.k1()
    val loading: xo.c_2<Boolean> = xo.a_2.l1(false)

    /**
     * Failures travel on the event stream. This class keeps no separate error stream.
     */
    fun failWith(error: E) {
        setLoading(false)
        this.event.d(error)
    }

    fun setLoading(isLoading: Boolean) {
        loading.d(isLoading)
    }

    fun publish(newValue: T) {
        setLoading(false)
        data.d(newValue)
    }
}
