package layout

import android.content.Context
import androidx.recyclerview.widget.o_2

class SnapLayoutManager(context: Context, orientation: Int) : o_2(context) {

  /**
   * The orientation argument reaches the base class only through this call.
   */
  init {
    p(orientation)
  }

  override fun B(): Int {
    return -1
  }
}
