package com.alipay.apmobilesecuritysdk.config;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Test
    public void storedValueIsKeptEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(ConfigStore.loadEncryptedValue(context, "face9_cfg", "deviceId"));

        ConfigStore.saveEncryptedValue(context, "face9_cfg", "deviceId", "device-42");

        String stored = context.getSharedPreferences("face9_cfg", Context.MODE_PRIVATE).getString("deviceId", null);
        assertNotEquals("device-42", stored);
        assertEquals("device-42", ConfigStore.loadEncryptedValue(context, "face9_cfg", "deviceId"));
    }

    @Test
    public void jsonFieldIsSavedBesideTheOthersAndReadBack() {
        ConfigStore.saveJsonValue("face9_json_cfg", "apdid", "ap-1");
        ConfigStore.saveJsonValue("face9_json_cfg", "umid", "um-2");

        assertEquals("ap-1", ConfigStore.loadJsonValue("face9_json_cfg", "apdid"));
        assertEquals("um-2", ConfigStore.loadJsonValue("face9_json_cfg", "umid"));
    }
}
