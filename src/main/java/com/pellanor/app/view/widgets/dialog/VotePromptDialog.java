/*
 * Single-button WarningDialog: the fixed heading is set once, later setTitle calls fill the body
 * text instead, and the button forwards to the listener passed in.
 */
package com.pellanor.app.view.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.pellanor.app.R;

/**
 * 投票成功提示：标题"投票成功"，setTitle 设置的是剩余票数说明；按钮回调 onOkClick
 */
public class VotePromptDialog extends WarningDialog {
    private final View.OnClickListener mOnOkClick;

    public VotePromptDialog(Context context, View.OnClickListener onOkClick) {
        super(context);
        mOnOkClick = onOkClick;
        // super.setTitle reaches WarningDialog's version, which fills the title view; this class's
        // own override would put the text into the body.
        super.setTitle(context.getText(R.string.vote_prompt_title));
        mPositiveTv.setText(R.string.dlg_got_it);
        goneNegativeBtn();
    }

    @Override
    public void setTitle(CharSequence text) {
        mContentTv.setText(text);
    }

    @Override
    protected void onClickPositive() {
        mOnOkClick.onClick(mPositiveTv);
    }
}
