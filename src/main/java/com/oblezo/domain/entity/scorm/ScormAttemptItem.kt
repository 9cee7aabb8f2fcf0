package com.oblezo.domain.entity.scorm

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Only trajectoryId, stageId and lessonId lack defaults; callers must pass them, null included.
 * JsonObject is not Serializable, so the cmi values are serialized as their JSON text and read
 * back into a JsonObject.
 */
data class ScormAttemptItem(
    val id: String = "",
    val cardId: String = "",
    val postId: String? = null,
    val trainingId: String? = null,
    val taskId: String? = null,
    val trajectoryId: String?,
    val stageId: String?,
    val lessonId: String?,
    val status:String = "",
    @Transient val cmiValuesRaw: JsonObject? = JsonObject()
) : Serializable {

    @Transient
    private var cmiValuesText: String? = null

    private fun writeObject(output: ObjectOutputStream) {
        output.defaultWriteObject()
        output.writeObject(cmiValuesRaw?.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        cmiValuesText = input.readObject() as String?
    }

    private fun readResolve(): Any = copy(cmiValuesRaw = cmiValuesText?.let { JsonParser.parseString(it).asJsonObject })
}
