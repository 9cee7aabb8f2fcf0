package com.oblezo.data.api.responses

/**
 * A page of training categories.
 */
class ResponseTrainingCategories : PageResponse<List<ResponseTrainingCategoryItem>>()
