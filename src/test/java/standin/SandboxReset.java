package standin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * ARouter keeps its start state in statics and FileProvider caches each authority's folders, while Robolectric makes a
 * new Application (with new folders) per test in the same class loader: TestApp clears them before its start and
 * ApiStandInRule after each test, so each Application starts ARouter again with its own context and its own folders.
 * The picture picker's fast-click guard keeps its last click in a static: it is cleared too, since tests run back to
 * back within its 0.8 s, so a pick at the end of one test would swallow the first taps on the picker in the next.
 */
public class SandboxReset {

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
            Field cache = Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            Field lastClick = Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
