/*
 * Builds a screen for adding a certificate, with a type picker row, a name field, an image grid
 * and a confirm button. initViewsAndEvents finds the views first and then wires them: the back
 * button finishes the screen, the image list gets grid spacing, and taps on the type row go to
 * choseCertType.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.view.widgets.GridSpaceItemDecoration;
import com.pellanor.app.view.widgets.customview.HeaderView;

/**
 * registePresenter returns null, so this screen holds no presenter and makes no requests.
 */
public class AddCertificateActivity extends BaseMvpActivity {
    private static final String TAG = AddCertificateActivity.class.getSimpleName();
    private HeaderView mHeaderView;
    private RelativeLayout mChoseTypeRl;
    private ImageView mTypeArrowIv;
    private TextView mTypeTv;
    private EditText mNameTv;
    private RecyclerView mImagesRv;
    private Button mBtnConfirm;


    @Override
    protected boolean isBindEventBusHere () {
        return false;
    }

    @Override
    protected void getBundleExtras (Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID () {
        return R.layout.activity_add_certificate;
    }

    @Override
    protected void onEventComming (EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView () {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode () {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency () {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency () {
        return false;
    }

    @Override
    protected void onNetworkConnected (NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected () {

    }

    @Override
    protected BasePresenter registePresenter () {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition () {
        return false;
    }

    @Override
    protected void initViewsAndEvents () {
        super.initViewsAndEvents();

        // initViews dereferences the fields that findViews assigns, so this order must be kept.
        findViews();
        initViews();

    }


    private void initViews () {
        mHeaderView.setListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                finish();
            }
        });
        int space9 = getResources().getDimensionPixelSize(R.dimen.dp_9);
        int space10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        // The decoration gets 3 columns and two pixel spacings taken from the dp_9 and dp_10
        // dimension resources; no layout manager or adapter is set on this list here.
        mImagesRv.addItemDecoration(new GridSpaceItemDecoration(3, space9, space10));
        mChoseTypeRl.setOnClickListener(this::choseCertType);
    }

    private void findViews () {
        mHeaderView = findViewById(R.id.header_view);
        mChoseTypeRl = findViewById(R.id.chose_type_rl);
        mTypeArrowIv = findViewById(R.id.type_arrow_iv);
        mTypeTv = findViewById(R.id.type_tv);
        mNameTv = findViewById(R.id.name_tv);
        mImagesRv = findViewById(R.id.images_rv);
        mBtnConfirm = findViewById(R.id.btn_confirm);
    }


    /**
     * Public with a View parameter so it can be passed as the click method reference for the type
     * row.
     */
    public void choseCertType (View view) {

    }
}
