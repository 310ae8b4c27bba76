/*
 * Custom title bar that inflates bar_normal into itself and exposes setters for the title, left
 * and right text, several right-side images, a number badge, the background and click listeners.
 * Only the two-argument (XML) constructor inflates the layout and looks up the child views; the
 * one-argument constructor leaves every view field null, so the setters are only usable on bars
 * created from XML. Each image setter makes its view visible before updating it, so it undoes an
 * earlier hide call.
 */
package com.elnonex.lazyhero.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.elnonex.lazyhero.R;

/**
 * 默认标题栏
 */
public class NormalTitleBar extends RelativeLayout
{

    public static final int LIGHT_MODE = 1;
    public static final int DARK_MODE = 2;
    private TextView tvLeft, tvTitle, tvRight;
    private ImageButton ivLeft, ivRight;
    private ImageButton image_right_two, image_right_three;
    private RelativeLayout layoutRoot;
    private TextView tvNum;
    private Context context;
    private View view_red_pt;
    private RelativeLayout layout_right_image_one;
    private LinearLayout layout_right_image;
    private int mode = LIGHT_MODE;

    public NormalTitleBar(Context context)
    {
        // Passes no attributes and inflates nothing, so all child view fields stay null.
        super(context, null);
        this.context = context;
    }

    public NormalTitleBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout's children to the bar itself, so the
        // lookups below search the bar's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.bar_normal, this);
        ivLeft = view.findViewById(R.id.image_left);
        tvTitle = view.findViewById(R.id.tv_title);
        ivRight = view.findViewById(R.id.image_right);
        image_right_two = view.findViewById(R.id.image_right_two);
        image_right_three = view.findViewById(R.id.image_right_three);
        tvRight = view.findViewById(R.id.tv_right);
        tvLeft = view.findViewById(R.id.tv_left);
        tvNum = view.findViewById(R.id.tv_num);
        layoutRoot = view.findViewById(R.id.common_title);
        view_red_pt = view.findViewById(R.id.view_red_pt);
        layout_right_image = view.findViewById(R.id.layout_right_image);
        layout_right_image_one = view.findViewById(R.id.layout_right_image_one);
    }

    /**
     * 设置标题文字
     */

    public void setTitleText(String title)
    {
        tvTitle.setText(title);
    }

    public void setTitleText(int text)
    {
        // The int overload treats its argument as a string resource id, not as text.
        tvTitle.setText(text);
    }

    public void setTitleColor(int color)
    {
        tvTitle.setTextColor(color);
    }

    /**
     * 左边图片
     */

    public void setLeftImageSrc(int resource)
    {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(resource);
    }

    public void hideLeftImage()
    {
        ivLeft.setVisibility(View.GONE);
    }

    /**
     * 右边图片
     */

    public void setRightImageSrc(int resource)
    {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(resource);
    }

    public void hideRightImage()
    {
        ivRight.setVisibility(View.GONE);
    }

    /**
     * 右边图片
     */

    public void setRightImageThreeSrc(int resource)
    {
        image_right_three.setVisibility(View.VISIBLE);
        image_right_three.setImageResource(resource);

    }

    public void setRightImageThreeGif(int resource)
    {
        layout_right_image_one.setVisibility(View.VISIBLE);
        image_right_three.setVisibility(View.VISIBLE);
        // The cast requires image_right_three's parent in bar_normal to be a LinearLayout,
        // otherwise it throws ClassCastException; the image is then fixed at 32dp square, e.g.
        // 96px on a 3x-density screen.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image_right_three.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(32);
        layoutParams.height = SizeUtils.dp2px(32);
        image_right_three.setLayoutParams(layoutParams);
        RequestOptions options = new RequestOptions()
                .fitCenter();

    }

    public void setRightImageTwoSrc(int resource)
    {
        image_right_two.setVisibility(View.VISIBLE);
        image_right_two.setImageResource(resource);
    }

    public void setRightImageTwoClickListener(View.OnClickListener listener)
    {
        image_right_two.setOnClickListener(listener);
    }

    public void hideRightImageTwo()
    {
        image_right_two.setVisibility(View.GONE);
    }


    public void setRightText(String text)
    {
        // TextUtils.isEmpty is true for null as well as "", so either one hides the right text
        // instead of showing an empty label.
        if (!TextUtils.isEmpty(text))
        {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(text);
        }
        else
        {
            tvRight.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边文字的可见
     */
    public void setRightTextVisiblity(int option)
    {
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
        tvRight.setVisibility(option);
    }

    /**
     * 右面文字颜色
     */

    public void setRightTextColor(int color)
    {
        tvRight.setTextColor(color);
    }

    /**
     * 左面文字颜色
     */

    public void setLeftTextColor(int color)
    {
        tvLeft.setTextColor(color);
    }

    public void setLeftText(String text)
    {
        if (!TextUtils.isEmpty(text))
        {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(text);
        }
        else
        {
            tvLeft.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边的数字
     */

    public void setRightNumber(int number)
    {
        // Zero and negative counts hide the badge; 1 to 99 show as they are; larger counts are
        // capped, e.g. 150 shows 99.
        if (number > 0)
        {
            tvNum.setVisibility(View.VISIBLE);
            if (number > 99)
            {
                tvNum.setText("99");
            }
            else
            {
                // Concatenating with "" turns the count into text; passing the int straight to
                // setText would look it up as a string resource id.
                tvNum.setText(number + "");
            }
        }
        else
        {
            tvNum.setVisibility(View.GONE);
        }
    }

    public String getRightText()
    {
        // Guards against a bar built with the one-argument constructor, where tvRight is null;
        // then "" is returned.
        if (tvRight != null)
        {
            return tvRight.getText().toString();
        }
        return "";
    }

    /**
     * 设置背景颜色
     */

    public void setBarBackground(int color)
    {
        // Colors the view found as common_title rather than calling setBackgroundColor on the bar
        // itself.
        layoutRoot.setBackgroundColor(color);
    }

    public void setBarBackground(Drawable background)
    {
        layoutRoot.setBackgroundDrawable(background);
    }

    /**
     * 设置标题栏点击监听事件
     */
    public void setOnLeftImageListener(OnClickListener l)
    {
        ivLeft.setOnClickListener(l);
    }

    public void setOnRightImageListener(OnClickListener l)
    {
        ivRight.setOnClickListener(l);
        // The same listener goes on both ivRight and layout_right_image_one, so a tap on either
        // reaches it.
        layout_right_image_one.setOnClickListener(l);

    }

    public void setOnRightImageThreeListener(OnClickListener l)
    {
        image_right_three.setOnClickListener(l);
    }

    public void setOnRightTextListener(OnClickListener l)
    {
        tvRight.setOnClickListener(l);
    }

    public void setOnTitleListener(OnClickListener l)
    {
        tvTitle.setOnClickListener(l);
    }

    public void setOnLeftTextListener(OnClickListener l)
    {
        tvLeft.setOnClickListener(l);
    }

}
