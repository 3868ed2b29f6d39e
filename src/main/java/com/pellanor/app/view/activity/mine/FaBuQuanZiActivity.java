/*
 * Lets a logged-in user post text with up to nine pictures to a group. Each picked photo is
 * uploaded at once through a multipart POST, and each successful response adds one image address
 * to mImages. The horizontal list adapter holds that same list. A failed upload just leaves the
 * picture out. A counter of uploads in flight holds publishing back until it reaches zero. publish
 * then builds a RequestQuanZi with the comma-joined addresses and hands it to QuanZiPresenter,
 * whose success callback closes the screen.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.FBQuanZiTypeBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.QuanZiContract;
import com.pellanor.app.presenter.request.presenter.QuanZiPresenter;
import com.pellanor.app.view.activity.school.GlideEngine;
import com.pellanor.app.view.adapter.mine.QuanZiImagesAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 在圈子里发动态：文字加最多 9 张图片。图片选好后逐张上传，返回的地址用逗号拼接后随动态发布。
 * extras：GroupUpId 圈子 id，Title 圈子名称。
 */
public class FaBuQuanZiActivity extends BaseMvpActivity implements QuanZiContract.View,
        QuanZiImagesAdapter.OnTouGaoItemClickLinstener, View.OnClickListener {

    /**
     * Also used as the picker's limit: with 6 images already stored, the album allows 3 more.
     */
    private static final int MAX_IMAGES = 9;
    /**
     * The base comes from the "snz.api.url" system property when it is set, otherwise from a
     * built-in default. The upload path is appended directly, so the base must end with a slash.
     */
    private static final String UPLOAD_URL = System.getProperty("snz.api.url", "https://upload.example/") + "common/upload";

    private int mGroupUpId;
    private String mGroupTitle;
    private EditText mContentEt;
    private QuanZiImagesAdapter mImagesAdapter;
    /**
     * Final and changed in place, because the adapter keeps this exact instance. Adds in upload
     * and removals in onTouGaoItemClick appear after notifyDataSetChanged.
     */
    private final List<String> mImages = new ArrayList<>();
    /**
     * Uploads started but not yet answered. It is incremented in upload and decremented in both
     * callbacks, and it is all that publish checks when waiting for images.
     */
    private int mPendingUploads;
    private QuanZiPresenter mQuanZiPresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mGroupUpId = extras.getInt("GroupUpId");
        mGroupTitle = extras.getString("Title");
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.p3_fabu_dongtai);
        ((TextView) findViewById(R.id.tv_fabu_quanzi_title)).setText(mGroupTitle);
        mContentEt = findViewById(R.id.et_fabu_content);
        RecyclerView imagesRv = findViewById(R.id.rv_fabu_images);
        imagesRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mImagesAdapter = new QuanZiImagesAdapter(mContext);
        mImagesAdapter.setmList(mImages);
        mImagesAdapter.setmOnTouGaoItemClickLinstener(this);
        imagesRv.setAdapter(mImagesAdapter);
        findViewById(R.id.tv_fabu_add_image).setOnClickListener(this);
        findViewById(R.id.btn_fabu_publish).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_fabu_add_image) {
            // Once nine addresses are stored, the album is not opened at all.
            if (mImages.size() >= MAX_IMAGES) {
                ToastUtils.toast(mContext, "最多上传九张图片");
                return;
            }
            EasyPhotos.createAlbum(this, false, new GlideEngine())
                    .setCount(MAX_IMAGES - mImages.size())
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            // Each chosen photo gets its own request, so picking three raises the
                            // pending count to 3.
                            for (Photo photo : photos) {
                                upload(handImageList(photo.uri));
                            }
                        }
                    });
        } else if (view.getId() == R.id.btn_fabu_publish) {
            publish();
        }
    }

    private void upload(String path) {
        LoadDialog.show(mContext, "文件上传中");
        // Counted before the request is sent, so publish sees the upload as pending straight away.
        mPendingUploads++;
        OkHttpUtils.post()
                .url(UPLOAD_URL)
                .addFile("file", ".png", new File(path))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Decremented on failure too, so a failed picture never blocks publishing.
                        mPendingUploads--;
                        LoadDialog.dismiss(mContext);
                        ToastUtils.toast(mContext, "上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mPendingUploads--;
                        LoadDialog.dismiss(mContext);
                        // 返回体就是图片地址（可能带引号）
                        mImages.add(response.replace("\"", ""));
                        mImagesAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void publish() {
        // Checks run in order: login, then pending uploads, then empty text. A post that has
        // pictures but no text is still refused.
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        if (mPendingUploads > 0) {
            ToastUtils.toast(mContext, "图片上传中，请稍候");
            return;
        }
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toast(mContext, "请输入内容");
            return;
        }
        RequestQuanZi request = new RequestQuanZi();
        request.setTitle("");
        request.setContent(content);
        // Comma-joined, e.g. ["a","b"] becomes "a,b". An empty list gives an empty string.
        request.setImgUrl(TextUtils.join(",", mImages));
        request.setReleaseType(0);
        // 1：动态，2：投票
        request.setGrowType(1);
        request.setGrowUpId(0);
        request.setGroupId(mGroupUpId);
        // 1 when at least one image address is present, otherwise 0. It is derived from the same
        // list as the joined addresses.
        request.setFileType(mImages.isEmpty() ? 0 : 1);
        mQuanZiPresenter.publishingCircles(request);
    }

    @Override
    public void onTouGaoItemClick(View v, int position) {
        if (v.getId() == R.id.iv_del) {
            // The adapter's position indexes mImages directly, because the adapter shows this same
            // list.
            mImages.remove(position);
            mImagesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void publishingCirclesSuccess(Boolean isSuccess) {
        // A false result leaves the screen open with no message, so the user can try again.
        if (isSuccess) {
            ToastUtils.toast(mContext, "发布成功");
            finish();
        }
    }

    @Override
    public void publishingCirclesFail(String message) {
        ToastUtils.toast(mContext, message);
    }

    @Override
    public void getGrowTypeSuccess(List<FBQuanZiTypeBean> fbQuanZiTypeBeans) {
    }

    @Override
    public void delCircleSuccess(Boolean isSuccess) {
    }

    @Override
    public void delCircleFail(String message) {
    }

    @Override
    protected BasePresenter registePresenter() {
        // Created lazily and kept in the field, so publish calls the same presenter this method
        // returns.
        if (mQuanZiPresenter == null) {
            mQuanZiPresenter = new QuanZiPresenter(mContext, this);
        }
        return mQuanZiPresenter;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fa_bu_quan_zi;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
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
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
