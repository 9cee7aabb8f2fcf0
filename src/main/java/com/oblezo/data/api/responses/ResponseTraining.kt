package com.oblezo.data.api.responses

/**
 * A page of trainings.
 */
class ResponseTraining : PageResponse<List<ResponseTrainingItem>>()
