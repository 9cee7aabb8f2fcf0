/*
 * Supplies an HtmlRenderer from AppModule.provideHtmlRenderer, which needs no inputs.
 */
package app.di;

import html.text.HtmlRenderer;

public final class HtmlRendererFactory implements dagger.internal.Factory<HtmlRenderer> {
  private final AppModule component;

  private HtmlRendererFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public HtmlRenderer get() {
    return provideHtmlRenderer(component);
  }

  /**
   * Static, so a caller can get the renderer straight from the module instance; a null result
   * throws a NullPointerException.
   */
  public static HtmlRenderer provideHtmlRenderer(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHtmlRenderer());
  }
}
