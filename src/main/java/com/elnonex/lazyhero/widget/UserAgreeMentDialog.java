/*
 * Non-cancelable agreement dialog whose text holds two tappable titles and whose agree button goes
 * through AgreeClickListener. Every tap is forwarded to the OnUserAgreementClickListener set with
 * setOnAwardDialogClickListener. initView builds the text and the button listener, and onStart
 * sizes the window to 80% of screen width.
 */
package com.elnonex.lazyhero.widget;

import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;

/**
 * 用户协议弹窗
 */

public class UserAgreeMentDialog extends BaseDialog {

  public static UserAgreeMentDialog getUserDialog() {
    return new UserAgreeMentDialog();
  }

  @BindView(R.id.tv_agree)
  TextView mAgree;
  @BindView(R.id.tv_agreement_secret)
  TextView mAgreement;

  @Override
  public void initView() {
    // Back presses and outside taps no longer dismiss it; it closes only when code dismisses it.
    setCancelable(false);
    setText();
    initListener();
  }

  private void setText() {
    // The string is 25 characters: offsets 12 to 18 cover the bracketed privacy-policy title and
    // 19 to 25 the user-agreement title, so editing the text means recomputing both ranges, and an
    // end past the length throws.
    SpannableStringBuilder spannableString = new SpannableStringBuilder("3、详细信息请您完整阅读《隐私政策》和《用户协议》");
    ClickableSpan clickableSpan2 = new ClickableSpan() {
      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Red text without underline replaces the default link look.
        ds.setColor(getResources().getColor(R.color.red));
        ds.setUnderlineText(false);
      }

      @Override
      public void onClick(@NonNull View view) {
        mOnUserAgreementClickListener.onSecretClick();
      }
    };
    spannableString.setSpan(clickableSpan2, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ClickableSpan clickableSpan1 = new ClickableSpan() {
      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(getResources().getColor(R.color.red));
        ds.setUnderlineText(false);
      }

      @Override
      public void onClick(@NonNull View view) {
        mOnUserAgreementClickListener.onAgreeClick();
      }
    };

    spannableString.setSpan(clickableSpan1, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mAgreement.setTextSize(14);
    mAgreement.setText(spannableString);
    // Without LinkMovementMethod the spans are drawn but taps on them are not delivered.
    mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
  }

  private void initListener() {
    mAgree.setOnClickListener(new AgreeClickListener(this));
  }

  @Override
  public void onStart() {
    super.onStart();
    // 获取Dialog对象
    Dialog dialog = getDialog();
    if (null != dialog) {
      // 变换大小
      DisplayMetrics dm = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
      int width = dm.widthPixels;
      //重新设置宽高
      int dialogWidth = (int) (width * 0.8);
      dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
      // 设置窗口透明
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
  }

  /**
   * Read by both spans and by AgreeClickListener at click time, so it must be set before the
   * dialog can be tapped; while it is null any tap throws NullPointerException.
   */
  OnUserAgreementClickListener mOnUserAgreementClickListener;

  public void setOnAwardDialogClickListener(OnUserAgreementClickListener listener) {
    this.mOnUserAgreementClickListener = listener;
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_user_agreement;
  }

  public interface OnUserAgreementClickListener {
    void onConfirmClick();

    void onAgreeClick();

    void onSecretClick();
  }
}
