package app.state

class ErrorStateSubjects<V : Any, E : Any> {
    val data: xo.c_2<V> = xo.a_2.k1()
    val error: xo.c_2<E> = xo.b_2.k1()
    val loading: xo.c_2<Boolean> = xo.a_2.l1(false)

    fun failWith(error: E) {
        setLoading(false)
        this.error.d(error)
    }

    fun setLoading(isLoading: Boolean) {
        loading.d(isLoading)
    }

    /**
     * Like failWith, this clears loading before emitting, so the loading change comes before the
     * value.
     */
    fun publish(newValue: V) {
        setLoading(false)
        data.d(newValue)
    }
}
