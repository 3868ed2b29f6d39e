/*
 * Full-screen image viewer that pages through image URLs passed in the launching Intent and shows
 * a position/total counter. One button sends an add request for a data item through the presenter;
 * Intent extras decide whether that button is shown and whether it starts in the 已加入书架 style. The
 * activity acts as the presenter's view, but every callback it implements is empty.
 */
package com.pellanor.app.view.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.ShuJiaListBean;
import com.pellanor.app.model.bean.api.request.ShuJiaBean;
import com.pellanor.app.presenter.request.contract.mine.ShuJiaContract;
import com.pellanor.app.presenter.request.presenter.mine.ShuJiaPresenter;

import java.util.List;

public class PhotoViewActivity extends AppCompatActivity implements View.OnClickListener, ShuJiaContract.View {
    public static final String TAG = PhotoViewActivity.class.getSimpleName();
    private ShuJiaPresenter shuJiaPresenter;
    private PhotoViewPager mViewPager;
    private TextView mTvImageCount;
    private MyImageAdapter adapter;
    /**
     * currentPosition is the page on screen; it starts from the imgPosition extra and the page
     * listener keeps it up to date.
     */
    private int currentPosition, dataId;
    /**
     * isShow (default true) and isJoin (default false) come from Intent extras and set the
     * button's starting state.
     */
    private boolean isShow, isJoin;
    private TextView tv_but;
    private List<String> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        shuJiaPresenter = new ShuJiaPresenter(this, this);
        // initView must run first, because initData uses tv_but and mViewPager.
        initView();
        initData();

    }

    private void initView() {
        mViewPager = findViewById(R.id.view_pager_photo);
        mTvImageCount = findViewById(R.id.tv_image_count);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_but = findViewById(R.id.tv_but);
        tv_but.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("imgPosition", 0);
        dataId = intent.getIntExtra("dataId", 0);
        isShow = intent.getBooleanExtra("isShow", true);
        isJoin = intent.getBooleanExtra("isJoin", false);
        // The size is read just below, so the launching Intent has to carry an imgList extra.
        imgList = intent.getStringArrayListExtra("imgList");
        // When isShow is false the button is removed from the layout; otherwise an isJoin of true
        // shows the joined style from the start.
        if (!isShow) {
            tv_but.setVisibility(View.GONE);
        } else {
            if (isJoin) {
                tv_but.setBackgroundResource(R.drawable.shape_label_gray2);
                tv_but.setText("已加入书架");
            }
        }

        adapter = new MyImageAdapter(imgList, this);
        mViewPager.setAdapter(adapter);
        // Passing false skips the scroll animation, so the viewer opens straight on the chosen
        // image; the counter is 1-based, so position 2 of 5 images reads 3/5.
        mViewPager.setCurrentItem(currentPosition, false);
        mTvImageCount.setText((currentPosition + 1) + "/" + imgList.size());

        // The listener is added after the first setCurrentItem, which is why the counter is set by
        // hand above.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                mTvImageCount.setText((currentPosition + 1) + "/" + imgList.size());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_but:
                // Sends a request with only dataId set, then shows the success toast and the
                // joined style right away, whatever the presenter later reports.
                if (!isJoin) {
                    ShuJiaBean shuJiaBean = new ShuJiaBean();
                    shuJiaBean.setDataId(dataId);
                    shuJiaPresenter.addMyData(shuJiaBean);
                    ToastUtils.toast(this, "加入成功");
                    tv_but.setBackgroundResource(R.drawable.shape_label_gray2);
                    tv_but.setText("已加入书架");
                } else {
                    ToastUtils.toast(this, "已加入书架");
                }
                break;
        }
    }

    /**
     * All presenter callbacks are empty, so loading, error and list results have no effect on this
     * screen.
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
    public void showError(String errorMsg) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void getMyDataListSuccess(ShuJiaListBean bean) {

    }

    @Override
    public void getMyDataListFail(String message) {

    }
}
