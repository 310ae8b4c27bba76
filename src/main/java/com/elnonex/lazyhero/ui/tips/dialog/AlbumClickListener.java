/*
 * Handles the dialog's album option. onClick passes an AlbumClickClosure to the AspectDoubleClick
 * aspect, and when the aspect proceeds, handleClick calls onSelectAlbum on the dialog's listener
 * if one is set. The pointcut used to build each join point is assigned once when the class
 * initializes.
 */
package com.elnonex.lazyhero.ui.tips.dialog;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AlbumClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        try {
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            // The state array order, listener, view, join point, has to match the casts in
            // AlbumClickClosure.run.
            aspectDoubleClick.onClickListener(new AlbumClickClosure(new Object[]{this, v, Factory.makeJP(pointcut, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // T is inferred as RuntimeException, so checked throwables escape onClick without a
            // throws clause.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(AlbumClickListener clickListener, View v, JoinPoint joinPoint) {
        // With no listener set, an album click does nothing and the dialog stays open.
        if (clickListener.outer.mOnBindInfoWithTipsListener != null) {
            clickListener.outer.mOnBindInfoWithTipsListener.onSelectAlbum();
        }
    }

    // Rethrows whatever the aspect throws without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    final BindInfoWithTipsDialog outer;

    AlbumClickListener(BindInfoWithTipsDialog dialog) {
        this.outer = dialog;
    }


    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("BindInfoWithTipsDialog.java", AlbumClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.tips.dialog.BindInfoWithTipsDialog$2", "android.view.View", "v", "", "void"), 93);
    }

    /**
     * Declared after the static block; an initializer here would overwrite the value set by
     * initPointcuts.
     */
    private static JoinPoint.StaticPart pointcut;

}
