/*
 * Shows a dialog offering two choices, album and knowledge, plus a close button. Once the layout's
 * views are bound, initView tints both selection icons according to owner status and attaches the
 * three click listeners. The album and knowledge listeners call back through
 * mOnBindInfoWithTipsListener, and the close listener dismisses the dialog. onStart stretches the
 * window to the display width and pins it to the bottom each time the dialog starts.
 */
package com.elnonex.lazyhero.ui.tips.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;
import com.elnonex.lazyhero.config.ConfigInfoManager;

public class BindInfoWithTipsDialog extends BaseDialog {

    @BindView(R.id.layout_close)
    RelativeLayout layout_close;

    @BindView(R.id.layout_select_from_album)
    RelativeLayout layout_select_from_album;

    @BindView(R.id.layout_select_from_knowledge)
    RelativeLayout layout_select_from_knowledge;

    @BindView(R.id.iv_select_album)
    ImageView iv_select_album;

    @BindView(R.id.iv_select_knowledge)
    ImageView iv_select_knowledge;

    /**
     * Package-private so the album and knowledge listeners can read it; while it is null, those
     * two clicks do nothing.
     */
    OnBindInfoWithTipsListener mOnBindInfoWithTipsListener;

    public static BindInfoWithTipsDialog getInstance() {
        BindInfoWithTipsDialog fragment = new BindInfoWithTipsDialog();
        // The Bundle is empty, so nothing is passed in; the caller sets the listener on the
        // returned instance.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bind_info_with_tips;
    }

    @Override
    public void initView() {
        // Both helpers dereference the bound views, so the views must already be bound when
        // initView runs.
        initStatus();
        initListener();
    }

    private void initStatus(){
        if(ConfigInfoManager.getInstance().isUserOwner()){
            iv_select_album.setImageResource(R.drawable.ic_select_yellow);
            iv_select_knowledge.setImageResource(R.drawable.ic_select_yellow);
        }
        else{
            iv_select_album.setImageResource(R.drawable.ic_select_green);
            iv_select_knowledge.setImageResource(R.drawable.ic_select_green);
        }
        // The icons are made visible in both branches, so each option shows its icon whatever the
        // owner status.
        iv_select_album.setVisibility(View.VISIBLE);
        iv_select_knowledge.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can return null, so the window is sized only when a dialog exists.
        if (dialog != null) {
            Point point = new Point();
            Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
            display.getSize(point);
            // The width is the display size in pixels, for example 1080 on a 1080-pixel-wide
            // screen, while the height follows the content.
            dialog.getWindow().setLayout(point.x, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void initListener() {
        layout_close.setOnClickListener(new CloseClickListener(this));
        layout_select_from_album.setOnClickListener(new AlbumClickListener(this));
        layout_select_from_knowledge.setOnClickListener(new KnowledgeClickListener(this));
    }

    public void setOnBindInfoWithTipsListener(OnBindInfoWithTipsListener listener) {
        this.mOnBindInfoWithTipsListener = listener;
    }

    public interface OnBindInfoWithTipsListener {
        void onSelectAlbum();

        void onSelectKnowledge();
    }
}
