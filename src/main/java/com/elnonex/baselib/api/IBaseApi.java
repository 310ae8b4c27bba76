package com.elnonex.baselib.api;

import com.elnonex.baselib.api.bean.BaseResponse;

/**
 * Receives the outcome of an ApiMethod call: BaseSuccessObserver routes a response by its code,
 * BaseNetErrorObserver reports a failed request.
 */
public interface IBaseApi {
    void onNext(BaseResponse baseResponse);

    void onNetError(String errorMessage);

    void onSessionOutOfDate();

    void onBizError(BaseResponse baseResponse);
}
