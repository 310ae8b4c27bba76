/*
 * Handles taps on the dialog's cancel area. onClick does not call the handler itself: it builds a
 * join point for this click, packs this listener, the view and that join point into a
 * CancelTimeClickClosure and hands it to the shared AspectDoubleClick instance. When the closure
 * runs, onClick_aroundBody0 tells the dialog's OnChooseClickListener to cancel, and does nothing
 * if none is set.
 */
package com.elnonex.lazyhero.ui.tips.dialog;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelTimeClickListener implements View.OnClickListener {
   /**
    * Static description of the onClick execution, built once in the static initializer and reused
    * for every click's join point.
    */
   private static JoinPoint.StaticPart ajc$tjp_0;
   final ChooseTimeDialog dialog;

   static {
      ajc$preClinit();
   }

   CancelTimeClickListener(ChooseTimeDialog dialog) {
      this.dialog = dialog;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("ChooseTimeDialog.java", CancelTimeClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.tips.dialog.CancelTimeClickListener", "android.view.View", "v", "", "void"), 86);
   }

   static final void onClick_aroundBody0(CancelTimeClickListener listener, View view, JoinPoint joinPoint) {
      // The dialog's listener is read at click time, so one set after this click listener was
      // attached still takes effect.
      if (listener.dialog.mOnChooseClickListener != null) {
         listener.dialog.mOnChooseClickListener.onCancel();
      }

   }

   // Routes the click through the double-click aspect before the real handler runs
   @Override
   public void onClick(View v) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
         AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
         Object[] state = new Object[]{this, v, joinPoint};
         aspect.onClickListener((new CancelTimeClickClosure(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw rethrow$(throwable);
      }
   }

   // Rethrows any throwable unchanged without declaring it
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
