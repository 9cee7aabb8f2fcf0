package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.basic.AbsResponse

/**
 * The user's duel statistics.
 */
class ResponseDuelsStats : AbsResponse<ResponseDuelsStatsItem>()
