package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.ScanService;

import net.dravator.scan.ScanServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The checked-in route tables reach the ARouter runtime the way the Application starts it: a
 * provider is found by its interface and by its path, as one instance.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteIndexTest {

    @Test
    public void providerIsFoundByItsInterfaceAndByItsPath() {
        RouteIndexRegistration.register();
        ARouter.init(RuntimeEnvironment.getApplication());

        ScanService byInterface = ARouter.getInstance().navigation(ScanService.class);
        assertTrue(String.valueOf(byInterface), byInterface instanceof ScanServiceImpl);
        assertSame(byInterface, ARouter.getInstance().build("/scan/ScanService").navigation());
    }
}
