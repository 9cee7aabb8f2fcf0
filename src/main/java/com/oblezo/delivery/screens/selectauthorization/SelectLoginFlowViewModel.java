/*
 * Forwards the login-flow and registration choices to the auth router unchanged. It keeps no state
 * beyond the router given at construction, and it does not clear the session.
 */
package com.oblezo.delivery.screens.selectauthorization;

import android.content.Context;

import com.oblezo.delivery.common.android.SkillcupViewModel;

import o6.AuthRouter;

public final class SelectLoginFlowViewModel extends SkillcupViewModel {
    private AuthRouter activityRouter;

    public SelectLoginFlowViewModel(AuthRouter activityRouter) {
        this.activityRouter = activityRouter;
    }

    public final void openLoginFlow(Context context) {
        activityRouter.openLoginFlow(context);
    }

    public final void openRegistration(Context context) {
        activityRouter.openRegistration(context);
    }
}
