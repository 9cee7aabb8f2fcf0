package com.oblezo.domain.entity.trajectory

/**
 * The screen hosting the trajectory info sheet, told when the sheet's start/continue button is
 * pressed.
 */
interface ContinueListener {
    fun onContinueClicked()
}
