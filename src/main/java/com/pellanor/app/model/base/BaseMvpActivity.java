/*
 * Provides a generic MVP base for activities: a subclass supplies a presenter through
 * registePresenter, which is attached to this activity in initViewsAndEvents and detached in
 * onDestroy. Rx subscriptions are collected in one lazily created CompositeSubscription that
 * onDestroy cancels. onCreate styles the status and navigation bars with ImmersionBar according to
 * getStateBarStyle, and the default OTHER style hands a builder to an overridable hook. The
 * remaining methods are helpers for subclasses: title presets that each register back handling,
 * ContainerActivity navigation keyed by Container_Key, list setup, image path lookup from picker
 * results through the content resolver, popup placement, a 500 ms double-click guard and a login
 * dialog that dims the window until it is dismissed.
 */
package com.pellanor.app.model.base;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseActivity;
import com.base.MYBaseAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.github.cytetec.library.utils.ResourceUtil;
import com.github.cytetec.library.utils.ToastUtils;
import com.github.cytetec.library.widgets.itemdecoration.DividerItemDecoration;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.message.PushAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * P is the presenter type; a subclass returns it from registePresenter and then reaches it through
 * mPresenter.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    /*状态栏状态*/

    @IntDef({STATE_BAR_STYLE_WHITE, STATE_BAR_STYLE_DARK, STATE_BAR_STYLE_TRANSPARENT, STATE_BAR_STYLE_OTHER, STATE_BAR_STYLE_RED_THEME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATE_BAR_MODE {
    }

    /**
     * 白色状态栏
     */
    protected static final int STATE_BAR_STYLE_WHITE = 0;
    /**
     * 黑色状态栏
     */
    protected static final int STATE_BAR_STYLE_DARK = 1;
    /**
     * 透明色状态栏
     */
    protected static final int STATE_BAR_STYLE_TRANSPARENT = 2;
    /**
     * 其他状态栏
     */
    protected static final int STATE_BAR_STYLE_OTHER = 3;
    /**
     * Red theme style: a status bar of colorF6F4F5 with dark font over a white navigation bar with
     * dark icons.
     */
    protected static final int STATE_BAR_STYLE_RED_THEME = 4;
    /**
     * Created on the first addSubscribe or addSubscribeNew call and unsubscribed in onDestroy; it
     * stays null if nothing was ever added.
     */
    protected CompositeSubscription mCompositeSubscription;
    protected boolean isNeedRefresh = false;
    /**
     * Time in milliseconds of the previous isClicked call; it starts at 0, so the first call never
     * counts as a double click.
     */
    private long mLastClickTime;

    /**
     * In RxJava 1, unsubscribing a CompositeSubscription also unsubscribes everything it holds and
     * leaves it unsubscribed, so anything added later is unsubscribed at once.
     */
    protected void unSubscribe() {

        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Tracks a subscription so that onDestroy can cancel it.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Same as addSubscribe but public, so callers outside the subclass can tie a subscription to
     * this activity's lifetime.
     */
    public void addSubscribeNew(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 注册presenter
     *
     * @return
     */
    protected abstract P registePresenter();

    /**
     * Set only through setPresenter and reset to null in onDestroy, so code that may run after
     * destruction must null-check it.
     */
    protected P mPresenter;


    /**
     * Null is rejected with IllegalArgumentException; the field is stored before attachView, so it
     * is already set if attachView calls back into the activity.
     */
    protected void setPresenter(P presenter) {
        if (presenter == null) {
            throw new IllegalArgumentException("presenter must not be null");
        }
        mPresenter = presenter;
        presenter.attachView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar styling runs right after super.onCreate, using whatever style the overridable
        // getStateBarStyle returns; the push agent then reports the start with mContext from
        // BaseActivity.
        initStateBarStyle(getStateBarStyle());
        PushAgent.getInstance(mContext).onAppStart();
    }

    @Override
    protected void initViewsAndEvents() {

        // A null return skips presenter setup and leaves mPresenter null.
        if (registePresenter() != null) {
            setPresenter(registePresenter());
        }
    }

    /**
     * 初始化状态栏样式
     *
     * @param type
     */
    private void initStateBarStyle(@STATE_BAR_MODE int type) {
        // There is no default branch, so a value outside the five constants leaves the bars
        // unstyled.
        switch (type) {
            case STATE_BAR_STYLE_WHITE:
                // White status and navigation bars with dark icons; fitsSystemWindows(true) pads
                // the content below the status bar.
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.white)
                        .navigationBarColor(R.color.white)
                        .navigationBarDarkIcon(true)
                        .init();
                break;
            case STATE_BAR_STYLE_DARK:
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarDarkFont(false)
                        .statusBarColor(R.color.black)
                        .navigationBarColor(R.color.black)
                        .navigationBarDarkIcon(false)
                        .init();
                break;
            case STATE_BAR_STYLE_TRANSPARENT:
                // Content draws under a transparent status bar because fitsSystemWindows is false,
                // so the layout itself must handle the top inset; the navigation bar stays white
                // with dark icons.
                ImmersionBar.with(this)
                        .transparentStatusBar()
                        .fitsSystemWindows(false)
                        .navigationBarDarkIcon(true)
                        .navigationBarColor(R.color.white)
                        .init();
                break;
            case STATE_BAR_STYLE_OTHER:
                // The default style: a fresh builder goes through the overridable
                // initStateBarStyle(ImmersionBar) hook, and init() is applied to whatever builder
                // it returns.
                initStateBarStyle(ImmersionBar.with(this)).init();
                break;
            case STATE_BAR_STYLE_RED_THEME:
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.colorF6F4F5)
                        .navigationBarColor(R.color.white)
                        .navigationBarDarkIcon(true)
                        .init();
                break;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // The presenter is detached and the reference dropped before the subscriptions are
        // cancelled; the container is not reset, so a later addSubscribe puts the subscription
        // into an already unsubscribed composite, which cancels it at once.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detchView();
        }
        mPresenter = null;
        unSubscribe();
    }


    /**
     * 获取状态栏样式
     *
     * @return
     */
    @STATE_BAR_MODE
    protected int getStateBarStyle() {
        // Subclasses override this to pick another style; the default routes through the builder
        // hook below.
        return STATE_BAR_STYLE_OTHER;
    }

    /**
     * Override to configure the builder for STATE_BAR_STYLE_OTHER without calling init(), because
     * the caller calls init() on the returned builder.
     */
    protected ImmersionBar initStateBarStyle(ImmersionBar immersionBar) {
        return immersionBar;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * 获取Activity的RootView
     *
     * @param activity
     * @return
     */
    protected static View getRootView(Activity activity) {
        // Returns the first child of the android.R.id.content frame, which is the root of the
        // layout given to setContentView; getChildAt gives null before any content is set.
        return ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0);
    }

    /**
     * 获取Activity的RootView
     *
     * @param activity
     * @return
     */
    static public View getRootView(Activity activity, boolean relative) {
        return ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0);
    }

    protected void readyGoContainer(int type) {
        Bundle bundle = new Bundle();
        // Packs the screen type as an int extra under Container_Key and starts ContainerActivity
        // with it through the inherited readyGo.
        bundle.putInt("Container_Key", type);
        readyGo(ContainerActivity.class, bundle);
    }

    protected void readyGoContainerWithBundle(int type, Bundle bundle) {
        // Writes Container_Key into the caller's bundle and overwrites any existing value under
        // that key, so the bundle must not be null.
        bundle.putInt("Container_Key", type);
        readyGo(ContainerActivity.class, bundle);
    }

    /**
     * 给titlebar设置elevation
     */
    protected void setTopBarElevation() {
        // Needs a view with id ll_titlebar in the current layout; otherwise findViewById returns
        // null and this throws a NullPointerException.
        findViewById(R.id.ll_titlebar).setElevation(getResources().getDimensionPixelSize(R.dimen.dp_5));
    }

    protected void readyGoContainerWithBundleForResult(int type, int requestCode, Bundle bundle) {
        // Same as readyGoContainerWithBundle, but the started screen's result comes back to
        // onActivityResult with requestCode.
        bundle.putInt("Container_Key", type);
        readyGoForResult(ContainerActivity.class, requestCode, bundle);
    }

    protected void initTitleLeftIVAndMidTv(int string) {
        // Like every title preset here, it passes fixed flags and placeholders to the inherited
        // initTitle and then calls registBack; the int overload resolves the title with getString.
        initTitle(true, true, false, false, false, R.mipmap.ic_default, getString(string), -1, "", "");
        registBack();
    }

    protected void initTitleLeftIVAndMidTv(String string) {
        initTitle(true, true, false, false, false, R.mipmap.ic_default, string, -1, "", "");
        registBack();
    }


    protected void initTitleNoLeftIVAndMidTv(int string) {
        // Same as the int overload of initTitleLeftIVAndMidTv, except that the first flag is false
        // and -1 is passed in place of the ic_default icon.
        initTitle(false, true, false, false, false, -1, getString(string), -1, "", "");
        registBack();
    }

    protected void initTitleLeftIVAndMidTvAndRightIV(int string, int left) {
        // The third flag is derived from the icon id: -1 turns it off, while any other resource id
        // turns it on and is forwarded as the icon.
        initTitle(true, true, left != -1, false, false, R.mipmap.ic_default, getString(string), left, "", "");
        registBack();
    }

    protected void initTitleLeftIVAndMidTvAndRightIV(String string, int left) {
        initTitle(true, true, left != -1, false, false, R.mipmap.ic_default, string, left, "", "");
        registBack();
    }

    protected void initTitleLeftIVAndMidTvAndRightTv(int string, int left) {
        // Here the second int is a string resource: it is resolved with getString and passed as
        // the last text argument, with the fifth flag set.
        initTitle(true, true, false, false, true, R.mipmap.ic_default, getString(string), -1, "", getString(left));
        registBack();
    }

    protected void initTitleAndRightIv(int title, int rightStr, int resId, int type) {
        // Delegates to initTitleRightIv with all four flags true; rightStr is a string resource
        // resolved here, and resId and type pass through unchanged.
        initTitleRightIv(true, true, true, true, title, getString(rightStr), resId, type);
        registBack();
    }

    protected void initTitleStringAndRightIv(int title, String rightStr, int resId, int type) {
        initTitleRightIv(true, true, true, true, title, rightStr, resId, type);
        registBack();
    }

    /**
     * 获取String数组
     *
     * @param id
     * @return
     */
    protected List<String> getStringListById(int id) {
        // Turns a string-array resource into a List through ResourceUtil, using mContext.
        return ResourceUtil.stringArrayToList(mContext, id);
    }


    public void setV7RecyclverView(RecyclerView rv, RecyclerView.Adapter adapter, boolean needLine) {

        // Vertical list with a fixed-size hint and the default animator; each call with needLine
        // adds another divider decoration, so repeat calls on the same RecyclerView stack
        // dividers.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setHasFixedSize(true);
        rv.setItemAnimator(new DefaultItemAnimator());
        if (needLine) {
            rv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        }
        rv.setAdapter(adapter);

    }

    /**
     * 打开灯光
     */
    public void openLight() {
        // Passes full opacity to setWindowBack and undoes closeLight.
        setWindowBack(1f);
    }

    /**
     * 关闭灯光
     */
    public void closeLight() {
        // Passes 0.5f to setWindowBack while an overlay such as the login dialog is showing.
        setWindowBack(0.5f);
    }

    public void setListView(ListView listView, List dataList, MYBaseAdapter adapter) {
        // A null adapter skips setData and clears the list's adapter; a null dataList is passed to
        // setData as is.
        if (adapter != null) {
            adapter.setData(dataList);
        }
        listView.setAdapter(adapter);
    }

    protected void setNumberOnlyForET(List<EditText> etList) {
        if (etList.size() > 0) {
            for (int i = 0; i < etList.size(); i++) {
                // Each field gets the phone input class, whose keyboard offers digits along with
                // dialing symbols; an empty list changes nothing.
                etList.get(i).setInputType(InputType.TYPE_CLASS_PHONE);
            }
        }
    }

    public void readyGoMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the
        // task, and in standard launch mode recreates it; context only builds the intent, which
        // this activity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Resolves a file-system path for a picked image and returns null when no branch matches or
     * the lookup finds nothing; data and its URI must be non-null.
     */
    public String handImage(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        Log.d("lipy", "handImage: " + uri.toString());
        //如果是document类型的uri,则通过document id来处理
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Documents from any other authority match neither branch and give null.
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form type:id, so image:42 splits into image and 42,
                // and 42 becomes the _ID filter on MediaStore images.
                String id = docId.split(":")[1];//根据：拆分，并选择第2位
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A download document id is parsed as a long and appended to the public downloads
                // URI; a non-numeric id makes Long.valueOf throw NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) { //如果是content类型的Uri，普通的处理方法
            // A plain content URI is queried directly for its DATA column.
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file URI already carries the path, so no query is needed.
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    /**
     * Same resolution as handImage, but it takes the Uri directly instead of reading it from an
     * Intent.
     */
    public String handImageList(Uri uri) {
        String imagePath = null;
        //如果是document类型的uri,则通过document id来处理
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];//根据：拆分，并选择第2位
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) { //如果是content类型的Uri，普通的处理方法
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    public String handImageLow(Intent data) {
        // Skips the document-URI handling and queries the URI directly; a provider without a DATA
        // column makes both read attempts fail, and the result is null.
        return getImagePath(data.getData(), null);
    }

    public String handImageLowList(Uri uri) {
        return getImagePath(uri, null);
    }

    /**
     * Queries the URI with the optional selection and reads the DATA column of the first row; a
     * null cursor or an empty result gives null.
     */
    private String getImagePath(Uri uri, String selection) {
        //通过Uri和selection来获取真实的图片路径
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 when the provider has no DATA column, which makes
                    // getString throw and sends control to the catch.
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            } catch (Exception e) {
                Log.e("lipy12", "getImagePath: " + e.getMessage());
                // The catch logs the error and tries the same read once more; if that also throws,
                // it logs again and path stays null.
                try {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                    cursor.close();
                } catch (Exception o) {
                    Log.e("lipy12", "getImagePath: " + o.getMessage());
                }
            }


        }
        return path;
    }

    public void showAsDropDown(PopupWindow popupWindow, int resource, View anchor, int offsetX, int offsetY) {
        // On API 24 and up, the layout is inflated against the decor view and the popup height is
        // set from its root's declared height; for example, a fixed 200px root gives 200, while
        // match_parent and wrap_content pass -1 and -2. Below API 24, the popup keeps its own
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FrameLayout rootView = (FrameLayout) getWindow().getDecorView();
            View inflate = LayoutInflater.from(mContext).inflate(resource, rootView, false);
            inflate.measure(View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredHeight(), View.MeasureSpec.AT_MOST));
            popupWindow.setHeight(inflate.getLayoutParams().height);
            popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        } else {
            popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        }
    }

    public final void showAsLocation(PopupWindow popupWindow, int resource, View parent, int gravity, int offsetX, int offsetY) {
        // Same height handling as showAsDropDown, but the popup is placed against parent using
        // gravity and the offsets; final, so subclasses cannot change it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FrameLayout rootView = (FrameLayout) getWindow().getDecorView();
            View inflate = LayoutInflater.from(mContext).inflate(resource, rootView, false);
            inflate.measure(View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredHeight(), View.MeasureSpec.AT_MOST));
            popupWindow.setHeight(inflate.getLayoutParams().height);

            popupWindow.showAtLocation(parent, gravity, offsetX, offsetY);
        } else {

            popupWindow.showAtLocation(parent, gravity, offsetX, offsetY);
        }
    }

    /**
     * 判断过快的快速点击
     *
     * @return
     */
    public boolean isClicked() {
        long currentTime = System.currentTimeMillis();
        // Calls 300 ms apart report true and calls 600 ms apart report false; the time is stored
        // on every call, so a burst of taps 300 ms apart keeps reporting true.
        boolean clicked = (currentTime - mLastClickTime) < 500;
        mLastClickTime = currentTime;
        return clicked;
    }

    /**
     * Dims the window after showing the login dialog; the dismiss listener restores full opacity
     * however the dialog closes.
     */
    public void showGoLogin() {
        GoLoginDialog dialog = new GoLoginDialog(this);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                openLight();
            }
        });
        closeLight();
    }


    /**
     * Public listener for the login SDK callbacks, built on BaseUiListener.
     */
    public IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.e("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
        }
    };

    /**
     * An inner class, so that onCancel can use the enclosing activity's mContext.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // Null responses and empty JSON objects stop here and anything else is logged; the
            // cast expects a JSONObject and throws ClassCastException for any other type.
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            Log.e("HJJJJ", response.toString());
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {
            // A cancelled login shows a toast with the text 取消 (cancel).
            ToastUtils.toast(mContext, "取消");
        }

        @Override
        public void onWarning(int i) {
            // Warning codes only go to the debug log.
            LogUtils.d(i);
        }
    }
}
