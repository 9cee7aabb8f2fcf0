/*
 * Sets the web page fragment's viewModelFactory field to the given ScreenCreator.
 */
package injection2;

import navigation.factory.ScreenCreator;

public final class WebPageFragmentInjector {
  public static void inject(WebPageFragment webPageFragment,
      ScreenCreator screenCreator) {
    webPageFragment.viewModelFactory = screenCreator;
  }
}
