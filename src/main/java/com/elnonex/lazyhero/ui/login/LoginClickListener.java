/*
 * Click listener for the login button that hands each click to the AspectDoubleClick aspect along
 * with a LoginClickClosure. onClick_aroundBody0 runs only if the aspect proceeds with that
 * closure. That body reads the phone and password fields of the LoginActivity that created the
 * listener and starts a phone login. ajc$tjp_0 is built once in the static initializer and reused
 * by every onClick.
 */
package com.elnonex.lazyhero.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginClickListener implements View.OnClickListener {
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    final LoginActivity activity;

    static {
        ajc$preClinit();
    }

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LoginActivity.java", LoginClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.login.LoginClickListener", "android.view.View", "v", "", "void"), 98);
    }

    /**
     * Static so the closure can call it with the listener passed in explicitly.
     */
    static final void onClick_aroundBody0(LoginClickListener ajc$this, View v, org.aspectj.lang.JoinPoint ajc$tjp_0) {
        String phone = ajc$this.activity.mPhone.getText().toString();
        String psd = ajc$this.activity.mPsd.getText().toString();
        // Both fields must be non-empty, and the text is not trimmed. For example, phone " " with
        // password "abc" still calls loginByPhone.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(psd)) {
            ajc$this.activity.loginByPhone(phone, psd);
        } else {
            ToastUtils.showShort("手机号和密码不能为空");
        }
    }

    // 交给防重复点击切面处理后再执行点击逻辑
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            AspectDoubleClick click = AspectDoubleClick.aspectOf();
            Object[] args = {this, v, point};
            // The closure holds {this, v, point} in the order LoginClickClosure.run unpacks them.
            click.onClickListener(new LoginClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Never returns normally. The unchecked cast lets checked exceptions leave onClick without a
     * throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
