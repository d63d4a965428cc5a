// Stand-in for the COS SDK's TransferState (com.tencent.cos.xml.transfer): a transfer task's state.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    CONSTRAINED, WAITING, IN_PROGRESS, PAUSED, RESUMED_WAITING, COMPLETED, CANCELED, FAILED
}
