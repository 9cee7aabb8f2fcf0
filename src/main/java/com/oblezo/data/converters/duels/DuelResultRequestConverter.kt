/*
 * Turns a finished duel into the API request form, converting the start time, the end time and
 * every answer timestamp from milliseconds to whole seconds; questions map one to one, and each
 * pairs its question id with an answer holding the answer id and its time.
 */
package com.oblezo.data.converters.duels

import app.convert.ValueConverter
import com.oblezo.data.api.requests.RequestDuelResult
import com.oblezo.domain.entity.DuelResult
import java.util.concurrent.TimeUnit

class DuelResultRequestConverter : ValueConverter<DuelResult, RequestDuelResult>() {

    override fun convert(duelResult: DuelResult): RequestDuelResult {
        // toSeconds truncates rather than rounds, so 1999 ms becomes 1 s.
        return RequestDuelResult(
            duelResult.gameGuid,
            TimeUnit.MILLISECONDS.toSeconds(duelResult.gameStart),
            TimeUnit.MILLISECONDS.toSeconds(duelResult.gameEnd),
            duelResult.questions.map {
                RequestDuelResult.Question(it.questionId,
                    RequestDuelResult.Answer(it.answerId,
                        TimeUnit.MILLISECONDS.toSeconds(
                            it.answerTimestamp
                        ))) }
        )
    }

    override fun reverseConvert(requestDuelResult: RequestDuelResult): DuelResult {
        throw RuntimeException("Not implemented!")
    }
}
