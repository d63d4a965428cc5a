/*
 * Share outcome callback; MobShareHelper calls one result method, then onFinish.
 */
package com.dranerio.third.share;

public interface MobCallback {
    void onSuccess(Object obj);

    void onCancel();

    void onFinish();

    void onError();

}
