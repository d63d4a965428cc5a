// Stand-in for the COS SDK's QCloudClientException (com.tencent.qcloud.core.common): a client-side failure.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(Throwable cause) {
        super(cause);
    }
}
