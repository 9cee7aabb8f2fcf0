package app.common;

import app.session.ComponentBinder;

/** A View supporting presenter */
public interface HasPresenter extends ComponentBinder {

  /** Current presenter */
  Presenter presenter();
}
