/*
 * Empty ViewModel subclass; all of its behaviour comes from ZKBaseViewModel.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel

class ZKDiscoverViewModel : ZKBaseViewModel() {


}
