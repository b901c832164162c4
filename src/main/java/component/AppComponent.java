package component;

import com.dravator.xinhuasdk.base.delegate.AppDelegate;
import com.dravator.xinhuasdk.integration.AppManager;

import java.util.Map;

/**
 * The application-wide component that the xinhuasdk fragment and activity bases hand to
 * setupFragmentComponent / setupActivityComponent; HBaseApplication's AppDelegate builds it
 * (AppComponentBuilder). It fills the delegate's activity lifecycle, keeps the manifest's
 * ConfigModules among its extras, and its AppManager holds the activities that are alive.
 */
public interface AppComponent {

    void inject(AppDelegate appDelegate);

    Map<String, Object> extras();

    AppManager appManager();
}
