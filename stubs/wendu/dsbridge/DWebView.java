// Stand-in for DSBridge (wendu.dsbridge), written from the app's callers: a WebView whose page
// calls the app's @JavascriptInterface methods by name.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The page calls {@code nativeBridge.call(name, argJson, callbackName)}: name is "namespace.method"
 * (just "method" for the namespace ""), argJson the argument as JSON, callbackName a global page
 * function or "". The method, an @JavascriptInterface method of the object added under that
 * namespace, takes (Object arg) or (Object arg, CompletionHandler handler); arg is the parsed JSON
 * (JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL). call returns the method's
 * result as JSON; a value given to the handler reaches the page as callbackName(valueJson).
 */
public class DWebView extends WebView {

    private static final String TAG = "DWebView";

    private final Map<String, Object> mObjects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Entry(), "nativeBridge");
    }

    /** Makes object's @JavascriptInterface methods callable as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        mObjects.put(namespace == null ? "" : namespace, object);
    }

    private static String toJson(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped);
    }

    /** The object the page reaches as nativeBridge. */
    public class Entry {

        @JavascriptInterface
        public String call(String name, String argJson, String callbackName) {
            int dot = name.lastIndexOf('.');
            Object target = mObjects.get(dot < 0 ? "" : name.substring(0, dot));
            String methodName = name.substring(dot + 1);
            Method method = target == null ? null : findMethod(target.getClass(), methodName);
            if (method == null) {
                Log.w(TAG, "no bridged method " + name);
                return null;
            }
            try {
                Object arg = argJson == null || argJson.isEmpty() ? null : new JSONTokener(argJson).nextValue();
                Object result = method.getParameterTypes().length == 1
                        ? method.invoke(target, arg)
                        : method.invoke(target, arg, new PageHandler(callbackName));
                return toJson(result);
            } catch (JSONException | IllegalAccessException e) {
                Log.w(TAG, "call " + name + " failed", e);
                return null;
            } catch (InvocationTargetException e) {
                Log.w(TAG, name + " threw", e.getCause());
                return null;
            }
        }

        private Method findMethod(Class<?> type, String methodName) {
            for (Method method : type.getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (method.getName().equals(methodName) && method.isAnnotationPresent(JavascriptInterface.class)
                        && params.length >= 1 && params.length <= 2 && params[0] == Object.class
                        && (params.length == 1 || params[1] == CompletionHandler.class)) {
                    method.setAccessible(true);
                    return method;
                }
            }
            return null;
        }
    }

    /** Delivers one answer to the page's callback, on the main thread. */
    private class PageHandler implements CompletionHandler<Object> {
        private final String mCallbackName;
        private boolean mDone;

        PageHandler(String callbackName) {
            mCallbackName = callbackName;
        }

        @Override
        public void complete(Object value) {
            deliver(toJson(value));
        }

        @Override
        public void complete() {
            deliver("");
        }

        private synchronized void deliver(String argument) {
            if (mDone || mCallbackName == null || mCallbackName.isEmpty()) {
                return;
            }
            mDone = true;
            String script = "window[" + JSONObject.quote(mCallbackName) + "](" + argument + ");";
            new Handler(Looper.getMainLooper()).post(() -> evaluateJavascript(script, null));
        }
    }
}
