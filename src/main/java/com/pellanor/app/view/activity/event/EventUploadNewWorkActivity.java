/*
 * Lists the work last stored for upload so the user can pick it, and starts a new upload on
 * request. The item is read from SharePreferenceUtil under "sp_key_upload_file_bean" both on start
 * and whenever EventUploadWorkActivity returns with the upload request code, so the list reflects
 * what that screen stored. The upload button passes the event id to EventUploadWorkActivity.
 * Tapping an item returns it to the caller under "key_event_upload_bean" with
 * EVENT_RESULT_CODE_UPLOAD_FILES and closes the screen.
 */
package com.pellanor.app.view.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.ViewHolder;
import com.events.OnItemClickListeners;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.bean.event.UploadDataBean;
import com.pellanor.app.model.utils.SharePreferenceUtil;
import com.pellanor.app.view.adapter.event.EventUploadNewWorkAdapter;

import java.util.ArrayList;

public class EventUploadNewWorkActivity extends BaseMvpActivity implements View.OnClickListener, OnItemClickListeners {

    private XRecyclerView recyclerView;
    private Button btnUpload;
    private EventUploadNewWorkAdapter mAdapter;
    /**
     * -1 when no id was passed; forwarded unchanged to the upload screen.
     */
    private int mCurrentActivityId = -1;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mCurrentActivityId = extras.getInt("key_event_activity_id", -1);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.upload_work_title);
        initView();
        // initData creates mAdapter, so initEvent must follow it to register the click listener.
        initData();


        initEvent();
    }

    private void initEvent() {
        mAdapter.setOnItemClickListeners(this);
    }

    private void initData() {
        btnUpload.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new EventUploadNewWorkAdapter(mContext);
        recyclerView.setAdapter(mAdapter);

        UploadDataBean upLoadBean = SharePreferenceUtil.getObject(mContext, "sp_key_upload_file_bean", UploadDataBean.class);

        showUploadFiles(upLoadBean);

    }

    /**
     * 展示上传的文件
     */
    private void showUploadFiles(UploadDataBean upLoadBean) {
        // A null bean changes nothing: the list keeps the rows it already had, so on start it
        // stays empty.
        if (upLoadBean == null) {
            return;
        }

        ArrayList<UploadDataBean> list = new ArrayList<>();

        /** 默认只有一个*/
        for (int i = 0; i < 1; i++) {
            // The loop runs once, so the list holds the single stored bean.
            list.add(upLoadBean);
        }

        //使用setList()刷新列表
        mAdapter.setList(list, true);

    }


    private void initView() {
        recyclerView = findViewById(R.id.rv_event_upload_new_work);
        btnUpload = findViewById(R.id.btn_upload_new_work);
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_event_upload_new_work;
    }

    @Override
    protected BasePresenter registePresenter() {
        // No presenter: this screen only reads local storage and starts or returns to other
        // screens.
        return null;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.btn_upload_new_work) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_event_activity_id", mCurrentActivityId);
            // Started for a result so onActivityResult can reload the stored bean when that screen
            // closes.
            readyGoForResult(EventUploadWorkActivity.class, EventConfigConstant.EVENT_REQUEST_CODE_UPLOAD_NEW_FILES, bundle);
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked, not resultCode, so the list is reloaded however the
        // upload screen closed and shows whatever is stored at that moment.
        if (requestCode == EventConfigConstant.EVENT_REQUEST_CODE_UPLOAD_NEW_FILES) {
            UploadDataBean upLoadBean = SharePreferenceUtil.getObject(mContext, "sp_key_upload_file_bean", UploadDataBean.class);

            showUploadFiles(upLoadBean);
        }
    }

    @Override
    public void onItemClick(ViewHolder holder, Object data, int position) {

        //选择上传的作品
        if (data instanceof UploadDataBean) {
            UploadDataBean uploadDataBean = (UploadDataBean) data;

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // putExtras copies the bundle, so it must be filled first
            bundle.putSerializable("key_event_upload_bean", uploadDataBean);
            intent.putExtras(bundle);

            // A custom result code rather than RESULT_OK, so the caller must match
            // EVENT_RESULT_CODE_UPLOAD_FILES to read the bean.
            setResult(EventConfigConstant.EVENT_RESULT_CODE_UPLOAD_FILES, intent);
            finish();
        }


    }
}
