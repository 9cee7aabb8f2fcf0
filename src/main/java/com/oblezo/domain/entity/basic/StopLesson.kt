/*
 * Content carrying an isStopLesson flag that can be read and set.
 */
package com.oblezo.domain.entity.basic

interface StopLesson {

    var isStopLesson: Boolean
}
