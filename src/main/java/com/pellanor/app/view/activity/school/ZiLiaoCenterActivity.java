/*
 * Lists records under type tabs, ten per page, with a time filter chosen from a popup, and opens a
 * tapped record in a viewer picked by its file extension. At startup it asks ZiLiaoTypePresenter
 * for the types; getDataTypeSuccess turns them into tabs and requests page 1 of the first type.
 * Every list request is built from three fields: pageNum, tabTypeId and orderByType. Selecting a
 * tab, refreshing or choosing a filter resets pageNum to 1, so the reply replaces mList. Load-more
 * raises pageNum, so its reply is appended, and a failed request takes that increment back.
 */
package com.pellanor.app.view.activity.school;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ZiLiaoListBean;
import com.pellanor.app.model.bean.api.getinfo.ZiLiaoTypeBean;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.request.ZiLiaoPBean;
import com.pellanor.app.presenter.request.contract.ZiLiaoTypeContract;
import com.pellanor.app.presenter.request.presenter.ZiLiaoTypePresenter;
import com.pellanor.app.view.activity.FileDisplayActivity;
import com.pellanor.app.view.activity.event.TypeActivity;
import com.pellanor.app.view.adapter.school.ZiLiaoCenterListAdapter;
import com.pellanor.app.view.widgets.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ZiLiaoCenterActivity extends BaseMvpActivity implements ZiLiaoTypeContract.View, TabLayout.BaseOnTabSelectedListener, XRecyclerView.LoadingListener, View.OnClickListener, OnItemClickListener {

    private TabLayout tab_event_type;
    /**
     * Null until getDataTypeSuccess runs. Tab i is built from entry i, and the more-menu sends
     * types to TypeActivity in the same order.
     */
    private List<ZiLiaoTypeBean> mTypeList;
    private XRecyclerView xrv_zllist;
    /**
     * Shared with the adapter, which is built on this list and handed it again after each reply.
     */
    private ArrayList<ZiLiaoListBean.RecordsBean> mList = new ArrayList<>();
    private ZiLiaoCenterListAdapter ziLiaoCenterListAdapter;
    private ZiLiaoTypePresenter mPresenter;
    /**
     * Page number of the next or most recent list request, starting at 1.
     */
    private int pageNum = 1;
    private int orderByType = 0;//0全部 1本周 2近一月 3近一年
    private TextView tv_shaixuan;
    private WindowManager.LayoutParams attributes;
    private TextView list_num;

    private PopupWindow popupWindow;

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new ZiLiaoTypePresenter(mContext, this);
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_zi_liao_center;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.wlkt_zlzx);
        xrv_zllist = findViewById(R.id.xrv_zllist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The adapter is built on mList itself, so replies that change mList show up after
        // notifyDataSetChanged.
        ziLiaoCenterListAdapter = new ZiLiaoCenterListAdapter(mContext, mList);
        xrv_zllist.setAdapter(ziLiaoCenterListAdapter);
        xrv_zllist.setLayoutManager(linearLayoutManager);
        xrv_zllist.setLoadingListener(this);
        tab_event_type = findViewById(R.id.tab_event_type);
        tab_event_type.setOnTabSelectedListener(this);
        ziLiaoCenterListAdapter.setOnItemClickListener(this);
        // The first request; the tabs and every list request wait on the type list it returns.
        mPresenter.getDataType(new KongBean());
        attributes = getWindow().getAttributes();
        ((ImageView) findViewById(R.id.iv_event_more_menu)).setOnClickListener(this);
        tv_shaixuan = findViewById(R.id.tv_shaixuan);
        tv_shaixuan.setOnClickListener(this);
        list_num = findViewById(R.id.list_num);
        // The filter popup is built once here and reused each time it opens; its four choices and
        // its close button all go to this activity's onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_ziliao_time, null);
        ((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(this);
        TextView tv_all = view.findViewById(R.id.tv_all);
        TextView tv_week = view.findViewById(R.id.tv_week);
        TextView tv_moth = view.findViewById(R.id.tv_moth);
        TextView tv_year = view.findViewById(R.id.tv_year);
        tv_all.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_moth.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        // The popup is full-screen, focusable and touchable outside, so a tap outside closes it
        // and fires the dismiss listener.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0DFFFFFF));
        // Every dismissal, including an outside tap, runs openLight, which pairs with the
        // closeLight call made when the popup opens.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                openLight();
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /**
     * Type id of the selected tab, sent with every list request; it stays 0 until the types
     * arrive.
     */
    private int tabTypeId;

    @Override
    public void getDataTypeSuccess(List<ZiLiaoTypeBean> ziLiaoTypeBeanList) {
        if (ziLiaoTypeBeanList != null) {
            mTypeList = ziLiaoTypeBeanList;
            for (int i = 0; i < ziLiaoTypeBeanList.size(); i++) {
                // Each tab's tag is its type id, which onTabSelected reads back.
                tab_event_type.addTab(tab_event_type.newTab().setText(ziLiaoTypeBeanList.get(i).getTitle()).setTag(ziLiaoTypeBeanList.get(i).getId()));
            }
            // An empty type list sends no request. Adding the first tab may already have fired
            // onTabSelected and sent a request; this sends another for the same type.
            if (!ziLiaoTypeBeanList.isEmpty()) {
                tabTypeId = ziLiaoTypeBeanList.get(0).getId();
                mPresenter.getDataList(new ZiLiaoPBean(pageNum, 10, tabTypeId, orderByType, ""));
            }
        }
    }

    @Override
    public void getDataTypeFail(String message) {

    }

    @Override
    public void getDataListSuccess(ZiLiaoListBean ziLiaoBean) {
        // Both are called because the reply may answer either a pull-to-refresh or a load-more.
        xrv_zllist.loadMoreComplete();
        xrv_zllist.refreshComplete();
        if (ziLiaoBean != null) {
            List<ZiLiaoListBean.RecordsBean> records = ziLiaoBean.getRecords();
            // Page 1 replaces the list and later pages append to it; for example, after pages 1
            // and 2 the list holds up to 20 records in page order.
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(records);
            ziLiaoCenterListAdapter.setmList(mList);
            ziLiaoCenterListAdapter.notifyDataSetChanged();
            // Shows the server's total count, not the number of records loaded so far.
            list_num.setText(String.valueOf(ziLiaoBean.getTotal()));
        }
    }

    @Override
    public void getDataListFail(String message) {
        xrv_zllist.loadMoreComplete();
        xrv_zllist.refreshComplete();
        // Undoes onLoadMore's increment so the next load-more asks for the same page again. For
        // example, a failed page 3 sets pageNum back to 2, and the next load-more retries page 3.
        // Page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag set in getDataTypeSuccess is unboxed to the type id; the filter in orderByType
        // is kept when the tab changes.
        tabTypeId = ((int) tab.getTag());
        pageNum = 1;
        mPresenter.getDataList(new ZiLiaoPBean(pageNum, 10, tabTypeId, orderByType, ""));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        mPresenter.getDataList(new ZiLiaoPBean(pageNum, 10, tabTypeId, orderByType, ""));
    }

    @Override
    public void onLoadMore() {
        // Raised before the request is sent; getDataListFail lowers it again if the request fails.
        pageNum++;
        mPresenter.getDataList(new ZiLiaoPBean(pageNum, 10, tabTypeId, orderByType, ""));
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
            case R.id.iv_event_more_menu:
                Intent intent = new Intent();
                ArrayList<String> typeTitlesList = new ArrayList<>();
                ArrayList<Integer> typeIdsList = new ArrayList<>();
                // Does nothing if the type list has not loaded yet, since mTypeList stays
                // null until getDataTypeSuccess runs.
                if (mTypeList == null) {
                    break;
                }
                // Titles and ids are gathered as two parallel lists, with index i of each taken
                // from type i, which is also tab i.
                for (int i = 0; i < mTypeList.size(); i++) {
                    typeTitlesList.add(mTypeList.get(i).getTitle());
                    typeIdsList.add(mTypeList.get(i).getId());
                }
                intent.setClass(this, TypeActivity.class);
                intent.putIntegerArrayListExtra("typeId", typeIdsList);
                intent.putStringArrayListExtra("typeTitle", typeTitlesList);
                // The result comes back in onActivityResult as a tab position.
                startActivityForResult(intent, 2002);
                break;
            case R.id.iv_close:
                popupWindow.dismiss();
                openLight();
                break;
            // Each filter choice keeps the current tab, sets orderByType (tv_all 0, tv_week 1,
            // tv_moth 2, tv_year 3) and restarts at page 1, so the reply replaces the list.
            case R.id.tv_all:
                tv_shaixuan.setText("全部");
                orderByType = 0;
                pageNum = 1;
                mPresenter.getDataList(new ZiLiaoPBean(pageNum, 10, tabTypeId, orderByType, ""));
                popupWindow.dismiss();
                openLight();
                break;
            case R.id.tv_moth:
                tv_shaixuan.setText("近一月");
                orderByType = 2;
                pageNum = 1;
                mPresenter.getDataList(new ZiLiaoPBean(pageNum, 10, tabTypeId, orderByType, ""));
                popupWindow.dismiss();
                openLight();
                break;
            case R.id.tv_shaixuan:
                // Opens the popup built in initViewsAndEvents under the filter label.
                showAsDropDown(popupWindow, R.layout.popupwindow_list_time, tv_shaixuan, 0, 0);
                closeLight();
                break;
            case R.id.tv_week:
                tv_shaixuan.setText("本周");
                orderByType = 1;
                pageNum = 1;
                mPresenter.getDataList(new ZiLiaoPBean(pageNum, 10, tabTypeId, orderByType, ""));
                popupWindow.dismiss();
                openLight();
                break;
            case R.id.tv_year:
                tv_shaixuan.setText("近一年");
                orderByType = 3;
                pageNum = 1;
                mPresenter.getDataList(new ZiLiaoPBean(pageNum, 10, tabTypeId, orderByType, ""));
                popupWindow.dismiss();
                openLight();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result selects a tab. Selecting it fires onTabSelected, which reloads page 1
        // of that type. A missing position extra selects tab 0.
        if (resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", 0);
            tab_event_type.getTabAt(position).select();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        String fileUrl = mList.get(position).getFileUrl().trim();
        String extension = "";
        // The extension is the text after the last dot, or empty when there is no dot; for
        // example, report.v2.png gives png. Matching below is exact, so an upper-case JPG takes
        // the last branch.
        String[] split = fileUrl.split("\\.");
        if (split.length >= 2) {
            extension = split[split.length - 1];
        }
        // Images and mp4 files both open PhotoViewActivity with a one-item list, told apart by
        // type 1 or 2; any other file goes to FileDisplayActivity.
        if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("gif") || extension.equals("png") || extension.equals("bmp") || extension.equals("tiff")) {
            Intent it = new Intent(mContext, PhotoViewActivity.class);
            ArrayList<String> strings = new ArrayList<>();
            strings.add(fileUrl);
            it.putExtra("type", 1);
            it.putExtra("dataId", mList.get(position).getId());
            it.putExtra("isJoin", mList.get(position).isJoin());
            it.putStringArrayListExtra("imgList", strings);
            mContext.startActivity(it);
        } else if (extension.equals("mp4")) {
            Intent it = new Intent(mContext, PhotoViewActivity.class);
            ArrayList<String> strings = new ArrayList<>();
            strings.add(fileUrl);
            it.putStringArrayListExtra("imgList", strings);
            it.putExtra("dataId", mList.get(position).getId());
            it.putExtra("isJoin", mList.get(position).isJoin());
            it.putExtra("type", 2);
            mContext.startActivity(it);
        } else {
            FileDisplayActivity.actionStart(mContext, fileUrl, "文件浏览", mList.get(position).getId(), true, mList.get(position).isJoin());
        }

    }
}
