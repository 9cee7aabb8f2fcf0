/*
 * Static member-injection helpers for DiagnosticActivity that each assign one dependency to a
 * field of the given instance; they return nothing and do no checks, so a null argument is stored
 * as is.
 */
package app.cardview;

import com.oblezo.delivery.screens.DiagnosticActivity;

import app.content.AuthManager;
import app.content.WorkspaceSessionManager;

import app.services.ServicesProvider;

public final class DiagnosticInjector {
    public static void injectNavigator(DiagnosticActivity instance, ServicesProvider navigator) {
        instance.navigator = navigator;
    }

    public static void injectProfileInteractor(DiagnosticActivity instance, AuthManager profileInteractor) {
        instance.profileInteractor = profileInteractor;
    }

    public static void injectTeamsInteractor(DiagnosticActivity instance, WorkspaceSessionManager teamsInteractor) {
        instance.teamsInteractor = teamsInteractor;
    }
}
