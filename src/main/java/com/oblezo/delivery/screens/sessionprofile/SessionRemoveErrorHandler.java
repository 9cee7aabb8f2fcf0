/*
 * Error callback for removing one login session: it passes the throwable and a message containing
 * the session's string form to a_2.c, then returns the unit value without rethrowing.
 */
package com.oblezo.delivery.screens.sessionprofile;

import com.oblezo.domain.entity.session.LoginSession;

import do_.l_2;

import eo.n_2;

import qn.v_2;

import tp.a_2;

final class SessionRemoveErrorHandler extends n_2 implements l_2<Throwable, v_2> {
    final LoginSession loginSession;

    SessionRemoveErrorHandler(LoginSession loginSession) {
        super(1);
        this.loginSession = loginSession;
    }

    @Override
    public v_2 invoke(Throwable error) {
        a_2.c(error, "removeSession: error deleting session " + this.loginSession);
        return v_2.a;
    }
}
