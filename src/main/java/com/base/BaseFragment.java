/*
 * Fragment counterpart of the base activity. It keeps the created view as mRootView and builds the
 * loading dialogs once the view exists. It fills a title bar found inside that root, and it turns
 * request callbacks into closing the dialog and showing toasts. initTitle must run before
 * registerBack, because registerBack uses the left_iv field that initTitle sets.
 */
package com.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.cytetec.library.R;
import com.github.cytetec.library.base.BaseLazyFragment;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.loading.LoadingDialogForWDots;
import com.github.cytetec.library.utils.ToastUtils;
import com.belbeza.ARequestCallback;
import com.belbeza.RequestConstant;

public abstract class BaseFragment extends BaseLazyFragment implements BaseView, ARequestCallback, RequestConstant {
	protected LoadDialog mLoadDialog = null;
	protected LoadingDialogForWDots mLoadingDialog;
	public ImageView left_iv; //左边是图片
	public ImageView right_iv;
	public TextView left_tv; //左边是TextView
	public TextView middle_tv; //中间是TextView
	public TextView right_tv; //右边是TextView
	public ViewGroup mRootView;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The fragment's root view must be a ViewGroup, or this cast throws.
		mRootView = (ViewGroup) view;
		mLoadingDialog = new LoadingDialogForWDots(mContext);
		mLoadDialog = new LoadDialog(mContext, true,"加载中...");
		// These fields are set before super.onViewCreated runs, so they are ready for whatever the
		// base class does there.
		super.onViewCreated(view, savedInstanceState);
	}
	protected void registerBack(){
		// left_iv is null until initTitle has run, so calling this first throws a
		// NullPointerException.
		left_iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// getActivity() returns null once the fragment is detached, and then this
						// click would throw.
						getActivity().finish();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void showError(String errorMsg) {
		toggleShowError(true, errorMsg, null);
	}

	@Override
	public void showException(String msg) {
		toggleShowError(true, msg, null);
	}

	@Override
	public void showNetError() {
		toggleNetworkError(true, null);
	}

	@Override
	public void showLoading(String msg) {
		toggleShowLoading(true, null);
	}

	@Override
	public void hideLoading() {
		toggleShowLoading(false, null);
	}

    /*
    * 初始化标题栏
	* show_leftIv：是否展示左边的ImageView；show_middleTv：是否展示中间的TextView;
	* show_rightIv：是否展示右边的ImageView；show_leftTv：是否展示左边的TextView;
	* show_rightTv：是否展示右边的TextView
    * leftIvId：左边显示的ImageView的图片；rightIvId：右边显示的ImageView的图片；
	* middleTvTitle：中间显示的TextView的标题；leftTvTitle：左边显示的TextView的标题；
	* rightTvTitle：右边显示的TextView的标题
    */
    public void initTitle(boolean show_leftIv,boolean show_middleTv,boolean show_rightIv,
                          boolean show_leftTv,boolean show_rightTv,int leftIvId,String middleTvTitle
                            ,int rightIvId,String leftTvTitle,String rightTvTitle){
		 // Views are looked up inside mRootView, so the title bar must be part of this fragment's
		 // layout, not the host activity's.
		 left_iv = (ImageView) mRootView.findViewById(R.id.left_iv);
		 right_iv = (ImageView) mRootView.findViewById(R.id.right_iv);
		 left_tv = (TextView) mRootView.findViewById(R.id.left_tv);
		 middle_tv = (TextView) mRootView.findViewById(R.id.tv_title);
		 right_tv = (TextView)mRootView.findViewById(R.id.right_tv );
		// Unlike the activity version, leftIvId is the image shown and there is no -1 check;
		// show_leftIv alone decides visibility.
		if (show_leftIv){
			left_iv.setVisibility(View.VISIBLE);
			left_iv.setImageResource(leftIvId);
		}else {
			left_iv.setVisibility(View.GONE);
		}

		if (show_middleTv){
			middle_tv.setVisibility(View.VISIBLE);
			middle_tv.setText(middleTvTitle);
		}else {
			middle_tv.setVisibility(View.GONE);
		}

		// The right icon works the same way: rightIvId is shown whenever show_rightIv is true.
		if (show_rightIv){
			right_iv.setVisibility(View.VISIBLE);
			right_iv.setImageResource(rightIvId);
		}else {
			right_iv.setVisibility(View.GONE);
		}

		if (show_leftTv){
			left_tv.setVisibility(View.VISIBLE);
			left_tv.setText(leftTvTitle);

		}else {
			left_tv.setVisibility(View.GONE);

		}

		if (show_rightTv){
			right_tv.setVisibility(View.VISIBLE);
			right_tv.setText(rightTvTitle);
		}else {
			right_tv.setVisibility(View.GONE);

		}
    }
	@Override
	public void showL() {
		if (mLoadDialog != null) {
			// The dialog is shown through the static LoadDialog.show with mContext; the field only
			// marks that onViewCreated has run.
			LoadDialog.show(mContext);

		}
	}

	protected void showLoad(String message) {
		if (mLoadDialog != null) {
			LoadDialog.show(mContext,message);

		}
	}

	@Override
	public void hideL() {
		if (mLoadDialog != null) {
			LoadDialog.dismiss(mContext);
		}
	}

    /**
    * Toast显示消息
    * @param msgIdId
    */
	protected void showMessage(int msgIdId) {
		ToastUtils.toast(mContext, msgIdId);
	}

	protected void showMessage(String msg) {
		// Null or empty text shows nothing.
		if (!TextUtils.isEmpty(msg)) ToastUtils.toast(mContext, msg);
	}


	protected void tip(int msgIdId) {
		ToastUtils.toast(mContext, msgIdId);
	}

	protected void tip(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		hideL();
	}

	@Override
	public void onFail(int requestCode, String error) {
		// The toast comes before the dialog closes, the reverse of onError; an empty error only
		// closes the dialog.
		showMessage(error);
		hideL();

	}

	@Override
	public void onError(int requestCode, String error) {
		hideL();
		showMessage(error);
	}

	public boolean isNull(String Url){
		// Same rule as the activity: null, the empty string, or null in any letter case count as
		// empty.
		if (Url == null || Url.equals("") || Url.equalsIgnoreCase("null")){
			return true;
		}else {
			return false;
		}
	}
}
