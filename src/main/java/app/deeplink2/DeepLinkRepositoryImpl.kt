/*
 * Validates share links, asks the server to generate share links for shareable items, and resolves
 * links back into content, turning HTTP failures into domain exceptions. getShareLink and
 * getDeepLinkContent each make one API call and unwrap its data field. On error they go through
 * mapGenerateLinkError or mapResolveLinkError, which split by status code. A 404 becomes a
 * not-found exception, while 400 and 403 go to mapErrorToThrowable, which reads a type code from
 * the error body via extractErrorType and maps it to an access error. isDeepLinkValid and
 * parseDeepLinkType each check the URL's host and path on their own.
 */
package app.deeplink2

import android.net.Uri
import app.api.ApiService
import app.blocking.BlockStatus
import app.blocking.CategoryAccessError
import app.blocking.DuelAccessError
import app.blocking.CardAccessError
import app.blocking.FileAccessError
import app.blocking.TrainingAccessError
import app.blocking.TrajectoryAccessError
import app.blocking.TypedItemList
import app.model.error.LinkNotFoundException
import app.model.error.ShareableNotFoundException
import com.oblezo.data.api.requests.RequestUrl
import com.oblezo.data.api.responses.DeepLinkContent
import com.oblezo.data.api.responses.ResponseGenerateLink
import com.oblezo.data.api.responses.ResponseResolveLink
import com.oblezo.domain.entity.basic.IShareable
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import html.text.ItemKind
import java.io.IOException
import java.net.HttpURLConnection
import retrofit2.HttpException
import io.reactivex.Single

class DeepLinkRepositoryImpl constructor(
    private val api: ApiService,
    private val gson: Gson
) : DeepLinkService {

    companion object {
        /**
         * Public disk paths also start with the accepted disk prefix, so this list is checked
         * first to reject them.
         */
        private val publicDiskPrefixes = listOf("/disk/public/")
        /**
         * These are accepted path starts, tested as case-insensitive prefixes of the encoded path,
         * so "/post" without a trailing slash does not pass.
         */
        private val linkPathPrefixes = listOf(
            "/post/",
            "/training/",
            "/duel/",
            "/category/",
            "/trajectory/",
            "/token/",
            "/disk/"
        )
    }

    /**
     * Returns true only for the expected host or a subdomain of it, with a path that starts with
     * an accepted prefix and not a public disk one; for example "/disk/public/x" fails while
     * "/disk/x" passes, and a URL with no host or path fails.
     */
    override fun isDeepLinkValid(url: String): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host
        // Host must be academy.example itself or one of its subdomains.
        if (host == null ||
            !(host.equals("academy.example", ignoreCase = true) ||
                host.endsWith(".academy.example", ignoreCase = true))
        ) return false
        val path = uri.encodedPath ?: return false
        if (publicDiskPrefixes.any { path.startsWith(it, ignoreCase = true) }) return false
        return linkPathPrefixes.any { path.startsWith(it, ignoreCase = true) }
    }

    override fun getShareLink(type: IShareable.Type, id: String): Single<String> {
        val request =
            when (type) {
                IShareable.Type.POST -> api.createCardShareLink(id)
                IShareable.Type.TRAINING -> api.createTrainingShareLink(id)
                IShareable.Type.TRAINING_CATEGORY -> api.createCategoryShareLink(id)
                IShareable.Type.DUEL -> api.createDuelShareLink(id)
                IShareable.Type.DISK -> api.createDiskShareLink(id)
                // DISABLED gives an error Single rather than throwing, so it still reaches
                // mapGenerateLinkError, which passes it through because it is not an
                // HttpException.
                IShareable.Type.DISABLED -> Single.error(IllegalArgumentException("DeepLink generation for type $type not supported"))
            }
        // The type is carried into the error mapper so that a 404 can report which kind of item
        // was missing.
        return request.map { extractUrl(it) }.onErrorResumeNext { mapGenerateLinkError(type, it) }
    }

    /**
     * The original url is kept for the error mapper, which derives the item kind from it on a 404.
     */
    override fun getDeepLinkContent(url: String): Single<DeepLinkContent> =
        api
            .resolveShareLink(RequestUrl(url))
            .map { extractContent(it) }
            .onErrorResumeNext { mapResolveLinkError(url, it) }

    private fun extractUrl(generate: ResponseGenerateLink): String = generate.data.url

    private fun extractContent(resolve: ResponseResolveLink): DeepLinkContent = resolve.data

    /**
     * Returns null when there is no response or error body, or when the body cannot be read or
     * parsed; string() consumes the body, so each HttpException can be read this way only once.
     */
    private fun extractErrorType(httpError: HttpException): String? =
        httpError.response()?.errorBody()?.let {
            try {
                gson.fromJson(it.string(), TypedItemList::class.java).error?.type


            } catch (exc: JsonSyntaxException) {
                null
            } catch (exc: IOException) {
                null
            } catch (exc: NullPointerException) {
                null
            }
        }


    /**
     * Преобразуем параметр типа ошибки, пришедший с сервера,
     * в подкласс [Throwable].
     */
    private fun mapErrorToThrowable(httpError: HttpException): Throwable {
        // This default is also what is returned when the body yields no code at all.
        var throwable: Throwable = httpError

        val errorType = extractErrorType(httpError)
        // The code prefix picks the error class (object FileAccessError, card CardAccessError,
        // and so on), the suffix the status; unknown codes keep the HttpException.
        if (errorType != null) throwable = when (errorType) {
            "object_not_published" -> FileAccessError(BlockStatus.NOT_PUBLISHED)
            "object_already_blocked" -> FileAccessError(BlockStatus.ALREADY_BLOCKED)
            "object_unavailable" -> FileAccessError(BlockStatus.UNAVAILABLE)
            "object_blocked" -> FileAccessError(BlockStatus.BLOCKED)

            "card_not_published" -> CardAccessError(BlockStatus.NOT_PUBLISHED)
            "card_already_blocked" -> CardAccessError(BlockStatus.ALREADY_BLOCKED)
            "card_unavailable" -> CardAccessError(BlockStatus.UNAVAILABLE)
            "card_blocked" -> CardAccessError(BlockStatus.BLOCKED)
            "training_not_published" -> TrainingAccessError(BlockStatus.NOT_PUBLISHED)
            "training_already_blocked" -> TrainingAccessError(BlockStatus.ALREADY_BLOCKED)
            "training_unavailable" -> TrainingAccessError(BlockStatus.UNAVAILABLE)
            "training_blocked" -> TrainingAccessError(BlockStatus.BLOCKED)
            "category_not_published" -> CategoryAccessError(BlockStatus.NOT_PUBLISHED)
            "category_already_blocked" -> CategoryAccessError(BlockStatus.ALREADY_BLOCKED)
            "category_unavailable" -> CategoryAccessError(BlockStatus.UNAVAILABLE)
            "category_blocked" -> CategoryAccessError(BlockStatus.BLOCKED)
            "duel_not_published" -> DuelAccessError(BlockStatus.NOT_PUBLISHED)
            "duel_already_blocked" -> DuelAccessError(BlockStatus.ALREADY_BLOCKED)
            "duel_unavailable" -> DuelAccessError(BlockStatus.UNAVAILABLE)
            "duel_blocked" -> DuelAccessError(BlockStatus.BLOCKED)
            "trajectory_not_published" -> TrajectoryAccessError(BlockStatus.NOT_PUBLISHED)
            "trajectory_already_blocked" -> TrajectoryAccessError(BlockStatus.ALREADY_BLOCKED)
            "trajectory_unavailable" -> TrajectoryAccessError(BlockStatus.UNAVAILABLE)
            "trajectory_blocked" -> TrajectoryAccessError(BlockStatus.BLOCKED)


            else -> httpError
        }

        return throwable
    }

    /**
     * @see mapResolveLinkError
     */
    private fun mapGenerateLinkError(type: IShareable.Type, throwable: Throwable): Single<String> {
        // A non-HTTP failure gives a null code and falls to else unchanged; for example, a 404 for
        // TRAINING becomes ShareableNotFoundException(TRAINING), and a 403 whose body code is
        // "training_blocked" becomes TrainingAccessError(BLOCKED).
        val code = (throwable as? HttpException)?.code()
        val mapped =
            when (code) {
                HttpURLConnection.HTTP_NOT_FOUND -> ShareableNotFoundException(type)
                // The cast holds because a non-null code is produced only when the throwable is an
                // HttpException.
                HttpURLConnection.HTTP_BAD_REQUEST, HttpURLConnection.HTTP_FORBIDDEN ->

                    mapErrorToThrowable(
                        throwable as HttpException
                    )
                else -> throwable
            }
        return Single.error(mapped)
    }

    /**
     * При ошибке Resolve Share Link по коду 404 проверяем тип ошибки с сервера:
     * если это not_found, возвращаем [LinkNotFoundException] с типом ссылки,
     * в противном случае — [LinkNotFoundException] без типа.
     * Ошибки 400 и 403 преобразуем через [mapErrorToThrowable].
     */
    private fun mapResolveLinkError(
        url: String,
        throwable: Throwable
    ): Single<DeepLinkContent> {
        val code = (throwable as? HttpException)?.code()
        val mapped =
            when (code) {
            HttpURLConnection.HTTP_NOT_FOUND ->
                //подходит ли второй кейс? не стоит ли проверять errorType ?
                if (extractErrorType(throwable as HttpException) == "not_found") {
                    // The kind comes from the URL path, so a not_found on a "/duel/..." link
                    // yields LinkNotFoundException(ItemKind.DUEL), while an unrecognised path or
                    // host gives a null kind.
                    LinkNotFoundException(parseDeepLinkType(url))
                } else {
                    LinkNotFoundException()
                }
                HttpURLConnection.HTTP_BAD_REQUEST, HttpURLConnection.HTTP_FORBIDDEN ->

                mapErrorToThrowable(
                    throwable as HttpException
                )
            else -> throwable
        }
        return Single.error(mapped)
    }

    /**
     * @return тип сущности по пути ссылки или null
     */
    private fun parseDeepLinkType(url: String): ItemKind? = Uri.parse(url)
        .takeIf { it.host != null && it.host?.contains("academy.example") ?: false }
        ?.encodedPath?.let {
            // Prefixes here are matched case-sensitively and the host only has to contain the
            // name; a "/token/" path or any other unmatched path returns null.
            when {
                it.startsWith("/disk/") -> ItemKind.DISK
                it.startsWith("/post/") -> ItemKind.POST
                it.startsWith("/training/") -> ItemKind.TRAINING
                it.startsWith("/category/") -> ItemKind.TRAINING_CATEGORY
                it.startsWith("/trajectory/") -> ItemKind.TRAJECTORY
                it.startsWith("/duel/") -> ItemKind.DUEL
                else -> null
            }
        }
}
