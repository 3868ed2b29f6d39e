package com.pellanor.app.new215.entity;

/**
 * 证书实体类
 */
public class CertInfoEntity {

}
