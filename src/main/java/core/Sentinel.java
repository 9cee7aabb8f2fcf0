/*
 * Holds a public int constant NONE equal to zero and a private lock object.
 */
package core;

public final class Sentinel {

  public static final int NONE = 0;
  private static final Object LOCK = new Object();

}
