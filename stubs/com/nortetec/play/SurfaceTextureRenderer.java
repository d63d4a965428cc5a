// Stand-in for the cloud-phone play SDK's decoder-texture renderer: it owns the texture the decoder would fill; no frames arrive.
package com.nortetec.play;

import android.graphics.SurfaceTexture;

class SurfaceTextureRenderer implements VideoRenderer {
    private final SurfaceTexture surfaceTexture = new SurfaceTexture(false);

    SurfaceTextureRenderer(SWDisplay display, int playerId) {
    }

    SurfaceTexture getSurfaceTexture() { return surfaceTexture; }

    public void draw() {}

    public void resize(int width, int height) {}

    public void release() { surfaceTexture.release(); }
}
