package com.elnonex.lazyhero.ui.search;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles the search screen's cancel button. Every click is wrapped as a join point and passed to
 * AspectDoubleClick.onClickListener inside a CancelClickClosure, and that advice decides whether
 * the body runs. The body, onClick_aroundBody0, finishes the owning activity. The static part
 * describing onClick is built once, when the class is initialised, and is reused for each click's
 * join point.
 */
class CancelClickListener implements View.OnClickListener {

	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	
	/**
	 * Only the click body uses this, to finish the activity.
	 */
	final KnowledgeSearchActivity activity;
	
	static {
		ajc$preClinit();
	}
	
	/**
	 * Must run before any click, since onClick builds each join point from ajc$tjp_0.
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("KnowledgeSearchActivity.java", CancelClickListener.class);
		ajc$tjp_0 = factory.makeSJP(
			"method-execution", 
			factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.search.CancelClickListener", "android.view.View", "v", "", "void"),
			150
		);
	}
	CancelClickListener(KnowledgeSearchActivity activity) { 
		super();
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View view)
	{
		try {
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
			AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
			// The order must match the casts in CancelClickClosure.run:
			// listener, view, then join point.
			Object[] args = new Object[3];
			args[0] = this;
			args[1] = view;
			args[2] = joinPoint;
			// the double-click aspect decides whether the click body runs
			aspect.onClickListener(new CancelClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// Any Throwable from the advice, checked ones included, escapes onClick unwrapped.
			throw rethrow(thrown);
		}
	}

	/**
	 * The real click action, reached only through CancelClickClosure.run when the aspect lets the
	 * click through.
	 */
	static final void onClick_aroundBody0(CancelClickListener listener, View view, JoinPoint joinPoint)
	{
		listener.activity.finish();
	}

	/**
	 * The unchecked cast lets a checked Throwable be thrown from a method that declares none; the
	 * declared return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
