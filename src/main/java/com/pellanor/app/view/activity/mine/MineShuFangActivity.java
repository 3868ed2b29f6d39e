/*
 * Lists the user's saved files in a three-column pull-to-refresh grid. Pages of 20 are fetched
 * through ShuJiaPresenter, and each result is merged into mList, which the adapter renders. After
 * every load or delete, the list is padded with null entries to a multiple of 3, and both click
 * handlers ignore those entries. A tap opens an image or video viewer, or a file viewer, chosen by
 * the URL's extension. A long press asks for confirmation, sends a delete through the presenter
 * and removes the item from the list at once.
 */
package com.pellanor.app.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.github.cytetec.library.widgets.dialog.CustomDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ShuJiaListBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.ShuJiaBean;
import com.pellanor.app.presenter.request.contract.mine.ShuJiaContract;
import com.pellanor.app.presenter.request.presenter.mine.ShuJiaPresenter;
import com.pellanor.app.view.activity.FileDisplayActivity;
import com.pellanor.app.view.adapter.mine.MineShuFangAdapter;
import com.pellanor.app.view.widgets.PhotoViewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MineShuFangActivity extends BaseMvpActivity implements ShuJiaContract.View, OnItemClickListener, XRecyclerView.LoadingListener, MineShuFangAdapter.OnItemLongClickListener {
    private XRecyclerView xrv_sf;
    private MineShuFangAdapter adapter;
    /**
     * One-based number of the page last requested. onLoadMore advances it before the request, and
     * getMyDataListFail steps it back.
     */
    private int pageNum = 1;

    /**
     * Items the adapter shows, including the null padding entries at the end.
     */
    List<ShuJiaListBean.RecordsBean> mList = new ArrayList<>();
    private ShuJiaPresenter shuJiaPresenter;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.my_sf);

        xrv_sf = (XRecyclerView) findViewById(R.id.xrv_sf);

        GridLayoutManager lm = new GridLayoutManager(mContext,3);
        adapter = new MineShuFangAdapter(mContext);
        xrv_sf.setLayoutManager(lm);
        xrv_sf.setAdapter(adapter);
        xrv_sf.setLoadingListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // shuJiaPresenter is assigned in registePresenter, which returns null to the base class.
        // That method must therefore have run before this first request for page 1.
        shuJiaPresenter.getMyDataList(new PageNumAndSize2Bean(pageNum, 20, -1));
    }

    @Override
    protected BasePresenter registePresenter() {
        shuJiaPresenter = new ShuJiaPresenter(mContext, this);
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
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
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_shu_fang;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void getMyDataListSuccess(ShuJiaListBean body) {
        // Both spinners are stopped because this result answers either a refresh or a load-more.
        xrv_sf.refreshComplete();
        xrv_sf.loadMoreComplete();
        // A null body leaves the list and the adapter unchanged.
        if (null != body) {
            List<ShuJiaListBean.RecordsBean> records = body.getRecords();
            // Page 1 means a refresh or the first load, so the old items are dropped. Later pages
            // are appended.
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(records);
            padRows();
            adapter.setmList(mList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops the placeholders left at the end by an earlier page or delete, then pads the whole list
     * with nulls to a multiple of 3; for example 7 items give two nulls.
     */
    private void padRows() {
        mList.removeAll(Collections.singleton(null));
        if (mList.size() % 3 != 0) {
            int pad = 3 - mList.size() % 3;
            for (int i = 0; i < pad; i++) {
                mList.add(null);
            }
        }
    }

    @Override
    public void getMyDataListFail(String err) {
        xrv_sf.refreshComplete();
        xrv_sf.loadMoreComplete();
        // Undoes the increment made by onLoadMore, so the next load-more asks for the same page
        // again. For example, a failed request for page 3 leaves pageNum at 2, and the retry
        // requests page 3.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Null entries are the padding cells at the end of the grid.
        if(mList.get(position)==null){
            return;
        }
        // A record whose file URL is null is reported as deleted and is not opened.
        if (mList.get(position).getDataInfo().getFileUrl()==null){
            ToastUtils.toast(mContext,"文件已删除");
            return;
        }
        // The extension is the text after the last dot, compared with exact case. For
        // files/a.b.png the split gives files/a, b and png, so the extension is png. A URL with no
        // dot leaves it empty.
        String extension = "";
        String fileUrl = mList.get(position).getDataInfo().getFileUrl().trim();
        String[] split = fileUrl.split("\\.");
        if (split.length >= 2) {
            extension = split[split.length - 1];
        }
        if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("gif")
                || extension.equals("png") || extension.equals("bmp") || extension.equals("tiff")) {
            // Images and mp4 videos both go to PhotoViewActivity with a one-item list. type is 1
            // on this branch and 2 on the mp4 branch.
            Intent intent = new Intent(mContext, PhotoViewActivity.class);
            ArrayList<String> list = new ArrayList<>();
            list.add(fileUrl);
            intent.putExtra("type", 1);
            intent.putExtra("isShow", false);
            intent.putExtra("dataId", mList.get(position).getId());
            intent.putStringArrayListExtra("imgList", list);
            mContext.startActivity(intent);

        } else {
            if (extension.equals("mp4")) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                ArrayList<String> list = new ArrayList<>();
                list.add(fileUrl);
                intent.putStringArrayListExtra("imgList", list);
                intent.putExtra("isShow", false);
                intent.putExtra("dataId", mList.get(position).getId());
                intent.putExtra("type", 2);
                mContext.startActivity(intent);
            } else {
                // Every other extension, including an empty one, opens the file viewer.
                FileDisplayActivity.actionStart(mContext, fileUrl,"文件浏览",mList.get(position).getId(),false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes getMyDataListSuccess replace the list rather than append to it.
        pageNum = 1;
        shuJiaPresenter.getMyDataList(new PageNumAndSize2Bean(1, 20, -1));
    }

    @Override
    public void onLoadMore() {
        // Pre-increment requests the page after the last one asked for: with pageNum at 1, page 2
        // is fetched and pageNum becomes 2.
        shuJiaPresenter.getMyDataList(new PageNumAndSize2Bean(++pageNum, 20, -1));
    }

    /**
     * Kept in a field so the button handlers created below can dismiss the dialog that was shown.
     */
    private CustomDialog ticketDialog;

    @Override
    public void OnItemLongClickListener(int position) {
        // Long presses on padding cells are ignored.
        if(mList.get(position)==null){
            return;
        }
        ticketDialog = new CustomDialog(mContext, "是否删除", "", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record id is read before the local removal below, because remove shifts
                // every later item to a lower position.
                ShuJiaBean shuJiaBean = new ShuJiaBean();
                shuJiaBean.setMyDataId(mList.get(position).getId());
                shuJiaPresenter.delMyDataByID(shuJiaBean);

                ToastUtils.toast(mContext, "删除成功");
                ticketDialog.dismiss();
                // The item is removed locally, then the rows are padded again as for loading.
                mList.remove(position);
                padRows();
                adapter.setmList(mList);
                adapter.notifyDataSetChanged();

            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ticketDialog.dismiss();
            }
        });
        ticketDialog.show();
    }
}
