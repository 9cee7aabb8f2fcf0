/*
 * Orders media qualities by descending width with nulls last; for example, widths 1280, null, 1920
 * sort to 1920, 1280, null.
 */
package com.oblezo.domain.entity.quality.comparator

import com.oblezo.domain.entity.quality.MediaQuality

import java.util.Comparator

/**
 * Сравнает видео рисоурсы по убыванию ширины, null в конце
 */
internal class DescVideoComparator : Comparator<MediaQuality?> {

    override fun compare(mediaContent1: MediaQuality?, mediaContent2: MediaQuality?): Int =
        when {
            mediaContent1 == null && mediaContent2 == null -> 0
            // A null first argument ranks after any non-null one.
            mediaContent1 == null -> 1
            mediaContent2 == null -> -1
            else -> mediaContent1.width.compareTo(mediaContent2.width) * -1
        }
}
