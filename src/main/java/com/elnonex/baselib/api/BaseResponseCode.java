package com.elnonex.baselib.api;

/**
 * The server's answer codes that BaseSuccessObserver routes on; any other code is a business
 * error whose message the screen shows.
 */
public class BaseResponseCode {
    public static final Integer RESPONSE_SUCCESS = 200;
    public static final Integer RESPONSE_SESSION_OUT_OF_DATE = 95001;
    public static final Integer RESPONSE_TOKEN_ERROR = 95002;
    public static final Integer USERS_NOT_LOGIN = 95003;
}
