/*
 * View model that adds no state or requests beyond ZKBaseViewModel.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel

class ZKMeViewModel : ZKBaseViewModel() {

}
