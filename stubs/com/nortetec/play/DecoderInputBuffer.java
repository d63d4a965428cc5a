// Stand-in for the cloud-phone play SDK's encoded frame buffer.
package com.nortetec.play;

public class DecoderInputBuffer {
    public byte[] data;
}
