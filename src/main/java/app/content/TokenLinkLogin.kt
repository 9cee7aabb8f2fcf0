package app.content

import android.net.Uri
import io.reactivex.Completable

/**
 * Logs in through a token link (https://<host>/token/.../<token>) given to the launcher, as
 * the authorization screen of the other version did (screens/authorize/AuthorizationViewModel:
 * the link's token traded for a token pair at the link's host, then the session started on the
 * workspace root taken from that host, without its "api-" prefix), with this version's pieces:
 * AuthTokenRepository (POST /v3/share/token/resolve), AuthManager.loginViaDeeplink (the old user's
 * data dropped, the token and workspace stored) and the workspace hosts applied.
 */
class TokenLinkLogin(
    private val authService: AuthService,
    private val authManager: AuthManager,
    private val workspaces: WorkspaceSessionManager,
) {

    /** Must run off the main thread (logout and the host set-up check it). */
    fun login(link: Uri): Completable {
        val scheme = checkNotNull(link.scheme)
        val host = checkNotNull(link.host)
        val workspaceRoot = scheme + "://" + host.removePrefix("api-")
        return authService.authorize(scheme, host, link.toString())
            .flatMapCompletable { token -> authManager.loginViaDeeplink(token, workspaceRoot) }
            .andThen(workspaces.configureWorkspaceHosts())
    }
}
