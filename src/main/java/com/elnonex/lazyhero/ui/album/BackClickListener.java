/*
 * Handles the back button of the image detail screen by finishing its activity, but passes each
 * click through AspectDoubleClick's onClickListener advice first. A static join-point description
 * is built once, when the class loads. On each click a join point for this listener and view is
 * made, packed with them into a BackClickClosure and handed to the aspect, which can run the body
 * onClick_aroundBody0 through that closure. Any Throwable from that path is rethrown unchanged.
 */
package com.elnonex.lazyhero.ui.album;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart joinPoint = null;
   final ImageDetailInAlbumActivity activity;

   static {
      initJoinPoints();
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("ImageDetailInAlbumActivity.java", BackClickListener.class);
      joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.album.BackClickListener", "android.view.View", "v", "", "void"), 136);
   }

   BackClickListener(ImageDetailInAlbumActivity activity) {
      this.activity = activity;
   }

   final static void onClick_aroundBody0(BackClickListener listener, View _v, JoinPoint joinPoint) {
      listener.activity.finish();
   }

   // The click is routed through the double-click aspect before the body runs.
   public void onClick(View v) {
      try {
         JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
         AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
         // Order must match the casts in BackClickClosure.run.
         Object[] closureArgs = new Object[]{this, v, point};
         aspect.onClickListener((new BackClickClosure(closureArgs)).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         rethrow(thrown);
      }
   }

   /**
    * The generic cast lets a checked exception pass through unwrapped without a throws clause on
    * onClick.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
      throw (T) th;
   }
}
