/*
 * Receives the outcome of one server request sent by HttpUtil.
 */
package com.quarirex.apply.inter;

public interface RequestCallBack {

    void onSuccess(String data);

    void onFail(String data);

    void onError();
}
