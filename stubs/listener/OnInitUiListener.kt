// Stand-in for UpdateAppUtils' OnInitUiListener (listener): lets the app fill the update dialog's view.
package listener

import android.view.View
import model.UiConfig
import model.UpdateConfig

interface OnInitUiListener {
    fun onInitUpdateUi(view: View?, updateConfig: UpdateConfig, uiConfig: UiConfig)
}
