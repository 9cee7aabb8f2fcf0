package app.state

class StateSubjects<T : Any> {
    val data: xo.c_2<T> = xo.a_2.k1()
    val error: xo.c_2<Throwable> = xo.b_2.k1()
    val loading: xo.c_2<Boolean> = xo.a_2.l1(false)

    /**
     * Loading goes false before the error is emitted, so its end is observed first.
     */
    fun failWith(error: Throwable) {
        setLoading(false)
        this.error.d(error)
    }

    fun setLoading(isLoading: Boolean = true) {
        loading.d(isLoading)
    }

    fun publish(newValue: T) {
        setLoading(false)
        data.d(newValue)
    }
}
