/*
 * Page of training ids; toList stores a copy of the caller's list.
 */
package com.oblezo.domain.entity.training

import com.oblezo.domain.entity.PageDataHolder

class TrainingIdsPageHolder(page: Int, pages: Int, data: List<String>) :
    PageDataHolder<List<String>>(page, pages, data.toList())
