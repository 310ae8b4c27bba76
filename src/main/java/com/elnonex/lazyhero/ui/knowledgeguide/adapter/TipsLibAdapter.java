/*
 * Binds each TipsLibBean to a list row holding a name, a delete area, a content area and two
 * switches, and routes taps on them to the single OnTipsClickListener the adapter holds. convert
 * attaches four listener objects to every row, and each keeps the adapter and item. They read
 * mOnTipsClickListener from the adapter only when tapped, so the callback can be set or replaced
 * after rows are bound.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.TipsLibBean;
import com.elnonex.lazyhero.widget.SwitchButton;

import java.util.List;

public class TipsLibAdapter extends BaseQuickAdapter<TipsLibBean,BaseViewHolder> {

    public TipsLibAdapter(int layoutResId, List<TipsLibBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TipsLibBean item) {
        View view = helper.itemView;
        TextView tipsName = view.findViewById(R.id.tv_tips_lib_name);
        SwitchButton yellowSwitch = view.findViewById(R.id.sb_tips_yellow);
        SwitchButton greenSwitch = view.findViewById(R.id.sb_tips_green);
        RelativeLayout del = view.findViewById(R.id.layout_del);
        RelativeLayout layout = view.findViewById(R.id.layout_content);
        tipsName.setText(item.getName());
        // Both switches show the same state. They are checked only when the status equals "open",
        // and any other value, including null, leaves them unchecked.
        yellowSwitch.setChecked("open".equals(item.getSwitchStatus()));
        greenSwitch.setChecked("open".equals(item.getSwitchStatus()));
        // ConfigInfoManager.isUserOwner() decides which switch this binding makes visible: yellow
        // when true, green otherwise.
        if (ConfigInfoManager.getInstance().isUserOwner()) {
            yellowSwitch.setVisibility(View.VISIBLE);
        }else{
            greenSwitch.setVisibility(View.VISIBLE);
        }

        del.setOnClickListener(new TipsLibDelClickListener(this, item));
        layout.setOnClickListener(new TipsLibItemClickListener(this, item));

        // The switch listeners also keep the holder, so the position they report is read at tap
        // time rather than bind time.
        greenSwitch.setOnClickListener(new TipsLibGreenSwitchClickListener(this, item, helper));
        yellowSwitch.setOnClickListener(new TipsLibYellowSwitchClickListener(this, item, helper));


    }

    /**
     * Package-private so the listener classes in this package can read it; while it is null, taps
     * do nothing.
     */
    TipsLibAdapter.OnTipsClickListener mOnTipsClickListener;

    public void setOnTipsClickListener(OnTipsClickListener onTipsClickListener) {
        mOnTipsClickListener = onTipsClickListener;
    }

    public interface OnTipsClickListener {
        void onDel(String libId);
        void onItemClick(TipsLibBean item);
        void onCheckSwitch(String libId, String switchStatus, int position);
    }

}
