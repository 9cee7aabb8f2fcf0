/*
 * Declares paired onStart and onStop callbacks, taking no arguments, for implementers.
 */
package app.injectors;

public interface Lifecycle {
  public void onStart();

  public void onStop();
}
