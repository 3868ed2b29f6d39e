/*
 * Carries three strings with accessors and a toString: agreement, which holds a protocol prefix in
 * the sample, plus Endpoint and Bucket.
 */
package com.pellanor.app.model.bean.api.getinfo;

public class EventEndpointBucketBean {
    /**
     * agreement : http://
     * Endpoint : oss-cn-hangzhou.aliyuncs.com
     */
    private String agreement;
    /**
     * The field names keep capital initials, and the setters assign them without this because
     * their lower-case parameters do not shadow the fields.
     */
    private String Endpoint;
    private String Bucket;

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getEndpoint() {
        return Endpoint;
    }

    public void setEndpoint(String endpoint) {
        Endpoint = endpoint;
    }

    public String getBucket() {
        return Bucket;
    }

    public void setBucket(String bucket) {
        Bucket = bucket;
    }

    @Override
    public String toString() {
        return "EventEndpointBucketBean{" +
                "agreement='" + agreement + '\'' +
                ", Endpoint='" + Endpoint + '\'' +
                ", Bucket='" + Bucket + '\'' +
                '}';
    }
}
