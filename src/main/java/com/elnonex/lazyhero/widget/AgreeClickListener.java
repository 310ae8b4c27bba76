/*
 * Handles taps on the agree button of UserAgreeMentDialog by routing each click through
 * AspectDoubleClick. onClick packs itself, the view and a join point into an AgreeClickClosure,
 * and the aspect decides whether and when that closure runs. When it runs, onClick_aroundBody0
 * calls the dialog listener's onConfirmClick.
 */
package com.elnonex.lazyhero.widget;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 同意按钮的点击监听，点击经AspectDoubleClick切面分发
 */
class AgreeClickListener
    implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;

  static {
    // The join-point static part must exist before any onClick builds a join point from it.
    ajc$preClinit();
  }
  final UserAgreeMentDialog dialog;

  private static void ajc$preClinit() {
    Factory factory = new Factory("UserAgreeMentDialog.java", AgreeClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.widget.AgreeClickListener", "android.view.View", "view", "", "void"), 108);
  }

  AgreeClickListener(UserAgreeMentDialog dialog) {
    this.dialog = dialog;
  }

  static final void onClick_aroundBody0(AgreeClickListener listener, View view, JoinPoint joinPoint) {
    listener.dialog.mOnUserAgreementClickListener.onConfirmClick();
  }

  @Override
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
      // Element order must match the casts in AgreeClickClosure.run.
      Object[] args = new Object[]{this, view, joinPoint};
      aspect.onClickListener(new AgreeClickClosure(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // 不声明受检异常地重新抛出
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Never returns normally; the RuntimeException return type only exists so onClick can write
    // throw rethrow(...).
    throw (T) thrown;
  }
}
