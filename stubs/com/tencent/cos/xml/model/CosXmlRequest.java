// Stand-in for the COS SDK's CosXmlRequest (com.tencent.cos.xml.model): the request a transfer made (method and URL).
package com.tencent.cos.xml.model;

public class CosXmlRequest {
    private final String method, url;

    public CosXmlRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
