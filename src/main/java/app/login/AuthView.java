package app.login;

/**
 * The three field methods each take the error text for one input. hideProgress takes no argument.
 */
public interface AuthView {
    void showCodeField(String error);

    void showLoginField(String error);

    void showPasswordField(String error);

    void showError2(String error);

    void hideProgress();
}
