// Stand-in for the COS SDK's TransferConfig (com.tencent.cos.xml.transfer): transfer settings (defaults only).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
