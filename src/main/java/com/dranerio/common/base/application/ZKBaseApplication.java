package com.dranerio.common.base.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dranerio.common.bridge.ZKBridgeManager;
import com.dranerio.common.bridge.cos.ICosBridge;
import com.dranerio.common.constant.ZKConstant;
import com.dranerio.common.init.tasks.ZKApiHostTask;
import com.dranerio.common.init.tasks.ZKSensorsTask;
import com.dranerio.common.utils.ZKSpUtil;
import com.dranerio.core.init.ZKInitTaskProduct;
import com.dranerio.core.log.ZKLog;
import com.dranerio.third.init.task.InitThird;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.zk.qcloudcos.cos.config.ZKCosConfigManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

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
        XLog.init(LogLevel.ALL);
        // Hosts first: the later tasks read them.
        new ZKInitTaskProduct(Arrays.asList(new ZKApiHostTask(), new ZKSensorsTask())).execute();
        initRouter();
        ZKBridgeManager.setBridgesStore(new HashMap<>());
        ZKBridgeManager.getBridgesStore().put(ICosBridge.class.getSimpleName(), ZKCosConfigManager.INSTANCE);
        initModuleApp();
        if (ZKSpUtil.getInstance().getBooleanValue(ZKConstant.ZKSP.IS_AGREE_PRIVACY_POLICY)) {
            initOtherTask();
        }
    }

    /**
     * ARouter finds its own services (autowiring, interceptors) through route classes that its Gradle plugin registers
     * at build time; without the plugin they are registered here, as the plugin's generated code does, before init.
     * The modules add their own route groups in initModuleApp.
     */
    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
        } catch (Exception e) {
            ZKLog.e("ARouter services not registered: " + e);
        }
        ARouter.init(this);
    }

    /** Work that waits for the user's privacy consent. */
    public void initOtherTask() {
        InitThird.getInstance().init(this);
        initModuleAppData();
    }

    /** Module start hooks that need no consent. */
    public abstract void initModuleApp();

    /** Module start hooks that run once the privacy policy is agreed. */
    public abstract void initModuleAppData();
}
