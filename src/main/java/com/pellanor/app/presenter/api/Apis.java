/*
 * Declares the Retrofit contract for the app's backend. Each abstract method binds one HTTP verb
 * and one relative path, and Retrofit builds a proxy that turns each call into a request. Each
 * method returns an RxJava 1 Observable that emits the decoded response and starts the request
 * only when subscribed. Most endpoints post multipart forms built from a map the caller fills; a
 * few use query strings, path segments or a request body. All results but three arrive wrapped in
 * HttpResult. The constants hold the selectable server environments and the upload URLs, and
 * several paths are declared more than once with different result types.
 */
package com.pellanor.app.presenter.api;

import com.pellanor.app.model.bean.api.getinfo.AcknowledgePersonBean;
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.bean.api.getinfo.ChangeHeadListBean;
import com.pellanor.app.model.bean.api.getinfo.ChengYuanListBean;
import com.pellanor.app.model.bean.api.getinfo.ClassBannerBean;
import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.DongTaiCommentBean;
import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventEndpointBucketBean;
import com.pellanor.app.model.bean.api.getinfo.EventInfo2Bean;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailCommentsBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListNoticeInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.getinfo.EventMyWorksBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.EventTypeBean;
import com.pellanor.app.model.bean.api.getinfo.EventWorkDetailBean;
import com.pellanor.app.model.bean.api.getinfo.FBQuanZiTypeBean;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.GrowthValueInfoBean;
import com.pellanor.app.model.bean.api.getinfo.HomeZhiBoGetBean;
import com.pellanor.app.model.bean.api.getinfo.HotCourseBean;
import com.pellanor.app.model.bean.api.getinfo.HotEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.JoinUserInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LXKFBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.LiveListNewBean;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.MarqueeListBean;
import com.pellanor.app.model.bean.api.getinfo.MatchAccountInfoBean;
import com.pellanor.app.model.bean.api.getinfo.MineMangerBean;
import com.pellanor.app.model.bean.api.getinfo.NewsCommentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInfoBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationDetailBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationDetailBean2;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationTypeBean;
import com.pellanor.app.model.bean.api.getinfo.OSSBean;
import com.pellanor.app.model.bean.api.getinfo.OrgProblemInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean3;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiDetailBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;
import com.pellanor.app.model.bean.api.getinfo.RankListBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RegionCityBean;
import com.pellanor.app.model.bean.api.getinfo.RegisterInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RelationChildrenBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiChongDianListBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiJCBMBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiJCTouGaoListBean;
import com.pellanor.app.model.bean.api.getinfo.SearchHotListBean;
import com.pellanor.app.model.bean.api.getinfo.ShuJiaListBean;
import com.pellanor.app.model.bean.api.getinfo.SignUpPrivacyBean;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.getinfo.UserTasksBean;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.bean.api.getinfo.XueXiPaiHangListBean;
import com.pellanor.app.model.bean.api.getinfo.ZiLiaoListBean;
import com.pellanor.app.model.bean.api.getinfo.ZiLiaoTypeBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.AddChildrenBean;
import com.pellanor.app.model.bean.api.request.GetHomeActiveBean;
import com.pellanor.app.model.bean.api.request.GetHomeMenuBean;
import com.pellanor.app.model.bean.api.request.GrowUpMedalBean;
import com.pellanor.app.model.bean.api.request.GrowUpTimeAxisBean;
import com.pellanor.app.model.bean.api.request.HelpBean;
import com.pellanor.app.model.bean.api.request.MessageCountAndTimeBean;
import com.pellanor.app.model.bean.api.request.RankingListBean;
import com.pellanor.app.model.bean.api.request.RequestAcknowledgePersonBean;
import com.pellanor.app.model.bean.api.request.SearchSchoolBean;
import com.pellanor.app.model.bean.api.request.ShaoNiaoBangBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.api.response.LaunchImageBean;
import com.pellanor.app.model.bean.api.response.LiveCommentsResponse;
import com.pellanor.app.model.bean.api.response.SearchElicitRepBean;
import com.pellanor.app.model.bean.event.ContributionInfoBean;
import com.pellanor.app.model.bean.event.EventProgressBean;
import com.pellanor.app.model.bean.event.MyMatchRankBean;
import com.pellanor.app.model.bean.event.RspSignUpTypeBean;
import com.pellanor.app.model.bean.event.SignUpByGroupBean;
import com.pellanor.app.model.bean.event.SignUpIndividualBean;
import com.pellanor.app.model.bean.event.SignUpIndividualConfigBean;
import com.pellanor.app.model.bean.event.UserNewstCommentBean;
import com.pellanor.app.model.bean.event.VoteResultBean;
import com.pellanor.app.model.bean.homepage.HomeBannerBean;
import com.pellanor.app.model.bean.homepage.HomeFloatAdvBean;
import com.pellanor.app.model.bean.homepage.HomeOrgBean;
import com.pellanor.app.model.bean.live.LiveRoomBean;
import com.pellanor.app.model.bean.live.LiveTvListBean;
import com.pellanor.app.model.bean.login.response.BindPhoneBean;
import com.pellanor.app.model.bean.login.response.ResetPasswordBean;
import com.pellanor.app.model.bean.message.response.MessageCommentBean;
import com.pellanor.app.model.bean.message.response.MessageFeedbackBean;
import com.pellanor.app.model.bean.message.response.MessageFeedbackListBean;
import com.pellanor.app.model.bean.message.response.MessageOfficialBean;
import com.pellanor.app.model.bean.message.response.MessagePraiseBean;
import com.pellanor.app.model.bean.mine.CertificateBean;
import com.pellanor.app.model.bean.mine.ChangZhangBaoGaoBean;
import com.pellanor.app.model.bean.mine.ChengZhangListBean;
import com.pellanor.app.model.bean.mine.MyEvents2Bean;
import com.pellanor.app.model.bean.mine.MyNewsBean;
import com.pellanor.app.model.bean.mine.UserInfoBean;
import com.pellanor.app.model.bean.mine.UserLevelBean;
import com.pellanor.app.model.bean.school.CourseStateResultBean;
import com.pellanor.app.model.bean.school.response.CouresDetailBean;
import com.pellanor.app.model.bean.school.response.CourseBannerBean;
import com.pellanor.app.model.bean.school.response.CourseCommentBean;
import com.pellanor.app.model.bean.school.response.CourseDirBean;
import com.pellanor.app.model.bean.school.response.CourseListBean;
import com.pellanor.app.model.bean.school.response.CourseRelatedBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean2;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.model.bean.school.response.LiveOnLineBean;
import com.pellanor.app.model.bean.school.response.LiveTypeListBean;
import com.pellanor.app.model.bean.school.response.MyClassesBean;
import com.pellanor.app.model.bean.school.response.MyClassesBean2;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.model.bean.tem.LiveVideoCommentBean;
import com.pellanor.app.model.bean.tem.LiveVideoInfo;
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.model.bean.topic.TopicBeanForNews;
import com.pellanor.app.model.bean.topic.TopicDetailInfoBean;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.CertInfoEntity;
import com.pellanor.app.new215.entity.CiviActiveEntity;
import com.pellanor.app.new215.entity.CiviEntity;
import com.pellanor.app.new215.entity.CiviTypeEntity;
import com.pellanor.app.new215.entity.FollowNewEntity;
import com.pellanor.app.new215.entity.LiveTabEntity;
import com.pellanor.app.new215.entity.RecommendCardEntity;
import com.pellanor.app.new215.entity.RecommendItemEntity;
import com.pellanor.app.new215.entity.SchoolFollowItemEntity;
import com.pellanor.app.new215.entity.SchoolOrgEntity;
import com.pellanor.app.new215.entity.SchoolOrgItemNewEntity;
import com.pellanor.app.new215.entity.resp.AnswerPassItemResult;
import com.pellanor.app.new215.entity.resp.BaseDataListResult;
import com.pellanor.app.new215.entity.resp.BaseListResult;
import com.pellanor.app.new215.entity.resp.FollowRespEntity;
import com.pellanor.app.new215.entity.resp.LiveItemResult;
import com.pellanor.app.new215.entity.resp.MarqueeResult;
import com.pellanor.app.new215.entity.resp.WechatConfigResult;
import com.pellanor.app.presenter.bean.HttpResult;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.runners.Parameterized;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Fields are implicitly public static final and methods implicitly public abstract, and the
 * interface holds no mutable state, so no call here depends on an earlier one. No path has a
 * leading slash, so Retrofit resolves each path against the chosen base URL. With a host-only
 * base, the request lands at the server root. With ROOT_URL_TEST, whose base carries /juvenile/,
 * getMedal reaches /juvenile/api/user/medal. Methods that share a path but differ in result type
 * decode the same response into different beans. For example, getNewsInformation, getNews and
 * getCiviDetailNews all hit api/information/newslistapi. Overloads such as topicList and
 * getLiveDetailsNew215 are separate methods to Retrofit.
 */
public interface Apis {
    /**
     * This constant stands apart from SERVICE_IPS, so switching the server environment leaves it
     * unchanged. It has no trailing slash, so any path appended to it must begin with "/" to form
     * a valid URL.
     */
    String IMG_BASE_URL = "https://media-bucket.example";
    /**
     * This is entry 0 of SERVICE_IPS, and its first argument matches that position. The base has
     * no path, so endpoint paths resolve from the host root: userLogin, for example, goes to
     * /api/user/userLoginApi. It uses HTTPS, unlike ROOT_URL_PRE, ROOT_URL_DEV, ROOT_URL_WH,
     * ROOT_URL_XD and ROOT_URL_YC, which use plain HTTP.
     */
    ServiceIP ROOT_URL_OFFICIAL = new ServiceIP(0, "https://api.app-service.example", "正式服");
            /**
             * This is entry 1. It uses plain HTTP on a numeric host that ROOT_URL_DEV and
             * ROOT_URL_YC share. The three differ only by port, so a wrong port points the app at
             * another environment without any error.
             */
            ServiceIP ROOT_URL_PRE = new ServiceIP(1, "http://203.0.113.10:8087", "预生产");
    /**
     * This is entry 2, the only base that carries a path. Its trailing slash keeps /juvenile/ in
     * resolved URLs. Without the slash, relative resolution would drop that last segment and turn
     * api/user/medal into /api/user/medal. Retrofit also refuses a base whose path does not end in
     * "/" when the base is set.
     */
    ServiceIP ROOT_URL_TEST = new ServiceIP(2, "https://www.inner.app-service.example/juvenile/", "测试服");
    /**
     * This is entry 3. It uses the same host and scheme as ROOT_URL_PRE, and only the port
     * separates the two environments.
     */
    ServiceIP ROOT_URL_DEV = new ServiceIP(3, "http://203.0.113.10:8086", "开发服");
            /**
             * This is entry 4, on a private-network host, so it answers only from inside that
             * network. Its base has no path, so the trailing slash after the port changes nothing
             * in how endpoint paths resolve.
             */
            ServiceIP ROOT_URL_WH = new ServiceIP(4, "http://192.168.16.67:8089/", "起飞服");
            /**
             * This is entry 5, another private-network host. It uses the same port as ROOT_URL_WH
             * and differs from it only in the host.
             */
            ServiceIP ROOT_URL_XD = new ServiceIP(5, "http://192.168.16.88:8089/", "内网服");
            /**
             * This is entry 6 and the last one. It shares its host with ROOT_URL_PRE and
             * ROOT_URL_DEV and uses a third port.
             */
            ServiceIP ROOT_URL_YC = new ServiceIP(6, "http://203.0.113.10:8111/", "压测服");

             /**
              * The array lists all seven environments in the order of their first constructor
              * argument, 0 through 6, so each entry's position equals its number. A new
              * environment keeps that match only if it is appended with the next number. As an
              * interface constant, the array reference is final but its slots are not. Assigning
              * an element therefore changes the list for every reader of SERVICE_IPS.
              */
             ServiceIP[] SERVICE_IPS = {ROOT_URL_OFFICIAL, ROOT_URL_PRE, ROOT_URL_TEST, ROOT_URL_DEV, ROOT_URL_WH, ROOT_URL_XD, ROOT_URL_YC};
            
    String ROOT_URL_IMG = "";
    String UP_LOAD_FILE = "";

    /**上传图片url*/
    String UPLOAD_IMG_URL = "https://lianmeng.app-service.example/common/upload";
    /**上传音频url*/
    String UPLOAD_AUDIO_URL = "https://lianmeng.app-service.example/common/upload";
    /**上传视频url*/
    String UPLOAD_VIDEO_URL = " https://lianmeng.app-service.example/common/uploadVideoBySts";

    /**
     * 上传文件
     */
    @Deprecated
    @POST("upload/policy")
    @Multipart
    Observable<OSSBean> uploadFiles(@PartMap Map<String, Object> map);

    /**
     * 用户登录
     *
     * @param map
     * @return
     */
    @POST("api/user/userLoginApi")
    @Multipart
    Observable<HttpResult<LoginInfoBean>> userLogin(@PartMap Map<String, Object> map);

    /**
     * 账号密码登录
     */
    @POST("api/user/userPasswordAppLogin")
    @Multipart
    Observable<HttpResult<LoginInfoBean>> userPasswordAppLogin(@PartMap Map<String, Object> map);

    /**
     * 用户注册
     */
    @Deprecated
    @POST("api/user/userRegisterApi")
    @Multipart
    Observable<HttpResult<RegisterInfoBean>> userRegister(@PartMap Map<String, Object> map);

    /**
     * 获取验证码
     */
    @POST("api/user/validateCodeApi")
    @Multipart
    Observable<HttpResult<String>> validateCode(@PartMap Map<String, Object> map);

    /**
     * All four values travel as URL query parameters on a POST with no body. Retrofit
     * percent-encodes each value and leaves out any parameter passed as null. The multipart calls,
     * by contrast, reject null map values outright; here a null only drops that parameter from the
     * URL. The payload is a ResetPasswordBean inside HttpResult.
     */
    @Parameterized.Parameters
    @POST("api/auth/reset/password")
    Observable<HttpResult<ResetPasswordBean>> resetPassword(@Query("userToken") String userToken, @Query("phone") String phone, @Query("password") String password, @Query("validateToken") String validateToken);

    /**
     * 注销用户
     *
     * @param map
     * @return
     */
    @POST("api/user/userLogOffApi")
    @Multipart
    Observable<HttpResult<Object>> userLogOffApi(@PartMap Map<String, Object> map);

    /**
     * 微信登录
     *
     * @param map
     * @return
     */
    @POST("api/user/wxLogin")
    @Multipart
    Observable<HttpResult<LoginInfoBean>> wxLogin(@PartMap Map<String, Object> map);

    /**
     * QQ登录
     *
     * @param map
     * @return
     */
    @POST("api/user/qqLogin")
    @Multipart
    Observable<HttpResult<LoginInfoBean>> qqLogin(@PartMap Map<String, Object> map);

    /**
     * 微信、QQ三方平台绑定
     *
     * @param map
     * @return
     */
    @POST("api/user/binding/third/party/platform")
    @Multipart
    Observable<HttpResult<Object>> bindPlatform(@PartMap Map<String, Object> map);

    /**
     * The call binds a phone number using six query parameters and no request body, since the
     * method is not marked multipart. With Retrofit, a null argument omits its parameter instead
     * of sending the text "null". Callers may therefore pass null for values they lack, such as
     * headUrl or nickName, and the server simply does not receive that name. The result is a
     * BindPhoneBean, not the LoginInfoBean that the login calls return.
     */
    @Parameterized.Parameters
    @POST("api/auth/user/bindPhone")
    Observable<HttpResult<BindPhoneBean>> bindPhoneNumber(@Query("type") String type, @Query("phone") String phone, @Query("openId") String openId, @Query("validateCode") String validateCode, @Query("headUrl") String headUrl, @Query("nickName") String nickName);

    /**
     * The call takes one token as a query parameter. It returns the same LoginInfoBean payload as
     * userLogin, userPasswordAppLogin, wxLogin, qqLogin and conflictBind, so every login route
     * yields one result shape that the same handling code can consume.
     */
    @Parameterized.Parameters
    @POST("api/auth/ali/phone/login")
    Observable<HttpResult<LoginInfoBean>> loginByAliPhoneNumber(@Query("token") String token);

    /**
     * 取消微信、QQ三方平台绑定
     *
     * @param map
     * @return
     */
    @POST("api/user/untied/third/party/platform")
    @Multipart
    Observable<HttpResult<Object>> liftPlatformAccount(@PartMap Map<String, Object> map);

    /**
     * The call sends the phone and code as query parameters to api/auth/validateCode. That path
     * differs from the one used by validateCode above, which posts a multipart map to
     * api/user/validateCodeApi. Both methods return a String payload, so the return type does not
     * tell them apart; only the method chosen decides which endpoint is hit.
     */
    @Parameterized.Parameters
    @POST("api/auth/validateCode")
    Observable<HttpResult<String>> checkValidateCode(@Query("phone") String phone, @Query("validateCode") String validateCode);

    /**
     * The call uses the same first three query names as bindPhoneNumber (type, phone, openId). It
     * sends no validateCode, headUrl or nickName, and it returns LoginInfoBean rather than
     * BindPhoneBean.
     */
    @Parameterized.Parameters
    @POST("api/auth/user/conflictBind")
    Observable<HttpResult<LoginInfoBean>> conflictBind(@Query("type") String type, @Query("phone") String phone, @Query("openId") String openId);

    /**
     * 重绑手机号
     *
     * @param map
     * @return
     */
    @POST("api/user/rebinding/phone")
    @Multipart
    Observable<HttpResult<String>> rebindPhoneNumber(@PartMap Map<String, Object> map);

    /**
     * 获取陪同人列表
     */
    @Parameterized.Parameters
    @GET("api/user/relation")
    Observable<HttpResult<RelationChildrenBean>> getChildrenRelation(@Query("firstUserId") long firstUserId);

    /**
     * 添加陪同人
     */
    @POST("api/user/relation")
    Observable<HttpResult<RelationChildrenBean.Relations>> addChildren(@Body AddChildrenBean bean);

    /**
     * 删除陪同人
     *
     * @param id 关系id
     */
    @DELETE("api/user/relation/{id}")
    Observable<HttpResult<Object>> deleteChildren(@Path("id") long id);

    /**
     * 给陪同人ID加上标记并返回主账号信息
     *
     * @param bean
     */
    @POST("api/user/relation/switch")
    Observable<HttpResult<RelationChildrenBean.Relations.User>> switchChildren(@Body Map<String, Object> bean);

    /**
     * 点击意见反馈
     *
     * @param map
     * @return
     */
    @POST("api/feedback/save")
    @Multipart
    Observable<HttpResult<String>> feedback(@PartMap Map<String, Object> map);

    /**
     * 获取反馈列表
     *
     * @param map
     * @return
     */
    @POST("api/user/getAppFeedbackList")
    @Multipart
    Observable<HttpResult<MessageFeedbackListBean>> getFeedbackList(@PartMap Map<String, Object> map);

    /**
     * 获取反馈消息最新消息
     *
     * @param map
     * @return
     */
    @POST("api/user/getAppFeedbackById")
    @Multipart
    Observable<HttpResult<MessageFeedbackBean>> requestFeedBackLatestMessage(@PartMap Map<String, Object> map);

    /**
     * 忘记密码
     *
     * @param map
     * @return
     */
    @Deprecated
    @POST("api/user/reSetPassword")
    @Multipart
    Observable<HttpResult<Boolean>> reSetPassword(@PartMap Map<String, Object> map);

    /**
     * 绑定手机号
     *
     * @param map
     * @return
     */
    @Deprecated
    @POST("api/user/bindTel")
    @Multipart
    Observable<HttpResult<Boolean>> bindTel(@PartMap Map<String, Object> map);

    /**
     * 设置密码
     */
    @Deprecated
    @POST("api/user/setPassword")
    @Multipart
    Observable<HttpResult<Boolean>> setPassword(@PartMap Map<String, Object> map);

    /**
     * 修改个人信息
     *
     * @param map
     * @return
     */
    @POST("api/user/udateUser")
    @Multipart
    Observable<HttpResult<Boolean>> updateUser(@PartMap Map<String, Object> map);

    /**
     * 获取默认头像列表
     */
    @POST("api/user/getDefaultAvatar")
    @Multipart
    Observable<HttpResult<ChangeHeadListBean>> getDefaultAvatar(@PartMap Map<String, Object> map);

    /**
     * 获取个人信息
     *
     * @param map
     * @return
     */
    @Deprecated
    @POST("api/user/personinfoapi")
    @Multipart
    Observable<HttpResult<UserInfoBean>> getUserInfo(@PartMap Map<String, Object> map);

    /**
     * 获取用户成长信息
     *
     * @param map u_id
     * @return
     */
    @POST("api/user/personalgrowthvalueapi")
    @Multipart
    Observable<HttpResult<GrowthValueInfoBean>> getGrowthValue(@PartMap Map<String, Object> map);

    /**
     * 获取专栏类型
     *
     * @return
     */
    @POST("api/organizationstation/getOrganizationLableList")
    @Multipart
    Observable<HttpResult<List<ZuZhiTypeBean>>> getOrganizationLableList(@PartMap Map<String, Object> map);

    /**
     * 发布一条动态(quan zi)
     *
     * @param map u_id
     * @return
     */
    @Deprecated
    @POST("api/user/publishingCircles")
    @Multipart
    Observable<HttpResult<Boolean>> publishingCircles(@PartMap Map<String, Object> map);

    /**
     * 点赞成长动态(quan zi)
     *
     * @param map u_id
     * @return
     */
    @Deprecated
    @POST("api/user/islikeGrowUp")
    @Multipart
    Observable<HttpResult<Boolean>> islikeGrowUp(@PartMap Map<String, Object> map);

    /**
     * 取消点赞成长动态(quan zi)
     *
     * @param map u_id
     * @return
     */
    @Deprecated
    @POST("api/user/outlikeGrowUp")
    @Multipart
    Observable<HttpResult<Boolean>> outlikeGrowUp(@PartMap Map<String, Object> map);

    /**
     * 获取动态评论列表(quan zi)
     *
     * @param map u_id
     * @return
     */
    @Deprecated
    @POST("api/user/getGrowUpComments")
    @Multipart
    Observable<HttpResult<DongTaiCommentBean>> getGrowUpComments(@PartMap Map<String, Object> map);

    /**
     * 对动态评论(quan zi)
     *
     * @param map u_id
     * @return
     */
    @Deprecated
    @POST("api/user/commentGrowUp")
    @Multipart
    Observable<HttpResult<Boolean>> commentGrowUp(@PartMap Map<String, Object> map);

    /**
     * 小组规则
     *
     * @param map u_id
     * @return
     */
    @Deprecated
    @POST("api/user/groupInfoDetial")
    @Multipart
    Observable<HttpResult<QuanZiDetailBean>> groupInfoDetial(@PartMap Map<String, Object> map);

    /**
     * 小组有关动态（）
     *
     * @param map u_id
     * @return
     */
    @Deprecated
    @POST("api/user/groupInfoDynamic")
    @Multipart
    Observable<HttpResult<EventQuanZiListBean>> groupInfoDynamic(@PartMap Map<String, Object> map);

    /**
     * 小组成员信息
     *
     * @param map u_id
     * @return
     */
    @Deprecated
    @POST("api/user/groupUserInfo")
    @Multipart
    Observable<HttpResult<ChengYuanListBean>> groupUserInfo(@PartMap Map<String, Object> map);

    /**
     * 获取动态详情（）
     *
     * @param map u_id
     * @return
     */
    @Deprecated
    @POST("api/user/getGrowUpDetial")
    @Multipart
    Observable<HttpResult<DongTaiDetailGetBean>> getGrowUpDetial(@PartMap Map<String, Object> map);

    /**
     * 加入小组
     *
     * @param map g_id 小组id, b_id 专栏id, u_id 用户id
     * @return
     */
    @Deprecated
    @POST("api/user/joinGroup")
    @Multipart
    Observable<HttpResult<Boolean>> joinGroup(@PartMap Map<String, Object> map);

    /**
     * 将用户移出小组
     */
    @Deprecated
    @POST("api/user/delUserFromGroup")
    @Multipart
    Observable<HttpResult<Boolean>> delUserFromGroup(@PartMap Map<String, Object> map);

    /**
     * 获取小组列表
     */
    @POST("api/user/getGroupList")
    @Multipart
    Observable<HttpResult<QuanZiHomeListBean>> getGroupList(@PartMap Map<String, Object> map);

    /**
     * 获取我的小组动态
     */
    @Deprecated
    @POST("api/user/getMyGroupGrow")
    @Multipart
    Observable<HttpResult<EventQuanZiListBean>> getMyGroupGrow(@PartMap Map<String, Object> map);

    /**
     * 成长动态类型投票
     */
    @Deprecated
    @POST("api/user/voteGrowType")
    @Multipart
    Observable<HttpResult<Boolean>> voteGrowType(@PartMap Map<String, Object> map);

    /**
     * 获取加入申请信息
     */
    @Deprecated
    @POST("api/user/getJoinInfoById")
    @Multipart
    Observable<HttpResult<JoinUserInfoBean>> getJoinInfoById(@PartMap Map<String, Object> map);

    /**
     * 获取活动类型
     *
     * @param param 空
     * @return
     */
    @POST("api/activity/obtainactivitytypeapi")
    @Multipart
    Observable<HttpResult<List<EventTypeBean>>> getEventType(@PartMap Map<String, Object> param);

    /**
     * 获取活动信息
     *
     * @param param 类型，拉取第几条，要拉几条，用户id
     * @return
     */
    @POST("api/activity/getactivitylistapi")
    @Multipart
    Observable<HttpResult<EventInfoBean>> getEventInfo(@PartMap Map<String, Object> param);

    /**
     * 获取活动通知列表
     *
     * @param parma a_id pageNum pageSize
     * @return
     */
    @POST("api/activity/getInformationList")
    @Multipart
    Observable<HttpResult<EventListNoticeInfoBean>> getEventListNoticeInfo(@PartMap Map<String, Object> parma);

    /**
     * 获取活动评论列表
     *
     * @param param a_id
     * @return
     */
    @POST("api/activity/activitycommentlistapi")
    @Multipart
    Observable<HttpResult<List<EventListDetailCommentsBean2>>> getEventListDetailComments(@PartMap Map<String, Object> param);

    /**
     * 发表活动评论
     */
    @POST("api/activity/activitycommentspublishapi")
    @Multipart
    Observable<HttpResult<Boolean>> activitycommentspublishapi(@PartMap Map<String, Object> param);

    /**
     * 获取活动详情
     */
    @Deprecated
    @POST("api/activity/activitydetailsapi")
    @Multipart
    Observable<HttpResult<EventListDetailInfoBean>> getEventListDetailInfo(@PartMap Map<String, Object> param);

    /**
     * 获取活动详情2
     */
    @POST("api/activity/activitydetailsapi")
    @Multipart
    Observable<HttpResult<EventListDetailInfoBean2>> getEventListDetailInfo2(@PartMap Map<String, Object> param);

    /**
     * 获取参赛作品
     */
    @Deprecated
    @POST("api/activity/getGameWorks")
    @Multipart
    Observable<HttpResult<List<EventListEntriesBean>>> getEventListEntries(@PartMap Map<String, Object> param);

    /**
     * 筛选参赛作品
     */
    @POST("api/activity/screenGameWorks")
    @Multipart
    Observable<HttpResult<EventListEntriesBean2>> screenGameWorks(@PartMap Map<String, Object> param);

    /**
     * 筛选优秀参赛作品
     */
    @POST("api/activity/screenExcellentGameWorks")
    @Multipart
    Observable<HttpResult<EventListEntriesBean2>> screenExcellentGameWorks(@PartMap Map<String, Object> param);

    /**
     * 获取活动奖状
     */
    @POST("api/activity/getMyCertificate")
    @Multipart
    Observable<HttpResult<List<EventMyCertificateBean>>> getEventMyCertificate(@PartMap Map<String, Object> param);

    /**
     * 获取作品
     *
     * @param param a_id pageNum pageSize
     * @return
     */
    @POST("api/activity/getMyContribute")
    @Multipart
    Observable<HttpResult<EventMyWorksBean>> getEventMyWorksList(@PartMap Map<String, Object> param);

    /**
     * 获取成长值等级
     *
     * @return
     */
    @GET("api/user/medal")
    Observable<HttpResult<List<GrowUpMedalBean>>> getMedal();


    @Deprecated
    @POST("api/user/addShareGrowUpNum")
    @Multipart
    Observable<HttpResult<Boolean>> addShareGrowUpNum(@PartMap Map<String, Object> param);

    /**
     * 分享活动获取物料
     *
     * @param param a_id contribution_level
     * @return
     */
    @Deprecated
    @POST("api/user/addMyData")
    @Multipart
    Observable<HttpResult<Boolean>> addMyData(@PartMap Map<String, Object> param);

    /**
     * 获取成长动态类型（1 成长值 ）
     *
     * @param param type=1
     * @return
     */
    @Deprecated
    @POST("api/user/getGrowType")
    @Multipart
    Observable<HttpResult<List<FBQuanZiTypeBean>>> getGrowType(@PartMap Map<String, Object> param);

    /**
     * 投票（）
     *
     * @param param coutributeId voteResult
     * @return
     */
    @POST("api/activity/toVote")
    @Multipart
    Observable<HttpResult<VoteResultBean>> getToVote(@PartMap Map<String, Object> param);

    /**
     * 获取我的资料列表
     *
     * @param param data_type u_id
     * @return
     */
    @Deprecated
    @POST("api/user/getMyDataList")
    @Multipart
    Observable<HttpResult<ShuJiaListBean>> getMyDataList(@PartMap Map<String, Object> param);

    /**
     * 删除我的资料列表
     *
     * @param param u_id a_id p_id
     * @return
     */
    @Deprecated
    @POST("api/user/delMyDataByID")
    @Multipart
    Observable<HttpResult<Boolean>> delMyDataByID(@PartMap Map<String, Object> param);

    /**
     * 参加活动投稿环节
     *
     * @param param u_id a_id p_id (a_id参加的是哪一个活动id)
     * @return
     */
    @POST("api/activity/activitysignapi")
    @Multipart
    Observable<HttpResult<Boolean>> getSignUpInfo(@PartMap Map<String, Object> param);

    /**
     * 添加活动投稿信息
     *
     * @param param
     * @return
     */
    @POST("api/activity/addExperienceInfo")
    @Multipart
    Observable<HttpResult<Boolean>> addExperienceInfo(@PartMap Map<String, Object> param);

    /**
     * 活动参加预览页
     *
     * @param param a_id activityType
     * @return
     */
    @POST("api/activity/activityprocess")
    @Multipart
    Observable<HttpResult<EventProgressBean>> getEventProgress(@PartMap Map<String, Object> param);

    /**
     * 获取第一轮作品信息
     */
    @POST("api/activity/getFirstRoundWorksInfo")
    @Multipart
    Observable<HttpResult<ContributionInfoBean>> getFirstRoundWorksInfo(@PartMap Map<String, Object> param);

    /**
     * 获取投稿渠道及状态
     */
    @Parameterized.Parameters
    @GET("tMdContributionConfig/listOnProcess")
    Observable<HttpResult<List<ContributionChannelAndStatusBean>>> getContributeChannelAndStatus(@Query("activityId") int activityId, @Query("groupId") int groupId, @Query("roundId") int roundId, @Query("userId") int userId);

    /**
     * 点击小组详情页加入小组信息提交
     *
     * @param param  b_id user_id g_id
     * @return
     */
    @Deprecated
    @POST("api/user/examineJoinInfoById")
    @Multipart
    Observable<HttpResult<Boolean>> examineJoinInfoById(@PartMap Map<String, Object> param);

    /**
     * 加入专栏
     *
     * @param param b_id, u_id
     * @return
     */
    @POST("api/organizationstation/joinorganization")
    @Multipart
    Observable<HttpResult<Boolean>> joinOrganization(@PartMap Map<String, Object> param);

    /**
     * 获取个人允许申请 的小组
     *
     * @param param b_id, u_id
     * @return
     */
    @Deprecated
    @POST("api/user/getCircleList")
    @Multipart
    Observable<HttpResult<EventQuanZiListBean>> getCircleList(@PartMap Map<String, Object> param);

    /**
     * 删除成长动态
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/user/delCircle")
    @Multipart
    Observable<HttpResult<Boolean>> delCircle(@PartMap Map<String, Object> param);

    /**
     * 首页新闻轮播
     *
     * @return
     */
    @POST("api/information/bannerlistapi")
    @Multipart
    Observable<HttpResult<HomeBannerBean>> giveHomeBanner(@PartMap Map<String, Object> param);

    /**
     * 215获取banner图
     */
    @POST("api/information/bannerlistapi")
    @Multipart
    Observable<HttpResult<BaseListResult<BannerNewEntity>>> giveHomeBanner215(@PartMap Map<String, Object> param);

    /**
     * This is one of the parameterless GETs. Its path has no api/ prefix, so it resolves directly
     * under the base: against ROOT_URL_TEST it reaches /juvenile/tMdFloatInfo/getOne. The payload
     * is a single HomeFloatAdvBean, not a list.
     */
    @GET("tMdFloatInfo/getOne")
    Observable<HttpResult<HomeFloatAdvBean>> getHomeFloatAdv();

    /**
     * 小程序二维码查询接口
     */
    @POST("api/config/load")
    Observable<HttpResult<WechatConfigResult>> requestWechatConfig(@QueryMap Map<String, Object> map);

    /**
     * 刚需消息查询
     */
    @POST("api/light/page")
    @Multipart
    Observable<HttpResult<MarqueeListBean>> getMarqueeList(@PartMap Map<String, Object> map);

    /**
     * 刚需消息查询列表
     */
    @POST("api/light/page")
    @Multipart
    Observable<HttpResult<MarqueeResult>> startRequestMarquee(@PartMap Map<String, Object> map);

    /**
     * 搜索接口查询
     */
    @POST("api/loader/search")
    @Multipart
    Observable<HttpResult<List<SearchElicitRepBean>>> searchElicit(@PartMap Map<String, Object> map);

    /**
     * 扫码拿返回数据
     *
     * @param param
     * @return
     */
    @POST("api/activity/judgeCode")
    @Multipart
    Observable<HttpResult<Boolean>> judgeCode(@PartMap Map<String, Object> param);

    /**
     * 获取新闯关答题列表
     */
    @POST("api/question/page")
    Observable<HttpResult<AnswerPassItemResult>> getAnswerPassItem(@QueryMap Map<String, Object> param);


    /**
     * 获取视频直播信息
     */
    @POST("api/live/page")
    @Multipart
    Observable<HttpResult<LiveItemResult>> getLiveItemList(@PartMap Map<String, Object> param);

    /**
     * 视频直播操作
     */
    @POST("api/userOperator/add")
    @Multipart
    Observable<HttpResult<Boolean>> operationLiveNew215(@PartMap Map<String, Object> param);

    /**
     * 获取视频直播tab
     */
    @GET("api/live/type/list")
    Observable<HttpResult<List<LiveTabEntity>>> getLiveTabLayout215();

    /**
     * 获取直播轮播图
     */
    @GET("api/live/recommend/list")
    Observable<HttpResult<BaseListResult<BannerNewEntity>>> getLiveBanner215(@QueryMap Map<String, Object> param);

    /**
     * 根据liveId获取直播详情
     */
    @POST("api/live/{liveId}")
    Observable<HttpResult<LiveListNewBean.LiveListBean.LiveListDetailsBean>> getLiveListDetails(@Path("liveId") Integer liveId);


    /**
     * 获取直播间内弹题信息
     */
    @GET("api/question/getById")
    Observable<HttpResult<QuestionPoolBean>> getLiveQuestionDataNew215(@QueryMap Map<String, Object> param);

    /**
     * 获取题库
     */
    @POST("api/question/page")
    @Multipart
    Observable<HttpResult<QuestionPoolBean>> getQuestionPool(@PartMap Map<String, Object> param);

    /**
     * 获取题目分组
     */
    @POST("api/question/{id}/group/page")
    @Multipart
    Observable<HttpResult<QuestionGroupBean>> getQuestionGroup(@Path("id") Integer id, @PartMap Map<String, Object> param);


    /**
     * 发言
     * <p>
     * liveId live间的id userId
     */
    @POST("api/live/comment/add")
    @Multipart
    Observable<HttpResult<Boolean>> addLiveListComment(@PartMap Map<String, Object> map);

    /**
     * 颁奖
     */
    @POST("api/live/issueCertificate")
    @Multipart
    Observable<HttpResult<CertInfoEntity>> liveAwardsNew215(@PartMap Map<String, Object> param);


    /**
     * 颁奖并更新成长值
     */
    @GET("api/live/issueCertificate")
    Observable<HttpResult<Boolean>> releaseCertificate(@QueryMap Map<String, Object> map);

    /**
     * 新获取直播页详情
     */
    @GET("api/live/detail")
    Observable<HttpResult<LiveListNewBean.LiveListBean.LiveListDetailsBean>> getLiveDetailsNew215(@QueryMap Map<String, Object> map);

    /**
     * 获取直播页详情
     */
    @GET("api/live/detail")
    Observable<HttpResult<LiveListNewBean.LiveListBean.LiveListDetailsBean>> getLiveDetailsNew215(@Query("id") Integer id, @Query("userId") Integer userId);


    /**
     * 获取组织卡片信息
     */
    @POST("api/organizationstation/getOrgCardInfo")
    @Multipart
    Observable<HttpResult<List<SchoolOrgEntity>>> getOrgCardInfo215(@PartMap Map<String, Object> map);

    /**
     * 获取首页组织信息
     */
    @POST("api/organizationstation/getHomePageOrgs")
    @Multipart
    Observable<HttpResult<BaseListResult<FollowNewEntity>>> getHomePageOrgan215(@PartMap Map<String, Object> map);

    /**
     * 获取启动页图片
     */
    @POST("api/loadingScreen/getLoadingScreen")
    @Multipart
    Observable<HttpResult<LaunchImageBean>> getLaunchImage(@PartMap Map<String, Object> map);


    /**
     * 获取关注学校/组织列表
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/getFocusOrganization")
    @Multipart
    Observable<HttpResult<List<FollowRespEntity>>> getAllFollowSchoolOrganization215(@PartMap Map<String, Object> param);

    /**
     * 获取系统新闻列表
     *
     * @param param
     * @return
     */
    @POST("api/information/newslistapi")
    @Multipart
    Observable<HttpResult<List<NewsInformationBean>>> getNewsInformation(@PartMap Map<String, Object> param);

    /**
     * 获取新闻列表（关注页）
     *
     * @param param
     * @return
     */
    @POST("api/information/newslistapi")
    @Multipart
    Observable<HttpResult<List<NewsInfoBean>>> getNews(@PartMap Map<String, Object> param);

    /**
     * 获取猜你喜欢的围观人员
     *
     * @param param
     * @return
     */
    @POST("api/user/getRecommendUserList")
    @Multipart
    Observable<HttpResult<FocusUserInfoBean2>> getRecommendUserList(@PartMap Map<String, Object> param);

    /**
     * 取消关注人
     *
     * @param param
     * @return
     */
    @POST("api/user/removeFocusUser")
    @Multipart
    Observable<HttpResult<Boolean>> removeFocusUser(@PartMap Map<String, Object> param);

    /**
     * 关注人
     *
     * @param param
     * @return
     */
    @POST("api/user/focususerapi")
    @Multipart
    Observable<HttpResult<Boolean>> getFocusUser(@PartMap Map<String, Object> param);

    /**
     * 关注人列表
     *
     * @param param
     * @return
     */
    @POST("api/user/getMyFocusUserapi")
    @Multipart
    Observable<HttpResult<List<FocusUserInfoBean>>> getFocusUserList(@PartMap Map<String, Object> param);

    /**
     * 粉丝列表
     */
    @POST("api/user/getMyFansapi")
    @Multipart
    Observable<HttpResult<List<FocusUserInfoBean>>> getMyFansapi(@PartMap Map<String, Object> param);

    /**
     * 收藏活动
     */
    @POST("api/user/collectionactivityapi")
    @Multipart
    Observable<HttpResult<Boolean>> getEventFavorite(@PartMap Map<String, Object> param);

    /**
     * 关注组织
     */
    @POST("api/user/focusorganizationapi")
    @Multipart
    Observable<HttpResult<Boolean>> focusOrganization(@PartMap Map<String, Object> param);

    /**
     * 屏蔽报名页信息
     */
    @GET("api/tAgreement/query")
    Observable<HttpResult<SignUpPrivacyBean>> getSignUpPrivacy();

    /**
     * 获取经历列表
     */
    @POST("api/user/getExperienceList")
    @Multipart
    Observable<HttpResult<ShaoNiaoBangBean>> getExperienceList(@PartMap Map<String, Object> param);

    /**
     * 动态详情
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/user/mynewsapi")
    @Multipart
    Observable<HttpResult<MyNewsBean>> getMyNews(@PartMap Map<String, Object> param);

    /**
     * 获取活动分组信息
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/activity/getActivityGroup")
    @Multipart
    Observable<HttpResult<ArrayList<EventActivityGroupBean>>> getActivityGroup(@PartMap Map<String, Object> param);

    /**
     * 获取文件上传的域名和bucket
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/upload/getEndpointBucket")
    @Multipart
    Observable<HttpResult<EventEndpointBucketBean>> getEndpointBucket(@PartMap Map<String, Object> param);

    /**
     * 获取当前league相关类型整个赛事分组list
     *
     * @param param
     * @return
     */
    @POST("api/activity/getActivityGroups")
    @Multipart
    Observable<HttpResult<ArrayList<EventActivityGroupBean>>> getActivityGroups(@PartMap Map<String, Object> param);

    /**
     * 获取当前用户的组织信息
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/getMyOrganization")
    @Multipart
    Observable<HttpResult<List<OrganizationInfoBean>>> getMyOrganization(@PartMap Map<String, Object> param);

    /**
     * 获取组织所在城市列表
     */
    @POST("api/organizationstation/getCityIdList")
    @Multipart
    Observable<HttpResult<List<CityBean>>> getOrgCityList(@PartMap Map<String, Object> param);

    /**
     * 获取组织详情标签
     */
    @POST("api/organizationstation/organizationTag/{orgId}")
    @Multipart
    Observable<HttpResult<List<OrganizationDetailTagBean>>> getOrganizationDetailTag(@Path("orgId") int orgId, @PartMap Map<String, Object> param);

    /**
     * 查询活动是否已报名
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/activity/getActivitySignStatus")
    @Multipart
    Observable<HttpResult<SaiShiJCBMBean>> getActivitySignStatus(@PartMap Map<String, Object> param);

    /**
     * 查询活动是否已报名(提示使用，新参数字段)
     */
    @POST("api/activity/getActivityDetailById")
    @Multipart
    Observable<HttpResult<RspSignUpTypeBean>> getActivitySignUpType(@PartMap Map<String, Object> param);

    /**
     * 提交加入组织信息
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/submitJoinOrganizationInfo")
    @Multipart
    Observable<HttpResult<Boolean>> submitJoinOrganizationInfo(@PartMap Map<String, Object> param);

    /**
     * 点击小组详情页申请加入信息提交
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/user/applyGroupInfo")
    @Multipart
    Observable<HttpResult<Boolean>> applyGroupInfo(@PartMap Map<String, Object> param);

    /**
     * 获取组织详情信息
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/stationinfoapi")
    @Multipart
    Observable<HttpResult<CurrentOrgInfoBean>> getStationInfo(@PartMap Map<String, Object> param);

    /**
     * 投稿
     *
     * @param param
     * @return
     */
    @POST("api/activity/contribute")
    @Multipart
    Observable<HttpResult<Boolean>> getContribute(@PartMap Map<String, Object> param);

    /**
     * 获取首页联盟组织
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/getHomePageOrgs")
    @Multipart
    Observable<HttpResult<List<HomeOrgBean>>> getHomePageOrgs(@PartMap Map<String, Object> param);

    /**
     * 获取关注跟历史组织信息
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/getFocusOrganization")
    @Multipart
    Observable<HttpResult<List<OrganizationInfoBean>>> getFocusOrganization(@PartMap Map<String, Object> param);

    /**
     * 获取最新活动
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/homepage/hotActivity")
    @Multipart
    Observable<HttpResult<List<HotEventInfoBean>>> getHotEvent(@PartMap Map<String, Object> param);

    /**
     * 获取关注跟历史组织信息2
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/getFocusOrganization")
    @Multipart
    Observable<HttpResult<List<OrganizationInfoBean2>>> getFocusOrganization2(@PartMap Map<String, Object> param);

    /**
     * 推荐组织
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/getRecOrganizationList")
    @Multipart
    Observable<HttpResult<OrganizationInfoBean3>> getRecOrganizationList(@PartMap Map<String, Object> param);

    /**
     * 头条轮播
     *
     * @param param
     * @return
     */
    @POST("api/information/newslistHead")
    @Multipart
    Observable<HttpResult<List<NewsInformationBean>>> getEducationNews(@PartMap Map<String, Object> param);

    /**
     * 获取推荐好课
     *
     * @param param
     * @return
     */
    @POST("api/course/getRecCourseList")
    @Multipart
    Observable<HttpResult<List<RecCourseInfoBean>>> getRecCourses(@PartMap Map<String, Object> param);

    /**
     * 获取最热好课
     *
     * @param param
     * @return
     */
    @POST("api/homepage/pushlearn")
    @Multipart
    Observable<HttpResult<PushLearnInfoBean>> getPushLearn(@PartMap Map<String, Object> param);

    /**
     * 热门组织
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/getHotAllianceList")
    @Multipart
    Observable<HttpResult<List<OrganizationInfoBean>>> getHotOrgList(@PartMap Map<String, Object> param);

    /**
     * 已关注组织（带内容）
     */
    @POST("api/organizationstation/organizationLikeList")
    @Multipart
    Observable<HttpResult<LianMengWithContentBean>> getFollowedOrgWithContentList(@PartMap Map<String, Object> param);

    /**
     * 已关注学校/组织列表
     */
    @POST("api/organizationstation/organizationLikeList")
    @Multipart
    Observable<HttpResult<BaseDataListResult<SchoolFollowItemEntity>>> getSchoolOrganizationFollowItem215(@PartMap Map<String, Object> param);

    /**
     * 推荐学校/组织列表
     */
    @POST("api/organizationstation/getOrgsWithContentNew")
    @Multipart
    Observable<HttpResult<BaseDataListResult<SchoolOrgItemNewEntity>>> getSchoolOrganizationRecommendItem215(@PartMap Map<String, Object> param);

    /**
     * 热门组织（带新闻 ）
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/getAllOrganizationsWithNews")
    @Multipart
    Observable<HttpResult<List<OrganizationInfoBean2>>> getZuZhiXZList(@PartMap Map<String, Object> param);

    /**
     * 热门组织（带新闻 ） 新全部
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/getAllOrganizationsWithNews")
    @Multipart
    Observable<HttpResult<List<OrganizationInfoBean>>> getAllOrganizationList(@PartMap Map<String, Object> param);

    /**
     * 获取当前组织信息
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/organizationinfo")
    @Multipart
    Observable<HttpResult<CurrentOrgInfoBean>> getCurrentOrganization(@PartMap Map<String, Object> param);

    /**
     * 获取组织信息（带内容）
     */
    @POST("api/organizationstation/getOrgsWithContent")
    @Multipart
    Observable<HttpResult<LianMengWithContentBean>> getAllOrganizationsWithContents(@PartMap Map<String, Object> param);


    /**
     * 获取组织信息（带内容）新
     */
    @POST("api/organizationstation/getOrgsWithContentNew")
    @Multipart
    Observable<HttpResult<LianMengWithContentBean>> getOrgsWithContentNew(@PartMap Map<String, Object> param);

    /**
     * 编辑投稿
     *
     * @param param
     * @return
     */
    @POST("api/activity/updateContribute")
    @Multipart
    Observable<HttpResult<Boolean>> editContribution(@PartMap Map<String, Object> param);

    /**
     * 获取个人成长报告日期列表
     *
     * @param param
     * @return
     */
    @POST("api/user/getGrowthDateList")
    @Multipart
    Observable<HttpResult<ChangZhangBaoGaoBean>> getGrowthDateList(@PartMap Map<String, Object> param);

    /**
     * 获取个人成长记录信息
     *
     * @param param
     * @return
     */
    @POST("api/user/getGrowthRecordList")
    @Multipart
    Observable<HttpResult<ChengZhangListBean>> getGrowthRecordList(@PartMap Map<String, Object> param);

    /**
     * 获取奖状信息
     *
     * @param param
     * @return
     */
    @POST("api/user/myMatchCertInfo")
    @Multipart
    Observable<HttpResult<CertificateBean>> getMyCertificates(@PartMap Map<String, Object> param);

    /**
     * 获取排行榜
     *
     * @param param
     * @return
     */
    @POST("api/activity/rankingList")
    @Multipart
    Observable<HttpResult<RankListBean>> getrankingList(@PartMap Map<String, Object> param);

    /**
     * 获取本轮我的排名
     */
    @POST("api/activity/myRoundRank")
    @Multipart
    Observable<HttpResult<MyMatchRankBean>> getMatchMyRank(@PartMap Map<String, Object> param);

    /**
     * 获取比赛账号信息
     */
    @POST("api/activity/getMatchAccountInfos")
    @Multipart
    Observable<HttpResult<MatchAccountInfoBean>> getMatchAccountInfos(@PartMap Map<String, Object> param);

    /**
     * 推荐活动列表
     */
    @POST("api/activity/recommendActivitiesList")
    @Multipart
    Observable<HttpResult<TuiJianEventInfoBean>> getTuiJianEventInfo(@PartMap Map<String, Object> param);

    /**
     * 获取用户信息
     *
     * @param param
     * @return
     */
    @POST("api/user/userInfoApi")
    @Multipart
    Observable<HttpResult<UserBean>> giveUserInfoApi(@PartMap Map<String, Object> param);

    /**
     * 获取当前用户信息
     *
     * @param param
     * @return
     */
    @POST("api/user/getUserIdInfo")
    @Multipart
    Observable<HttpResult<UserBean2>> getUserInfoById(@PartMap Map<String, Object> param);

    /**
     * 获取我管理的小组信息
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/user/myAdminGroupInfo")
    @Multipart
    Observable<HttpResult<MineMangerBean>> myAdminGroupInfo(@PartMap Map<String, Object> param);

    /**
     * 获取用户已加入小组
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/user/myJoinGroup")
    @Multipart
    Observable<HttpResult<WJRDQuanZiBean>> myJoinGroup(@PartMap Map<String, Object> param);

    /**
     * 退出小组
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/user/signOutGroup")
    @Multipart
    Observable<HttpResult<Boolean>> signOutGroup(@PartMap Map<String, Object> param);

    /**
     * 发布新闻评论
     *
     * @param param
     * @return
     */
    @POST("api/information/newscommentapi")
    @Multipart
    Observable<HttpResult<Boolean>> sendNewsComment(@PartMap Map<String, Object> param);

    /**
     * 搜索热词
     *
     * @param param
     * @return
     */
    @POST("api/user/getHotKey")
    @Multipart
    Observable<HttpResult<SearchHotListBean>> getHotKey(@PartMap Map<String, Object> param);

    /**
     * 设置搜索热词
     *
     * @param param
     * @return
     */
    @POST("api/user/setHotKey")
    @Multipart
    Observable<HttpResult<Boolean>> setHotKey(@PartMap Map<String, Object> param);

    /**
     * 获取推送信息
     *
     * @param param
     * @return
     */
    @POST("api/user/getAppMessageCount")
    @Multipart
    Observable<HttpResult<MessageCountAndTimeBean>> getAppMessageCount(@PartMap Map<String, Object> param);

    /**
     * 获取推送信息 加 时间
     *
     * @param param
     * @return
     */
    @POST("api/user/getAppMessageCountAndTime")
    @Multipart
    Observable<HttpResult<MessageCountAndTimeBean>> getAppMessageCountAndTime(@PartMap Map<String, Object> param);

    /**
     * 获取推送系统信息
     *
     * @param param
     * @return
     */
    @POST("api/user/getAppMessageInfo")
    @Multipart
    Observable<HttpResult<Boolean>> getAppMessageInfo(@PartMap Map<String, Object> param);

    /**
     * 获取推送信息列表
     *
     * @param param
     * @return
     */
    @POST("api/user/getAppMessageList")
    @Multipart
    Observable<HttpResult<AppMessageListBean>> getAppMessageList(@PartMap Map<String, Object> param);

    /**
     * 获取积分消息列表
     */
    @POST("api/user/getAppMessageList")
    @Multipart
    Observable<HttpResult<AppMessageListBean>> getIntegralMessageList(@PartMap Map<String, Object> param);

    /**
     * 获取官方最新消息
     */
    @POST("api/messagePush/getOfficialMessageInfoNewest")
    @Multipart
    Observable<HttpResult<MessageOfficialBean.RecordsBean>> getOfficialLatestMessage(@PartMap Map<String, Object> param);

    /**
     * 获取官方消息列表
     */
    @POST("api/messagePush/getOfficialMessageInfoForPerson")
    @Multipart
    Observable<HttpResult<MessageOfficialBean>> getOfficialMessageList(@PartMap Map<String, Object> param);

    /**
     * 获取评论消息列表
     */
    @POST("api/messagePush/getMessageAboutComment")
    @Multipart
    Observable<HttpResult<List<MessageCommentBean>>> getCommentFeedbackMessageList(@PartMap Map<String, Object> param);

    /**
     * 获取点赞消息列表
     */
    @POST("api/messagePush/getMessageAboutCommentLike")
    @Multipart
    Observable<HttpResult<List<MessagePraiseBean>>> getPraiseMessageList(@PartMap Map<String, Object> param);

    /**
     * 获取关注消息列表
     */
    @POST("api/messagePush/getMessageAboutFocus")
    @Multipart
    Observable<HttpResult<List<MessageOfficialBean.RecordsBean>>> getFollowMessageList(@PartMap Map<String, Object> param);

    /**
     * 获取学习排行
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/user/getRankingList")
    @Multipart
    Observable<HttpResult<RankingListBean>> getRankingList(@PartMap Map<String, Object> param);

    @POST("api/activity/acknowledgePerson")
    Observable<HttpResult<AcknowledgePersonBean>> getAcknowledgePerson(@Body RequestAcknowledgePersonBean bean);

    /**
     * 获取直播列表
     */
    @POST("api/live/page")
    @Multipart
    Observable<HttpResult<LiveListNewBean>> getLiveList(@PartMap Map<String, Object> param);

    /**
     * 获取直播列表
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/live/getLivelist")
    @Multipart
    Observable<HttpResult<LiveListBean>> getLivelist(@PartMap Map<String, Object> param);

    /**
     * 直播在线
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/live/liveOnline")
    @Multipart
    Observable<HttpResult<LiveOnLineBean>> liveOnline(@PartMap Map<String, Object> param);

    /**
     * 实现直播推流
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/live/openLive")
    @Multipart
    Observable<HttpResult<String>> openLive(@PartMap Map<String, Object> param);

    /**
     * 实现观看直播
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/live/signLive")
    @Multipart
    Observable<HttpResult<String>> signLive(@PartMap Map<String, Object> param);

    /**
     * 实现喜欢这个直播
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/live/likeLive")
    @Multipart
    Observable<HttpResult<String>> likeLive(@PartMap Map<String, Object> param);

    /**
     * 实现获取喜欢的直播
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/live/getLikeLive")
    @Multipart
    Observable<HttpResult<List<LiveListBean.RecordsBean>>> getLikeLive(@PartMap Map<String, Object> param);


    /**
     * 实现首页直播拉取订阅直播
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/live/getMyLive")
    @Multipart
    Observable<HttpResult<List<LiveListBean.RecordsBean>>> getMyLive(@PartMap Map<String, Object> param);

    /**
     * 获取热门直播
     */
    @POST("api/live/getHotLive")
    @Multipart
    Observable<HttpResult<List<LiveListBean.RecordsBean>>> getHotLive(@PartMap Map<String, Object> param);

    /**
     * 活动投稿列表
     *
     * @param param
     * @return
     */
    @POST("api/activity/getContributeList")
    @Multipart
    Observable<HttpResult<UserHomeContributeListBean>> getContributeList(@PartMap Map<String, Object> param);


    /**
     * 徽章经验值展示
     *
     * @param param
     * @return
     */
    @POST("api/user/getCertificaterRanking")
    @Multipart
    Observable<HttpResult<XueXiPaiHangListBean>> getCertificaterRanking(@PartMap Map<String, Object> param);

    /**
     * 比赛经验值展示
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/user/getMatchRanking")
    @Multipart
    Observable<HttpResult<XueXiPaiHangListBean>> getMatchRanking(@PartMap Map<String, Object> param);

    /**
     * 课程经验值展示
     *
     * @param param
     * @return
     */
    @POST("api/user/getCourseRanking")
    @Multipart
    Observable<HttpResult<XueXiPaiHangListBean>> getCourseRanking(@PartMap Map<String, Object> param);

    /**
     * 活动经验值展示
     *
     * @param param
     * @return
     */
    @POST("api/user/getActivityRanking")
    @Multipart
    Observable<HttpResult<XueXiPaiHangListBean>> getActivityRanking(@PartMap Map<String, Object> param);

    /**
     * 获取直播评论
     *
     * @param param
     * @return
     */
    @POST("api/live/comment/page")
    @Multipart
    Observable<HttpResult<LiveCommentsResponse>> getLiveListComment(@PartMap Map<String, Object> param);

    /**
     * 获取组织考试题
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/organizationstation/getoproblem")
    @Multipart
    Observable<HttpResult<OrgProblemInfoBean>> getOrgProblem(@PartMap Map<String, Object> param);

    /**
     * 获取tv 直播列表
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("live/showLive")
    @Multipart
    Observable<LiveTvListBean> getLiveTvList(@PartMap Map<String, Object> param);

    /**
     * 获取tv 推荐直播
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("live/showRecommend")
    @Multipart
    Observable<LiveTvListBean> getRecommendLiveTvList(@PartMap Map<String, Object> param);

    /**
     * 获取tv 直播间详情
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("live/showLive")
    @Multipart
    Observable<HttpResult<LiveRoomBean>> getLiveTvRoomDetail(@PartMap Map<String, Object> param);

    /**
     * 获取直播类型
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/live/getLiveTypelist")
    @Multipart
    Observable<HttpResult<List<LiveTypeListBean>>> getLiveTypeList(@PartMap Map<String, Object> param);

    /**
     * 课程评论点赞取消
     *
     * @param param
     * @return
     */
    @POST("api/course/cancelCommentLike")
    @Multipart
    Observable<HttpResult<Boolean>> cancelCommentLike(@PartMap Map<String, Object> param);

    /**
     * 课程评论点赞
     *
     * @param param
     * @return
     */
    @POST("api/course/commentToLike")
    @Multipart
    Observable<HttpResult<Boolean>> commentToLike(@PartMap Map<String, Object> param);

    /**
     * 活动评论点赞
     *
     * @param param
     * @return
     */
    @POST("api/activity/commentToLike")
    @Multipart
    Observable<HttpResult<Boolean>> hdCommentToLike(@PartMap Map<String, Object> param);

    /**
     * 活动评论取消点赞
     *
     * @param param
     * @return
     */
    @POST("api/activity/cancelCommentLike")
    @Multipart
    Observable<HttpResult<Boolean>> cancelCommentLikeForActivity(@PartMap Map<String, Object> param);

    /**
     * 获取字典类型
     *
     * @param param
     * @return
     */
    @POST("api/user/getDictType")
    @Multipart
    Observable<HttpResult<List<LXKFBean>>> getDictType(@PartMap Map<String, Object> param);

    /**
     * 组织邀请二维码加入组织
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/organizationapply")
    @Multipart
    Observable<HttpResult<Boolean>> inOrganization(@PartMap Map<String, Object> param);

    /**
     * 退出组织
     *
     * @param param
     * @return
     */
    @POST("api/organizationstation/exitorganization")
    @Multipart
    Observable<HttpResult<Boolean>> exitOrganization(@PartMap Map<String, Object> param);

    /**
     * This method belongs to a deprecated group under api/course/, together with getDataList and
     * getMyClasses. It posts a multipart map and receives a list of ZiLiaoTypeBean wrapped in
     * HttpResult.
     */
    @Deprecated
    @POST("api/course/getDataType")
    @Multipart
    Observable<HttpResult<List<ZiLiaoTypeBean>>> getDataType(@PartMap Map<String, Object> param);


    /**
     * Unlike getDataType, this method receives a single ZiLiaoListBean object rather than a list,
     * so callers read the entries from that bean's own fields.
     */
    @Deprecated
    @POST("api/course/getDataList")
    @Multipart
    Observable<HttpResult<ZiLiaoListBean>> getDataList(@PartMap Map<String, Object> param);

    /**
     * The response decodes into MyClassesBean, the same type getUserCourselist uses for
     * api/course/getUserCourselist, so one result shape serves both paths. getMyCourse decodes
     * into MyClassesBean2 instead.
     */
    @Deprecated
    @POST("api/course/mycourselist")
    @Multipart
    Observable<HttpResult<MyClassesBean>> getMyClasses(@PartMap Map<String, Object> param);

    /**
     * 取消收藏好课
     *
     * @param param
     * @return
     */
    @POST("api/course/cancelCollectCourse")
    @Multipart
    Observable<HttpResult<Boolean>> cancelCollectCourse(@PartMap Map<String, Object> param);

    /**
     * 收藏好课
     *
     * @param param
     * @return
     */
    @POST("api/course/collectCourse")
    @Multipart
    Observable<HttpResult<Boolean>> collectCourse(@PartMap Map<String, Object> param);


    /**
     * 获取好课分类
     *
     * @param param
     * @return
     */
    @POST("api/course/gettype")
    @Multipart
    Observable<HttpResult<CourseTypeBean>> getCourseType(@PartMap Map<String, Object> param);

    /**
     * 获取一级好课菜单
     *
     * @param param
     * @return
     */
    @POST("api/course/getTopTypes")
    @Multipart
    Observable<HttpResult<List<CourseTypeBean2>>> getCourseAllTypes(@PartMap Map<String, Object> param);

    /**
     * 获取相关热门课程
     *
     * @param param
     * @return
     */
    @POST("api/course/relatedcourses")
    @Multipart
    Observable<HttpResult<CourseRelatedBean>> getRelatedCourses(@PartMap Map<String, Object> param);

    /**
     * 获取热门课程列表
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/course/getHotCourseList")
    @Multipart
    Observable<HttpResult<HotCourseBean>> getHotCourseList(@PartMap Map<String, Object> param);

    /**
     * 获取课程列表
     *
     * @param param
     * @return
     */
    @POST("api/course/getCourseListNew")
    @Multipart
    Observable<HttpResult<List<CourseListBean>>> getCourseListNew(@PartMap Map<String, Object> param);

    /**
     * 获取一级课程列表
     *
     * @param param
     * @return
     */
    @POST("api/course/getCourseExceptTopTypes")
    @Multipart
    Observable<HttpResult<List<RecCourseInfoBean>>> getOtherCourseList(@PartMap Map<String, Object> param);

    /**
     * 获取二级课程列表
     *
     * @param param
     * @return
     */
    @POST("api/course/getCourselistByTypeid")
    @Multipart
    Observable<HttpResult<HotCourseBean>> getCourseListByTypeId(@PartMap Map<String, Object> param);

    /**
     * 获取课程列表
     *
     * @param param
     * @return
     */
    @POST("api/course/getCourselist")
    @Multipart
    Observable<HttpResult<List<RecCourseInfoBean>>> getCoursesList(@PartMap Map<String, Object> param);

    /**
     * 获取课程目录
     *
     * @param param
     * @return
     */
    @POST("api/course/directory")
    @Multipart
    Observable<HttpResult<List<CourseDirBean>>> getCourseDirectory(@PartMap Map<String, Object> param);

    /**
     * 获取课程评论列表
     *
     * @param param
     * @return
     */
    @POST("api/course/getcoursecomments")
    @Multipart
    Observable<HttpResult<List<CourseCommentBean>>> getCourseComments(@PartMap Map<String, Object> param);


    /**
     * 发表课程评论
     *
     * @param param
     * @return
     */
    @POST("api/course/publishcoursecomment")
    @Multipart
    Observable<HttpResult<Boolean>> sendCourseComments(@PartMap Map<String, Object> param);

    /**
     * 加入课程
     *
     * @param param
     * @return
     */
    @POST("api/course/updateCourseUserNew")
    @Multipart
    Observable<HttpResult<CourseStateResultBean>> updateuserclass(@PartMap Map<String, Object> param);

    /**
     * 获取课程详情
     *
     * @param param
     * @return
     */
    @POST("api/course/coursedetails")
    @Multipart
    Observable<HttpResult<CouresDetailBean>> getCoursseDetail(@PartMap Map<String, Object> param);

    /**
     * 获取用户加入课程信息
     *
     * @param param
     * @return
     */
    @POST("api/course/getUserCourselist")
    @Multipart
    Observable<HttpResult<MyClassesBean>> getUserCourselist(@PartMap Map<String, Object> param);

    /**
     * 获取用户收藏课程信息
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/course/myCollectCourse")
    @Multipart
    Observable<HttpResult<MyClassesBean2>> getMyCourse(@PartMap Map<String, Object> param);

    /**
     * 获取banner信息
     *
     * @param param
     * @return
     */
    @Deprecated
    @POST("api/course/getBanner")
    @Multipart
    Observable<HttpResult<ClassBannerBean>> getBanner(@PartMap Map<String, Object> param);

    /**
     * 215获取好课banner图
     */
    @POST("api/tMdBannerConfig/getBannerList")
    @Multipart
    Observable<HttpResult<List<CourseBannerBean>>> getBannerList(@PartMap Map<String, Object> param);

    /**
     * 获取用户最新的评论信息
     *
     * @param param
     * @return
     */
    @POST("api/course/getUserNewestComment")
    @Multipart
    Observable<HttpResult<List<UserNewstCommentBean>>> getUserNewestComment(@PartMap Map<String, Object> param);

    /**
     * 选课
     *
     * @param param
     * @return
     */
    @POST("api/course/choosecourse")
    @Multipart
    Observable<HttpResult<Boolean>> chooseCourse(@PartMap Map<String, Object> param);


    /**
     * 删除评论
     *
     * @param param
     * @return
     */
    @POST("api/course/deleteCommentById")
    @Multipart
    Observable<HttpResult<Boolean>> deleteCommentById(@PartMap Map<String, Object> param);


    /**
     * 小程序二维码查询接口
     */
    @POST("api/extra/awareShareInfo")
    @Multipart
    Observable<HttpResult<Object>> awareShareInfo(@PartMap Map<String, Object> param);


    /**
     * 获取成长档案信息
     *
     * @param param
     * @return
     */
    @POST("api/user/userLevelInfoApi")
    @Multipart
    Observable<HttpResult<UserLevelBean>> userLevelInfo(@PartMap Map<String, Object> param);

    /**
     * 获取日常任务(推荐好课、作品投稿等)
     *
     * @param param
     * @return
     */
    @POST("api/user/getDailyTasks")
    @Multipart
    Observable<HttpResult<UserTasksBean>> getDailyTasks(@PartMap Map<String, Object> param);

    /**
     * 获取成长时间轴
     *
     * @param pageNum  页码
     * @param pageSize 每页多少条
     */
    @GET("api/user/timeline")
    Observable<HttpResult<GrowUpTimeAxisBean>> getTimeLine(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 直播推荐
     */
    @POST("api/information/getRecommendVideo")
    @Multipart
    Observable<HttpResult<HomeZhiBoGetBean>> getRecommendVideo(@PartMap Map<String, Object> param);


    /**
     * 获取地区信息
     */
    @Parameterized.Parameters
    @GET("api/dict/region/")
    Observable<HttpResult<List<RegionCityBean>>> getRegionCity(@Query("childDepth") int childDepth, @Query("regionLevel") int regionLevel, @Query("regionName") String regionName);


    /**
     * 获取字典村/县区/学校信息
     */
    @GET("api/dict/school")
    Observable<HttpResult<SearchSchoolBean>> getSchool(@Query("keyword") String keyword);


    /**
     * 保存学校补录信息
     */
    @GET("api/dict/saveSchoolRepairInfo")
    Observable<HttpResult<Object>> saveSchoolRepairInfo(@Query("schoolName") String schoolName, @Query("userId") int userId);

    /**
     * 获取用户关注的学校/组织
     */
    @POST("api/organizationstation/getHotAllianceList")
    @Multipart
    Observable<HttpResult<List<OrganizationInfoBean>>> getUserFollowSchoolOrganization(@PartMap Map<String, Object> param);


    /**
     *上传学校站点id
     */
    @POST("api/userClick/add")
    @Multipart
    Observable<HttpResult<String>> submitUserToSchoolAction(@PartMap Map<String, Object> param);

    /**
     * 文明城市-资讯列表
     */
    @POST("api/civi/queryCiviNewsInfo")
    @Multipart
    Observable<HttpResult<BaseListResult<RecommendItemEntity>>> getCiviInfoList(@PartMap Map<String, Object> param);

    /**
     * 推荐栏详情
     */
    @GET("api/wonderful/list")
    Observable<HttpResult<BaseListResult<RecommendItemEntity>>> getRecommendItemData215(@QueryMap Map<String, Object> param);

    /**
     * 推荐栏卡片信息
     */
    @GET("api/cardInfo/sublist")
    Observable<HttpResult<BaseListResult<FollowNewEntity>>> getRecommendOrgan215(@QueryMap Map<String, Object> param);

    /**
     * 推荐栏热门卡片信息
     */
    @GET("api/cardInfo/list")
    Observable<HttpResult<List<RecommendCardEntity>>> getRecommendCardData215();


    /**
     * This GET takes no parameters, so every call builds the same URL. Its response can differ
     * only through server state or anything the HTTP client adds outside this interface. The
     * payload is a list of GetHomeMenuBean.
     */
    @GET("api/button/cfg/getButtonList")
    Observable<HttpResult<List<GetHomeMenuBean>>> getButtonList();

    /**
     * This is another parameterless GET. Unlike getButtonList, it yields a single
     * GetHomeActiveBean rather than a list.
     */
    @GET("api/cfg/theme/active")
    Observable<HttpResult<GetHomeActiveBean>> getActive();

    /**
     * 文明城市-获取新闻
     */
    @POST("api/information/newslistapi")
    @Multipart
    Observable<HttpResult<List<NewsInformationBean>>> getCiviDetailNews(@PartMap Map<String, Object> param);

    /**
     * 文明城市-获取组织信息
     */
    @POST("api/civi/getCiviBaseInfo")
    @Multipart
    Observable<HttpResult<CurrentOrgInfoBean>> getCiviDetail(@PartMap Map<String, Object> param);

    /**
     * 文明城市-文明城市列表
     */
    @POST("api/civi/getCiviPageList")
    @Multipart
    Observable<HttpResult<BaseListResult<CiviEntity>>> getCiviList(@PartMap Map<String, Object> param);

    /**
     * 文明城市-分类
     */
    @POST("api/civi/labelList")
    @Multipart
    Observable<HttpResult<BaseListResult<CiviTypeEntity>>> getCiviTypeList(@PartMap Map<String, Object> param);

    /**
     * 文明城市-活动接口
     */
    @POST("api/civi/getCiviActCenterInfo")
    @Multipart
    Observable<HttpResult<CiviActiveEntity>> getCiviActive(@PartMap Map<String, Object> param);


    /**
     * 文明城市-banenr
     */
    @POST("api/civi/bannerList")
    @Multipart
    Observable<HttpResult<BaseListResult<BannerNewEntity>>> getCiviBanner(@PartMap Map<String, Object> param);


    /**
     * 查询所有话题
     */
    @Parameterized.Parameters
    @GET("api/auth/topic/topicList")
    Observable<HttpResult<TopicBean>> topicList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);


    /**
     * 按标题查询话题
     */
    @Parameterized.Parameters
    @GET("api/auth/topic/topicList")
    Observable<HttpResult<TopicBean>> topicList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("title") String title);


    /**
     * 查询文明城市话题
     */
    @Parameterized.Parameters
    @GET("api/civi/topicList")
    Observable<HttpResult<TopicBean>> civiTopicList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);


    /**
     * 首页查询最新话题
     */
    @Parameterized.Parameters
    @GET("api/auth/topic/topicListForHomePage")
    Observable<HttpResult<List<TopicBean.RecordsBean>>> topicListForHomePage();


    /**
     * 查询话题详情
     */
    @Parameterized.Parameters
    @GET("api/auth/topic/detail")
    Observable<HttpResult<TopicDetailInfoBean>> topicDetail(@Query("id") String id);


    /**
     * 获取新闻详情
     */
    @POST("api/information/newsdetailsapi")
    @Multipart
    Observable<HttpResult<NewsInformationDetailBean>> getNewsInformationDetail(@PartMap Map<String, Object> param);


    /**
     * 获取新闻详情2
     */
    @POST("api/information/newsdetailsapi")
    @Multipart
    Observable<HttpResult<NewsInformationDetailBean2>> getNewsInformationDetail2(@PartMap Map<String, Object> param);

    /**
     * 获取新闻分类
     */
    @POST("api/newsGroup/newsGroupListApi")
    @Multipart
    Observable<HttpResult<List<NewsInformationTypeBean>>> getNewsInformationType(@PartMap Map<String, Object> param);

    /**
     * 获取根据新闻查询话题
     */
    @Parameterized.Parameters
    @GET("api/auth/topic/getRelatedTopicByNewsId")
    Observable<HttpResult<TopicBeanForNews>> getRelatedTopicByNewsId(@Query("id") String id);

    /**
     * 获取系统新闻评论列表
     */
    @POST("api/information/newscommentslistapi")
    @Multipart
    Observable<HttpResult<NewsCommentBean>> getNewsComment(@PartMap Map<String, Object> param);

    /**
     * 点赞/取消点赞
     */
    @POST("api/information/newslikeapi")
    @Multipart
    Observable<HttpResult<Boolean>> giveNewsLike(@PartMap Map<String, Object> param);

    /**
     * 获取直播间所有评论
     *
     * @param param
     * @return
     */
    @POST("api/stream/chat/findByPage/with/video")
    @Multipart
    Observable<HttpResult<LiveVideoCommentBean>> getLiveVideoComments(@PartMap Map<String, Object> param);

    /**
     * 评论点赞
     */
    @POST("api/information/newscommentlikeapi")
    @Multipart
    Observable<HttpResult<Boolean>> giveNewsUserLike(@PartMap Map<String, Object> param);


    /**
     * 删除聊天评论
     *
     * @param parma
     * @return
     */
    @Parameterized.Parameters
    @POST("api/stream/chat/delete/{orgId}")
    @Multipart
    Observable<HttpResult<Boolean>> deleteLiveVideoComment(@Path("orgId") Integer orgId, @PartMap Map<String, Object> parma);

    /**
     * 查询视频信息
     */
    @POST("api/stream/chat/findVideoInfo")
    @Multipart
    Observable<HttpResult<LiveVideoInfo>> liveVideoInfo(@PartMap Map<String, Object> param);

    /**
     * 查询视频列表
     */
    @POST("api/stream/chat/findVideoList")
    @Multipart
    Observable<HttpResult<List<LiveVideoInfo>>> liveVideoList(@PartMap Map<String, Object> param);

    /**
     * 视频直播间弹幕发送接口
     */
    @POST("api/stream/chat/save")
    @Multipart
    Observable<HttpResult<Boolean>> saveLiveVideoComment(@PartMap Map<String, Object> param);

    /**
     * 获取最新版本
     */
    @Parameterized.Parameters
    @GET("api/version/active")
    Observable<HttpResult<VersionDetailBean>> getNewAppVersion(@Query("appType") int appType, @Query("currentVersion") String currentVersion);


    /**
     * 上传用户操作
     */
    @POST("api/userOperator/addSmall")
    @Multipart
    Observable<HttpResult<Boolean>> userOperatorAdd(@PartMap Map<String, Object> param);


    @POST("api/user/readAllMsg")
    @Multipart
    Observable<HttpResult<Object>> readAllMessage(@PartMap Map<String, Object> map);


    /**
     * 获取当前已登录用户报名活动列表
     */
    @POST("api/user/myactivitiesapi")
    @Multipart
    Observable<HttpResult<EventInfo2Bean>> mySignActivityList(@PartMap Map<String, Object> param);

    /**
     * 获取组织的活动列表
     */
    @POST("api/activity/getActivitiesByOrganId")
    @Multipart
    Observable<HttpResult<LianMengDetailHuoDongBean>> getActivitiesByOrganId(@PartMap Map<String, Object> param);

    /**
     * 指定课程列表
     */
    @POST("api/activity/getActivityCourse")
    @Multipart
    Observable<HttpResult<List<SaiShiChongDianListBean>>> getActivityCourse(@PartMap Map<String, Object> param);

    /**
     * 获取奖状
     */
    @POST("api/activity/getMyCertificateAll")
    @Multipart
    Observable<HttpResult<List<EventMyCertificateBean>>> getMyCertificateAll(@PartMap Map<String, Object> param);

    /**
     * 我的收藏
     */
    @POST("api/user/mycollectionapi")
    @Multipart
    Observable<HttpResult<MyEvents2Bean>> getMyCollection(@PartMap Map<String, Object> param);

    /**
     * 赛事投稿详情
     */
    @Deprecated
    @POST("api/activity/getActivityDetialByUser")
    @Multipart
    Observable<HttpResult<List<SaiShiJCTouGaoListBean>>> getActivityDetialByUser(@PartMap Map<String, Object> param);

    /**
     * 获取相关投稿
     */
    @POST("api/activity/getRelativeContribute/{contributionId}")
    @Multipart
    Observable<HttpResult<List<EventWorkDetailBean>>> getContributeDetailList(@Path("contributionId") Integer contributionId, @PartMap Map<String, Object> param);

    /**
     * 提交分组信息
     */
    @POST("api/tMdActivityOrganizationCompetitionRegistration/addBaoMing")
    @Multipart
    Observable<HttpResult<SignUpByGroupBean>> signUpByGroup(@PartMap Map<String, Object> param);

    /**
     * 获取当前分组信息
     */
    @POST("api/tMdActivityOrganizationCompetitionRegistration/info")
    @Multipart
    Observable<HttpResult<SignUpByGroupBean>> getGroupSignUpInfo(@PartMap Map<String, Object> param);

    /**
     * 编辑分组信息
     */
    @POST("api/tMdActivityOrganizationCompetitionRegistration/edit")
    @Multipart
    Observable<HttpResult<Object>> editGroupSignUpInfo(@PartMap Map<String, Object> param);

    /**
     * 获取个人常报名配置信息
     */
    @POST("api/tMdActivityIndividualCompetitionRegistration/info")
    @Multipart
    Observable<HttpResult<List<String>>> getMatchSignUpConfig(@PartMap Map<String, Object> param);

    /**
     * 获取个人常报名配置信息
     */
    @POST("api/tMdActivityIndividualCompetitionRegistration/infoNew")
    @Multipart
    Observable<HttpResult<List<SignUpIndividualConfigBean>>> getMatchSignUpConfigNew(@PartMap Map<String, Object> param);

    /**
     * 提交个人报名信息
     */
    @POST("api/tMdActivityIndividualCompetitionRegistration/add")
    @Multipart
    Observable<HttpResult<SignUpIndividualBean>> signUpByIndividual(@PartMap Map<String, Object> param);

    /**
     * 提交个人报名信息（企业/个人编辑）
     */
    @POST("api/tMdActivityIndividualCompetitionRegistration/edit")
    @Multipart
    Observable<HttpResult<SignUpIndividualBean>> signUpByIndividualEdit(@PartMap Map<String, Object> param);

    /**
     * 获取个人报名信息
     */
    @POST("api/tMdActivityIndividualCompetitionRegistration/query")
    @Multipart
    Observable<HttpResult<SignUpIndividualBean>> queryActivityIndividualCompetitionRegistration(@PartMap Map<String, Object> param);

    /**
     * 退赛
     */
    @POST("api/tMdActivityIndividualCompetitionRegistration/del")
    @Multipart
    Observable<HttpResult<Object>> exitMatch(@PartMap Map<String, Object> param);

    /**
     * 公司报名
     */
    @POST("api/tMdActivityIndividualCompetitionRegistration/addCompanyBm")
    @Multipart
    Observable<HttpResult<Object>> signUpByCompany(@PartMap Map<String, Object> param);


    /**
     * 公司报名编辑
     */
    @POST("api/tMdActivityIndividualCompetitionRegistration/editCompanyBm")
    @Multipart
    Observable<HttpResult<Object>> signUpByCompanyEdit(@PartMap Map<String, Object> param);


    /**
     * 寻求帮助-得到帮助的项目列表
     */
    @POST("api/activity/helpInfoList")
    @Multipart
    Observable<HttpResult<List<HelpBean>>> helpInfoList(@PartMap Map<String, Object> param);

    /**
     * 投稿详情
     */
    @POST("api/activity/getContributeDetails")
    @Multipart
    Observable<HttpResult<EventWorkDetailBean>> getContributeDetails(@PartMap Map<String, Object> param);
}
