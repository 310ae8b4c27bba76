/*
 * Holds the activity, clicked view and join point captured in onClick, and when the double-click
 * aspect proceeds, calls SelectFromAlbumActivity.onClickBody with them.
 */
package com.elnonex.lazyhero.ui.tips;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Auto generated closure class.
 *
 */
public class SelectFromAlbumActivityOnClickClosure extends AroundClosure
{
  public SelectFromAlbumActivityOnClickClosure(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // Indexes 0, 1 and 2 follow the order of the array that onClick builds. A different order
    // would fail the casts.
    SelectFromAlbumActivity.onClickBody((SelectFromAlbumActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
