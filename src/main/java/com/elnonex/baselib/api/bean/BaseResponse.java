package com.elnonex.baselib.api.bean;

/**
 * The server's answer {code, message, data}. apiName is the caller's tag, set by
 * BaseSuccessObserver so that a screen can tell its requests apart.
 */
public class BaseResponse {
    private int code;
    private String message;
    private Object data;
    private transient String apiName;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }
}
