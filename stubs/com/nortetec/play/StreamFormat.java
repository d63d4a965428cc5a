// Stand-in for the cloud-phone play SDK's stream format.
package com.nortetec.play;

public class StreamFormat {
    public String mimeType;
}
