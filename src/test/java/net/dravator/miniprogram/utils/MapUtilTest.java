package net.dravator.miniprogram.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Route hand-off to the map app that a mini program page asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapUtilTest {

    /** A destination name with & and # reaches the map app whole. */
    @Test
    public void amapGetsTheWholeDestinationName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo amap = new PackageInfo();
        amap.packageName = MapUtil.PACKAGE_NAME_GD;
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = MapUtil.PACKAGE_NAME_GD;
        shadowOf(activity.getPackageManager()).installPackage(amap);

        MapUtil.INSTANCE.amapRoute(activity, 39.9, 116.4, "Gate 3 & 4 #B");

        Uri uri = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("Gate 3 & 4 #B", uri.getQueryParameter("dname"));
    }

    /** A Baidu (BD-09) point of Tiananmen converts to its GCJ-02 point. */
    @Test
    public void baiduPointConvertsToGcj02() {
        MapUtil.LatLng point = MapUtil.INSTANCE.bd09_To_Gcj02(39.915, 116.404);
        assertEquals(39.90865673957631, point.getLatitude(), 1e-6);
        assertEquals(116.39762729119315, point.getLongitude(), 1e-6);
    }
}
