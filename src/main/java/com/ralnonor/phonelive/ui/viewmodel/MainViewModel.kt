/*
 * An empty view model that only inherits ZKBaseViewModel's behaviour.
 */
package com.ralnonor.phonelive.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel

class MainViewModel: ZKBaseViewModel() {

}
