// Stand-in for the cloud-phone play SDK's GL video renderer.
package com.nortetec.play;

interface VideoRenderer {
    void draw();

    void resize(int width, int height);

    void release();
}
