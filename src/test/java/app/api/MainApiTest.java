package app.api;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import stubs.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainApiTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /** A report whose reply has no body completes when the server takes it, without an error. */
    @Test
    public void anAppOpenReportTakenByTheServerCompletes() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", "1");
        RetrofitManager.getInstance().create(MainApi.class).reportAppOpen(map).test()
                .awaitDone(10, TimeUnit.SECONDS).assertNoErrors().assertComplete();
    }
}
