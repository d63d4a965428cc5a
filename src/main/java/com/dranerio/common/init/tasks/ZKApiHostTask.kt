/*
 * Init task that runs ZKHostManager.init(), then passes control on to the next task in the chain,
 * if any.
 */
package com.dranerio.common.init.tasks

import com.dranerio.common.host.ZKHostManager
import com.dranerio.core.init.ZKIInitTask
import com.dranerio.core.init.ZKInitTaskProduct

/**
 * Description: 初始化接口域名
 */
class ZKApiHostTask : ZKIInitTask {

    override fun exe(chain: ZKIInitTask.Chain?): ZKInitTaskProduct? {
        ZKHostManager.init()

        return chain?.process()
    }
}
