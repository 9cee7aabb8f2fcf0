/*
 * Creates a share link for typed content, signalling only completion.
 */
package app.deeplink2;

import html.text.ContentType;

import io.reactivex.Completable;

public interface ShareLinkCreator {
    Completable createShareLink(ContentType type, String id);
}
