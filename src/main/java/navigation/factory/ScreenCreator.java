/*
 * Declares one call that returns a ViewModelProvider.Factory for a presenter class, given a
 * saved-state owner and saved Bundle.
 */
package navigation.factory;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

public interface ScreenCreator {

    ViewModelProvider.Factory createScreen(SavedStateRegistryOwner view,
            Bundle savedInstanceState,
            Class<? extends ViewModel> presenterType);

}
