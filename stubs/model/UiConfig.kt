// Stand-in for UpdateAppUtils' UiConfig (model): the update dialog's layout, logo and text styles.
package model

class UiConfig {
    /** Only "CUSTOM" (the app's own customLayoutId) is made here. */
    var uiType = "CUSTOM"
    var updateLogoImgRes: Int? = null
    var customLayoutId: Int? = null
    var titleTextColor: Int? = null
    var titleTextSize: Float? = null
    var contentTextColor: Int? = null
    var contentTextSize: Float? = null
}
