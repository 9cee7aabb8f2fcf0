/*
 * Intercepts every navigation in a WebView: instead of loading the URL it hands it to a selection
 * listener. It also forwards page start and finish events to an optional PageListener.
 */
package com.oblezo.delivery.screens.scorm;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.feed.cards.ActionsAdapter;

public final class ScormWebViewClient extends WebViewClient {

  private final ActionsAdapter.TeamSelectListener listener;
  private final PageListener pageListener;

  public ScormWebViewClient(ActionsAdapter.TeamSelectListener listener, PageListener pageListener) {
    this.listener = listener;
    this.pageListener = pageListener;
  }

  /**
   * Returning true for every URL, including null, stops the WebView from navigating; the URL
   * reaches the listener only when both are non-null.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url != null && listener != null) {
      listener.onSelect(url);
    }
    return true;
  }

  /**
   * Request-based variant with the same rule, with the request's Uri converted to a string before
   * it is handed on.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    if (request != null) {
      Uri uri = request.getUrl();
      if (uri != null && listener != null) {
        listener.onSelect(uri.toString());
      }
    }
    return true;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    if (this.pageListener != null) {
      pageListener.onPageStarted(url);
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    if (this.pageListener != null) {
      pageListener.onPageFinished(url);
    }
  }

  /**
   * Either listener may be null; each callback checks before calling.
   */
  public interface PageListener {
    void onPageStarted(String url);
    void onPageFinished(String url);
  }
}
