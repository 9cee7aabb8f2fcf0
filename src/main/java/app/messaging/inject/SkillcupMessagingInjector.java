/*
 * Static helpers that each store one dependency in a field of SkillcupMessagingService. That
 * service is in another package, so these fields must be public. Each call overwrites the previous
 * value, and there is no null check. The methods can be called in any order.
 */
package app.messaging.inject;

import com.oblezo.delivery.push.SkillcupMessagingService;

import app.content.AuthManager;
import app.content.WorkspaceSessionManager;

import app.push.PushInteractor;

import app.ui.controls.SkillCupWorkManager;

import notification.NotificationDisplayer;

public final class SkillcupMessagingInjector {
    /**
     * The NotificationDisplayer is stored as notificator.
     */
    public static void injectNotificator(SkillcupMessagingService skillcupMessagingService, NotificationDisplayer notificationDisplayer) {
        skillcupMessagingService.notificator = notificationDisplayer;
    }

    /**
     * The AuthManager goes into profileInteractor.
     */
    public static void injectProfileInteractor(SkillcupMessagingService skillcupMessagingService, AuthManager authManager) {
        skillcupMessagingService.profileInteractor = authManager;
    }

    public static void injectPushInteractor(SkillcupMessagingService skillcupMessagingService, PushInteractor pushInteractor) {
        skillcupMessagingService.pushInteractor = pushInteractor;
    }

    public static void injectSkillCupWorkManager(SkillcupMessagingService skillcupMessagingService, SkillCupWorkManager workManager) {
        skillcupMessagingService.skillCupWorkManager = workManager;
    }

    /**
     * The WorkspaceSessionManager goes into teamsInteractor.
     */
    public static void injectTeamsInteractor(SkillcupMessagingService skillcupMessagingService, WorkspaceSessionManager workspaceSessionManager) {
        skillcupMessagingService.teamsInteractor = workspaceSessionManager;
    }
}
