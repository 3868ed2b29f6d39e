/*
 * A read-only config entry that pairs a field key with its label. Both stay null unless filled
 * from outside, since the class has no setter.
 */
package com.pellanor.app.model.bean.event;

/**
 * 个人报名的扩展字段配置：propertyName 为字段名，aliasName 为显示名
 */
public class SignUpIndividualConfigBean {

    private String propertyName;
    private String aliasName;

    public String getPropertyName() {
        return propertyName;
    }

    public String getAliasName() {
        return aliasName;
    }
}
