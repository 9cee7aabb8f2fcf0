/*
 * Routes the authorization choice screen's login, support and sign-up actions to the auth router,
 * passing the caller's context. The session is cleared with a reason string when the view model is
 * built, and again before support opens.
 */
package com.oblezo.delivery.screens.selectauthorization;

import android.content.Context;

import com.oblezo.delivery.common.android.SkillcupViewModel;

import o6.AuthRouter;

public final class SelectAuthViewModel extends SkillcupViewModel {
    private AuthRouter router;

    public SelectAuthViewModel(AuthRouter router) {
        this.router = router;
        clearSession("Login main screen");
    }

    public final void openLogin(Context context) {
        router.openLogin(context);
    }

    public final void openSupport(Context context) {
        clearSession("Clicked Support");
        router.openSupport(context);
    }

    public final void openSignUp(Context context) {
        router.openSignUp(context);
    }
}
