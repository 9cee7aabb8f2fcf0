package app.common;

import ru.oblezo.skillcup.R;

/** Application IDs for compiled Resources. */
public final class ResourceIds {

  static {
    layoutId = R.id.imageIcon;
  }

  /**
   * Assigned in the static block rather than inline, so it is not a compile-time constant and
   * other classes never inline this value.
   */
  public static final int layoutId;
}
