/*
 * Lets the user either link the unionId handed in through launch with a bindMiniProgramUser
 * request, or decline through a confirmation dialog. launch puts unionId and type into the intent,
 * and initViews reads them back before it wires the click listeners, so both handlers see the
 * values. There are three ways out: a successful bind response, confirming the dialog, or tapping
 * the title bar's back arrow. Each one finishes the activity, and when type is 0 it also opens
 * MainActivity.
 */
package com.elnonex.lazyhero.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.ui.main.MainActivity;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.elnonex.lazyhero.widget.dialog.BandDialog;

import java.util.HashMap;

public class LoginNotifyActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mTitleBar;

    @BindView(R.id.btn_band)
    Button mBand;

    @BindView(R.id.tv_not_band)
    TextView mNtoBand;

    /**
     * Created on the first decline tap and reused after that, so its confirm listener is attached
     * only once.
     */
    private BandDialog mBandDialog;

    private String mUnionId;
    /**
     * Defaults to 0 when the intent carries no type extra. With 0, every exit also opens
     * MainActivity; with any other value the screen just closes.
     */
    private int mType;

    public static void launch(BaseActivity activity, String unionId, int type) {
        Intent intent = new Intent(activity, LoginNotifyActivity.class);
        intent.putExtra("unionId", unionId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Without an intent, mUnionId stays null and mType stays 0.
        if (getIntent() != null) {
            mUnionId = getIntent().getStringExtra("unionId");
            mType = getIntent().getIntExtra("type", 0);
        }
        initListener();
    }

    private void initListener() {
        mBand.setOnClickListener(v -> bindMiniProgramUser());
        mNtoBand.setOnClickListener(v -> {
            if (mBandDialog == null) {
                mBandDialog = BandDialog.getInstance();
                mBandDialog.setOnInsertDialogClickListener(() -> {
                    mBandDialog.dismiss();
                    finish();
                    if (mType == 0) {
                        MainActivity.launch(LoginNotifyActivity.this);
                    }
                });
            }
            mBandDialog.show(getSupportFragmentManager(), "bandDialog");
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_notify;
    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        GsonUtils.toJson(baseResponse.getData());
        // Responses are routed by the api name passed as the last argument to
        // ApiMethod.bindMiniProgramUser, and any other name is ignored here.
        switch (baseResponse.getApiName()) {
            case "bindMiniProgramUser":
                if (mType == 0) {
                    MainActivity.launch(LoginNotifyActivity.this);
                }
                finish();
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        // Keeps the base error handling, then shows the server's message as a short toast.
        super.onBizError(baseResponse);
        ToastUtils.showShort(baseResponse.getMessage());
    }

    @Override
    public void initTopBar() {
        mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        mTitleBar.setTitleText("绑定店铺");
        mTitleBar.setOnLeftImageListener(v -> {
            if (mType == 0) {
                MainActivity.launch(LoginNotifyActivity.this);
            }
            finish();
        });
    }

    public void bindMiniProgramUser() {
        HashMap<String, String> params = new HashMap<>();
        // The value is null if the activity was started without a unionId extra.
        params.put("unionId", mUnionId);
        ApiMethod.bindMiniProgramUser(this, params, "bindMiniProgramUser");
    }

}
