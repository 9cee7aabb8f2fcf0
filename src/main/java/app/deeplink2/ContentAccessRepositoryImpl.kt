/*
 * Checks whether content may be accessed by calling the access endpoint that matches its type, and
 * turns server error bodies into typed content exceptions. createShareLink picks the request and
 * sends any failure through mapContentAccessError. That method parses the HTTP error body with
 * Gson and matches its type code against codes built from the content type's prefix.
 */
package app.deeplink2

import app.api.ApiService
import com.oblezo.data.api.responses.access.ResponseContentAccessError
import com.google.gson.Gson
import error2.ContentNotFoundException
import error2.ContentUnpublishedException
import error2.ContentUnavailableException
import html.text.ContentType
import retrofit2.HttpException
import io.reactivex.Completable

class ContentAccessRepositoryImpl constructor(
    private val gson: Gson,
    private val api: ApiService
) : ShareLinkCreator {

    override fun createShareLink(type: ContentType, contentId: String): Completable {
        // The when has a branch for every ContentType and no else, so a new type needs a new
        // branch here.
        val request = when (type) {
            ContentType.POST -> api.checkPostContentAccess(contentId)
            ContentType.TRAINING -> api.checkTrainingContentAccess(contentId)
            ContentType.TASK -> api.checkTaskContentAccess(contentId)
            ContentType.DUEL -> api.checkDuelContentAccess(contentId)
            ContentType.TRAJECTORY -> api.checkTrajectoryContentAccess(contentId)
        }
        return request.onErrorResumeNext { mapContentAccessError(type, it) }
    }

    /**
     * Маппим ошибки Check Content Access в свои ошибки
     */
    private fun mapContentAccessError(type: ContentType, throwable: Throwable): Completable {
        return when (throwable) {
            is HttpException -> {
                // Because the codes are built from type.prefix, unavailable and not_published
                // match only for the requested type, while not_found matches any type; a missing
                // body, an unknown code or a non-HTTP failure passes the original throwable on
                // unchanged.
                val typedError = throwable.response()?.errorBody()?.string()?.let {
                    gson.fromJson(it, ResponseContentAccessError::class.java)
                }
                val contentAccessError = typedError?.error
                when (contentAccessError?.type) {
                    "${type.prefix}unavailable" -> ContentUnavailableException(type)
                    "${type.prefix}not_published" -> ContentUnpublishedException(type)
                    "not_found" -> ContentNotFoundException(type)
                    else -> throwable
                }
            }
            else -> throwable
        }
        .let { Completable.error(it) }
    }
}
