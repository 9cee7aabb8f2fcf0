/*
 * Drives two-step code verification. requestCode sends an authorization code to sessionInteractor
 * and, on success, stores the returned code id and pushes a CodeSent event with the send interval.
 * verifyCode checks a code id and code and pushes TokenReceived. Errors are filtered: a
 * ResponseDropIntervalException from requestCode and a status 400 from verifyCode become events,
 * and any other error produces no event. All events pass through one subject that observeEvents
 * exposes to views.
 */
package com.oblezo.delivery.screens.session.verification;

import com.oblezo.data.api.responses.ResponseDropIntervalException;
import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.auth.AuthorizationToken;
import com.oblezo.domain.entity.auth.VerificationCode;

import do_.l_2;

import eo.m_2;
import eo.n_2;

import lm.t_2;

import nn.b_2;

import np.j_2;

import qn.v_2;

import session.SessionInteractor;

import sm.f_2;

public final class VerificationViewModel extends SkillcupViewModel {
    /**
     * Empty until a code request succeeds, then holds the latest code id, which each CodeSent
     * event also carries; verifyCode takes its id as an argument and never reads this field.
     */
    private String currentCodeId = "";
    /**
     * Created in the constructor and written by the success and error handlers of both requests.
     */
    private final b_2<VerificationEvent> events;
    private final SessionInteractor sessionInteractor;

    public VerificationViewModel(SessionInteractor sessionInteractor) {
        m_2.g(sessionInteractor, "sessionInteractor");
        this.sessionInteractor = sessionInteractor;
        b_2<VerificationEvent> subject = b_2.k1();
        m_2.f(subject, "create()");
        this.events = subject;
    }

    private static final void invokeOnCodeError(l_2 function1, Object obj) {
        m_2.g(function1, "$tmp0");
        function1.invoke(obj);
    }

    private static final void invokeOnCodeReceived(l_2 function1, Object obj) {
        m_2.g(function1, "$tmp0");
        function1.invoke(obj);
    }

    private static final void invokeOnTokenError(l_2 function1, Object obj) {
        m_2.g(function1, "$tmp0");
        function1.invoke(obj);
    }

    private static final void invokeOnTokenReceived(l_2 function1, Object obj) {
        m_2.g(function1, "$tmp0");
        function1.invoke(obj);
    }

    /**
     * Returns events.i0(), which the check message labels hide(), rather than the subject field
     * itself.
     */
    public final lm.n_2<VerificationEvent> observeEvents() {
        lm.n_2<VerificationEvent> hiddenEvents = this.events.i0();
        m_2.f(hiddenEvents, "vmEvents.hide()");
        return hiddenEvents;
    }

    public final void requestCode(String authorizationCode) {
        m_2.g(authorizationCode, "authorizationCode");
        // Each call starts its own request and earlier ones stay subscribed, so overlapping
        // requests can each push CodeSent, and the last one to succeed sets currentCodeId.
        t_2<VerificationCode> codeSingle = this.sessionInteractor.requestCode(authorizationCode).J(mn.a_2.c()).A(mn.a_2.c());
        final class CodeHandler extends n_2 implements l_2 {
            CodeHandler() {
                super(1);
            }

            public final void onCode(VerificationCode code) {
                // The id is stored before the event is emitted, so an observer reacting to
                // CodeSent already sees the same value in the field.
                VerificationViewModel.this.currentCodeId = code.getCodeId();
                VerificationViewModel.this.events.c(new VerificationEvent.CodeSent(VerificationViewModel.this.currentCodeId, code.getSendInterval()));
            }

            @Override
            public Object invoke(Object o) {
                onCode((VerificationCode) o);
                return v_2.a;
            }
        }
        final l_2 codeHandler = new CodeHandler();
        f_2 consumer = o -> invokeOnCodeReceived(codeHandler, o);
        final class CodeErrorHandler extends n_2 implements l_2 {
            CodeErrorHandler() {
                super(1);
            }

            public final void onError(Throwable e) {
                // Only the drop-interval error becomes an event, carrying the send interval from
                // its errors payload; any other failure leaves the view with no event.
                if (e instanceof ResponseDropIntervalException) {
                    VerificationViewModel.this.events.c(new VerificationEvent.SendIntervalError(((ResponseDropIntervalException) e).getErrors().getSendInterval()));
                }
            }

            @Override
            public Object invoke(Object o) {
                onError((Throwable) o);
                return v_2.a;
            }
        }
        final l_2 codeErrorHandler = new CodeErrorHandler();
        addDisposable(codeSingle.H(consumer, o -> invokeOnCodeError(codeErrorHandler, o)));
    }

    public final void verifyCode(String codeId, String code) {
        m_2.g(codeId, "codeId");
        m_2.g(code, "code");
        // A successful verification does not touch currentCodeId; only the received token is
        // forwarded.
        t_2<AuthorizationToken> tokenSingle = this.sessionInteractor.verifyCode(codeId, code).J(mn.a_2.c()).A(mn.a_2.c());
        final class TokenHandler extends n_2 implements l_2 {
            TokenHandler() {
                super(1);
            }

            public final void onToken(AuthorizationToken token) {
                VerificationViewModel.this.events.c(new VerificationEvent.TokenReceived(token));
            }

            @Override
            public Object invoke(Object o) {
                onToken((AuthorizationToken) o);
                return v_2.a;
            }
        }
        final l_2 tokenHandler = new TokenHandler();
        f_2 consumer = o -> invokeOnTokenReceived(tokenHandler, o);
        final class TokenErrorHandler extends n_2 implements l_2 {
            TokenErrorHandler() {
                super(1);
            }

            public final void onError(Throwable e) {
                // HTTP 400 means the entered code was rejected
                if (e instanceof j_2 && ((j_2) e).a() == 400) {
                    // InvalidCode is a single shared instance, so repeated rejections emit the
                    // same object; other statuses or exception types emit nothing.
                    VerificationViewModel.this.events.c(VerificationEvent.InvalidCode.INSTANCE);
                }
            }

            @Override
            public Object invoke(Object o) {
                onError((Throwable) o);
                return v_2.a;
            }
        }
        final l_2 tokenErrorHandler = new TokenErrorHandler();
        addDisposable(tokenSingle.H(consumer, o -> invokeOnTokenError(tokenErrorHandler, o)));
    }
}
