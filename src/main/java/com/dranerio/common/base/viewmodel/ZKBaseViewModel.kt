package com.dranerio.common.base.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Description: the app's view models; requests run in viewModelScope (see com.dranerio.common.ext.request).
 */
open class ZKBaseViewModel : ViewModel()
