package app.messaging.inject;

import com.oblezo.delivery.push.SkillcupMessagingService;

import app.content.AuthManager;
import app.content.WorkspaceSessionManager;

import app.push.PushInteractor;

import app.ui.controls.PlaybackControls;

import notification.NotificationDisplayer;

/**
 * Each static method writes one service field directly, so those fields must stay reachable from
 * this package under these exact names.
 */
public final class SkillcupMessagingInjector {
    public static void injectHandler(SkillcupMessagingService skillcupMessagingService, NotificationDisplayer notificationDisplayer) {
        skillcupMessagingService.notificator = notificationDisplayer;
    }

    /**
     * Method names do not match the fields they set. injectNotifier sets profileInteractor, and
     * injectClient sets skillCupWorkManager.
     */
    public static void injectNotifier(SkillcupMessagingService skillcupMessagingService, AuthManager authManager) {
        skillcupMessagingService.profileInteractor = authManager;
    }

    public static void injectRepository(SkillcupMessagingService skillcupMessagingService, PushInteractor pushInteractor) {
        skillcupMessagingService.pushInteractor = pushInteractor;
    }

    public static void injectClient(SkillcupMessagingService skillcupMessagingService, PlaybackControls playbackControls) {
        skillcupMessagingService.skillCupWorkManager = playbackControls;
    }

    /**
     * Sets teamsInteractor. Go by the field name, not the method name, when rewiring.
     */
    public static void injectStore(SkillcupMessagingService skillcupMessagingService, WorkspaceSessionManager workspaceSessionManager) {
        skillcupMessagingService.teamsInteractor = workspaceSessionManager;
    }
}
