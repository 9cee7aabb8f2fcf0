/*
 * Exposes a root View together with a list of views for callers.
 */
package app.injectors;

import android.view.View;

import java.util.List;

public interface ViewSource {
  View getRootView();

  List<View> getViews();
}
