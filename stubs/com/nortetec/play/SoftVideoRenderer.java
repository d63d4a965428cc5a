// Stand-in for the cloud-phone play SDK's software-decoded frame renderer: no frames arrive, so it draws nothing.
package com.nortetec.play;

class SoftVideoRenderer implements VideoRenderer {
    SoftVideoRenderer(SWDisplay display, int playerId) {
    }

    public void draw() {}

    public void resize(int width, int height) {}

    public void release() {}
}
