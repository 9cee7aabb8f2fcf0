/*
 * Sends the user's id and company to AppMetrica. createRequest wraps the work in a Completable, so
 * nothing is reported until it is subscribed, and each subscription reports again.
 */
package app.userprofile

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.profile.Attribute
import io.appmetrica.analytics.profile.UserProfile
import io.reactivex.Completable

class UserProfileReporter: RequestFactory {
        override fun createRequest(
            userId: String?,
            companyId: String?
        ): Completable =
            Completable.fromAction {
                reportUserProfile(userId, companyId)
            }

        private fun reportUserProfile(userId: String?, companyId: String?) {
            // A null or empty id clears the profile id rather than sending an empty string.
            if (userId.isNullOrEmpty()){
                AppMetrica.setUserProfileID(null)
            } else {
                AppMetrica.setUserProfileID(userId)
            }
            val profile: UserProfile = UserProfile.newBuilder()
                .let {
                    // The Company_ID attribute is added only when companyId is non-empty;
                    // otherwise the profile is built with no attributes.
                    val profile: UserProfile.Builder = if (!companyId.isNullOrEmpty()) {
                        it.apply(
                            Attribute.customString("Company_ID").withValue(companyId)
                        )
                    } else {
                        it
                    }
                    profile
                }
                .build()
            AppMetrica.reportUserProfile(profile)
        }
    }
