/*
 * A bottom action bar for an album screen that inflates its layout into itself, shows one of three
 * button panels chosen from the current user's role, and forwards button taps to an
 * OnActionListener. Clicks do not reach the listener directly: onClick wraps this view, the
 * clicked view and an AspectJ join point into a ClickClosure and passes it to AspectDoubleClick.
 * Only when that closure runs does onClickAroundBody map the clicked id to a listener method. The
 * listener is read on every click, so it can be set at any time after construction.
 */
package com.elnonex.lazyhero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.utils.BizUtils;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AlbumBottomActionLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by all instances; onClick needs it to be
     * non-null to create each join point.
     */
    private static JoinPoint.StaticPart sClickStaticPart = null;

    /**
     * Three role panels; initView sets exactly one of them VISIBLE and leaves the other two as the
     * layout defines them.
     */
    @BindView(R.id.layout_action_creator)
    RelativeLayout layout_action_creator;
    @BindView(R.id.layout_action_teamworker)
    RelativeLayout layout_action_teamworker;
    @BindView(R.id.layout_action_visitor)
    RelativeLayout layout_action_visitor;

    @BindView(R.id.layout_visitor_share)
    LinearLayout layout_visitor_share;

    @BindView(R.id.layout_creator_share)
    LinearLayout layout_creator_share;
    @BindView(R.id.layout_creator_switch)
    LinearLayout layout_creator_switch;
    @BindView(R.id.layout_creator_delete)
    LinearLayout layout_creator_delete;

    @BindView(R.id.layout_teamworker_share)
    LinearLayout layout_teamworker_share;
    @BindView(R.id.layout_teamworker_download)
    LinearLayout layout_teamworker_download;
    @BindView(R.id.layout_teamworker_delete)
    LinearLayout layout_teamworker_delete;

    private Context mContext;
    /**
     * Null until setOnActionListener is called, and clicks that arrive before then are ignored.
     */
    private OnActionListener mOnActionListener;

    static {
        initStaticParts();
    }

    // Join point metadata for onClick, handed to the double-click aspect
    private static void initStaticParts() {
        Factory factory = new Factory("AlbumBottomActionLayout.java", AlbumBottomActionLayout.class);
        sClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.widget.AlbumBottomActionLayout",
                        "android.view.View", "v", "", "void"), 91);
    }

    /**
     * All three constructors store the context before calling initView, because initView needs it
     * to inflate the layout.
     */
    public AlbumBottomActionLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public AlbumBottomActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public AlbumBottomActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children here and returns this
        // view, so the bindings below are looked up among its own children.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_album_bottom_action, this);
        // Binding has to come before the visibility calls, which would otherwise reach null
        // fields.
        ButterKnife.bind(this, rootView);
        // The role is checked only here, during construction: owner takes priority over editor,
        // and anyone else gets the visitor panel. A role change after construction does not update
        // the bar.
        if (ConfigInfoManager.getInstance().isUserOwner()) {
            layout_action_creator.setVisibility(View.VISIBLE);
        } else if (BizUtils.isCurrentUserEditor())
            layout_action_teamworker.setVisibility(View.VISIBLE);
        else {
            layout_action_visitor.setVisibility(View.VISIBLE);
        }
        initListener();
    }

    private void initListener() {
        // All seven buttons get this view as their listener, including those in panels that were
        // not made visible, so every one of the seven ids can reach onClick.
        layout_visitor_share.setOnClickListener(this);

        layout_creator_share.setOnClickListener(this);
        layout_creator_switch.setOnClickListener(this);
        layout_creator_delete.setOnClickListener(this);

        layout_teamworker_share.setOnClickListener(this);
        layout_teamworker_download.setOnClickListener(this);
        layout_teamworker_delete.setOnClickListener(this);
    }

    // Actual click handling, run by the double-click aspect through ClickClosure
    static final void onClickAroundBody(AlbumBottomActionLayout layout, View v, JoinPoint joinPoint) {
        // The listener is read at click time, so a listener set after construction still takes
        // effect.
        OnActionListener mOnActionListener = layout.mOnActionListener;
        // Each known id calls one listener method, and only when a listener is set; any other id
        // falls through to default and is ignored.
        switch (v.getId()) {
            case R.id.layout_visitor_share:
                if (mOnActionListener != null)
                    mOnActionListener.visitorShare();
                break;

            case R.id.layout_creator_share:
                if (mOnActionListener != null)
                    mOnActionListener.creatorShare();
                break;
            case R.id.layout_creator_switch:
                if (mOnActionListener != null)
                    mOnActionListener.creatorSwitch();
                break;
            case R.id.layout_creator_delete:
                if (mOnActionListener != null)
                    mOnActionListener.creatorDelete();
                break;

            case R.id.layout_teamworker_share:
                if (mOnActionListener != null)
                    mOnActionListener.teamworkerShare();
                break;
            case R.id.layout_teamworker_download:
                if (mOnActionListener != null)
                    mOnActionListener.teamworkerDownload();
                break;
            case R.id.layout_teamworker_delete:
                if (mOnActionListener != null)
                    mOnActionListener.teamworkerDelete();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point records this view as both this and target, and the clicked view as
            // its single argument.
            JoinPoint joinPoint = Factory.makeJP(sClickStaticPart, this, this, v);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            // The order here must match ClickClosure.run, which casts state[0], state[1] and
            // state[2] back to the layout, the view and the join point.
            Object[] args = {this, v, joinPoint};
            // The aspect receives the closure, and the click is dispatched only if the aspect runs
            // it.
            aspect.onClickListener(new ClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the aspect are rethrown unchanged, because onClick cannot
            // declare them.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 设置监听
     *
     * @param onActionListener
     */
    public void setOnActionListener(OnActionListener onActionListener) {
        // Replaces any earlier listener; passing null turns click handling off.
        mOnActionListener = onActionListener;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable leave a method that declares none. The
        // RuntimeException return type lets callers write throw, even though the method never
        // returns normally.
        throw (T) thrown;
    }

    /**
     * Seven callbacks, one for each button id handled in onClickAroundBody.
     */
    public interface OnActionListener {
        /**
         * 游客的分享
         */
        void visitorShare();

        /**
         * 创建者的分享,切换,删除
         */
        void creatorShare();

        void creatorSwitch();

        void creatorDelete();

        /**
         * 编辑者的分享,下载,删除
         */
        void teamworkerShare();

        void teamworkerDownload();

        void teamworkerDelete();
    }
}
