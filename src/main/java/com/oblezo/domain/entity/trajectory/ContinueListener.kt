package com.oblezo.domain.entity.trajectory

/**
 * Missing from the tree; written from its callers: the screen hosting the trajectory info sheet,
 * told when the sheet's start/continue button is pressed.
 */
interface ContinueListener {
    fun onContinueClicked()
}
