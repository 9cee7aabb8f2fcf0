package app.login;

/**
 * Callbacks of AuthWebViewClient. Each takes the code or URL it acts on; onAuthClosed takes no argument.
 */
public interface AuthView {
    void onAuthCode(String code);

    void loadUrl(String url);

    void openExternalUrl(String url);

    void openMailto(String url);

    void onAuthClosed();
}
