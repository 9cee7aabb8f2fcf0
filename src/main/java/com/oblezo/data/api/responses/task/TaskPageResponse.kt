package com.oblezo.data.api.responses.task

import com.oblezo.data.api.responses.PageResponse
import com.oblezo.data.api.responses.ResponseTaskItem

/**
 * A page of the user's tasks.
 */
class TaskPageResponse : PageResponse<List<ResponseTaskItem>>()
