/*
 * A contract for objects that report a string identifier through getId.
 */
package app.injectors;

public interface Identifiable {
  public String getId();
}
