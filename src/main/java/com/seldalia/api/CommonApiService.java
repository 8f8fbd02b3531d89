/*
 * Declares, for Retrofit, the account, profile, guide and agency application, friend, language and
 * system-parameter requests. Each method becomes a Call that sends nothing until it is executed or
 * enqueued, and converts the reply into the named entity. Every endpoint is POST, yet most
 * arguments travel as query values in the URL; bindPhoneNum and updatePhone send form-encoded
 * fields, and the multipart methods send each PartMap entry as a part named by its key. Most calls
 * carry the signed-in sessionId; searchAgency, getLanguage and paramAll do not.
 */
package com.seldalia.api;

import com.seldalia.entities.AddLanguageEntity;
import com.seldalia.entities.AddTourGuideEntity;
import com.seldalia.entities.BindPhoneEntity;
import com.seldalia.entities.CheckUserEntity;
import com.seldalia.entities.DealWaitEntity;
import com.seldalia.entities.LoginEntity;
import com.seldalia.entities.LookUserEntity;
import com.seldalia.entities.MineCollectionEntity;
import com.seldalia.entities.MyLabelSpecialtyEntity;
import com.seldalia.entities.NewFriendsEntity;
import com.seldalia.entities.PhsysEntity;
import com.seldalia.entities.SearchTravelEntity;
import com.seldalia.entities.SearchUserEntity;
import com.seldalia.entities.TourGuideValidateEntity;
import com.seldalia.entities.TravelAgencyValidateEntity;
import com.seldalia.entities.VerificaitonEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * applyGuide and applyAgency each share a path with a multipart twin, one sending query values and
 * the other a PartMap, with different reply types. updatePhone names its password field password_,
 * while bindPhoneNum uses password. dealWait's from_id is a boxed Integer, and Retrofit leaves a
 * query parameter out when its value is null. getTourFriend sends ftype and ctype as ints but
 * level as a String. The page and rows values in myCollection and getWaitDeal are ints and always
 * sent.
 */
public interface CommonApiService {

    //刷新用户信息
    @POST("phuser/lookuser.action")
    Call<LookUserEntity> lookuser(@Query("sessionId") String sessionId);

    //手机号绑定
    @FormUrlEncoded
    @POST("phuser/bindPhoneNum.action")
    Call<BindPhoneEntity> bindPhoneNum(@Field("sessionId") String sessionId, @Field("user_name") String user_name,
                                       @Field("code") String code, @Field("password") String password);

    /**
     * 我的收藏
     *
     * page                     第几页          否           Int(10)
     * rows                     每页条数         否           Int(10)
     */
    @POST("phuser/myCollection.action")
    Call<MineCollectionEntity> myCollection(@Query("sessionId") String sessionId,
                                            @Query("page") int page, @Query("rows") int rows);

    /**
     * 修改手机号
     *
     * @param sessionId sessionId
     * @param user_name 手机号
     * @param code      验证码
     * @param password  密码
     * @return
     */
    @FormUrlEncoded
    @POST("phuser/updatePhone.action")
    Call<TourGuideValidateEntity> updatePhone(@Field("sessionId") String sessionId, @Field("user_name") String user_name,
                                              @Field("code") String code, @Field("password_") String password);

    /**
     * 修改用户昵称
     *
     * @param sessionId 　
     * @param nick_name 昵称
     * @return
     */
    @POST("phuser/updateUser.action")
    Call<TourGuideValidateEntity> updateUser(@Query("sessionId") String sessionId, @Query("nick_name") String nick_name);


    /**
     * 查询用户信息
     *
     * @param userPhoneNum
     * @return
     */
    @POST("phuser/searchUser.action")
    Call<SearchUserEntity> searchUser(@Query("sessionId") String sessionId, @Query("user_name_") String userPhoneNum);

    /**
     * 搜索旅行社
     *
     * @param agencyName 旅行社名称
     * @return
     */
    @POST("phsys/searchAgency.action")
    Call<SearchTravelEntity> searchAgency(@Query("full_name_L") String agencyName);


    /**
     * 申请成为导游（上传文件数据）
     *
     * @param partMap
     * @return
     */
    @Multipart
    @POST("phuser/applyGuide.action")
    Call<VerificaitonEntity> requestApplyGuide(@PartMap Map<String, RequestBody> partMap);

    /**
     * 申请成为导游
     *
     * @param sessionId        sessionId
     * @param name             姓名
     * @param sex              性别编码
     * @param travel_agency    旅行社
     * @param identification   身份证
     * @param guide_no         导游证
     * @param language         　语种编码
     * @param level            　等级编码
     * @param effective_time   　有效期
     * @return
     */
    @POST("phuser/applyGuide.action")
    Call<TourGuideValidateEntity> applyGuide(@Query("sessionId") String sessionId, @Query("name") String name,
                                             @Query("sex") int sex, @Query("travel_agency") String travel_agency,
                                             @Query("identification") String identification, @Query("guide_no") String guide_no,
                                             @Query("language") String language, @Query("level") int level, @Query("effective_time") String effective_time);

    /**
     * 申请成为旅行社
     *
     * @param partMap
     * @return
     */
    @Multipart
    @POST("phuser/applyAgency.action")
    Call<VerificaitonEntity> requestapplyAgency(@PartMap Map<String, RequestBody> partMap);

    /**
     * 申请成为旅行社
     *
     * @param sessionId        sessionId
     * @param name             旅行社名称
     * @param licence_no       旅行社编号
     * @param permit_business  经营许可证编号
     * @param permit_time      　有效期
     * @param citys            市
     * @return
     */
    @POST("phuser/applyAgency.action")
    Call<TravelAgencyValidateEntity> applyAgency(@Query("sessionId") String sessionId, @Query("name") String name,
                                                 @Query("licence_no") String licence_no, @Query("permit_business") String permit_business,
                                                 @Query("permit_time") String permit_time, @Query("citys") String citys);

    //第三方登录接口
    @Multipart
    @POST("phuser/thirdPartyLogin.action")
    Call<LoginEntity> thirdPartyLogin(@PartMap Map<String, RequestBody> partMap);


    //登出接口
    @POST("phuser/logout.action")
    Call<VerificaitonEntity> logout(@Query("sessionId") String sessionId, @Query("itype") int itype);


    //标签专长
    @POST("phuser/getMyLabelSpecialty.action")
    Call<MyLabelSpecialtyEntity> getMyLabelSpecialty(@Query("sessionId") String sessionId,
                                                     @Query("itype_") int itype);


    //获取好友列表
    @POST("phTour/getTourFriendList.action")
    Call<AddTourGuideEntity> getTourFriend(@Query("sessionId") String sessionId, @Query("ftype") int ftype,
                                           @Query("ctype") int ctype, @Query("name") String name, @Query("city") String city, @Query("language") String language, @Query("level") String level);

    //获取用户信息
    @POST("phuser/getUserInfo.action")
    Call<CheckUserEntity> getUserInfo(@Query("sessionId") String sessionId, @Query("user_id_") int user_id_);


    //获取语种
    @POST("phTour/getLanguageList.action")
    Call<AddLanguageEntity> getLanguage();

    //领队or导游接团处理  同意或者拒绝
    @POST("phuser/dealWait.action")
    Call<DealWaitEntity> dealWait(@Query("sessionId") String sessionId, @Query("id_") int id,
                                  @Query("istatus") int istatus, @Query("from_id") Integer from_id);

    //获取新朋友列表
    @POST("phuser/getWaitDeal.action")
    Call<NewFriendsEntity> getWaitDeal(@Query("sessionId") String sessionId, @Query("page") int page, @Query("rows") int rows);


    //获取全部系统的参数信息
    @POST("phsys/paramAll.action")
    Call<PhsysEntity> paramAll(@Query("itype_") int itype_);
}
