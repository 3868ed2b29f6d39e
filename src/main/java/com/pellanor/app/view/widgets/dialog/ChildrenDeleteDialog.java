/*
 * A confirmation built on WarningDialog with its own text. The positive button hands its own view
 * to the delete listener and leaves the dialog open. The negative button only dismisses.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Activity;
import android.view.View;

import com.pellanor.app.R;

/**
 * 删除成员确认框：确定回调 onDeleteClick（由调用方关闭），取消关闭
 */
public class ChildrenDeleteDialog extends WarningDialog {
    private final View.OnClickListener mOnDeleteClick;

    public ChildrenDeleteDialog(Activity activity, View.OnClickListener onDeleteClick) {
        super(activity);
        mOnDeleteClick = onDeleteClick;
        mContentTv.setText(R.string.children_delete_content);
        mPositiveTv.setText(R.string.children_delete_confirm);
    }

    @Override
    protected void onClickPositive() {
        mOnDeleteClick.onClick(mPositiveTv);
    }

    @Override
    protected void onClickNegative() {
        dismiss();
    }
}
