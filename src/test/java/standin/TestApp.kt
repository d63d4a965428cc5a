package standin

import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.utils.ZKXUtils

/** The app's base Application without module apps, for tests of the common parts. */
class TestApp : ZKBaseApplication() {
    override fun onCreate() {
        SandboxReset.reset()
        super.onCreate()
    }

    /** Robolectric ends each test's Application here: the next test starts on a clean ARouter. */
    override fun onTerminate() {
        super.onTerminate()
        SandboxReset.reset()
    }

    override fun initModuleApp() {
        ZKXUtils.init(this, "$packageName.fileProvider")
    }

    override fun initModuleAppData() {}
}
