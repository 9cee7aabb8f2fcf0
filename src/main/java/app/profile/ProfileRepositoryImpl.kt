/*
 * Turns ApiService profile calls into Rx streams of domain values. Fetching maps the server
 * response into a Profile, filling in empty text and a default avatar where values are missing.
 * Saving maps a Profile back into an update request that carries only names and avatar. Password
 * changes send failures through mapHttpError: a 401 becomes a RefreshException and known 400
 * messages become typed PasswordExceptions. Image upload emits only the returned link, and
 * clearing the profile empties the database passed in.
 */
package app.profile

import app.api.ApiService
import app.auth.password.PasswordException
import app.convert.MediaUrls
import com.oblezo.data.api.requests.RequestChangePassword
import com.oblezo.data.api.requests.RequestUpdateProfile
import com.oblezo.data.api.requests.RequestUploadFile
import com.oblezo.data.api.responses.ResponseProfile
import com.oblezo.data.api.responses.ResponseUploadFile
import com.oblezo.data.api.responses.password.ChangePasswordError
import androidx.room.RoomDatabase
import com.oblezo.domain.entity.Profile
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import refresh.RefreshException
import retrofit2.HttpException

/**
 * db is the app's database (SkillcupDatabase), which log-out empties; null while that database is
 * not in the build, when there is nothing stored in it to clear.
 */
class ProfileRepositoryImpl(
    private val api: ApiService,
    private val gson: Gson,
    private val db: RoomDatabase?
) :
    ProfileRepository {

    // Turns HTTP failures of the password change into typed errors; anything unrecognised is passed on as is
    private fun Throwable.mapHttpError(): CompletableSource {
        // Any throwable that is not an HttpException, and any HTTP code other than 401 or 400, is
        // re-emitted as the same error object.
        return when (this) {
            is HttpException -> {
                when (code()) {
                    // A 401 is reported as a RefreshException with reason UNKNOWN instead of as a
                    // password error, so callers can tell a session failure from bad input.
                    UNAUTHORIZED_ERROR_CODE -> {
                        Completable.error(
                            RefreshException(
                                RefreshException.Reason.UNKNOWN
                            )
                        )
                    }

                    // For a 400 the error body is parsed. If there is no body, it becomes
                    // PasswordException UNKNOWN.
                    400 -> {
                        response()?.errorBody()?.let { er ->
                            try {
                                // Reading the body with string() uses it up, so it can be read
                                // only once. An empty body makes fromJson return null, which is
                                // turned into a JsonParseException and then ends up as UNKNOWN.
                                val errBody = gson.fromJson(
                                    er.string(),
                                    ChangePasswordError::class.java
                                ) ?: throw JsonParseException("Empty error body")
                                // A body that parses but has no errors.currentError re-emits the
                                // original HttpException, not a PasswordException.
                                if (errBody.errors?.currentError != null) {
                                    // Matching uses the exact server message text. For example,
                                    // "Password can't be less than 8 symbols long" gives LESS8,
                                    // while any change in wording, case or punctuation falls
                                    // through to UNKNOWN.
                                    when (errBody.errors!!.currentError) {
                                        "Password can't be less than 8 symbols long" -> Completable.error(
                                            PasswordException(
                                                PasswordException.PasswordErrorType.LESS8
                                            )
                                        )

                                        "Password can't be less than 6 symbols long" -> Completable.error(
                                            PasswordException(
                                                PasswordException.PasswordErrorType.LESS6
                                            )
                                        )

                                        "New password can't be empty" -> Completable.error(
                                            PasswordException(
                                                PasswordException.PasswordErrorType.NEW_PSWRD
                                            )
                                        )

                                        "Old password does not match" -> Completable.error(
                                            PasswordException(
                                                PasswordException.PasswordErrorType.OLD_PSWRD
                                            )
                                        )

                                        else -> Completable.error(
                                            PasswordException(
                                                PasswordException.PasswordErrorType.UNKNOWN
                                            )
                                        )
                                    }
                                } else {
                                    Completable.error(this)
                                }
                            } catch (ex: JsonParseException) {
                                // JSON that does not fit ChangePasswordError is reported as
                                // UNKNOWN rather than passed on as the parse error.
                                Completable.error(
                                    PasswordException(
                                        PasswordException.PasswordErrorType.UNKNOWN
                                    )
                                )
                            }

                        } ?: Completable.error(
                            PasswordException(
                                PasswordException.PasswordErrorType.UNKNOWN
                            )
                        )
                    }

                    else -> {
                        Completable.error(this)
                    }
                }
            }


            else -> {
                Completable.error(this)
            }
        }
    }

    /**
     * A null position, location or department becomes an empty string. When
     * MediaUrls.buildDefaultUrl returns null for the image, the avatar uses the fixed default URL.
     * Names, email, phone, groups and roles are copied across unchanged.
     */
    private fun ResponseProfile.toProfile(): Profile {
        return Profile(
            firstName = data.firstname,
            middleName = data.middlename,
            lastName = data.lastname,
            email = data.email,
            phone = data.phone,
            position = data.position ?: "",
            location = data.location ?: "",
            department = data.department ?: "",
            avatar = MediaUrls.buildDefaultUrl(data.image)
                ?: "https://storage.example/static/img/users/default.jpg",
            groups = data.groups,
            roles = data.roles
        )
    }

    private fun ResponseUploadFile.getLink(): String {
        return this.link
    }

    /**
     * Runs straight away on the calling thread instead of through an Rx type. When db is null it
     * does nothing.
     */
    override fun clearProfile() {
        db?.clearAllTables()
    }


    companion object {
        /**
         * The HTTP status that mapHttpError turns into a RefreshException; 400 is matched as a
         * plain number.
         */
        private const val UNAUTHORIZED_ERROR_CODE = 401
    }

    /**
     * Errors from the API or from mapping reach subscribers unmapped, unlike in changePassword.
     */
    override fun observeProfile(): Single<Profile> {
        return api.getUserProfile()
            .map { it.toProfile() }
    }

    /**
     * Completes with no value on success. On failure, subscribers get a PasswordException, a
     * RefreshException or the original throwable, as chosen by mapHttpError.
     */
    override fun changePassword(
        currentPassword: String,
        newPassword: String
    ): Completable {
        return api.changePassword(
            RequestChangePassword(
                passwordOld = currentPassword,
                passwordNew = newPassword
            )
        ).onErrorResumeNext { t: Throwable ->
            t.mapHttpError()
        }
    }

    /**
     * Uploads the base64 data with the extension always set to "jpg" and emits only the link from
     * the upload response.
     */
    override fun observeSetting(
        imageBase64: String
    ): Single<String> {
        return api.uploadResource(
            RequestUploadFile(body = imageBase64, extension = "jpg")
        ).map { it.getLink() }
    }

    /**
     * Completes when the update call completes; its errors are passed on without mapping.
     */
    override fun saveProfile(profile: Profile): Completable {
        return api.updateProfile(profile.toUpdateProfileRequest())
    }

    /**
     * Only first, middle and last name and the avatar are sent, so email, phone, position,
     * location, department, groups and roles are left out. An avatar that toProfile filled with
     * the default URL is sent back as that URL.
     */
    private fun Profile.toUpdateProfileRequest(): RequestUpdateProfile {
        return RequestUpdateProfile(
            firstname = this.firstName,
            middlename = this.middleName,
            lastname = this.lastName,
            image = this.avatar
        )
    }
}
