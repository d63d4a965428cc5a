/*
 * Callback for a permission request's outcome: granted, or lists of permissions denied now or
 * denied permanently.
 */
package com.dranerio.common.base.activity.permission;

import java.util.List;

/**
 * @ClassName ZKPermissionResult
 * @Description 权限申请结果回调
 */
public interface ZKPermissionResult {

    void permissionGranted();

    void permissionDenied(List<String> list);

    void permissionForeverDenied(List<String> list);

}
