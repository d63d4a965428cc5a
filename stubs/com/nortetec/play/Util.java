// Stand-in for the cloud-phone play SDK's settings and file helpers.
package com.nortetec.play;

import java.io.File;

class Util {
    private static boolean sAudioResume = true;

    static boolean getForcePortrait() { return false; }

    static boolean isUseMouse() { return false; }

    static void setAudioResume(boolean resume) { sAudioResume = resume; }

    /** Deletes the files in dir older than the given number of days. */
    static void handlerFileOutOfDate(File dir, int days) {
        File[] files = dir.listFiles();
        if (files == null) return;
        long limit = System.currentTimeMillis() - days * 86400000L;
        for (File f : files) if (f.isFile() && f.lastModified() < limit) f.delete();
    }
}
