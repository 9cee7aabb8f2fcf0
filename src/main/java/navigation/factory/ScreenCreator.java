package navigation.factory;

import android.os.Bundle;

import app.common.HasPresenter;

import app.session.ViewModelProvider;
import app.session.ScreenModel;

/**
 * Returns a factory for presenterType, given the hosting view and its saved Bundle.
 */
public interface ScreenCreator {

    ViewModelProvider.ViewModelFactory createScreen(HasPresenter view,
            Bundle savedInstanceState,
            Class<? extends ScreenModel> presenterType);

}
