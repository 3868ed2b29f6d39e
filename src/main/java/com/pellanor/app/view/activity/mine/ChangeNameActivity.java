/*
 * Edits one line of text whose meaning comes from the "nametype" int extra: 666 for user name, 888
 * for school, 999 for a class number from 1 to 999, and any other value for a nickname. The text
 * and hint of the screen depend on that mode, and a counter shows the current length against num.
 * When the user saves, the trimmed text goes back to the caller with RESULT_OK under a key chosen
 * by the mode.
 */
package com.pellanor.app.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.SearchWatcher;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;

public class ChangeNameActivity extends BaseMvpActivity implements View.OnClickListener {
    private EditText et_name;//昵称输入框

    private int nametype;
    /**
     * Only drives the counter text; the LengthFilter in the class branch is built while this is
     * still 20.
     */
    int num=20;//输入字符限制

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        final TextView tv_num = (TextView) findViewById(R.id.tv_num);//输入字符限制数量
        TextView right_tv = (TextView) findViewById(R.id.right_tv);//完成
        // -1 when the extra is missing, which selects the nickname branch.
        nametype = getIntent().getIntExtra("nametype", -1);
        TextView tv_tip = (TextView) findViewById(R.id.acn_tip);//提示
        et_name = (EditText) findViewById(R.id.et_name);//输入框
        if (nametype == 666) {//修改名字
            initTitleLeftIVAndMidTvAndRightTv(R.string.change_t_name, R.string.save);
            tv_tip.setText("修改用户名");
            et_name.setHint("请输入用户名");
            // The user-name mode adds SearchWatcher in addition to the counter watcher attached
            // below.
            et_name.addTextChangedListener(new SearchWatcher(et_name));
        }else if(nametype == 888){//学校
            initTitleLeftIVAndMidTvAndRightTv(R.string.change_school, R.string.save);
            tv_tip.setText("请输入在读学校");
            et_name.setHint("请输入在读学校");
        }else if(nametype == 999){//班级
            initTitleLeftIVAndMidTvAndRightTv(R.string.change_class, R.string.save);
            tv_tip.setText("输入在读班级（仅需输入数字）");
            et_name.setHint("请输入1-999以内有效数字");
            et_name.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The filters are created before num is set to 3, so the length cap is 20 characters;
            // the 1 to 999 range comes from ZeroInputFilter instead.
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(num), new ZeroInputFilter()};
            et_name.setFilters(filters);
            num = 3;
            tv_num.setText("0/" + num);
        }  else {//昵称
            initTitleLeftIVAndMidTvAndRightTv(R.string.change_n_name, R.string.save);
            tv_tip.setText("好昵称能让你的朋友更容易记住你~");
            et_name.setHint("请输入昵称");
        }
        findViewById(R.id.iv_cha).setOnClickListener(this);

        right_tv.setOnClickListener(this);

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the full new length over num, for example typing "12" in class mode shows
                // "2/3".
                tv_num.setText(charSequence.length() + "/" + num);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_name;
    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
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
        return 0;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cha://清空
                et_name.setText("");
                break;
            case R.id.right_tv://完成
                // Whitespace-only input counts as empty, and the toast names the field for the
                // current mode.
                if(TextUtils.isEmpty(et_name.getText().toString().trim())){
                    if(nametype==666){
                        ToastUtils.toast(mContext, "请输入用户名");
                    }else if(nametype==888){
                        ToastUtils.toast(mContext,"请输入在读学校");
                    }else if(nametype==999){
                        ToastUtils.toast(mContext,"请输入在读班级");
                    }else{
                        ToastUtils.toast(mContext,"请输入昵称");
                    }
                  return;
                }
                // The launching intent is reused as the result, so its original extras travel back
                // along with the new key.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                if(nametype==666) {
                    bundle.putString("trueName", et_name.getText().toString().trim());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }else if(nametype==888) {
                    bundle.putString("schoolName", et_name.getText().toString().trim());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }else if(nametype==999){
                    bundle.putString("className",et_name.getText().toString().trim());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    bundle.putString("nickName",et_name.getText().toString().trim());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private class ZeroInputFilter implements InputFilter{
        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int destStart, int destEnd) {
            try {
                String info=et_name.getText().toString()+charSequence;
                int sum=Integer.parseInt(info);
                if(sum>999){
                    return "";
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            // Drops a "0" typed at the first position, so the field cannot start with a zero;
            // returning null accepts the input unchanged.
            if(("0").contentEquals(charSequence) && destStart==0){
                return "";
            }else {
                return null;
            }
        }
    }
}
