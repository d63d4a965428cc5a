package com.dranerio.core.http;

/**
 * Description: what every API answer tells: success, its code, its data and its message.
 */
public abstract class BaseResponse<T> {

    public abstract boolean isSuccess();

    public abstract int getResponseCode();

    public abstract T getResponseData();

    public abstract String getResponseMsg();
}
