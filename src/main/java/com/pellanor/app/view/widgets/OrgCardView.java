/*
 * A card widget that shows an organisation's avatar, name, fan count and signature, plus a follow
 * button that switches between a followed and a not-followed style. Callers set the ID with
 * setOrgId, which also decides whether the button is visible, and the type with setOrgType; a tap
 * on the card then opens the detail screen with both values. The four colour strings are read only
 * when a style method runs, so colour setters must be called before follow or cancelFollow to have
 * any effect. The fan count lives only in the label text, and the style methods that adjust it
 * parse the number back out of that text.
 */
package com.pellanor.app.view.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.common.Constant;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

public class OrgCardView extends LinearLayout {

    private static final String TAG = OrgCardView.class.getSimpleName();
    private RoundRectImageView mHeaderImgView;
    private TextView mFansView;
    private TextView mNameView;
    private TextView mSignature;
    private TextView mFollowBtnTv;

    /**
     * 关注按钮背景色
     */
    private String mFollowBgColor = "#FB4830";
    /**
     * 关注按钮文字色
     */
    private String mFollowTextColor = "#FFFFFF";

    /**
     * 取消关注色
     */
    private String mCancelFollowBgColor = "#FFFFFF";
    /**
     * 取消关注按钮字色
     */
    private String mCancelFollowTextColor = "#999999";

    /**
     * 机构ID
     */
    private int mOrgID = -1;

    /**
     * Passed unchanged to the detail-screen route along with the ID; stays 1 unless setOrgType
     * changes it.
     */
    private int mOrgType = 1;


    public OrgCardView(Context context) {
        super(context);
        init();
    }

    public OrgCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrgCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with this card as the attached root, so the child IDs below resolve through this
     * view's findViewById; all three constructors end up here.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_org_card, this, true);

        mHeaderImgView = findViewById(R.id.org_header_img);
        mFansView = findViewById(R.id.org_funs_num);
        mNameView = findViewById(R.id.org_name);
        mFollowBtnTv = findViewById(R.id.btn_follow);
        mSignature = findViewById(R.id.org_signature);

        // An IllegalArgumentException from gotoHome, such as a tap while the ID is still -1, is
        // only logged, so a tap on a card with no ID does nothing.
        setOnClickListener(view -> {
            try {
                gotoHome(view);
            } catch (IllegalArgumentException e) {
                LogUtils.d("onClick: " + e.getLocalizedMessage());
            }
        });
    }

    private void hideFollowButton() {
        // IDs in the constant list hide the button with INVISIBLE, which keeps its space in the
        // layout so nothing shifts; every other ID shows it.
        boolean cantUnfollow = Constant.CANT_UNFOLLOW_LIST.contains(mOrgID);
        mFollowBtnTv.setVisibility(cantUnfollow ? INVISIBLE : VISIBLE);
    }

    /**
     * 点击卡片跳转到机构界面
     */
    private void gotoHome(View view) {
        if (mOrgID == -1) {
            throw new IllegalArgumentException("org id cannot be -1");
        } else {
            ActivityRouting.goOrgDetailActivity(getContext(), mOrgID, mOrgType);
        }
    }

    /**
     * 点击关注
     */
    public void onFollowClickListener(OnClickListener listener) {
        // A null listener leaves any earlier listener in place rather than clearing it.
        if (listener != null) {
            mFollowBtnTv.setOnClickListener(listener);
        }
    }

    /**
     * 设置机构图像
     */
    public void setHeaderImg(String url) {
        GlideUtils.loadNoPlaceHolder(getContext(), url, mHeaderImgView);
    }

    public ImageView getHeaderImgView() {
        return mHeaderImgView;
    }

    /**
     * 设置机构名称
     */
    public void setOrgName(String name) {
        mNameView.setText(name);
    }

    /**
     * 设置机构粉丝数
     */
    public void setFansCount(int number) {
        // Writes the 粉丝: prefix that execFollowFansCount strips off again, so the two must keep
        // the same label format.
        mFansView.setText("粉丝:" + number);
    }

    public void setFansCount(String str) {
        // Null shows 0; any other string is shown as given, and a non-numeric one makes later
        // follow count updates skip.
        if (str == null)
            mFansView.setText("粉丝:" + "0");
        else
            mFansView.setText("粉丝:" + str);
    }

    public void setSignature(String signature) {
        // Each call makes the signature visible again, even for an empty string.
        mSignature.setVisibility(VISIBLE);
        mSignature.setText(signature);
    }

    public void goneFansCount() {
        mFansView.setVisibility(GONE);
    }

    /**
     * 设置关注按钮背景
     */
    public void setFollowBgColor(String mFollowBgColor) {
        // Only stored; the button is not restyled until a style method next runs.
        this.mFollowBgColor = mFollowBgColor;
    }

    /**
     * 设置取消关注按钮背景
     */
    public void setCancelFollowBgColor(String mCancelFollowBgColor) {
        this.mCancelFollowBgColor = mCancelFollowBgColor;
    }

    /**
     * 设置关注按钮字色
     */
    public void setFollowTextColor(String mFollowTextColor) {
        this.mFollowTextColor = mFollowTextColor;
    }

    /**
     * 设置取消关注按钮字色
     */
    public void setCancelFollowTextColor(String mCancelFollowTextColor) {
        this.mCancelFollowTextColor = mCancelFollowTextColor;
    }

    /**
     * 更改关注按钮样式
     */
    public void follow(boolean isFollow, boolean isExecFansCount) {

        // isExecFansCount decides whether the fan label also moves by one; for example,
        // follow(true, false) applies the followed style but leaves 粉丝:12 as it is.
        if(isExecFansCount){
            if (isFollow) {
                follow();
            } else {
                cancelFollow();
            }
        }else{
            if (isFollow) {
                followNotExecFans();
            } else {
                cancelFollowNotExecFans();
            }
        }
    }

    /**
     * 已关注样式
     */
    public void follow(){
        mFollowBtnTv.setText("已关注");
        // Clears the plus icon that the not-followed style puts at the start of the text.
        mFollowBtnTv.setCompoundDrawablesRelative(null, null, null, null);
        mFollowBtnTv.setBackgroundResource(R.drawable.button_guanzhu_bg);
        // The followed state uses the cancel colours, which default to a white tint with grey
        // text.
        mFollowBtnTv.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mCancelFollowBgColor)));
        mFollowBtnTv.setTextColor(Color.parseColor(mCancelFollowTextColor));
        execFollowFansCount(true);
    }

    /**
     * 已关注样式
     */
    public void followNotExecFans(){
        // Same styling as follow() but without touching the fan count.
        mFollowBtnTv.setText("已关注");
        mFollowBtnTv.setCompoundDrawablesRelative(null, null, null,
                null);

        mFollowBtnTv.setBackgroundResource(R.drawable.button_guanzhu_bg);
        mFollowBtnTv.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mCancelFollowBgColor)));
        mFollowBtnTv.setTextColor(Color.parseColor(mCancelFollowTextColor));
    }

    /**
     * 未关注样式
     */
    public void cancelFollow(){
        mFollowBtnTv.setText("+ 关注");
        // Puts the plus icon on the start side; the followed style removes it again.
        mFollowBtnTv.setCompoundDrawablesRelative(getResources().getDrawable(R.drawable.add_follow), null, null,
                null);

        mFollowBtnTv.setBackgroundResource(R.drawable.button_guanzhu_bg2);
        // The not-followed state uses the follow colours, which default to a red tint with white
        // text.
        mFollowBtnTv.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mFollowBgColor)));
        mFollowBtnTv.setTextColor(Color.parseColor(mFollowTextColor));
        execFollowFansCount(false);
    }

    /**
     * 未关注样式
     */
    public void cancelFollowNotExecFans(){
        mFollowBtnTv.setText("+ 关注");
        mFollowBtnTv.setCompoundDrawablesRelative(getResources().getDrawable(R.drawable.add_follow), null, null,
                null);

        mFollowBtnTv.setBackgroundResource(R.drawable.button_guanzhu_bg2);
        mFollowBtnTv.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mFollowBgColor)));
        mFollowBtnTv.setTextColor(Color.parseColor(mFollowTextColor));
    }

    /**
     * 关注:粉丝数据加1
     * 取消关注:粉丝数减1
     */
    private void execFollowFansCount(boolean isAddOne) {
        // Recovers the number from the label; 粉丝:12 leaves "12".
        String s = mFansView.getText().toString().replace("粉丝:", "");
        LogUtils.d("execFansCount: s " + s);

        int i;
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // Text that is not a plain integer, such as a string given to setFansCount(String),
            // leaves the label unchanged.
            return;
        }
        if (isAddOne) {
            // A count of 0 is never changed in either direction, so following from 粉丝:0 still
            // shows 0; otherwise 12 becomes 13 on follow and 11 on cancel.
            if (i != 0) {
                ++i;
                LogUtils.d("follow: i " + i);
                mFansView.setText("粉丝:" + i);
            }
        } else {
            if (i != 0) {
                --i;
                LogUtils.d("cancelFollow: i " + i);
                mFansView.setText("粉丝:" + i);
            }
        }
    }

    /**
     * 设置当前为机构或者作者
     */
    public void setOrgType(int orgType) {
        mOrgType = orgType;
    }

    public void setOrgId(int orgId) {
        // Also re-enables the avatar and re-checks the follow button's visibility for the new ID,
        // so call it whenever the ID changes.
        this.mOrgID = orgId;
        mHeaderImgView.setEnabled(true);
        hideFollowButton();
    }
}
