package app.profile

import app.api.ApiService
import app.auth.RefreshException
import app.auth.password.PasswordException
import app.convert.MediaUrls
import com.oblezo.data.api.requests.RequestChangePassword
import com.oblezo.data.api.requests.RequestUpdateProfile
import com.oblezo.data.api.requests.RequestUploadFile
import com.oblezo.data.api.responses.ResponseProfile
import com.oblezo.data.api.responses.ResponseUploadFile
import com.oblezo.data.api.responses.password.ChangePasswordError
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.Profile
import com.google.gson.Gson
import com.google.gson.o_2
import qr.r_2
import un.b_2
import un.f_2
import un.v_2

class ProfileRepositoryImpl(
    private val api: ApiService,
    private val gson: Gson,
    private val db: SkillcupDatabase
) :
    ProfileRepository {

    // Turns HTTP failures of the password change into typed errors; anything unrecognised is passed on as is
    private fun Throwable.mapHttpError(): f_2 {
        return when (this) {
            is r_2 -> {
                when (a()) {
                    // UNAUTHORIZED_ERROR_CODE is reported as a refresh failure, not as a password
                    // error.
                    UNAUTHORIZED_ERROR_CODE -> {
                        b_2.u(
                            RefreshException(
                                RefreshException.RefreshErrorType.UNKNOWN
                            )
                        )
                    }

                    // The server message is matched by exact text, so any other wording maps to
                    // UNKNOWN; an absent or unparseable body also yields UNKNOWN.
                    400 -> {
                        c()?.d()?.let { er ->
                            try {
                                val errBody = gson.fromJson(
                                    er.l(),
                                    ChangePasswordError::class.java
                                )
                                if (errBody.errors?.currentError != null) {
                                    // The non-null assertion holds because the same field was
                                    // checked just above.
                                    when (errBody.errors!!.currentError) {
                                        "Password can't be less than 8 symbols long" -> b_2.u(
                                            PasswordException(
                                                PasswordException.PasswordErrorType.LESS8
                                            )
                                        )

                                        "Password can't be less than 6 symbols long" -> b_2.u(
                                            PasswordException(
                                                PasswordException.PasswordErrorType.LESS6
                                            )
                                        )

                                        "New password can't be empty" -> b_2.u(
                                            PasswordException(
                                                PasswordException.PasswordErrorType.NEW_PSWRD
                                            )
                                        )

                                        "Old password does not match" -> b_2.u(
                                            PasswordException(
                                                PasswordException.PasswordErrorType.OLD_PSWRD
                                            )
                                        )

                                        else -> b_2.u(
                                            PasswordException(
                                                PasswordException.PasswordErrorType.UNKNOWN
                                            )
                                        )
                                    }
                                } else {
                                    // A parsed body without currentError leaves the original
                                    // throwable unchanged.
                                    b_2.u(this)
                                }
                            } catch (ex: o_2) {
                                b_2.u(
                                    PasswordException(
                                        PasswordException.PasswordErrorType.UNKNOWN
                                    )
                                )
                            }

                        } ?: b_2.u(
                            PasswordException(
                                PasswordException.PasswordErrorType.UNKNOWN
                            )
                        )
                    }

                    else -> {
                        b_2.u(this)
                    }
                }
            }


            else -> {
                b_2.u(this)
            }
        }
    }

    private fun ResponseProfile.toProfile(): Profile {
        return Profile(
            firstName = data.firstname,
            middleName = data.middlename,
            lastName = data.lastname,
            email = data.email,
            number = data.phone,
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

    override fun clearProfile() {
        db.clearAll()
    }


    companion object {
        private const val UNAUTHORIZED_ERROR_CODE = 401
    }

    override fun observeProfile(): v_2<Profile> {
        return api.getProfile()
            .y { it.toProfile() }
    }

    override fun login(
        currentPassword: String,
        newPassword: String
    ): b_2 {
        // Old and new passwords are sent together; errors are mapped by mapHttpError.
        return api.changePassword(
            RequestChangePassword(
                oldPassword = currentPassword,
                newPassword = newPassword
            )
        ).D {
            it.mapHttpError()
        }
    }

    override fun observeSetting(
        imageBase64: String
    ): v_2<String> {
        // The extension is always "jpg", whatever format the base64 data actually holds.
        return api.uploadResource(
            RequestUploadFile(file = imageBase64, ext = "jpg")
        ).y { it.getLink() }
    }

    override fun saveProfile(profile: Profile): b_2 {
        return api.updateProfile(profile.toUpdateProfileRequest())
    }

    /**
     * Only the three names and the avatar are set; email, phone, position and other fields are not
     * part of this request.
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
