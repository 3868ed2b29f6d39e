/*
 * Lets the user pick one type from a grid and returns the choice to the caller as an activity
 * result. initViewsAndEvents builds the list from the launching intent's "typeId" and "typeTitle"
 * arrays, or from eight placeholder entries, and binds it to TypeGridAdapter. Tapping a cell marks
 * only that entry as selected and records its id and index. The confirm button sends these back as
 * "typeId" and "position" with RESULT_OK. Selection flags are changed on the beans in mTypeList
 * and then redrawn through notifyDataSetChanged.
 */
package com.pellanor.app.view.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.event.TypeBean;
import com.pellanor.app.view.adapter.event.TypeGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class TypeActivity extends BaseMvpActivity implements View.OnClickListener, OnItemClickListener {
    private List<TypeBean> mTypeList = new ArrayList<>();
    private GridView mGridView;
    private TypeGridAdapter mGridAdapter;
    private Button mConfirmBtn;

    /**
     * Stays 0 until a cell is tapped, so confirming without a selection returns typeId 0 and
     * position 0.
     */
    private int typeId = 0;//type类别Id
    private int position = 0;

    @Override
    protected BasePresenter registePresenter() {
        // No presenter is created, because the screen works only on data passed in the intent.
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        // The order matters: views first so that initAdapter has mGridView, and the adapter before
        // initEvents, which registers the item listener on mGridAdapter.
        super.initViewsAndEvents();
        initViews();
        initData();
        initAdapter();
        initEvents();
    }

    private void initViews() {
        initTitleLeftIVAndMidTv(R.string.type);
        mGridView = (GridView) findViewById(R.id.grid_type);
        mConfirmBtn = (Button) findViewById(R.id.confirm_btn_type);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The two lists are read as parallel arrays, so entry i of typeTitle is paired
                // with entry i of typeId.
                ArrayList<Integer> typeIdArray = bundle.getIntegerArrayList("typeId");
                ArrayList<String> typeTitleArray = bundle.getStringArrayList("typeTitle");
                // If the bundle exists but lacks "typeId", getIntegerArrayList returns null and
                // this loop is skipped.
                for (int i = 0; typeIdArray != null && i < typeIdArray.size(); i++) {
                    TypeBean typeBean = new TypeBean(typeIdArray.get(i), typeTitleArray.get(i));
                    mTypeList.add(typeBean);
                }
            }
        }
        // If nothing usable came in, the grid is filled with eight entries with ids 0 to 7, all
        // titled "类型", so it is never empty.
        if (mTypeList.size() == 0) {
            for (int i = 0; i < 8; i++) {
                TypeBean typeBean = new TypeBean(i, "类型");
                mTypeList.add(typeBean);
            }
        }
    }

    private void initAdapter() {
        mGridAdapter = new TypeGridAdapter(this, mTypeList);
        mGridView.setAdapter(mGridAdapter);
    }

    private void initEvents() {
        mGridAdapter.setOnItemClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn_type:
                Intent intent = new Intent();
                intent.putExtra("typeId", typeId);
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_type;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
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
    public void onItemClick(View view, int position) {
        // Single selection: tapping position 2 of eight sets entry 2 as selected and clears
        // entries 0, 1 and 3 to 7.
        for(int i = 0; i < mTypeList.size();i++){
            if(i == position){
                mTypeList.get(i).setSelected(true);
            }else {
                mTypeList.get(i).setSelected(false);
            }
        }
        // The returned id comes from the bean, not from the index. With the placeholder list the
        // two are equal; with intent data the id is whatever typeIdArray held at that index.
        typeId = mTypeList.get(position).getId();
        this.position = position;
        mGridAdapter.notifyDataSetChanged();
    }
}
