package com.dranerio.common.base.application;

import android.app.Application;
import android.content.Context;

import com.dranerio.common.init.tasks.ZKApiHostTask;
import com.dranerio.common.init.tasks.ZKSensorsTask;
import com.dranerio.core.init.ZKInitTaskProduct;

import java.util.Arrays;

/**
 * Description: the app's base Application. It keeps the instance for the modules, runs the start-up task chain
 * and starts the module apps.
 */
public abstract class ZKBaseApplication extends Application {
    private static ZKBaseApplication instance;

    public static ZKBaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Hosts first: the later tasks read them.
        new ZKInitTaskProduct(Arrays.asList(new ZKApiHostTask(), new ZKSensorsTask())).execute();
        initModuleApp();
    }

    /** Work that waits for the user's privacy consent. */
    public void initOtherTask() {
        initModuleAppData();
    }

    /** Module start hooks that need no consent. */
    public abstract void initModuleApp();

    /** Module start hooks that run once the privacy policy is agreed. */
    public abstract void initModuleAppData();
}
