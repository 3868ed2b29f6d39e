/*
 * HeaderView is a header bar built from an inflated layout holding a left icon, two right icons, a
 * title and a bottom line. The constructors read XML attributes into fields, then init() inflates
 * the layout and pushes those values onto the child views, so fields must be set before init()
 * runs. After that, the public methods write straight to the child views and never to the fields.
 * The setListener overloads set title and click handlers in one call and hide any icon whose
 * listener is null, while the setSelected methods change selection state and, for the right icons,
 * tint.
 */
package com.pellanor.app.view.widgets.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellanor.app.R;

public class HeaderView extends RelativeLayout {

    private static final String TAG = HeaderView.class.getSimpleName();
    /**
     * Child views looked up in init(); every public method uses them, so none may be called before
     * a constructor has finished.
     */
    private ImageView mLeftIv;
    private ImageView mRightIv0;
    private ImageView mRightIv1;
    private TextView mTitleTv;
    private View mBottomLine;

    /**
     * Values read from attributes in init(AttributeSet) and applied once by init(); later changes
     * go to the views directly.
     */
    private String mTitle;
    private Drawable mLeftImg;
    private Drawable mRight0Img;
    private Drawable mRight1Img;
    /**
     * Visibility fields hold the attribute codes 0, 1 or 2 that setViewVisibility translates, not
     * View constants.
     */
    private int leftImgVisibility;
    private int right0ImgVisibility;
    private int right1ImgVisibility;
    private int bottomLineVisibility;
    private int leftImgTintColor;
    private int right0ImgTintColor;
    private int right1ImgTintColor;


    public HeaderView(Context context) {
        super(context);
        // The tints are set before init() because init() applies them unconditionally, and a tint
        // of 0 would be a fully transparent color.
        leftImgTintColor = right0ImgTintColor = right1ImgTintColor = Color.parseColor("#130000");
        init();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Any attribute missing from the XML falls back to the default given in its getter, and
        // drawables and the title come back null.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HeaderView);
        mTitle = typedArray.getString(R.styleable.HeaderView_hv_title);
        mLeftImg = typedArray.getDrawable(R.styleable.HeaderView_hv_leftImg);
        mRight0Img = typedArray.getDrawable(R.styleable.HeaderView_hv_right0Img);
        mRight1Img = typedArray.getDrawable(R.styleable.HeaderView_hv_right1Img);
        mRight1Img = typedArray.getDrawable(R.styleable.HeaderView_hv_right1Img);
        // visibility attribute: 0 = visible, 1 = invisible, 2 = gone
        leftImgVisibility = typedArray.getInt(R.styleable.HeaderView_hv_leftImgVisibility, 0);
        right0ImgVisibility = typedArray.getInt(R.styleable.HeaderView_hv_right0ImgVisibility, 0);
        right1ImgVisibility = typedArray.getInt(R.styleable.HeaderView_hv_right1ImgVisibility, 0);
        leftImgTintColor = typedArray.getColor(R.styleable.HeaderView_hv_leftImgTint, Color.parseColor("#130000"));
        right0ImgTintColor = typedArray.getColor(R.styleable.HeaderView_hv_right0ImgTint, Color.parseColor("#130000"));
        right1ImgTintColor = typedArray.getColor(R.styleable.HeaderView_hv_right1ImgTint, Color.parseColor("#130000"));
        mRight1Img = typedArray.getDrawable(R.styleable.HeaderView_hv_right1Img);
        mRight1Img = typedArray.getDrawable(R.styleable.HeaderView_hv_right1Img);
        // The default View.GONE (8) matches no case in setViewVisibility, so without this
        // attribute the bottom line keeps the visibility set in the inflated layout.
        bottomLineVisibility = typedArray.getInt(R.styleable.HeaderView_hv_bottomLineVisibility, View.GONE);

        // Runs last, since it reads every field filled in above.
        init();
    }

    /**
     * With the context-only constructor no attributes are read, so every field except the tint
     * colors keeps its Java default. That means null drawables and title and visibility 0, while
     * the tint colors get the same default as the attributes.
     */
    private void init() {
        // Attaching to this view adds the layout's children under this RelativeLayout, which is
        // why findViewById on this view finds them next.
        LayoutInflater.from(getContext()).inflate(R.layout.header_view, this, true);

        mLeftIv = findViewById(R.id.left_iv);
        mRightIv0 = findViewById(R.id.right_iv0);
        mRightIv1 = findViewById(R.id.right_iv1);
        mTitleTv = findViewById(R.id.title);
        mBottomLine = findViewById(R.id.bottom_line);
        setViewVisibility(mLeftIv, leftImgVisibility);
        setViewVisibility(mRightIv0, right0ImgVisibility);
        setViewVisibility(mRightIv1, right1ImgVisibility);
        setViewVisibility(mBottomLine, bottomLineVisibility);

        // Null checks keep the layout's own text and images when no attribute was given.
        if (mTitle != null) {
            mTitleTv.setText(mTitle);
        }
        if (mLeftImg != null) {
            mLeftIv.setImageDrawable(mLeftImg);
        }
        if (mRight0Img != null) {
            mRightIv0.setImageDrawable(mRight0Img);
        }
        if (mRight1Img != null) {
            mRightIv1.setImageDrawable(mRight1Img);
        }

        // Tint is applied whether or not a drawable came from attributes, so it also recolors
        // images set in the layout.
        mLeftIv.setImageTintList(ColorStateList.valueOf(leftImgTintColor));
        mRightIv0.setImageTintList(ColorStateList.valueOf(right0ImgTintColor));
        mRightIv1.setImageTintList(ColorStateList.valueOf(right1ImgTintColor));
    }

    /**
     * Translates a code to a View constant, for example 1 becomes INVISIBLE. Other values leave
     * the view unchanged, and View constants other than VISIBLE (0) are among them, so callers
     * holding a View constant should call setVisibility instead.
     */
    public void setViewVisibility(View view, int visibility_id) {
        switch (visibility_id) {
            case 0:
                view.setVisibility(View.VISIBLE);
                break;
            case 1:
                view.setVisibility(View.INVISIBLE);
                break;
            case 2:
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置标题内容
     */
    public void setTitle(String title) {
        // Same effect as showTitle(String) but returns nothing, so it cannot be chained.
        mTitleTv.setText(title);
    }

    /**
     * 设置左侧返回按钮点击返回上一页
     */
    public HeaderView canBack(final Activity activity) {
        // Returns this so calls chain, for example canBack(activity).showTitle(...), and a click
        // finishes the given activity.
        mLeftIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return this;
    }

    /**
     * 设置标题内容
     *
     * @param text 标题内容
     */
    public HeaderView showTitle(String text) {
        mTitleTv.setText(text);
        return this;
    }

    public HeaderView showTitle(int rid) {
        // rid is passed to TextView.setText as a string resource id.
        mTitleTv.setText(rid);
        return this;
    }

    /**
     * A null listener hides the left icon, but a non-null one does not make a hidden icon visible
     * again.
     */
    public void setListener(OnClickListener leftListener) {

        if (leftListener != null) {
            this.mLeftIv.setOnClickListener(leftListener);
        } else {
            this.mLeftIv.setVisibility(View.GONE);
        }
    }

    public void setListener(String name, OnClickListener leftListener) {
        // Passes null for the right icon, so setListener hides it.
        setListener(name, leftListener, null);
    }

    public void setListener(String name, OnClickListener leftListener,
                               OnClickListener rightListener) {
        // The first right icon gets null and is therefore hidden, and rightListener goes to the
        // second.
        setListener(name, leftListener, null, rightListener);
    }

    public void setListener(int name, OnClickListener leftListener) {
        setListener(name, leftListener, null);
    }

    public void setListener(int name, OnClickListener leftListener,
                               OnClickListener rightListener) {
        setListener(name, leftListener, null, rightListener);
    }

    public void setListener(int name, OnClickListener leftListener, OnClickListener other,
                               OnClickListener rightListener) {

        // A resource id of 0 means no title and hides it, but a nonzero id does not re-show a
        // title hidden earlier.
        if (name != 0) {
            this.mTitleTv.setText(this.getResources().getString(name));
        } else {
            this.mTitleTv.setVisibility(View.GONE);
        }

        if (leftListener != null) {
            this.mLeftIv.setOnClickListener(leftListener);
        } else {
            this.mLeftIv.setVisibility(View.GONE);
        }

        if (other != null) {
            this.mRightIv0.setOnClickListener(other);
        } else {
            this.mRightIv0.setVisibility(View.GONE);
        }

        if (rightListener != null) {
            this.mRightIv1.setOnClickListener(rightListener);
        } else {
            this.mRightIv1.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the int overload, each non-null listener also makes its icon visible, so calling it
     * again can restore icons an earlier call hid.
     */
    public void setListener(String name, OnClickListener leftListener, OnClickListener other,
                               OnClickListener rightListener) {

        if (name != null) {
            this.mTitleTv.setText(name);
        } else {
            this.mTitleTv.setVisibility(View.GONE);
        }

        if (leftListener != null) {
            this.mLeftIv.setVisibility(View.VISIBLE);
            this.mLeftIv.setOnClickListener(leftListener);
        } else {
            this.mLeftIv.setVisibility(View.GONE);
        }

        if (other != null) {
            this.mRightIv0.setVisibility(View.VISIBLE);
            this.mRightIv0.setOnClickListener(other);
        } else {
            this.mRightIv0.setVisibility(View.GONE);
        }

        if (rightListener != null) {
            this.mRightIv1.setVisibility(View.VISIBLE);
            this.mRightIv1.setOnClickListener(rightListener);
        } else {
            this.mRightIv1.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the selected state, and unlike the right icons, the tint stays as it is.
     */
    public void setSelectedLeft(boolean isSelected) {
        mLeftIv.setSelected(isSelected);
    }

    public void setSelectedRight0(boolean isSelected) {
        if (isSelected) {
            // Selection uses fixed colors, so deselecting restores the default tint rather than
            // any tint given by attribute.
            mRightIv0.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FB4830")));
        } else {
            mRightIv0.setImageTintList(ColorStateList.valueOf(Color.parseColor("#130000")));
        }
        mRightIv0.setSelected(isSelected);
    }

    public void setSelectedRight1(boolean isSelected) {
        if (isSelected) {
            mRightIv1.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FB4830")));
        } else {
            mRightIv1.setImageTintList(ColorStateList.valueOf(Color.parseColor("#130000")));
        }
        mRightIv1.setSelected(isSelected);
    }

    /**
     * Expects a View constant such as View.GONE, not the 0–2 codes used by the attributes.
     */
    public void setRight1Visibility(int visibility) {
        mRightIv1.setVisibility(visibility);
    }

    public void setRight1Resource(int resource) {
        mRightIv1.setImageResource(resource);
        // Clearing the tint shows the resource in its own colors until setSelectedRight1 sets a
        // tint again.
        mRightIv1.setImageTintList(null);
    }

    /**
     * Listener of the left icon for setListener(OnClickListener).
     */
    public abstract static class HeaderViewClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Every click, whichever view it was set on, is forwarded to onLeftClick with the
            // clicked view, so subclasses implement only that method.
            onLeftClick(v);
        }

        public abstract void onLeftClick(View view);
    }
}
