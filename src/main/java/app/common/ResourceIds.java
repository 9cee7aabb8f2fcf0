package app.common;

/** Application IDs for compiled Resources. */
public final class ResourceIds {

  static {
    layoutId = 0x7f0a0578;
  }

  /**
   * Assigned in the static block rather than inline, so it is not a compile-time constant and
   * other classes never inline this value.
   */
  public static final int layoutId;
}
