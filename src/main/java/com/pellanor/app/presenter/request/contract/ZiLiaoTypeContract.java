/*
 * Declares two requests and their callbacks: getDataType takes a KongBean and getDataList a
 * ZiLiaoPBean, with results arriving as a List of ZiLiaoTypeBean or as one ZiLiaoListBean, and
 * failures as a String.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ZiLiaoListBean;
import com.pellanor.app.model.bean.api.getinfo.ZiLiaoTypeBean;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.request.ZiLiaoPBean;

import java.util.List;

public interface ZiLiaoTypeContract
{
    interface View extends BaseView
    {
        //获取资料类型
        void getDataTypeSuccess(List<ZiLiaoTypeBean> list);

        void getDataTypeFail(String error);

        //获取资料列表
        void getDataListSuccess(ZiLiaoListBean ziLiaoListBean);

        void getDataListFail(String error);
    }

    interface ZiLiaoTypePresenter extends BasePresenter
    {
        //获取资料类型
        void getDataType(KongBean request);

        //获取资料列表
        void getDataList(ZiLiaoPBean request);
    }

}
