// Stand-in for UpdateAppUtils' UpdateConfig (model): how an update is offered and downloaded.
package model

class UpdateConfig {
    var force = false
    var showNotification = true
    var alwaysShowDownLoadDialog = false
    var showDownloadingToast = true
    var notifyImgRes = 0
}
