// Stand-in for CameraX's configuration (the served CameraX 1.5.3 needs minSdk 23 and many more libraries).
package androidx.camera.core;

public final class CameraXConfig {
    public interface Provider {
        CameraXConfig getCameraXConfig();
    }
}
