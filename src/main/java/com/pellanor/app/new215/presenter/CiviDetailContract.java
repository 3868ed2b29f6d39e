/*
 * Declares the view side and the presenter side of an organization detail screen. Most presenter
 * requests take a request bean, and the view later receives either the parsed bean or list through
 * a Success method or an error message through a Fail method. View is public, while
 * CiviDetailPresent is package-private, so only this package can refer to the presenter type.
 */
package com.pellanor.app.new215.presenter;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.OrgContentsBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean2;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.api.request.RequestStationBean;
import com.pellanor.app.model.bean.api.request.RequestZuZhiDetailActivityBean;

import java.util.List;

public class CiviDetailContract {
   /**
    * Each Success method has a matching Fail method taking a String message, and implementers must
    * handle both.
    */
   public interface View extends BaseView {
        //传递查询的信息
        void getOrgsWithContentNewSuccess(LianMengWithContentBean resultEntity);
        void getOrgsWithContentNewFail(String message);
        //传递一些信息，以传递热门推荐信息列表
        void getHotOrgListSuccess(List<OrganizationInfoBean> resultEntity);
        void getHotOrgListFail(String message);
        //获取“本期推荐”推荐课程的数据
        void getCourseListSuccess(List<RecCourseInfoBean> list);
        void getCourseListFail(String msg);
        void getNewsInformationSuccess(List<NewsInformationBean> resultEntity);
        void getNewsInformationFail(String msg);
        void getCurrentOrgSuccess(CurrentOrgInfoBean resultEntity);
        void getCurrentOrgFail(String msg);


       /**
        * 关注或者取消关注盟组织的结果
        */
        void focusOrganizationSuccess(Boolean b);

        void focusOrganizationFail(String msg);

       /**
        * 获取该联盟组织的活动
        */
        void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean list);

        void getgetActivitiesByOrganIdFail(String msg);
    }

    interface CiviDetailPresent extends BasePresenter {

        void getOrgsWithContentNew(OrgContentsBean requestBean);
        /**
         * Takes the same OrgContentsBean as getOrgsWithContentNew, but View declares no callback
         * named for it.
         */
        void getFollowedOrgsWithContent(OrgContentsBean requestBean);

        void getHotOrgList(PageNumAndSizeBean pageNumAndSizeBean);

        void requestCourseList(RequestRecCourseBean requestBean);

        void getNewsInformation(RequestNewsInformationBean2 requestBean2);
        /**
         * Like getFollowedOrgsWithContent, this has no callback on View named for it;
         * getCurrentOrgSuccess and getCurrentOrgFail match no request name here.
         */
        void requestStationInfo(RequestStationBean requestBean);

        void requestFocusOrganization(RequestOrganizationIdBean requestBean);

        void requestgetActivitiesByOrganId(RequestZuZhiDetailActivityBean requestBean);
    }
}
