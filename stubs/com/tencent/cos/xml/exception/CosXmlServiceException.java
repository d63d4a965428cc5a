// Stand-in for the COS SDK's CosXmlServiceException (com.tencent.cos.xml.exception): the server answered with an error status.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
