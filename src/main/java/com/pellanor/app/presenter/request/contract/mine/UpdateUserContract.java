/*
 * Declares a presenter that updates user info, requests upload data and fetches default avatars,
 * and a view with callbacks for these results.
 */
package com.pellanor.app.presenter.request.contract.mine;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ChangeHeadListBean;
import com.pellanor.app.model.bean.api.getinfo.OSSBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.mine.UpdateUserReq;

/**
 * Function: 更新用户信息包含头像上传协议
 *
 */
public interface UpdateUserContract {

    interface UpdateUser extends BasePresenter{
        void UpdateUserInfo(UpdateUserReq requestBean);
        /**
         * This takes an empty request bean; the view's uploadSuccess receives an OSSBean.
         */
        void upload(RequestEmptyBean requestBean);
        void getDefaultAvatar(PageNumAndSize2Bean requestBean);
    }

    interface View extends BaseView{
        void updateSuccess(Boolean resultBean);
        void updateFail(String error);
        void uploadSuccess(OSSBean resultBean);
        void uploadFail(String error);
        /**
         * Only a success callback is declared for the default avatars.
         */
        void getDefaultAvatarSuccess(ChangeHeadListBean resultBean);
    }

}
