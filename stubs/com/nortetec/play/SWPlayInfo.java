// Stand-in for the cloud-phone play SDK's play info.
package com.nortetec.play;

public class SWPlayInfo {
    public static class VideoLevel {
    }
}
