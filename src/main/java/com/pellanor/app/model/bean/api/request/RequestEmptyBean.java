package com.pellanor.app.model.bean.api.request;

import java.io.Serializable;

/**
 * @描述 仅在接口不需要任何参数的时候使用
 */
public class RequestEmptyBean implements Serializable {
}
