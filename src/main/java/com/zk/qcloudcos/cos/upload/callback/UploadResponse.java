/*
 * Receives upload progress, state, failure and success notifications with empty default hooks; the
 * request-aware onFail and onSuccess overloads forward to the simpler ones, so a subclass may
 * override at either level.
 */
package com.zk.qcloudcos.cos.upload.callback;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;

/**
 * Upload callback; subclasses override only the hooks they need.
 */
public class UploadResponse {

    public void onProcess(Long complete, Long target, int progress) {
    }

    public void onState(TransferState state) {
    }

    public void onFail(CosXmlClientException clientException, CosXmlServiceException serviceException) {
    }

    /**
     * Overriding this replaces the forwarding, so the two-argument onFail then no longer fires.
     */
    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        onFail(clientException, serviceException);
    }

    public void onSuccess() {
    }

    public void onSuccess(String url){

    }

    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
        onSuccess();
        // The no-argument onSuccess always runs first; the URL overload runs only when a result is
        // present, receiving its accessUrl.
        if (result != null) {
            onSuccess(result.accessUrl);
        }
    }
}
