/*
 * Bottom dialog that shows a time picker with cancel and select buttons. getInstance creates it
 * with an empty arguments bundle. initView first colors both button texts by whether the current
 * user is the owner, then attaches the click listeners. Those listeners report back through the
 * OnChooseClickListener given to setOnChooseClickListener; a select tap also passes the picker's
 * chosen time. onStart stretches the window to the full screen width and pins it to the bottom.
 */
package com.elnonex.lazyhero.ui.tips.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.widget.timePick.BjTimePickView;

public class ChooseTimeDialog extends BaseDialog {

    @BindView(R.id.time_pick_view)
    BjTimePickView time_pick_view;
    @BindView(R.id.layout_cancel)
    LinearLayout layout_cancel;
    @BindView(R.id.layout_select)
    LinearLayout layout_select;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_select)
    TextView tv_select;

    /**
     * Package-private so the cancel and select click listeners can read it; while it is null, taps
     * on either button do nothing.
     */
    OnChooseClickListener mOnChooseClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choose_time;
    }

    public static ChooseTimeDialog getInstance() {
        ChooseTimeDialog chooseTimeDialog = new ChooseTimeDialog();
        Bundle bundle = new Bundle();
        chooseTimeDialog.setArguments(bundle);
        return chooseTimeDialog;
    }

    @Override
    public void initView() {
        initStatus();
        initListener();
    }

    private void initStatus() {
        // Owner users get one accent color on both buttons, everyone else the other.
        if (ConfigInfoManager.getInstance().isUserOwner()) {
            tv_cancel.setTextColor(getContext().getResources().getColor(R.color.color_fdaf30));
            tv_select.setTextColor(getContext().getResources().getColor(R.color.color_fdaf30));

        } else {
            tv_cancel.setTextColor(getContext().getResources().getColor(R.color.color_8FCF81));
            tv_select.setTextColor(getContext().getResources().getColor(R.color.color_8FCF81));
        }

        tv_cancel.setVisibility(View.VISIBLE);
        tv_select.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Point point = new Point();
            // Display size in pixels; only its width is used, so the dialog spans the screen while
            // its height follows its content.
            dialog.getWindow().getWindowManager().getDefaultDisplay().getSize(point);

            dialog.getWindow().setLayout(point.x, ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void initListener() {
        layout_cancel.setOnClickListener(new CancelTimeClickListener(this));

        layout_select.setOnClickListener(new SelectTimeClickListener(this));
    }

    public void setOnChooseClickListener(OnChooseClickListener onChooseClickListener) {
        this.mOnChooseClickListener = onChooseClickListener;
    }

    public interface OnChooseClickListener {
        void onCancel();

        /**
         * time is the picker's getSelectTime value and showTime its getSelectShowTime value, as
         * passed by the select listener.
         */
        void onSelect(String time, String showTime);
    }
}
