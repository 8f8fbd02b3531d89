/*
 * Declares, for Retrofit, login, registration, SMS code, password reset, feed, praise, comment,
 * friend, message and tour-group requests, each as a Call sent only when executed or enqueued.
 * Login, code checking and password reset send form-encoded fields; registration, avatar change
 * and posting use multipart PartMap uploads. The rest pass query values, with the agency and
 * information lists built from a QueryMap on GET. Calls typed JsonObject hand back the raw Gson
 * tree, so callers read its fields by name.
 */
package com.seldalia.api;

import com.seldalia.entities.BindTourGroupEntity;
import com.seldalia.entities.CircleEntity;
import com.seldalia.entities.DepartGroupEntity;
import com.seldalia.entities.DetaillingEntity;
import com.seldalia.entities.FriendEntity;
import com.seldalia.entities.GroupDetailEntity;
import com.seldalia.entities.LanEntity;
import com.seldalia.entities.LoginEntity;
import com.seldalia.entities.MeMsgEntity;
import com.seldalia.entities.NewsType;
import com.seldalia.entities.RemarkEntity;
import com.seldalia.entities.TravelEntity;
import com.seldalia.entities.VerificaitonEntity;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Boxed Integer parameters such as ctype, tour_id, page or state may be null, and Retrofit then
 * leaves that query parameter out; int ones such as id_ and target_id are always sent.
 * searchTravel and searchNews hit the same search path with different result types, and
 * requestWehterFriend hits the same dealWait path as CommonApiService.dealWait. requestMeMsg and
 * requestRefinementScheme identify the user by user_id or guide_id instead of a sessionId.
 * requestHead shares updateUser.action with CommonApiService.updateUser, and logout here sends no
 * itype.
 */
public interface LoginApiService {

    //登陆接口
    @FormUrlEncoded
    @POST("phuser/login.action")
    Call<LoginEntity> requestLoginUrl(@Field("user_name") String user_name, @Field("password") String password, @Field("device_token") String device_token, @Field("device_type") String device_type);


    //注册（上传文件数据）
    @Multipart
    @POST("phuser/regist.action")
    Call<VerificaitonEntity> requestRegisterUrl(@PartMap Map<String, RequestBody> partMap);


    //手机号请求验证码
    @POST("phsys/phoneCode.action")
    Call<VerificaitonEntity> requestVerificationUrl(@Query("user_name") String user_name,
                                                    @Query("smsType") String smsType, @Query("ctype") Integer ctype);

    //验证码检查
    @FormUrlEncoded
    @POST("phsys/checkcode.action")
    Call<VerificaitonEntity> requestVerificationCodeUrl(@Field("user_name") String user_name,
                                                        @Field("code") String code);


    //密码重置
    @FormUrlEncoded
    @POST("phuser/forgetpwd.action")
    Call<VerificaitonEntity> requestForgetPwdUrl(@Field("user_name") String user_name,
                                                 @Field("password") String password, @Field("code") String code);


    //最新动态请求
    @POST("phCircle/getCircles.action")
    Call<CircleEntity> getCircles(@Query("page") Integer page, @Query("rows") Integer rows,
                                  @Query("sessionId") String sessionId);


    //旅行社
    @GET("phAgency/getAgencys.action")
    Call<TravelEntity> requestTravel(@QueryMap Map<String, String> map);

    //旅行社搜索
    @GET("phInformation/searchInformation.action")
    Call<TravelEntity> searchTravel(@QueryMap Map<String, String> map);


    //接团请求确认
    @POST("phTour/confirmTourGroup.action")
    Call<JsonObject> confirmTourGroup(@Query("sessionId") String sessionId,
                                      @Query("tour_id") Integer tour_id);

    //定制信息
    @GET("phInformation/getInformation.action")
    Call<NewsType> requestNews(@QueryMap Map<String, String> map);

    //定制信息搜索
    @GET("phInformation/searchInformation.action")
    Call<NewsType> searchNews(@QueryMap Map<String, String> map);

    //获取好友列表
    @POST("phuser/getMyFriends.action")
    Call<FriendEntity> requestFriend(@Query("sessionId") String sessionId);

    //点赞接口
    @POST("phCircle/praiseCircle.action")
    Call<JsonObject> praiseCircle(@Query("sessionId") String sessionId,
                                  @Query("id_") int id_, @Query("praise_users") String praise_users);

    //我的消息
    @POST("phuser/myMessage.action")
    Call<MeMsgEntity> requestMeMsg(@Query("user_id") Integer user_id, @Query("page") Integer page,
                                   @Query("rows") Integer rows);

    //取消点赞
    @POST("phCircle/removePraiseCircle.action")
    Call<JsonObject> removePraiseCircle(@Query("sessionId") String sessionId,
                                        @Query("id_") int id_, @Query("praise_users") String praise_users);

    // 语种参数
    @GET("phTour/getLanguageList.action")
    Call<LanEntity> requestLanguage();

    //导游词条
    @POST("phTour/getSchemaByTourGroup.action")
    Call<DetaillingEntity> requestDetailling(@Query("tour_id") Integer tour_id);


    //领队词条
    @POST("phTour/getTourRemarks.action")
    Call<RemarkEntity> requestRemark(@Query("tour_id") Integer tour_id);

    // 修改头像
    @Multipart
    @POST("phuser/updateUser.action")
    Call<VerificaitonEntity> requestHead(@PartMap Map<String, RequestBody> partMap);

    // 发布动态
    @Multipart
    @POST("phCircle/addCircle.action")
    Call<VerificaitonEntity> requestSendCircle(@PartMap Map<String, RequestBody> partMap);

    //领队邀请加为好友
    @POST("phuser/addFriend.action")
    Call<VerificaitonEntity> requestAddFriend(@Query("to_id") Integer to_id, @Query("sessionId") String sessionId);

    //领队绑定导游请求
    @POST("phTour/receiveTourGroup.action")
    Call<VerificaitonEntity> requestReceiveTourGroup(@Query("sessionId") String sessionId, @Query("tour_id") Integer tour_id);

    //领队频道，增加词条
    @POST("phTour/addTourGroupDetailRemark.action")
    Call<VerificaitonEntity> requestAddRemark(@Query("sessionId") String sessionId, @Query("tour_id") Integer tour_id,
                                              @Query("content") String content, @Query("driver_name") String driver_name
            , @Query("driver_phone") String driver_phone);

    // 导游添加词条
    @POST("phTour/addRefinementScheme.action")
    Call<VerificaitonEntity> requestRefinementScheme(@Query("guide_id") Integer guide_id, @Query("guide_phone") String guide_phone,
                                                     @Query("driver_name") String driver_name, @Query("driver_phone") String driver_phone
            , @Query("content") String content, @Query("tour_id") Integer tour_id);

    // 领队添加 导游/旅行社
    @POST("phTour/bindTourGroup.action")
    Call<VerificaitonEntity> requestBindTour(@Query("sessionId") String sessionId, @Query("tour_id") Integer tour_id,
                                             @Query("ids") String ids, @Query("accept_request") String accept_request, @Query("user_id") Integer user_id);

    // 已对接导游列表
    @POST("phTour/getGuideByTourGroup.action")
    Call<BindTourGroupEntity> requestBindTourGroup(@Query("tour_id") Integer tour_id);

    //我的的加为好友请求
    @POST("phuser/dealWait.action")
    Call<VerificaitonEntity> requestWehterFriend(@Query("sessionId") String sessionId, @Query("id_") Integer id,
                                                 @Query("istatus") Integer istatus, @Query("from_id") Integer from_id);

    //接团请求
    @POST("phTour/getTourList.action")
    Call<DepartGroupEntity> requestDepartGroup(@Query("sessionId") String sessionId, @Query("state") Integer state,
                                               @Query("name") String name, @Query("page") Integer page,
                                               @Query("rows") Integer rows, @Query("language") String language, @Query("city") String city);

    //获取进行中接团详情
    @POST("phTour/tourGroupDetail.action")
    Call<GroupDetailEntity> requestGroupDetail(@Query("sessionId") String sessionId, @Query("tour_id") Integer tour_id,
                                               @Query("state") Integer state);


    //登出接口
    @POST("phuser/logout.action")
    Call<JsonObject> logout(@Query("sessionId")String sessionId);

    //添加评论
    @POST("phCircle/addComments.action")
    Call<JsonObject> addComments(@Query("sessionId") String sessionId, @Query("content") String content, @Query("target_id") int target_id);


}
