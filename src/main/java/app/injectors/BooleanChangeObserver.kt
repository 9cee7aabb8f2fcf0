package app.injectors

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Shows the owner's current item when the flag turns on and releases it when the flag turns off.
class BooleanChangeObserver(initialValue: Boolean, private val owner: TrajectoryDetailHolder) : ObservableProperty<Boolean>(initialValue){
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // Setting the same value again does nothing, so a repeated true never re-shows and a
        // repeated false never releases twice.
        if (oldValue != newValue) {
            if (newValue) {
                owner.showItem(owner.currentItem, owner.currentPosition)
            } else {
                owner.release(owner.selection)
                owner.current = null
            }
        }
    }
}
