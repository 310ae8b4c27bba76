/*
 * Click listener for mPsdDel that empties the password field, routed through the AspectDoubleClick
 * aspect. onClick wraps itself, the view and a join point in a LoginPsdClearClickClosure, and
 * onClick_aroundBody0 runs only if the aspect proceeds. ajc$tjp_0 is set once by the static
 * initializer before any click uses it.
 */
package com.elnonex.lazyhero.ui.login;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginPsdClearClickListener implements View.OnClickListener {
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    final LoginActivity activity;

    static {
        ajc$preClinit();
    }

    LoginPsdClearClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LoginActivity.java", LoginPsdClearClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.login.LoginPsdClearClickListener", "android.view.View", "v", "", "void"), 181);
    }

    static final void onClick_aroundBody0(LoginPsdClearClickListener ajc$this, View v, org.aspectj.lang.JoinPoint ajc$tjp_0) {
        // Setting empty text fires mPsd's TextWatcher, which hides mPsdDel again.
        ajc$this.activity.mPsd.setText("");
    }

    // 交给防重复点击切面处理后再执行点击逻辑
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            AspectDoubleClick click = AspectDoubleClick.aspectOf();
            Object[] args = {this, v, point};
            click.onClickListener(new LoginPsdClearClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Never returns normally. The unchecked cast lets any Throwable leave onClick unwrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
