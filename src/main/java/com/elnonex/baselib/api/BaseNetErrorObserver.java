/*
 * Turns an RxJava error into a message for IBaseApi.onNetError, with apiName appended in every
 * branch. An error with no cause gets one of two fixed messages, depending on whether it is an
 * AppNetErrorException. A cause whose text mentions UnknownHostException splits on
 * NetworkUtils.isConnected, and any other cause is passed on as its own toString.
 */
package com.elnonex.baselib.api;

import com.blankj.utilcode.util.NetworkUtils;

import io.reactivex.functions.Consumer;

public class BaseNetErrorObserver implements Consumer<Throwable> {
    private IBaseApi iApi;
    private String apiName;

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public BaseNetErrorObserver(IBaseApi iApi, String apiName) {
        this.iApi = iApi;
        this.apiName = apiName;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable.getCause() == null) {
            if (throwable instanceof AppNetErrorException) {
                iApi.onNetError("请检查您的网络是否连接哦" + apiName);
            } else {
                iApi.onNetError("哎呀，服务器开小差了" + apiName);
            }
            return;
        }
        if (throwable.getCause().toString().contains("UnknownHostException")) {
            if (!NetworkUtils.isConnected()) {
                iApi.onNetError("网络异常" + apiName);
            } else {
                iApi.onNetError("哎呀，服务器开小差了" + apiName);
            }
        } else {
            iApi.onNetError(throwable.getCause().toString() + apiName);
        }
    }
}
