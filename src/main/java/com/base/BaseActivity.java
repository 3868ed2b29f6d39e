/*
 * Base activity that gives each screen a shared toolkit. It registers the activity with
 * AppManagerUtils in onCreate and removes it in finish, and it locks the orientation. Setting a
 * layout also sets up the toolbar and the loading dialogs. It can build a configurable title bar,
 * and it turns request callbacks into closing the dialog and showing toasts. The title-bar methods
 * look up views by id in the current layout, so they must run after setContentView with a layout
 * that has those ids.
 */
package com.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.App;
import com.github.cytetec.library.R;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.loading.LoadingDialogForWDots;
import com.github.cytetec.library.utils.AppManagerUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.belbeza.ARequestCallback;
import com.belbeza.RequestConstant;

public abstract class BaseActivity extends BaseAppCompatActivity implements BaseView, ARequestCallback, RequestConstant {
	protected Toolbar mToolbar;
	protected LoadDialog mLoadDialog;
	protected LoadingDialogForWDots mLoadingDialog;
	protected LinearLayout title_bar;
	protected ImageView left_iv; //左边是图片
	protected ImageView right_iv;
	protected TextView left_tv; //左边是TextView
	protected TextView middle_tv; //中间是TextView
	protected TextView right_tv; //右边是TextView
	protected ImageView right_iv_second;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the removal in finish, so the app manager's stack follows the open
		// activities.
		AppManagerUtils.getAppManager().addActivity(this);
		// Subclasses change the orientation by overriding getOrientationMode; portrait is the
		// default.
		setRequestedOrientation(getOrientationMode());
		if (isApplyKitKatTranslucency()) {
			setSystemBarTintDrawable(getResources().getDrawable(
					R.drawable.sr_primary));
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The toolbar is optional: if the layout lacks common_toolbar, this is null and the
		// action-bar setup below is skipped.
		this.mToolbar = ButterKnife.findById(this, R.id.common_toolbar);
		mLoadingDialog = new LoadingDialogForWDots(mContext);
		// Both dialogs are created on every setContentView call. showL, showLoad and hideL test
		// mLoadDialog for null, so they do nothing until this has run.
		mLoadDialog = new LoadDialog(mContext, true,"加载中...");
		if (null != mToolbar) {
			setSupportActionBar(mToolbar);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	protected abstract boolean isApplyKitKatTranslucency();

	protected App getBaseApplication() {
		return (App) getApplication();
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
    * leftIvId：左边显示的ImageView的id；rightIvId：右边显示的ImageView的id；
	* middleTvTitle：中间显示的TextView的标题；leftTvTitle：左边显示的TextView的标题；
	* rightTvTitle：右边显示的TextView的标题
    */
	public void initTitle(boolean show_leftIv,boolean show_middleTv,boolean show_rightIv,boolean show_leftTv,
						  boolean show_rightTv,int leftIvId,String middleTvTitle,int rightIvId,
						  String leftTvTitle,String rightTvTitle){

		// Each of these views must exist in the layout, or the setVisibility calls below throw a
		// NullPointerException.
		title_bar = (LinearLayout) findViewById(R.id.ll_titlebar);
		left_iv = (ImageView) findViewById(R.id.left_iv);
		right_iv = (ImageView) findViewById(R.id.right_iv);
		left_tv = (TextView) findViewById(R.id.left_tv);
		middle_tv = (TextView) findViewById(R.id.tv_title);
		right_tv = (TextView)findViewById(R.id.right_tv );
		// The left icon is always R.drawable.icon_back; leftIvId only decides visibility, and -1
		// hides it. Example: initTitle("Home") passes 0, and since 0 != -1 the back icon shows.
		if (show_leftIv && leftIvId!=-1){
			left_iv.setVisibility(View.VISIBLE);
			left_iv.setImageResource(R.drawable.icon_back);
		}else {
			left_iv.setVisibility(View.GONE);
		}

		if (show_middleTv){
			middle_tv.setVisibility(View.VISIBLE);
			middle_tv.setText(middleTvTitle);
		}else {
			middle_tv.setVisibility(View.GONE);
		}

		if (show_rightIv && rightIvId!=-1){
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
	/**
	 * Shows the back icon and middleTvTitle in the middle TextView.
	 */
	public void initTitle(String middleTvTitle){
		// Passing 0 for both image ids still passes the left check (0 != -1). The right icon stays
		// hidden because show_rightIv is false, and both side TextViews are hidden.
		initTitle(true,true,false,false,false
				,0,middleTvTitle,0,null,null);
	}

	/*
    * 自定义标题栏
    * 如果右边两个itemview
    * rightSecondIvId 第二个右边的ImageView  这里只能传递图片
    */
	public void initTitleRightIv(boolean show_leftIv,boolean show_middleTv
			,boolean show_rightIv,boolean show_rightSecondIv,int leftIvId,String middleTvTitle
			,int rightIvId,int rightSecondIvId){

		// Unlike initTitle, this also needs right_iv_second in the layout and does not set
		// title_bar.
		left_iv = (ImageView) findViewById(R.id.left_iv);
		right_iv = (ImageView) findViewById(R.id.right_iv);
		right_iv_second = (ImageView) findViewById(R.id.right_iv_second);
		left_tv = (TextView) findViewById(R.id.left_tv);
		middle_tv = (TextView) findViewById(R.id.tv_title);
		right_tv = (TextView) findViewById(R.id.right_tv);

		//第二个rightIV
		if (show_rightSecondIv && rightSecondIvId!=-1){
			right_iv_second.setVisibility(View.VISIBLE);
			right_iv_second.setImageResource(rightSecondIvId);
		}else {
			right_iv_second.setVisibility(View.GONE);
		}
		if (show_leftIv && leftIvId!=-1){
			left_iv.setVisibility(View.VISIBLE);
			left_iv.setImageResource(R.drawable.icon_back);

		}else {
			left_iv.setVisibility(View.GONE);
		}

		if (show_middleTv){
			middle_tv.setVisibility(View.VISIBLE);
			middle_tv.setText(middleTvTitle);
		}else {
			middle_tv.setVisibility(View.GONE);
		}

		if (show_rightIv && rightIvId!=-1){
			right_iv.setVisibility(View.VISIBLE);
			right_iv.setImageResource(rightIvId);
		}else {
			right_iv.setVisibility(View.GONE);
		}

		// The side TextViews are always hidden here, so the two right icons are the only items on
		// the right.
		left_tv.setVisibility(View.GONE);
		right_tv.setVisibility(View.GONE);
	}
	protected void registBack(){
		// Looks up left_iv on each call and throws if the layout lacks it. A click calls finish,
		// which runs the overridden finish below.
		findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}




	/**
	 * Unchecked cast: the type T the caller infers must match the real view class, or a
	 * ClassCastException is thrown at the assignment.
	 */
	protected <T extends View> T $(View view, int resId) {
		return (T) view.findViewById(resId);
	}

	protected int getOrientationMode() {
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	@Override
	public void showL() {
		if (null != mLoadDialog) {
			LoadDialog.show(mContext);
		}
	}

	protected void showLoad(String message) {
		if (null != mLoadDialog) {
			LoadDialog.show(mContext,message);
		}
	}

	@Override
	public void hideL() {
		if (null != mLoadDialog) {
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
		// A null or empty message is dropped without a toast.
		if (!TextUtils.isEmpty(msg)) ToastUtils.toast(mContext, msg);
	}

	protected void tip(int msgIdId) {
		ToastUtils.toast(mContext, msgIdId);
	}

	protected void tip(String msg) {
		if (!TextUtils.isEmpty(msg))  {
			// Uses the platform Toast with this activity as context, while the int overload goes
			// through ToastUtils.
			Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Closing the dialog is the only work done here, so an override that skips super leaves
		// the dialog showing.
		hideL();
	}

	@Override
	public void onFail(int requestCode, String error) {
		hideL();
		// An empty error string closes the dialog without a toast, because showMessage skips empty
		// text.
		showMessage(error);
	}

	@Override
	public void onError(int requestCode, String error) {
		hideL();
		showMessage(error);
	}

	private void initBlackAndWhiteTheme(Window window) {
	}

	//设置背景透明
	public void setWindowBack(float alpha){
		//设置界面透明度 取值0f~1f
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.alpha = alpha;
		getWindow().setAttributes(attributes);
	}

	@Override
	public void finish() {
		super.finish();
		// Removes the entry added in onCreate; this class removes it nowhere else.
		AppManagerUtils.getAppManager().activityStack.remove(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// If a view has focus, a touch hides the soft keyboard and returns whether it was hidden,
		// and super is not called. The default handling runs only when no view has focus.
		if (getCurrentFocus() != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}
	public boolean isNull(String Url){
		// Treats null, the empty string and the word null in any letter case as empty. For
		// example, NULL and Null both return true, while a single space returns false.
		if (Url == null || Url.equals("") || Url.equalsIgnoreCase("null")){
			return true;
		}else {
			return false;
		}
	}
}
