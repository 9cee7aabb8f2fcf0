/*
 * Page of training categories whose count and offset go unchanged to PageDataHolder.
 */
package com.oblezo.domain.entity.training

import com.oblezo.domain.entity.PageDataHolder

class TrainingCategoriesPageHolder(count: Int, offset: Int, categoryList: List<TrainingCategory>) :
    PageDataHolder<List<TrainingCategory>>(count, offset, categoryList)
