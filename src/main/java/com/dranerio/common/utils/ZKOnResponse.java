/*
 * Callback base class whose methods all have empty bodies, so a caller overrides only the events
 * it needs. T carries success, error, click, selection and similar payloads, while other methods
 * take fixed int, long, String or boolean values.
 */
package com.dranerio.common.utils;

/**
 * <p>
 * 类描述（Description）：通用的回调 <br>
 */
public class ZKOnResponse<T> {
    public void onSuccess(T data) {

    }

    public void onError(T error) {

    }

    public void onClick(T data) {

    }

    public void getInt(int data) {

    }

    public void getInt(T data, T data2) {

    }


    public void getWidth_height(int width, int height) {

    }

    public void getData(int elementCount, String s) {

    }

    public void getContent(String data) {

    }

    public void onFinish() {

    }

    public void onError() {

    }

    public void onTick(long data) {

    }

    public void onLocationChanged(T location) {

    }

    public void onSelect(T position) {

    }

    public void isPhoneNumber(boolean isPhoneNumber) {

    }

    public void onMapLoaded(T mTencentMap) {

    }
}
