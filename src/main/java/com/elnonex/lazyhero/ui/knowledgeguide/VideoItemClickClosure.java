/*
 * Defers a video-tab click until the double-click aspect proceeds, then hands the three state
 * slots packed by onClick to VideoItemClickListener.onClickAround.
 */
package com.elnonex.lazyhero.ui.knowledgeguide;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoItemClickClosure extends AroundClosure {
    public VideoItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoItemClickListener.onClickAround((VideoItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
