/*
 * Declares a SCORM attempts repository built from an API service, converters between response,
 * domain and update-request attempt types, and a Gson instance.
 */
package app.scorm

import app.api.ApiService
import app.convert.ValueConverter
import com.oblezo.data.api.requests.RequestUpdateScormAttempt
import com.oblezo.data.api.responses.scorm.ResponseScormAttemptItem
import com.oblezo.domain.entity.scorm.ScormAttemptItem
import com.google.gson.Gson

class ScormAttemptRepository(
    private val apiSkillcup: ApiService,
    private val attemptsConverter: ValueConverter<ResponseScormAttemptItem, ScormAttemptItem>,
    private val attemptsRequestConverter: ValueConverter<ScormAttemptItem, RequestUpdateScormAttempt>,
    private val gson: Gson
    ) : AttemptsRepository {
}
