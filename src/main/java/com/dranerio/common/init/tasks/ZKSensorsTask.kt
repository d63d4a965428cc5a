/*
 * Init task that runs ZKSensorsUtils.init(), then hands off to the chain; a null chain yields
 * null.
 */
package com.dranerio.common.init.tasks

import com.dranerio.common.utils.ZKSensorsUtils
import com.dranerio.core.init.ZKIInitTask
import com.dranerio.core.init.ZKInitTaskProduct

class ZKSensorsTask : ZKIInitTask {

    override fun exe(chain: ZKIInitTask.Chain?): ZKInitTaskProduct? {
        ZKSensorsUtils.init()

        return chain?.process()
    }
}
