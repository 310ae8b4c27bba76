/*
 * A card view that inflates a fixed layout into itself and offers setters for a title, a body text
 * and an image.
 */
package com.elnonex.lazyhero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnonex.lazyhero.R;

public class CommonCardView extends RelativeLayout {

    private Context mContext;

    private TextView mTitle;

    private TextView mContent;

    private ImageView mPic;

    public CommonCardView(Context context) {
        // The shorter constructors chain to the three-argument one with null attributes and style
        // 0, so initView runs once per instance.
        this(context, null);
    }

    public CommonCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the card's children here, so the lookups below
        // search them. The setters depend on these fields having been found.
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_card_view, this);

        mTitle = view.findViewById(R.id.common_title);
        mContent = view.findViewById(R.id.common_content);
        mPic = view.findViewById(R.id.common_pic);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setPic(int id) {
        // Takes a drawable resource id, not a bitmap.
        mPic.setImageResource(id);
    }
}
