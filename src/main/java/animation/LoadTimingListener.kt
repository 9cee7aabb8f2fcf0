/*
 * Measures the time between two callbacks: e stamps the start time, and d stamps the end time and
 * passes the elapsed milliseconds to the optional callback.
 */
package animation

import android.graphics.drawable.Animatable
import hd.c_2

class LoadTimingListener(private val listener: ImageLoadCallback?) : c_2<Any>() {
    private var submitTimeMillis = -1L
    private var finalImageTimeMillis = -1L

    override fun d(id: String, imageInfo: Any?, animatable: Animatable?) {
        finalImageTimeMillis = System.currentTimeMillis()
        // With a null listener, the end time is still recorded but nothing is reported.
        listener?.onLoadTimed(finalImageTimeMillis - submitTimeMillis)
    }

    override fun e(id: String, callerContext: Any?) {
        submitTimeMillis = System.currentTimeMillis()
    }
}
