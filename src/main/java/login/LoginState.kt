package login

/** Where the launcher sends the user (SplashViewModel.resolveLoginState). */
enum class LoginState { LOGGED, DEEP_LINK_SWAP_USER, NO_LOGIN }
