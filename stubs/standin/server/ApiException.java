// Stand-in for the app's server (not the real one): a non-success answer of the stand-in backend.
package standin.server;

/**
 * Carries a response code other than success and the message the app shows. The codes match
 * com.elnonex.baselib.api.BaseResponseCode.
 */
public class ApiException extends RuntimeException {
    public static final int SUCCESS = 200;
    public static final int BIZ_ERROR = 95000;
    public static final int SESSION_OUT_OF_DATE = 95001;
    public static final int TOKEN_ERROR = 95002;
    public static final int USERS_NOT_LOGIN = 95003;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** A business error the app toasts. */
    public static ApiException biz(String message) {
        return new ApiException(BIZ_ERROR, message);
    }

    public int getCode() {
        return code;
    }
}
