/*
 * Shows customer contact details loaded from the server and acts on them. initViewsAndEvents wires
 * the header, the phone row, the two copy views, the feedback entry and the official-account row.
 * It then asks MatchPresenter for the "appmessage_type" dictionary. getDictTypeSuccess writes each
 * entry's value into the phone, email, official-account or address view by its title. onClick
 * later reads those same views to dial or copy, so until the dictionary arrives they hold whatever
 * the layout sets.
 */
package com.pellanor.app.view.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LXKFBean;
import com.pellanor.app.model.bean.api.request.DectTypeBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.MatchContract;
import com.pellanor.app.presenter.request.presenter.MatchPresenter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.dialog.ImageDialog;

import java.util.List;

/**
 * <pre>
 *     desc   :联系客服
 * </pre>
 */
public class LianXiKeFuActivity extends BaseMvpActivity implements View.OnClickListener, MatchContract.View {
    /**
     * Set in registePresenter and used only for the dictionary request.
     */
    private MatchPresenter matchPresenter;
    private LinearLayout mFeedBackLl;
    /**
     * Filled by getDictTypeSuccess and read back by onClick, so dialing and copying use whatever
     * text is on screen at tap time.
     */
    private TextView tv_phone, tv_email, tv_gzh, tv_address;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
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
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_lian_xi_ke_fu;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        HeaderView headView = (HeaderView)findViewById(R.id.header_view);
        headView.setListener(v -> LianXiKeFuActivity.this.finish());
        findViewById(R.id.layout_one).setOnClickListener(this);
        tv_phone = (TextView)findViewById(R.id.tv_phone);
        tv_email = (TextView)findViewById(R.id.tv_email);
        tv_gzh = (TextView)findViewById(R.id.tv_gzh);
        tv_address = (TextView)findViewById(R.id.tv_address);
        mFeedBackLl = (LinearLayout)findViewById(R.id.feedback);
        TextView tv_yxcopy = (TextView)findViewById(R.id.tv_yxcopy);
        TextView tv_ptcopy = (TextView)findViewById(R.id.tv_ptcopy);
        LinearLayout ll_wxgzh = (LinearLayout)findViewById(R.id.ll_wxgzh);
        mFeedBackLl.setOnClickListener(this);
        ll_wxgzh.setOnClickListener(this);
        tv_yxcopy.setOnClickListener(this);
        tv_ptcopy.setOnClickListener(this);

        // The dictionary type string selects the contact entries; the reply comes to
        // getDictTypeSuccess.
        matchPresenter.getDictType(new DectTypeBean("appmessage_type"));
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        matchPresenter = new MatchPresenter(mContext, this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ptcopy:
                // tv_ptcopy copies the address text. The "clip" label is only the clip's
                // description, not its content.
                ClipboardManager ptcmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ptcmb.setPrimaryClip(ClipData.newPlainText("clip", tv_address.getText().toString()));
                ToastUtils.toast(mContext, "复制成功");
                break;
            case R.id.tv_yxcopy:
                // tv_yxcopy copies the email text the same way.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("clip", tv_email.getText().toString()));
                ToastUtils.toast(mContext, "复制成功");
                break;
            case R.id.feedback:
                // Feedback needs a signed-in user. Otherwise showGoLogin is called and the method
                // returns before any navigation.
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(FeedbackActivity.class);
                break;
            case R.id.layout_one:
                String phone = tv_phone.getText().toString();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. An empty phone view yields "tel:" and opens an empty dialer.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            case R.id.ll_wxgzh:
                ImageDialog dialog = new ImageDialog(mContext);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Restores the light when the dialog closes, however it is closed, which
                        // undoes the closeLight call made after show.
                        openLight();
                    }
                });
                dialog.show();
                // Runs after show. The dismiss listener set above reverses it.
                closeLight();
                break;
        }
    }

    @Override
    public void getDictTypeSuccess(List<LXKFBean> message) {
        // Titles are matched exactly and case-sensitively. Unknown titles are skipped, and if a
        // title appears twice the later entry's value wins.
        if (message != null) {
            for (int i = 0; i < message.size(); i++) {
                if (message.get(i).getTitle().equals("phone")) {
                    tv_phone.setText(message.get(i).getValue());
                } else if (message.get(i).getTitle().equals("mailbox")) {
                    tv_email.setText(message.get(i).getValue());
                } else if (message.get(i).getTitle().equals("official")) {
                    tv_gzh.setText(message.get(i).getValue());
                } else if (message.get(i).getTitle().equals("address")) {
                    tv_address.setText(message.get(i).getValue());
                }
            }
        }
    }

    @Override
    public void getEventInfoSuccess(EventInfoBean message) {

    }

    @Override
    public void getEventInfoFail(String msg) {

    }

    @Override
    protected int getStateBarStyle() {
        return 4;
    }
}
