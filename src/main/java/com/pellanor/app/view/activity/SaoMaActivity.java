/*
 * Scans QR codes, either live through the camera that CaptureActivity drives or from a photo
 * picked from the gallery, and hands the decoded text back to the caller. Camera results reach
 * dealCode through onResultCallback. Gallery results go through checkStorage, which asks for the
 * storage permission and opens the picker, and then through onActivityResult, which runs two
 * decoders on the chosen image. dealCode is the single exit: it either prompts for login or puts
 * the text under the "qrCode" extra, sets RESULT_CODE and finishes.
 */
package com.pellanor.app.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.model.utils.BitMapUtil;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;
import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.camera.FrontLightMode;
import com.king.zxing.util.CodeUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SaoMaActivity extends CaptureActivity
        implements View.OnClickListener, MainContract.View {
    /**
     * The only permission checkStorage asks for before it opens the gallery picker.
     */
    public static final String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Request code for the gallery pick; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int DEVICE_PHOTO_REQUEST = 1234;
    /**
     * Result code set on success; callers read the scanned text from the "qrCode" extra and must
     * check for 22 rather than RESULT_OK.
     */
    public final static int RESULT_CODE = 22;
    /**
     * Presenter bound to this activity as its MainContract.View; the callbacks it can invoke are
     * the empty overrides at the end of the class.
     */
    private MainPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first so the layout from getLayoutId is in place before
        // findViewById looks up the back arrow and album views.
        super.onCreate(savedInstanceState);
        ImageView iv = findViewById(R.id.ivLeft);
        iv.setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        // Camera scanning setup: no beep but a vibration on a hit, QR formats only, and codes
        // accepted when turned vertical or with inverted luminance (light on dark). In AUTO mode
        // the front light follows ambient light, with 45 lux as too dark and 100 lux as bright
        // enough; the gap between them stops it toggling around a single value.
        getCaptureHelper().playBeep(false)
                .vibrate(true)
                .supportVerticalCode(true)
                .decodeFormats(DecodeFormatManager.QR_CODE_FORMATS)
                .frontLightMode(FrontLightMode.AUTO)
                .tooDarkLux(45f)
                .brightEnoughLux(100f)
                .supportLuminanceInvert(true);
        mPresenter = new MainPresenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sao_ma;
    }

    @Override
    public boolean onResultCallback(String result) {
        // dealCode may already finish the activity or show the login dialog before the base class
        // handles the same result.
        dealCode(result);
        return super.onResultCallback(result);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the album text have this listener; any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.tv_album:
                //单独对存储权限的申请
                checkStorage();
                break;
            case R.id.ivLeft:
                onBackPressed();
                break;
        }
    }

    /**
     * 检查是否拥有写存储的权限
     */
    private void checkStorage() {
        // PermissionX flow: after a denial it shows a reason dialog with an allow button, and
        // after a permanent denial only a toast points to app settings. The final callback opens
        // the image picker only when every requested permission is granted.
        PermissionX.init(this)
                .permissions(WRITE_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        String message = "读取相册需要该权限";
                        String positiveText = "允许";
                        scope.showRequestReasonDialog(deniedList, message, positiveText);
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        ToastUtils.showShort("相册权限被禁用，需要在应用程序设置中手动开启");
                    }
                }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    // ACTION_PICK on the external images collection returns the chosen image's
                    // content Uri as the result Intent's data.
                    Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(innerIntent, DEVICE_PHOTO_REQUEST);
                } else {
                    Toast.makeText(SaoMaActivity.this, "权限已拒绝", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with null data leaves the scanner running with nothing decoded.
        if (requestCode == DEVICE_PHOTO_REQUEST && data != null) {
            String photoPath = BitMapUtil.getPicturePathFromUri(this, data.getData());
            LogNewUtils.d("获取图片地址：" + photoPath);
            // Two independent decoders run on the same file: setZxingResult on the compressed
            // bitmap, and CodeUtils.parseCode on the path. The scan counts as failed only when
            // both find nothing.
            final Bitmap img = BitMapUtil.compressPicture(photoPath);
            LogNewUtils.d("图片bitmap是否正确：" + (img != null));
            Result result = setZxingResult(img);
            String codeText = CodeUtils.parseCode(photoPath);
            LogNewUtils.d("用框架识别的方法：\n" + codeText);
            if (result == null && TextUtils.isEmpty(codeText)) {
                Toast.makeText(SaoMaActivity.this, "识别失败，请试试其它二维码", Toast.LENGTH_SHORT).show();
                // Failure closes the scanner without calling setResult, so the caller receives no
                // "qrCode" extra.
                finish();
            } else {
                // The CodeUtils text wins whenever it is non-empty. The result from setZxingResult
                // is read only when codeText is empty, and the check above means result is non-null
                // at that point.
                if (TextUtils.isEmpty(codeText)) {
                    dealCode(result.getText());
                } else {
                    dealCode(codeText);
                }
            }
        }
    }

    /**
     * Decodes a QR code from a bitmap with ZXing directly and returns null when the bitmap is null
     * or no code is found. Example: a 1080×1080 image fills an int array of 1,166,400 ARGB pixels.
     * RGBLuminanceSource turns these into greyscale and HybridBinarizer into black and white
     * before QRCodeReader reads them.
     */
    private static Result setZxingResult(Bitmap bitmap) {
        //setZxingResult方法用于解析相册中的二维码图片
        if (bitmap == null) return null;
        Result result;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The hints read the bytes as UTF-8, ask for a slower but more thorough search, and set
        // PURE_BARCODE, which assumes the image holds only the code with little around it. A photo
        // with other content may therefore go unread here and be left to the CodeUtils path.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, true);
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        try {
            result = reader.decode(binaryBitmap, hints);
            LogNewUtils.d("二维码相册选择解析正常");
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
            LogNewUtils.d("二维码相册选择解析异常：" + e.getLocalizedMessage());
            result = null;
        }
        return result;
    }

    //处理扫描结果
    private void dealCode(String code) {
        LogNewUtils.d("扫码回调：" + code);
        // An empty string does nothing, and the scanner stays open.
        if (!code.isEmpty()) {
            //未登录时先提示登录
            UserBean userBean = UserController.getCurrentUserInfo();
            // Without a logged-in user the dialog is shown and the activity stays open; the code
            // is not kept, so the user must scan again after logging in.
            if (userBean == null) {
                new GoLoginDialog(SaoMaActivity.this).show();
            } else {
                //把扫描结果返回给调用方
                Intent intent = new Intent();
                intent.putExtra("qrCode", code);
                setResult(RESULT_CODE, intent);
                finish();
            }
        }
    }

    /**
     * The MainContract.View callbacks from here to the end of the class all have empty bodies, so
     * nothing the presenter reports changes this screen.
     */
    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showL() {
    }

    @Override
    public void hideL() {
    }

    @Override
    public void getMyInfoSuccess(UserBean data) {
    }

    @Override
    public void getMyInfoFail(String msg) {
    }

    @Override
    public void getMyInfo2Success(UserBean2 data) {
    }

    @Override
    public void getMyInfo2Fail(String msg) {
    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean data) {
    }

    @Override
    public void getCircleListFail(String msg) {
    }

    @Override
    public void bindPlatformAccountSuccess() {
    }

    @Override
    public void bindPlatformAccountFailed(String msg) {
    }

    @Override
    public void liftPlatformAccountSuccess() {
    }

    @Override
    public void liftPlatformAccountFailed(String msg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showException(String msg) {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void getNewAppVersionSuccess(VersionDetailBean data) {
    }

    @Override
    public void getNewAppVersionFail(String msg) {
    }

    @Override
    public void getFocusUserSuccess(boolean follow) {
    }

    @Override
    public void getFocusUserFail(String msg) {
    }

    @Override
    public void getContributeListSuccess(UserHomeContributeListBean data) {
    }

    @Override
    public void getContributeListFail(String msg) {
    }
}
