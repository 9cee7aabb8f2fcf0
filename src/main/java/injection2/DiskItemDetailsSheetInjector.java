/*
 * Stores the given HtmlRenderer in the sheet's activeLinks field, replacing any earlier value
 * there.
 */
package injection2;

import com.oblezo.delivery.screens.disk.DiskItemDetailsSheet;

import html.text.HtmlRenderer;

public final class DiskItemDetailsSheetInjector {
  public static void inject(DiskItemDetailsSheet diskItemDetailsSheet, HtmlRenderer htmlRenderer) {
    diskItemDetailsSheet.activeLinks = htmlRenderer;
  }
}
