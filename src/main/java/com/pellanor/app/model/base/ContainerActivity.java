/*
 * Activity that hosts fragments in the container view LAYOUT_ID inside the activity_container
 * layout. During setup, initViewsAndEvents reads an int from the launch Intent's extras under KEY
 * into type, using 0 when that key is absent. The private show helpers put a fragment into the
 * container by replace and commit, dropping whatever was there. The other overrides answer the
 * base activity's configuration hooks: translucent status bar, no event-bus binding, no custom
 * transition, no loading view, and empty network and event callbacks.
 */
package com.pellanor.app.model.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.BaseActivity;
import com.base.BaseFragment;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;

import java.util.List;

public class ContainerActivity extends BaseActivity {
	
	public static final int FRAGMENT_EXAMINE = 1;// 审核详情
	public static final int FRAGMENT_TRACKDETIAL = 2;// 跟踪详情
	public static final int FRAGMENT_MAKECOMMENT = 3;// 评论
	public static final int FRAGMENT_DISPOSERESULT = 4;// 处理结果
	public static final int FRAGMENT_ACCEPTDETIAL = 5;// 受理详情
	
	public static final String KEY = "Container_Key";
	private Bundle bundleForm;
	private int type;
	
	/**
	 * Id of the view that show() fills; the activity_container layout must contain a view with
	 * this id or the fragment has nowhere to attach.
	 */
	public final static int LAYOUT_ID = R.id.layout_id;
	
	
	
	@Override
	protected void initViewsAndEvents() {
		Bundle extras = this.getIntent().getExtras();
		type = extras.getInt(KEY, 0);
	}
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_container;
	}
	
	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return true;
	}
	
	@Override
	protected boolean isApplyKitKatTranslucency() {
		return true;
	}
	
	@Override
	protected void getBundleExtras(Bundle extras) {
	
	}
	
	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}
	
	@Override
	protected View getLoadingTargetView() {
		return null;
	}
	
	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}
	
	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}
	
	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {
	
	}
	
	@Override
	protected void onNetworkDisConnected() {
	
	}
	
	@Override
	protected void onEventComming(EventCenter eventCenter) {
	
	}
	
	/**
	 * replace removes any fragment already in LAYOUT_ID first, and commit only schedules the
	 * change; committing after the activity has saved its state throws IllegalStateException.
	 */
	private void show(BaseFragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(LAYOUT_ID, fragment);
		transaction.commit();
	}
	
	private void show(BaseFragment fragment, Bundle data) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// 3.2添加Fragment
		transaction.replace(LAYOUT_ID, fragment);
		transaction.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first key-down of a back press enters here, while held-key repeats skip it, and
		// the event is always passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			
			FragmentManager manager = getSupportFragmentManager();
			List<Fragment> list = manager.getFragments();
			if (!list.isEmpty()) {
				Fragment fragment = list.get(0);
			}
		}
		
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
