package app;

import component.AppComponent;

/**
 * The application that holds the one AppComponent the screens set themselves up with.
 */
public interface AppComponentProvider {

    AppComponent getAppComponent();
}
