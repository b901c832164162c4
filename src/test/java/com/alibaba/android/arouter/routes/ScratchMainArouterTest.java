package com.alibaba.android.arouter.routes;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScratchMainArouterTest {
    @Test
    public void viaSharedPreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        System.out.println("versionName=" + pi.versionName + " code=" + pi.versionCode + " src=" + app.getApplicationInfo().sourceDir);
        Set<String> names = new HashSet<>();
        names.add("com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
        names.add("com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
        app.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
            .putStringSet(Consts.AROUTER_SP_KEY_MAP, names)
            .putString(Consts.LAST_VERSION_NAME, String.valueOf(pi.versionName))
            .putInt(Consts.LAST_VERSION_CODE, pi.versionCode).commit();
        ARouter.init(app);
        assertNotNull(ARouter.getInstance().navigation(AutowiredService.class));
    }

    @Test
    public void viaRegister() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Method m = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter").getDeclaredMethod("register", String.class);
        m.setAccessible(true);
        m.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
        m.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
        ARouter.init(app);
        assertNotNull(ARouter.getInstance().navigation(AutowiredService.class));
    }
}
