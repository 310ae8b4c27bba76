/*
 * Handles taps on the dialog's select area. onClick wraps this listener, the view and a fresh join
 * point in a SelectTimeClickClosure and passes it to the shared AspectDoubleClick instance. When
 * the closure runs, onClick_aroundBody0 reads the dialog's time picker and reports both its
 * selected time and its display time to the dialog's OnChooseClickListener.
 */
package com.elnonex.lazyhero.ui.tips.dialog;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectTimeClickListener implements View.OnClickListener {
   /**
    * Describes the onClick execution; it is set once when the class is initialised and shared by
    * all clicks.
    */
   private static JoinPoint.StaticPart ajc$tjp_0;
   final ChooseTimeDialog dialog;

   static {
      ajc$preClinit();
   }

   SelectTimeClickListener(ChooseTimeDialog dialog) {
      this.dialog = dialog;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("ChooseTimeDialog.java", SelectTimeClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.tips.dialog.SelectTimeClickListener", "android.view.View", "v", "", "void"), 94);
   }

   static final void onClick_aroundBody0(SelectTimeClickListener listener, View view, JoinPoint joinPoint) {
      // With no listener set the click is dropped, and the picker is read only when someone will
      // receive the values.
      if (listener.dialog.mOnChooseClickListener != null) {
         listener.dialog.mOnChooseClickListener.onSelect(listener.dialog.time_pick_view.getSelectTime(), listener.dialog.time_pick_view.getSelectShowTime());
      }

   }

   // Routes the click through the double-click aspect before the real handler runs
   @Override
   public void onClick(View v) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
         AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
         Object[] state = new Object[]{this, v, joinPoint};
         // State order must match the casts in SelectTimeClickClosure.run: listener, view,
         // join point.
         aspect.onClickListener((new SelectTimeClickClosure(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw rethrow$(throwable);
      }
   }

   // Rethrows any throwable unchanged without declaring it
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
