/*
 * Routes each RxJava success value to IBaseApi by its response code: session-expired, token-error
 * and not-logged-in codes call onSessionOutOfDate, the success code calls onNext, and any other
 * code calls onBizError. Values that are not a BaseResponse are dropped silently.
 */
package com.elnonex.baselib.api;

import com.elnonex.baselib.api.bean.BaseResponse;

import io.reactivex.functions.Consumer;

public class BaseSuccessObserver implements Consumer<Object> {
    private IBaseApi iApi;
    private String apiName;

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public BaseSuccessObserver(IBaseApi iApi, String apiName) {
        this.iApi = iApi;
        this.apiName = apiName;
    }

    @Override
    public void accept(Object result) throws Exception {
        if (result instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) result;
            if (baseResponse == null) return;
            // Stamped before the iApi null check, so the response carries the name even when no
            // listener is notified.
            baseResponse.setApiName(apiName);
            if (iApi == null) return;
            if (baseResponse.getCode() == BaseResponseCode.RESPONSE_SESSION_OUT_OF_DATE.intValue() ||
                    baseResponse.getCode() == BaseResponseCode.RESPONSE_TOKEN_ERROR.intValue() ||
                    baseResponse.getCode() == BaseResponseCode.USERS_NOT_LOGIN.intValue()) {
                iApi.onSessionOutOfDate();
            } else if (baseResponse.getCode() == BaseResponseCode.RESPONSE_SUCCESS.intValue()) {
                iApi.onNext(baseResponse);
            } else {
                iApi.onBizError(baseResponse);
            }
        }
    }
}
