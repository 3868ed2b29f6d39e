/*
 * One presenter serves two views: View handles adding a child and loading the city list, and
 * ChildrenRelationView shows a child's relations and acknowledge-person data. Each request is
 * answered through the matching success or failure callback on whichever view is attached.
 * Failures always arrive as an error string.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.AcknowledgePersonBean;
import com.pellanor.app.model.bean.api.getinfo.RegionCityBean;
import com.pellanor.app.model.bean.api.getinfo.RelationChildrenBean;
import com.pellanor.app.model.bean.api.request.AddChildrenBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestAcknowledgePersonBean;

import java.util.List;

public interface ChildrenContract {

    interface View extends BaseView {
        /**
         * Adding a child reports back a single RelationChildrenBean.Relations entry, not the whole
         * RelationChildrenBean that getChildrenRelationSuccess receives.
         */
        void addChildrenSuccess(RelationChildrenBean.Relations relations);

        void addChildrenFail(String error);

        void requestCityListSuccess(List<RegionCityBean> request);

        void requestCityListFail(String error);
    }

    interface ChildrenRelationView extends BaseView {
        void getChildrenRelationSuccess(RelationChildrenBean relationChildrenBean);

        void getChildrenRelationFail(String error);

        void getAcknowledgePersonSuccess(AcknowledgePersonBean acknowledgePersonBean);

        void getAcknowledgePersonFail(String error);
    }

    interface Presenter extends BasePresenter {
        void addChildren(AddChildrenBean addChildrenBean);

        void requestCityList(PageNumAndSizeBean pageNumAndSizeBean);

        /**
         * Takes the child's id as a raw long, while the other three requests take request beans.
         */
        void getChildrenRelation(long childrenId);

        void getAcknowledgePerson(RequestAcknowledgePersonBean personBean);
    }
}
