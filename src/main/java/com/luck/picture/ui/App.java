/*
 * Sets the application up for the picture library: at startup it hands itself to PictureAppMaster,
 * which can then ask it for the app context and a selector engine. It also gives CameraX the
 * default Camera2 configuration.
 */
package com.luck.picture.ui;

import android.app.Application;
import android.content.Context;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;

import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;

public class App extends Application implements IApp, CameraXConfig.Provider {

    private static final String TAG = "App";

    @Override
    public void onCreate() {
        super.onCreate();
        PictureAppMaster.getInstance().setApp(this);
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // Each call builds a fresh PictureSelectorEngineImp; nothing is cached here.
        return new PictureSelectorEngineImp();
    }

    @Override
    public Context getAppContext() {
        return this;
    }

    @Override
    public CameraXConfig getCameraXConfig() {
        return Camera2Config.defaultConfig();
    }

}
