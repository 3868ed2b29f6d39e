/*
 * Shows a static page that explains how one device permission is used, or a privacy policy
 * heading, depending on an integer "type" taken from the launch extras. The base activity hands
 * its extras to getBundleExtras, which stores "type"; initViewsAndEvents then reads it to fill a
 * title and body text view and wires the back icon to close the page. The remaining overrides
 * switch off events, presenters, transitions and network callbacks.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;

public class YinSiDetailActivity extends BaseMvpActivity  implements View.OnClickListener{
    /**
     * Selects the page content: 1 to 5 give the phone, location, camera, storage and microphone
     * rules, and 6 gives the privacy policy heading. Any other value, including the default 0,
     * leaves both text views as the layout sets them.
     */
    private int type;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_yin_si_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        TextView title = findViewById(R.id.tv_title);
        TextView tv_cont = findViewById(R.id.tv_cont);
        ImageView back= findViewById(R.id.left_iv);
        back.setOnClickListener( this);
        // This chain reads type, so getBundleExtras must already have stored it by the time this
        // method runs.
        if(type==1){
            title.setText("电话权限使用规则");
            tv_cont.setText("当您在使用我们的视频展示和播放功能时，我们需要访问您的电话权限以此来获得您的设备信息。该信息是我们提供视频展示和播放服务所必须收集的基本信息，我们将通过您的设备信息向您匹配最佳的视频展示和播放功能。\n\n您可以通过“个人中心—设置—权限设置” 逐项查看您上述个人信息的访问权限开启状态，并可以决定开启或关闭这些权限。开启这些权限即代表您授权我们可以收集和使用这些个人信息来实现上述的功能，关闭这些权限即代表您取消了这些授权，则我们将不再继续收集和使用您的这些个人信息，也无法为您提供上述与这些授权所对应的功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理。\n\n您可以通过查看完整的《少年志联盟隐私政策》来了解更详细的隐私政 策信息。");
        }else if(type==2){
            title.setText("位置信息使用规则");
            tv_cont.setText("当您在发布动态时选择使用我们基于地理位置提供的定位功能时以及当我们的会员购票务业务依据您的位置向您推荐周边的线下活动信息时，我们可能会收集有关您的位置信息。\n\n您可以通过“个人中心—设置—权限设置”逐项查看您上述个人信息的访问权限开启状态，并可以决定开启或关闭这些权限。开启这些权限即代表您授权我们可以收集和使用这些个人信息来实现上述的功能，关闭这些权限即代表您取消了这些授权，则我们将不再继续收集和使用您的这些个人信息，也无法为您提供上述与这些授权所对应的功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理。\n\n您可以通过查看完整的《少年志联盟隐私政策》来了解更详细的隐私政策信息。");
        }else if(type==3){
            title.setText("相机权限使用规则");
            tv_cont.setText("当您使用您的设备相机扫描二维码、拍摄照片、拍摄视频或进行直播时，我们需要访问您的设备相机相关权限。\n\n您可以通过“个人中心—设置—权限设置”逐项查看您上述个人信息的访问权限开启状态，并可以决定开启或关闭这些权限。开启这些权限即代表您授权我们可以收集和使用这些个人信息来实现上述的功能，关闭这些权限即代表您取消了这些授权，则我们将不再继续收集和使用您的这些个人信息，也无法为您提供上述与这些授权所对应的功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理。\n\n您可以通过查看完整的《少年志联盟隐私政策》来了解更详细的隐私政策信息。");
        }else if(type==4){
            title.setText("文件存储和访问权限使用规则");
            tv_cont.setText("当您在我们的产品中使用视频缓存、视频截图缓存功能时，我们需要获取有关您设备的存储权限。\n\n您可以通过“个人中心—设置—权限设置”逐项查看您上述个人信息的访问权限开启状态，并可以决定开启或关闭这些权限。开启这些权限即代表您授权我们可以收集和使用这些个人信息来实现上述的功能，关闭这些权限即代表您取消了这些授权，则我们将不再继续收集和使用您的这些个人信息，也无法为您提供上述与这些授权所对应的功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理。\n\n您可以通过查看完整的《少年志联盟隐私政策》来了解更详细的隐私政策信息。");
        }else if(type==5){
            title.setText("麦克风权限使用规则");
            tv_cont.setText(" 当您在我们的产品中使用录制视频及直播服务时我们需要访问您的麦克风相关权限。\n\n您可以通过“个人中心—设置—权限设置”逐项查看您上述个人信息的访问权限开启状态，并可以决定开启或关闭这些权限。开启这些权限即代表您授权我们可以收集和使用这些个人信息来实现上述的功能，关闭这些权限即代表您取消了这些授权，则我们将不再继续收集和使用您的这些个人信息，也无法为您提供上述与这些授权所对应的功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理。\n\n您可以通过查看完整的《少年志联盟隐私政策》来了解更详细的隐私政策信息。");
        }else if(type==6){
            // Only the heading is set here, and the body is cleared to an empty string rather than
            // filled.
            title.setText("隐私保护政策");
            tv_cont.setText("");
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning false keeps this page out of event delivery, which matches the empty handler
        // below.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected BasePresenter registePresenter() {
        // The page only sets fixed text and loads nothing, so it has no presenter.
        return null;
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when the key is absent, and 0 matches no branch, so the text
        // views are left untouched.
        type = extras.getInt("type");
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // The back icon is the only view given this listener, and tapping it finishes the
        // activity.
        if(view.getId()==R.id.left_iv)
            finish();
    }
}
