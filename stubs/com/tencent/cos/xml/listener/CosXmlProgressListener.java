// Stand-in for the COS SDK's CosXmlProgressListener (com.tencent.cos.xml.listener): bytes done of the object's size (-1 if unknown).
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
