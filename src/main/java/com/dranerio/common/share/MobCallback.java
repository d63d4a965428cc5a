package com.dranerio.common.share;

/**
 * Receives the outcome of a share; MobShareHelper calls onFinish after each of the other methods.
 */
public interface MobCallback {
    void onCancel();

    void onFinish();

    void onError(Throwable throwable);

    void onSuccess(Object data);

}
