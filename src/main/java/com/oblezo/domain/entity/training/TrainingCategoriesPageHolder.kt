package com.oblezo.domain.entity.training

import com.oblezo.domain.entity.PageDataHolder

/**
 * Passes data on as given; no copy is made here.
 */
class TrainingCategoriesPageHolder(page: Int, pages: Int, data: List<TrainingCategory>) :
    PageDataHolder<List<TrainingCategory>>(page, pages, data)
