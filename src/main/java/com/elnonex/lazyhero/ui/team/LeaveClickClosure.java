/*
 * Holds the listener, view and join point captured in LeaveClickListener.onClick so the
 * double-click aspect can run LeaveClickListener.handleClick with them.
 */
package com.elnonex.lazyhero.ui.team;

import org.aspectj.runtime.internal.AroundClosure;

public class LeaveClickClosure extends AroundClosure
{
  public LeaveClickClosure(java.lang.Object[] args)
  {
    super(args);
  }

  public java.lang.Object run(java.lang.Object[] args)
  {
    // The state must come in the order onClick builds it (listener, view, join point). The args
    // parameter is not read, and run always returns null.
    java.lang.Object[] state=(java.lang.Object[])this.state;
    LeaveClickListener.handleClick((com.elnonex.lazyhero.ui.team.LeaveClickListener)state[0],(android.view.View)state[1],(org.aspectj.lang.JoinPoint)state[2]);
    return null;
  }
}
