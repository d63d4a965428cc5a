// Stand-in for the COS SDK's TransferManager (com.tencent.cos.xml.transfer): starts download and upload tasks.
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    private final CosXmlService service;

    /**
     * The config is ignored here, while the SDK's manager takes its multipart thresholds and slice
     * sizes from it.
     */
    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    public COSXMLDownloadTask download(Context context, String bucket, String cosPath, String saveDir, String saveName) {
        COSXMLDownloadTask task = new COSXMLDownloadTask(service, bucket, cosPath, saveDir, saveName);
        task.start();
        return task;
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, bucket, cosPath, srcPath, uploadId);
        task.start();
        return task;
    }
}
