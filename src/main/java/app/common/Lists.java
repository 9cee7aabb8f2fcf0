package app.common;

import java.util.ArrayList;
import java.util.Collection;

/** Utility methods to performs List operations. */
public final class Lists {

  /**
   * Simple conversion Collection<T> to ArrayList<T>
   *
   * @param collection to be copied
   */
  public static final <T> ArrayList<T> toArrayList(Collection<?> collection) {
    // The element type is not checked: any Collection is accepted and returned as an ArrayList of
    // T.
    return ListCopier.toArrayList(collection);
  }
}
