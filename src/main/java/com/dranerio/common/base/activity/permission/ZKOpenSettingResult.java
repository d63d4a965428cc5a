package com.dranerio.common.base.activity.permission;

/**
 * @ClassName ZKOpenSettingResult
 * @Description 权限设置返回
 */
public interface ZKOpenSettingResult {

    /**
     * Called on return from the permission settings screen; isGranted tells whether the permission
     * is now held.
     */
    void onSettingResult(boolean isGranted);
}
