// Stand-in for the COS SDK's CosXmlClientException (com.tencent.cos.xml.exception): the transfer failed on this side (I/O, network).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(Throwable cause) {
        super(cause);
    }
}
