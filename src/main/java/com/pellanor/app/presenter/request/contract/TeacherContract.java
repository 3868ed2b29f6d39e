/*
 * Declares both sides of a request screen: View, a BaseView whose methods accept organization,
 * news, event and tag results, and TeacherPresenter, a BasePresenter whose methods start each
 * request. Every presenter method returns void, so nothing comes back to the caller directly. The
 * View's Success methods take the result beans, and its Fail methods take only an error String.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.OrgContentsBean;
import com.pellanor.app.model.bean.api.request.OrgLabelBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean2;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequestStationBean;
import com.pellanor.app.model.bean.api.request.RequestZuZhiDetailActivityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;

import java.util.List;

/**
 * Declares no members of its own and only groups the nested interfaces, which callers name as
 * TeacherContract.View and TeacherContract.TeacherPresenter.
 */
public interface TeacherContract
{
    interface View extends BaseView
    {
        //获取热门组织列表
        void getHotOrgListSuccess(List<OrganizationInfoBean> list);

        /**
         * Failure callbacks in this View take a single message String, so these signatures carry
         * no error code or partial data.
         */
        void getHotOrgListFail(String error);

        //获取当前组织信息
        void getCurrentOrgSuccess(CurrentOrgInfoBean currentOrgInfoBean);

        void getCurrentOrgFail(String error);

        //获取我关注的组织列表
        void getMyFocusOrgListSuccess(List<OrganizationInfoBean> list);

        void getMyFocusOrgListFail(String error);

        //获取组织列表
        void getOrganizationListSuccess(List<OrganizationInfoBean2> list);

        /**
         * A second success form for the organization list, typed with OrganizationInfoBean rather
         * than the OrganizationInfoBean2 of getOrganizationListSuccess; both forms share the one
         * getOrganizationListFail below.
         */
        void getOrganizationListSuccess2(List<OrganizationInfoBean> list);

        void getOrganizationListFail(String error);

        //获取组织类型
        void getOrganizationLableListSuccess(List<ZuZhiTypeBean> list);

        void getOrganizationLableListFail(String error);

        //关注组织
        void focusOrganizationSuccess(Boolean isFocus);

        /**
         * Pairs with focusOrganizationSuccess above, whose flag is a boxed Boolean, so an
         * implementation can receive null as well as true or false.
         */
        void focusOrganizationFail(String error);

        //获取新闻资讯
        void getNewsInformationSuccess(List<NewsInformationBean> list);

        void getNewsInformationFail(String error);

        //获取联盟组织列表与内容
        void getOrganizationWithContentListSuccess(LianMengWithContentBean lianMengWithContentBean);

        /**
         * Unlike the list callbacks, this success side and the TuiJian and activity ones below
         * take a single bean rather than a List.
         */
        void getOrganizationWithContentListFail(String error);

        //推荐活动数据
        void getTuiJianEventListSuccess(TuiJianEventInfoBean tuiJianEventInfoBean);

        void getTuiJianEventListFail(String error);

        //获取我关注的组织列表2
        void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> list);

        //获取组织详情标签列表
        void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> list);

        void getOrganizationDetailTagFail(String error);

        //根据组织id获取活动列表
        void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean lianMengDetailHuoDongBean);

        void getgetActivitiesByOrganIdFail(String error);

    }

    /**
     * Every request here returns void and takes one request bean, except getOrganizationDetailTag,
     * which takes the organization id as a separate int beside a RequestEmptyBean;
     * requestOrganizationList and getAllOrganizationList accept the same PageNumAndSizeBean type.
     */
    interface TeacherPresenter extends BasePresenter
    {
        //获取热门组织列表
        void getHotOrgList(PageNumAndSizeBean request);

        //获取当前组织信息
        void requestStationInfo(RequestStationBean request);

        //获取我关注的组织列表
        void requestMyFocusOrgList(PageNumAndSizeBean request);

        //获取我关注的组织列表2
        void requestMyFocusOrgList2(PageNumAndSizeBean request);

        // 获取组织列表
        void requestOrganizationList(PageNumAndSizeBean request);

        // 获取组织列表
        void getAllOrganizationList(PageNumAndSizeBean request);

        // 获取组织类型
        void getOrganizationLableList(OrgLabelBean request);

        //关注组织
        void requestFocusOrganization(RequestOrganizationIdBean request);

        //获取新闻资讯
        void getNewsInformation(RequestNewsInformationBean2 request);

        //获取联盟组织列表与内容
        void requestOrganizationWithContentsList(OrgContentsBean request);

        //推荐活动数据
        void requestTuiJianEventInfo(RequestEventInfoBean request);

        //获取组织详情标签列表
        void getOrganizationDetailTag(int organizationId,RequestEmptyBean requestEmptyBean);

        //根据组织id获取活动列表
        void requestgetActivitiesByOrganId(RequestZuZhiDetailActivityBean request);

    }

}
