/*
 * Declares an empty presenter and view pair that adds nothing beyond BasePresenter and BaseView.
 */
package com.pellanor.app.presenter.request.contract.mine;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;

/**
 * 我的相关协议
 * */
public interface MineContract3 {

    interface MinePresenter extends BasePresenter{

    }

    interface View extends BaseView{

    }

}
