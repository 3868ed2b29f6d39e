// Stand-in for the DouYin open SDK's BaseReq (the SDK is not served by any registry); only its type is used.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
