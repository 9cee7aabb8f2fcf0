package com.oblezo.data.api.responses.progress

import com.oblezo.data.api.responses.PageResponse

/**
 * Progress of the asked trainings.
 */
class ResponseTrainingProgress : PageResponse<List<ResponseTrainingProgressItem>>()
