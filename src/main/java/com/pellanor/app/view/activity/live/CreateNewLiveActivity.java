/*
 * Collects a title, description, type, start time and cover image for a new live session and
 * submits them through OpenLivePresenter. On start it asks for the list of live types, which fills
 * the spinner and sets the first type as the default; spinner picks then update mTypeId. Tapping
 * the image opens a system picker, and the picked image is shown and uploaded on a worker thread.
 * ossUrl and uploading are shared between that thread and the UI, so confirm is refused while an
 * upload runs. On success the page toasts and closes; on failure it only toasts.
 */
package com.pellanor.app.view.activity.live;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pellanor.app.R;
import com.pellanor.app.common.GetPicFromLocalUtil;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.OpenLiveReq;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.school.response.LiveTypeListBean;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.MyOSSUtils;
import com.pellanor.app.presenter.request.contract.school.OpenLiveContract;
import com.pellanor.app.presenter.request.presenter.school.OpenLivePresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 直播创建页面
 * */

public class CreateNewLiveActivity extends BaseMvpActivity implements View.OnClickListener, OpenLiveContract.View, MaterialSpinner.OnItemSelectedListener {

    private Button mBtnSure;
    private EditText mEtTitle,mEtContent;
    private MaterialSpinner mSpinner;
    private TextView mTvTime;
    private ImageView mLivePic;

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    public static final int PICK_PHOTO = 102;

    /**
     * Local path of the picked image; only the KitKat-and-later branch assigns it.
     */
    private String imagePath = "";

    private OpenLivePresenter mPresenter;
    /**
     * Type id sent with the request; stays 0 until the type list arrives.
     */
    private int mTypeId = 0;
    
    /**
     * Volatile because the upload thread writes it and the UI thread reads it in onClick.
     */
    private volatile String ossUrl = "";
    /**
     * True from the moment an image is picked until upImage returns on the worker thread.
     */
    private volatile boolean uploading;

    /**
     * Replaced by the server list, whose order matches the spinner items.
     */
    private List<LiveTypeListBean> mTypeList = new ArrayList<>();

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.creaete_live);
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        mPresenter.requestLiveListType(new RequestEmptyBean());
    }

    private void initView() {
        mBtnSure = (Button) findViewById(R.id.btn_sure);
        mEtTitle = (EditText) findViewById(R.id.et_live_name);
        mEtContent = (EditText) findViewById(R.id.et_live_content);
        mSpinner = (MaterialSpinner) findViewById(R.id.spinner_type);
        mTvTime = (TextView) findViewById(R.id.tv_live_time);
        mLivePic = (ImageView) findViewById(R.id.iv_live_pic);
    }

    private void initEvent() {
        mBtnSure.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mSpinner.setOnItemSelectedListener(this);
        mLivePic.setOnClickListener(this);
    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new OpenLivePresenter(this, this);
        // Returned so the base class holds the same presenter this field uses.
        return mPresenter;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_create_live;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sure:
                // While an upload is flagged, the click only shows a toast and nothing is sent.
                if (uploading) {
                    ToastUtils.toast(this,"图片上传中，请稍候");
                    break;
                }
                String titleContent = mEtTitle.getText().toString();
                String contentDetail = mEtContent.getText().toString();
                OpenLiveReq req = new OpenLiveReq();

                req.setContent(contentDetail);
                req.setTitle(titleContent);
                // Stays an empty string if no image was picked or the upload has not reported a
                // URL yet.
                req.setHeadUrl(ossUrl);
                // The id is sent as text; for example, 5 becomes "5".
                req.setTypeId(""+mTypeId);
                req.setStatus("1");
                // The content text is sent twice, as content and as description.
                req.setDescription(contentDetail);
                // Whatever text the time view shows is sent as the start time.
                req.setLiveStartTime(mTvTime.getText().toString());
                mPresenter.requestOpen(req);

                break;
            case R.id.iv_live_pic:
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                startActivityForResult(intent,PICK_PHOTO);
                break;
            default:
                break;
        }
    }

    /**
     * The pattern gives minute precision on a 24-hour clock, so a time of 9:05 in the evening has
     * the time part "21:05".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    public void getLiveTypeListSuccess(List<LiveTypeListBean> TypeList) {
        // A null result keeps the previous list and spinner items.
        if (TypeList!=null){
            mTypeList = TypeList;
            List<String> titles = new ArrayList<>();
            for (LiveTypeListBean bean : mTypeList){
                titles.add(bean.getTitle());
            }
            mSpinner.setItems(titles);
            // The first type becomes the default, so a valid id is sent even if the user never
            // touches the spinner; an empty list leaves mTypeId unchanged.
            if (!mTypeList.isEmpty()) {
                mTypeId = mTypeList.get(0).getId();
            }
        }

    }

    @Override
    public void getLiveTypeListFail(String errorMsg) {

    }

    @Override
    public void openLiveSuccess(String successMsg) {
        ToastUtils.toast(this,"创建成功");

        finish();
    }

    @Override
    public void openLiveFail(String errorMsg) {
        ToastUtils.toast(this,"创建失败");
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // The position indexes mTypeList, because the spinner titles were built in the same order.
        mTypeId = mTypeList.get(position).getId();
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                GetPicFromLocalUtil.handleImageOnKitKat(CreateNewLiveActivity.this, data, mLivePic,false);
                // The helper stores the resolved path while it handles the image; it is read back
                // here.
                imagePath = GetPicFromLocalUtil.getImagePath();
            } else {
                GetPicFromLocalUtil.handleImageBeforeKitKat(CreateNewLiveActivity.this, data, mLivePic,false);
            }
            // Clears the previous URL so an older image's address cannot be submitted for the new
            // pick.
            ossUrl = "";
            File file = new File(imagePath);
            // Set before the thread starts, so a confirm tap right after picking is already
            // blocked.
            uploading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MyOSSUtils.getInstance().upImage(mContext, new MyOSSUtils.OssUpCallback() {
                        @Override
                        public void successImg(String img_url) {
                            LogUtils.i("MyOSSUtils img_url = " + img_url);
                            // Runs on the upload's callback and publishes the URL through the
                            // volatile field for onClick to read.
                            ossUrl = img_url;

                        }

                        @Override
                        public void successVideo(String video_url) {
                            LogUtils.i("MyOSSUtils video_url" + video_url);
                        }

                        @Override
                        public void inProgress(long progress, long zong) {
                            LogUtils.i("MyOSSUtils  progress: " + progress + ", zong: " + zong);
                        }
                    }, file.getName(), file.getPath());
                    // Reset once upImage returns, whether or not successImg was called.
                    uploading = false;
                }
            }).start();
        }
    }
}
