/*
 * Holds the isInput and isMultiChoose flags plus an event of any type.
 */
package app.test

data class PreviewRecyclerViewState(val isInput : Boolean,val isMultiChoose: Boolean, val event:Any)
