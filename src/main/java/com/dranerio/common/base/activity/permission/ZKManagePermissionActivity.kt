/*
 * Asks for runtime permissions through EasyPermissions and reports the outcome to a stored
 * ZKPermissionResult. It can also send the user to the app's system settings page and report
 * whether the permissions are held on return. requestPermission saves the list and callback, then
 * either reports a grant at once or starts a request under code 1001. The system result is
 * forwarded to EasyPermissions, which calls onPermissionAllSuccess or onPermissionsDenied.
 * openSettingsApp must run before onActivityResult sees the settings request code, since that
 * handler reads the list openSettingsApp stores.
 */
package com.dranerio.common.base.activity.permission

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

open class ZKManagePermissionActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * Only stored and read back through the isNeedLoginPermission pair; nothing else in this class
     * reads it.
     */
    private var needLoginPermission = false
    private var permissionsAsk: Array<String>? = null
    /**
     * Set only by openSettingsApp; read in onActivityResult for the settings request code.
     */
    private lateinit var permissionsSettingOpen: Array<String>
    private var permissionResult: ZKPermissionResult? = null
    private var openSettingResult: ZKOpenSettingResult? = null

    companion object {
        private const val KEY_PERMISSION = 1001
    }

    fun isNeedLoginPermission(needLoginPermission: Boolean) {
        this.needLoginPermission = needLoginPermission
    }

    fun isNeedLoginPermission(): Boolean {
        return needLoginPermission
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handing the result to EasyPermissions is what triggers onPermissionsGranted,
        // onPermissionsDenied and the annotated onPermissionAllSuccess.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * @param list            权限list
     * @param permissionResult 权限回调
     */
    protected open fun requestPermission(list: Array<String>, permissionResult: ZKPermissionResult?) {
        this.permissionsAsk = list
        this.permissionResult = permissionResult
        if (EasyPermissions.hasPermissions(this, *list)) {
            // All permissions are already held, so the callback fires synchronously and no system
            // dialog appears.
            permissionResult?.permissionGranted()
        } else {
            EasyPermissions.requestPermissions(this, "为了正常使用，需要获取以下权限", KEY_PERMISSION, *list)
        }
    }

    /**
     * Partial grants are not reported; the callback hears only of a full grant (through
     * onPermissionAllSuccess) or a denial.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    @AfterPermissionGranted(KEY_PERMISSION)
    open fun onPermissionAllSuccess() {
        permissionResult?.permissionGranted()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // 永久拒绝与普通拒绝分别回调
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // One permanently denied entry is enough to send the whole denied list here rather
            // than to permissionDenied.
            permissionResult?.permissionForeverDenied(perms)
        } else {
            permissionResult?.permissionDenied(perms)
        }
    }


    /**
     * 设置权限
     * @param perms 权限
     * @param title 标题
     * @param content 内容
     */
    fun openSettingsApp(
        perms: List<String>,
        openSettingResult: ZKOpenSettingResult?,
        title: String = "权限请求",
        content: String = "需要在设置中开启权限"
    ) {
        // Kept for onActivityResult, which reports back once the user leaves the settings page.
        this.openSettingResult = openSettingResult
        permissionsSettingOpen = perms.toTypedArray()
        //通过AppSettingsDialog跳转到系统设置页面
        AppSettingsDialog.Builder(this).setTitle(title).setRationale(content).build().show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Reports true only if every permission passed to openSettingsApp is held now, e.g.
            // two permissions with one still off reports false.
            openSettingResult?.onSettingResult(
                EasyPermissions.hasPermissions(
                    this, *this.permissionsSettingOpen
                )
            )
        }

    }
}
