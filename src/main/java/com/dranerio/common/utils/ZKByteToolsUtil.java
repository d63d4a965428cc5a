/*
 * Formats a byte count as a readable size, using the largest of GB, MB, KB or B whose integer
 * quotient is at least one.
 */
package com.dranerio.common.utils;

import java.text.DecimalFormat;

public class ZKByteToolsUtil {
    static long KB = 1024;
    static long MB = 1024*1024;
    static long GB = 1024*1024*1024;

    public static final String byteToString(long theBytes){
        String reStr = "";
        DecimalFormat df = new DecimalFormat( "0.00");
        if (theBytes/GB >= 1){
            reStr = df.format((float)theBytes/GB) + " GB";
        } else if (theBytes/MB >= 1){
            reStr = df.format((float)theBytes/MB) + " MB";
        } else if (theBytes/KB >= 1 ) {
            // KB uses integer division, so 1536 bytes gives 1 KB.
            reStr = theBytes/KB + " KB";
        } else {
            reStr = theBytes + " B";
        }

        return reStr;
    }
}
