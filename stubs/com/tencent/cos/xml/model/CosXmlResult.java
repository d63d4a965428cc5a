// Stand-in for the COS SDK's CosXmlResult (com.tencent.cos.xml.model): a finished transfer's object URL.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;

    public CosXmlResult(String accessUrl) {
        this.accessUrl = accessUrl;
    }
}
