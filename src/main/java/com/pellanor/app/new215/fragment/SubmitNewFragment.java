/*
 * Collects an organisation-join form with name, region, contact and phone fields, checks it
 * locally and hands a TiJiaoOrganizationBean to InOrganizationPresenter. initViewsAndEvents binds
 * the views, makes this fragment the submit button's click listener and then builds the presenter.
 * The presenter reports back through the InOrganizationContract.View callbacks, and both failure
 * callbacks show the returned message as a toast.
 */
package com.pellanor.app.new215.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.cytetec.library.utils.CheckUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.request.TiJiaoOrganizationBean;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.presenter.request.contract.InOrganizationContract;
import com.pellanor.app.presenter.request.presenter.InOrganizationPresenter;
import com.pellanor.app.view.widgets.dialog.RuZhuDialog;

/** 提交机构入驻信息 */
public class SubmitNewFragment extends BaseNewFragment implements InOrganizationContract.View , View.OnClickListener{
    private InOrganizationPresenter mPresenter;
    private RuZhuDialog ruZhuDialog;
    private TextView submitButton;
    private String mTitle;
    private TextView tvTitle;
    private EditText nameEdit;
    private EditText regionEdit;
    private EditText contactEdit;
    private EditText telEdit;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_submit_new;
    }

    @Override
    protected void initViewsAndEvents() {
        // Order matters: initEvents sets a listener on submitButton, which initViews must have
        // looked up first. The presenter only has to exist before the first click reaches onClick.
        super.initViewsAndEvents();
        initViews();
        initEvents();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new InOrganizationPresenter(this.getContext(), this);
    }
    private void initViews() {
        final ImageView backIv = getView().findViewById(R.id.aio_back_iv);
        backIv.setOnClickListener(v -> {
        });
        View topBarRl = getView().findViewById(R.id.aio_top_bar_rl);
        // The top bar is kept at least as tall as the status bar plus the back icon's height and
        // bottom padding, so the title row sits below the status bar.
        topBarRl.setMinimumHeight(ImmersionBar.getStatusBarHeight(this) + backIv.getHeight() + backIv.getPaddingBottom());

        submitButton = (TextView) getView().findViewById(R.id.submit_btn_join);
        nameEdit = (EditText) getView().findViewById(R.id.name_edit_join);
        regionEdit = (EditText) getView().findViewById(R.id.region_edit_join);
        contactEdit = (EditText) getView().findViewById(R.id.contact_edit_join);
        telEdit = (EditText) getView().findViewById(R.id.tel_edit_join);
        tvTitle = (TextView) getView().findViewById(R.id.tv_title);
        ruZhuDialog = new RuZhuDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if(!TextUtils.isEmpty(mTitle)){
            tvTitle.setText(mTitle);
        }
    }

    private void initEvents() {
        submitButton.setOnClickListener(this);
    }


    /**
     * 机构入驻成功
     *
     * @param aBoolean
     */
    @Override
    public void inOrganizationSuccess(Boolean aBoolean) {

    }

    /**
     * 机构入驻失败
     *
     * @param message
     */
    @Override
    public void inOrganizationFail(String message) {
        showToast(message);
    }

    /**
     * 提交机构信息成功
     *
     * @param aBoolean
     */
    @Override
    public void submitJoinOrganizationInfoSuccess(Boolean aBoolean) {
    }

    /**
     * 提交机构信息失败
     *
     * @param message
     */
    @Override
    public void submitJoinOrganizationInfoFail(String message) {
       showToast(message);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, so this switch has a single
        // case.
        switch (v.getId()){
            case R.id.submit_btn_join:
                String name = nameEdit.getText().toString();
                String region = regionEdit.getText().toString();
                String contact = contactEdit.getText().toString();
                String tel = telEdit.getText().toString();
                // All four fields must be non-empty. TextUtils.isEmpty only tests for null or zero
                // length, so a field holding only spaces passes. If any field is empty, the
                // fill-in-everything toast is shown and nothing is sent.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(region) && !TextUtils.isEmpty(contact) && !TextUtils.isEmpty(tel)) {
                    // The phone number is checked only after the completeness test. A failing
                    // number shows a toast and no request is made. A passing form is sent, and its
                    // result arrives in submitJoinOrganizationInfoSuccess or
                    // submitJoinOrganizationInfoFail.
                    if (CheckUtils.checkMobile(mContext, tel)) {
                        mPresenter.submitJoinOrganizationInfo(new TiJiaoOrganizationBean(name, region, contact, tel));
                    } else {
                        ToastUtils.toast(mContext, "请输入正确的手机号码");
                    }

                } else {
                    ToastUtils.toast(mContext, "请填写完整信息");
                }
                break;
        }
    }
}
