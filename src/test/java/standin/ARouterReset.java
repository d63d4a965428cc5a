package standin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * ARouter keeps its start state in statics, and Robolectric makes a new Application per test in the same class loader:
 * TestApp clears it before its start and ApiStandInRule after each test, so each Application's start initialises
 * ARouter again with its own context.
 */
public class ARouterReset {

    public static void reset() {
        try {
            for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter",
                    "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
