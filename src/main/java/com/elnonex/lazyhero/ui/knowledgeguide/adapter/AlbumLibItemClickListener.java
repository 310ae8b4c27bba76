/*
 * Handles a tap on an album row's content area. onClick builds a join point from the static part
 * prepared at class load and packs it, the listener and the view into an AlbumLibItemClickClosure.
 * It then passes the closure to the AspectDoubleClick aspect, and only if the aspect runs the
 * closure is onClickBody reached. onClickBody passes the whole bean to the adapter's callback.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.adapter;

import android.view.View;

import com.elnonex.lazyhero.ui.knowledgeguide.bean.AlbumLibBean;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AlbumLibItemClickListener implements View.OnClickListener {
    final AlbumLibAdapter adapter;
    final AlbumLibBean item;

    AlbumLibItemClickListener(AlbumLibAdapter adapter, AlbumLibBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    // Routes the click through the double-click guard aspect
    @Override
    public void onClick(View view) {
        try {
            // ajc$tjp_0 is filled by the static initializer, so it is set before any instance can
            // receive a tap.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            AlbumLibItemClickListener listener = this;
            // onClickBody is never called from here directly; a tap the aspect does not let
            // through is dropped.
            aspect.onClickListener(new AlbumLibItemClickClosure(new Object[]{listener, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Lets any Throwable from the aspect leave onClick unwrapped, although onClick
            // declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    static final void onClickBody(AlbumLibItemClickListener listener, View view, JoinPoint joinPoint) {
        // The callback is read at tap time, so with none set the tap is ignored.
        if (listener.adapter.mOnAlbumClickListener != null) {
            listener.adapter.mOnAlbumClickListener.onItemClick(listener.item);
        }
    }

    /**
     * Runs once, from the static block, to build the descriptor that every join point of this
     * class shares.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("AlbumLibAdapter.java", AlbumLibItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledgeguide.adapter.AlbumLibAdapter$2", "android.view.View", "v", "", "void"), 56);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Assigned once at class load and shared by every instance.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }
}
