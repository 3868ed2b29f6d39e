/*
 * Lets the user replace their avatar in one of two ways: pick one of the server's default avatars
 * from a four-column grid, or upload a photo chosen from the album. The default list is requested
 * through UpdateUserPresenter while the views are set up, and it arrives in
 * getDefaultAvatarSuccess. A grid tap sets selectIndex, while a finished upload stores its URL in
 * mUploadedHeadImg and resets selectIndex to -1. Nothing is committed until the submit button is
 * tapped: onClick takes the grid entry or the uploaded URL, writes it into the passed-in UserBean
 * and the shared login info, refreshes the preview and grid, and then upUser sends the whole
 * profile to the server.
 */
package com.pellanor.app.view.activity.mine;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.events.OnItemClickListener;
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
import com.pellanor.app.model.bean.api.getinfo.ChangeHeadListBean;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OSSBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.mine.UpdateUserReq;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.mine.UpdateUserContract;
import com.pellanor.app.presenter.request.presenter.mine.UpdateUserPresenter;
import com.pellanor.app.view.activity.school.GlideEngine;
import com.pellanor.app.view.adapter.mine.ChangeHeadAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

public class ChangeHeadActivity extends BaseMvpActivity implements View.OnClickListener, UpdateUserContract.View, OnItemClickListener {

    private LoadDialog loadDialog;
    private UserBean userInfo;
    private CircleImageView civ_head;
    private Button btn_tes;
    private ChangeHeadAdapter changeHeadAdapter;
    private UpdateUserPresenter mPresenter;
    private TextView tv_head_title;
    /**
     * Holds the default avatars from every getDefaultAvatarSuccess call, in arrival order;
     * selectIndex indexes into it.
     */
    List<ChangeHeadListBean.RecordsBean> mList = new ArrayList<>();
    /**
     * -1 means no grid entry is chosen, so onClick falls back to mUploadedHeadImg; otherwise it is
     * a position in mList.
     */
    private int selectIndex = -1;
    /**
     * URL returned by the last successful upload, with quotes stripped; null or empty makes
     * onClick ignore the tap while selectIndex is -1.
     */
    private String mUploadedHeadImg;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        HeaderView headerView = (HeaderView) findViewById(R.id.header_view);
        headerView.setListener("更换头像", view -> finish());
        findViews();

        // The upload and compression callbacks dismiss this dialog when they finish.
        loadDialog = new LoadDialog(mContext, false,"文件上传中");
    }

    /**
     * Dereferences userInfo and mPresenter, so the "UserInfo" extra must already be read by
     * getBundleExtras and the presenter created by registePresenter before initViewsAndEvents
     * runs.
     */
    private void findViews() {
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        btn_tes = (Button) findViewById(R.id.btn_event_my_work_detail_submit);
        btn_tes.setOnClickListener(this);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        civ_head.setBorderColor(Color.WHITE);
        civ_head.setBorderWidth(2);

        RecyclerView rv_head_list = (RecyclerView) findViewById(R.id.rv_head_list);
        changeHeadAdapter = new ChangeHeadAdapter(mContext);
        rv_head_list.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_head_list.setAdapter(changeHeadAdapter);
        changeHeadAdapter.setOnItemClickListener(this);

        // Skips loading the preview when the user has no avatar yet, but the adapter is still told
        // the current URL (possibly null) so it can mark the matching grid cell.
        if (userInfo.getHeadImg() != null) {
            GlideUtils.loadHead(mContext, userInfo.getHeadImg(), civ_head);
        }
        changeHeadAdapter.setDqHeadUrl(userInfo.getHeadImg());
        // Asks for the default avatars with arguments 1 and 2000; the reply is handled
        // asynchronously in getDefaultAvatarSuccess.
        PageNumAndSize2Bean pageNumAndSize2Bean = new PageNumAndSize2Bean(1, 2000);
        mPresenter.getDefaultAvatar(pageNumAndSize2Bean);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_head;
    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new UpdateUserPresenter(this, this);
        return mPresenter;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Expects a serialized UserBean under "UserInfo"; every later method reads and writes this
        // same object.
        userInfo = (UserBean) extras.getSerializable("UserInfo");
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getStateBarStyle() {
        return 4;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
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
    public void onClick(View view) {
        if (view.getId() == R.id.btn_event_my_work_detail_submit) {
            String strHead;
            // The grid choice wins over an upload whenever selectIndex is not -1, because a later
            // grid tap sets it and a later upload resets it to -1.
            if (selectIndex == -1) {
                if (mUploadedHeadImg == null || mUploadedHeadImg.isEmpty()) {
                    return;
                }
                strHead = mUploadedHeadImg;
            } else {
                strHead = mList.get(selectIndex).getImgUrl();
            }
            // The local bean is updated first because upUser builds its request from
            // userInfo.getHeadImg().
            userInfo.setHeadImg(strHead);
            LoginInfoBean myUserBean = UserController.getCurrentUserInfo();
            myUserBean.setHeadImg(strHead);
            UserController.notifyUserChange();
            GlideUtils.loadHead(mContext, strHead, civ_head);
            changeHeadAdapter.setDqHeadUrl(userInfo.getHeadImg());
            changeHeadAdapter.notifyDataSetChanged();
            // The button switches to the grey "already set" state until another grid item or
            // upload makes it active again.
            btn_tes.setBackgroundResource(R.drawable.shape_bottom_btn_gray);
            btn_tes.setText("已设置");
            // The local state and the cached login info change before the server request is sent,
            // whatever the server's answer turns out to be.
            upUser();
        }
    }

    private void selectImgOld() {
        ISNav.getInstance().init((context, path, imageView) -> Glide.with(context).load(path).into(imageView));

        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.BLUE)
                .statusBarColor(Color.parseColor("#3F51B5"))
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                .needCamera(true)
                .maxNum(1)
                .build();
        ISNav.getInstance().toListActivity(this, config, 1000);
    }

    private void selectImg() {
        // Opens a single-photo album picker; only the first returned photo is used, and it is
        // uploaded under the name ".png".
        EasyPhotos.createAlbum(this, false, new GlideEngine())
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        upLoadFMImg(photos.get(0).path, ".png");
                    }
                });
    }

    /**
     * Compresses the file at path with Luban's THIRD_GEAR, then posts the compressed file as the
     * multipart field "file" with ImgBelong as its file name. The connect, read and write timeouts
     * are all set to Integer.MAX_VALUE. A successful upload only stages the new URL; the profile
     * changes when the user confirms in onClick.
     */
    public void upLoadFMImg(String path, final String ImgBelong) {
        File file = new File(path);
        LoadDialog.show(mContext, "头像上传中");
        Luban.compress(mContext, file)
                .putGear(Luban.THIRD_GEAR)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        //压缩开始前调用，可以在方法内启动 loading UI
                    }

                    // Runs with the compressed file, which shadows the original file parameter; it
                    // is this file that gets uploaded.
                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        OkHttpUtils.post()
                                .url("https://api.example/common/upload")
                                .addFile("file", ImgBelong, file)
                                .build()
                                .connTimeOut(Integer.MAX_VALUE)
                                .readTimeOut(Integer.MAX_VALUE)
                                .writeTimeOut(Integer.MAX_VALUE)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                        loadDialog.dismiss(mContext);
                                        ToastUtils.toast(mContext, "上传失败");
                                        LogUtils.e(e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response, int i) {
                                        loadDialog.dismiss(mContext);
                                        ToastUtils.toast(mContext, "上传成功");
                                        LogUtils.e("上传成功");
                                        // The response body is treated as a quoted string, so
                                        // "\"a.png\"" becomes a.png.
                                        String mImgUrl = response.replace("\"", "");
                                        mUploadedHeadImg = mImgUrl;
                                        // Clears any grid choice so that onClick submits the
                                        // uploaded image rather than a default avatar.
                                        selectIndex = -1;
                                        userInfo.setHeadImg(mImgUrl);
                                        GlideUtils.loadHead(mContext, mImgUrl, civ_head);
                                        changeHeadAdapter.setDqHeadUrl(userInfo.getHeadImg());
                                        // Both adapter indices are reset to -1 so no grid cell
                                        // stays highlighted once the custom image is shown.
                                        changeHeadAdapter.setTongIndex(-1);
                                        changeHeadAdapter.setSelectIndex(-1);
                                        changeHeadAdapter.notifyDataSetChanged();
                                        // Re-enables the submit button because the uploaded image
                                        // has not been applied to the profile yet.
                                        btn_tes.setBackgroundResource(R.drawable.shape_bottom_btn);
                                        btn_tes.setText("立即使用");
                                    }
                                });
                    }

                    // If compression fails, the upload dialog is dismissed and the upload ends.
                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调用
                        loadDialog.dismiss(mContext);
                        ToastUtils.toast(mContext, "上传失败");
                        LogUtils.e(e.getMessage());
                    }
                });
    }

    /**
     * Returns a fresh copy of filecontent's bytes, written through a ByteArrayOutputStream;
     * imgBelong does not affect the result.
     */
    private static final byte[] encodePostFileu(String imgBelong, byte[] filecontent) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        outputStream.write(filecontent);
        return outputStream.toByteArray();
    }

    /**
     * Android's Base64.DEFAULT wraps the output with line breaks and adds padding.
     */
    private static String encodeByte(byte[] bytes) {
        return Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT);
    }

    public static String generatePicName() {
        // The int cast applies before the multiplication, so the result is 10000 to 90000 in steps
        // of 10000; for example Math.random() of 0.5 gives 5.5, then 5, then 50000.
        int random = (int) (Math.random() * 9 + 1) * 10000;
        // Requires a logged-in user, since getCurrentUserInfo() is dereferenced.
        return "TouGaoVideo-" + random + "-" + UserController.getCurrentUserInfo().getUserId();
    }

    /**
     * Sends every profile field taken from userInfo, not only the avatar, so the request carries
     * the other fields as they were passed in.
     */
    public void upUser() {
        UpdateUserReq updateUserReq = new UpdateUserReq();
        updateUserReq.setHeadUrl(userInfo.getHeadImg());
        updateUserReq.setNickName(userInfo.getNickname());
        // A null or empty signature is sent as a single space instead.
        updateUserReq.setSign(userInfo.getPersonalitySign() == null || userInfo.getPersonalitySign().isEmpty() ? " " : userInfo.getPersonalitySign());
        updateUserReq.setRealName(userInfo.getRealName());
        updateUserReq.setBirthday(userInfo.getBirthDay());
        updateUserReq.setSex(userInfo.getSex());
        mPresenter.UpdateUserInfo(updateUserReq);
        // Persists the new avatar in the stored login info right after the request is queued,
        // without waiting for the presenter's result.
        LoginInfoBean cui = UserController.getCurrentUserInfo();
        cui.setHeadImg(userInfo.getHeadImg());
        UserController.saveLoginInfo(cui);
    }

    /**
     * Turns a picker URI into a file path. Document URIs are dispatched by authority and fall back
     * to "" when nothing matches. Any other URI returns its raw path.
     */
    public String handleImageOnKitKat(Context context, Uri uri) {
        final String imagePath;
        final String id;
        final String[] split;
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            //如果是document类型的uri，则通过id处理
            id = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // An external-storage document id has the form "volume:relative/path".
                split = id.split(":"); //小括号内的参数是表达式  使用：,把一个字符串切割成其他string
                String type = split[0];
                // Only the primary volume is mapped, for example "primary:DCIM/a.jpg" to the
                // external storage directory plus "/DCIM/a.jpg"; other volumes reach the final
                // return "".
                if ("primary".equalsIgnoreCase(type)) {
                    imagePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                    return imagePath;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id such as "image:42" gives the selection "_id=42", and its
                // prefix chooses the table to query.
                String selection = MediaStore.Images.Media._ID + "=" + id.split(":")[1];
                String type = id.split(":")[0];
                if (type.equalsIgnoreCase("image")) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (type.equalsIgnoreCase("audio")) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else if (type.equalsIgnoreCase("video")) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                // Receives a null contentUri when the prefix is not image, audio or video.
                imagePath = getPath(context, contentUri, selection);
                return imagePath;

            } else if ("com.android.providers.media.downloads.documents".equals(uri.getAuthority())) {
                // The document id must be numeric here, because Long.valueOf throws otherwise.
                Uri contentUri1 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(id));
                imagePath = getPath(context, contentUri1, null);
                return imagePath;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {  //DownloadsProvider
                // Ids prefixed with "raw:" already hold a path, so the prefix is stripped; other
                // download ids end at the final return "".
                if (id.startsWith("raw:")) {
                    return id.replaceFirst("raw:", "");
                }
            } else if ("content".equals(uri.getAuthority())) {
                imagePath = getPath(context, uri, null);
                return imagePath;
            }
            return "";
        }
        // A non-document URI, such as a file URI, is passed through as its path.
        return uri.getPath();
    }


    public static String handleImageBeforeKitKat(Context context, Uri uri) {
        return getPath(context, uri, null);
    }


    /**
     * Reads MediaStore's DATA column from the first matching row, and returns null when the query
     * yields no cursor or no rows. The cursor is closed in either case.
     */
    private static String getPath(Context context, Uri uri, String selection) {
        String imagePath = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                @SuppressLint("Range") String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                imagePath = path;
            }
            cursor.close();
        }
        return imagePath;
    }

    @Override
    public void updateFail(String string) {

    }

    @Override
    public void updateSuccess(Boolean bean) {

    }

    @Override
    public void uploadFail(String str) {

    }

    @Override
    public void uploadSuccess(OSSBean bean) {

    }

    @Override
    public void getDefaultAvatarSuccess(ChangeHeadListBean bean) {
        // A null bean leaves the title and grid untouched.
        if (bean != null) {
            // The title shows the server's total count, which can differ from the number of
            // records actually loaded.
            String text = "青苗推荐头像(" + bean.getTotal() + ")";
            tv_head_title.setText(text);
            List<ChangeHeadListBean.RecordsBean> records = bean.getRecords();
            // Appends rather than replaces, so a second response would add its records after those
            // already in mList.
            mList.addAll(records);
            changeHeadAdapter.setmList(mList);
            changeHeadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int viewType) {
        int tongIndex = changeHeadAdapter.getTongIndex();
        LogUtils.e(tongIndex + "---");
        // Tapping the position the adapter already holds as its tong index shows the grey "already
        // set" state; any other position shows the active "use now" state.
        if (tongIndex == viewType) {
            btn_tes.setBackgroundResource(R.drawable.shape_bottom_btn_gray);
            btn_tes.setText("已设置");
        } else {
            btn_tes.setBackgroundResource(R.drawable.shape_bottom_btn);
            btn_tes.setText("立即使用");
        }
        // Storing the position as both the selection and the tong index means an immediate second
        // tap on the same cell takes the grey branch above.
        selectIndex = viewType;
        changeHeadAdapter.setSelectIndex(viewType);
        changeHeadAdapter.setTongIndex(selectIndex);
        changeHeadAdapter.notifyDataSetChanged();
    }
}
