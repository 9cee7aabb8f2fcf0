/*
 * Page of training items, passing page, pages and data unchanged.
 */
package com.oblezo.domain.entity.training

import com.oblezo.domain.entity.PageDataHolder

class TrainingsPageHolder(page: Int, pages: Int, data: List<TrainingItem>) :
    PageDataHolder<List<TrainingItem>>(page, pages, data)
