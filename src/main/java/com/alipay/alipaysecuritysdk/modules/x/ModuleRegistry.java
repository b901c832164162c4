package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

public class ModuleRegistry {
    private static volatile ModuleRegistry instance;

    public Context context;

    public am_2 b = new aq_2();
    public TokenModule tokenModule = new ApdidTokenModule();
    public DynamicCheckModule dynamicCheckModule = new NoDynamicCheckModule();
    public ColorLabelModule colorLabelModule = new ColorLabelStore();

    public final boolean hasContext() {
        return this.context != null;
    }

    /**
     * Lazily creates the shared instance with double-checked locking on ModuleRegistry.class.
     */
    public static ModuleRegistry getInstance() {
        if (instance == null) {
            synchronized (ModuleRegistry.class) {
                if (instance == null) {
                    instance = new ModuleRegistry();
                }
            }
        }
        return instance;
    }
}
