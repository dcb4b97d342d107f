/*
 * Declares each backend endpoint as a Retrofit method returning an unexecuted Call, so nothing
 * reaches the network until a caller enqueues or executes it. Annotations pick the encoding:
 * @FormUrlEncoded with @Field sends a form body, @Body hands an entity to the converter so its
 * field names become JSON keys, @Multipart sends a file part, and @Query values go in the URL. The
 * declared response type decides which success code the caller must test.
 */
package com.ixleza.zqsnews.net;

import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.DepositBo;
import com.ixleza.zqsnews.entity.LoginEntity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.NewsKsEntity;
import com.ixleza.zqsnews.entity.NewsUniqueNoEntity;
import com.ixleza.zqsnews.entity.UserBo;
import com.ixleza.zqsnews.entity.UserDeviceBo;
import com.ixleza.zqsnews.entity.UserLocationBo;
import com.ixleza.zqsnews.entity.WecLoginBo;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 后台接口（Retrofit）。资讯端返回 NewsBaseEntity（code "1" 成功），商城端返回 BaseEntity（code "0" 成功）。
 * 用户身份由 Task 的拦截器放在请求头里（token / jsessionid / userId）。
 */
public interface ApiService {

    /* ---------- 配置、版本、设备 ---------- */

    @GET("api/getConfig")
    Call<NewsBaseEntity> getConfig();

    @GET("api/checkNewsVersion")
    Call<NewsBaseEntity> checkNewsVersion();

    @GET("api/toastNotice")
    Call<NewsBaseEntity> toastNotice();

    /**
     * upLoadUnique1 and upLoadUnique carry the same device identifiers; the first body has a flag
     * and no userid, the second an int userid.
     */
    @POST("api/upLoadUnique1")
    Call<NewsBaseEntity> upLoadUnique1(@Body NewsUniqueNoEntity entity);

    @POST("api/upLoadUnique")
    Call<NewsBaseEntity> upLoadUnique(@Body NewsKsEntity entity);

    @POST("api/upLoadDeviceMsg")
    Call<NewsBaseEntity> upLoadDeviceMsg(@Body UserDeviceBo bo);

    @POST("api/upLoadLocation")
    Call<NewsBaseEntity> upLoadLocation(@Body UserLocationBo bo);

    @FormUrlEncoded
    @POST("api/upClickCount")
    Call<NewsBaseEntity> upClickCount(@Field("userId") String userId, @Field("refId") String refId, @Field("type") String type);

    /* ---------- 资讯端账号 ---------- */

    /** url = BaseUrl + "/htLogin/checkBindMobile/" + unionId */
    @GET
    Call<NewsBaseEntity> checkBind(@Url String url);

    @FormUrlEncoded
    @POST("api/getPhoneCode")
    Call<NewsBaseEntity> getPhoneCode(@Field("phone") String phone);

    @POST("api/bindPhone")
    Call<NewsBaseEntity> bindPhone(@Body WecLoginBo bo);

    /**
     * userId is an int here, while most other calls taking userId use a String, so a caller
     * holding the id as text must parse it, and a non-numeric id throws before this is reached.
     */
    @FormUrlEncoded
    @POST("api/changeMobile")
    Call<NewsBaseEntity> changeMobile(@Field("userId") int userId, @Field("mobile") String mobile, @Field("code") String code, @Field("codeid") String codeid);

    @POST("api/insertData")
    Call<NewsBaseEntity> insertData(@Body UserBo bo);

    @Multipart
    @POST("api/modifyHead")
    Call<NewsBaseEntity> modifyHead(@Query("userId") String userId, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("api/toAuth")
    Call<NewsBaseEntity> toAuth(@Field("idCard") String idCard, @Field("realName") String realName);

    /**
     * auth sends realName and idCard as query parameters next to the image part, while toAuth
     * sends the same two values as a form body with no image.
     */
    @Multipart
    @POST("api/auth")
    Call<NewsBaseEntity> auth(@Query("realName") String realName, @Query("idCard") String idCard, @Part MultipartBody.Part file);

    @Multipart
    @POST("api/authImg")
    Call<NewsBaseEntity> authImg(@Part MultipartBody.Part file);

    /* ---------- 文章 ---------- */

    @GET("api/getArticleType")
    Call<NewsBaseEntity> getArticleType();

    /**
     * A null newsType or cityCode is left out of the URL by Retrofit, whereas page, being an int,
     * is always sent.
     */
    @GET("api/getArticle")
    Call<NewsBaseEntity> getArticle(@Query("page") int page, @Query("newsType") String newsType, @Query("cityCode") String cityCode);

    /**
     * Both ids are int while NewsEntity keeps them as strings, so the caller converts them; "17"
     * parses fine, and a null or non-numeric value throws.
     */
    @FormUrlEncoded
    @POST("api/articleClick")
    Call<NewsBaseEntity> articleClick(@Field("articleId") int articleId, @Field("typeId") int typeId);

    @GET("api/searchNewsArticle")
    Call<NewsBaseEntity> searchNewsArticle(@Query("keyword") String keyword, @Query("page") int page);

    @GET("api/getMyCollection")
    Call<NewsBaseEntity> getMyCollection(@Query("userId") String userId, @Query("page") int page);

    @GET("api/getMyUpload")
    Call<NewsBaseEntity> getMyUpload(@Query("userId") String userId, @Query("page") int page);

    @FormUrlEncoded
    @POST("api/shortChain")
    Call<NewsBaseEntity> shortChain(@Field("url") String url);

    /* ---------- 任务、收益、提现（金额单位：分） ---------- */

    @GET("api/isHaveEarn")
    Call<NewsBaseEntity> isHaveEarn(@Query("userId") String userId);

    /**
     * userId is a boxed Integer here and in getWithDrawRecord, so passing null drops the parameter
     * from the query rather than failing on unboxing.
     */
    @GET("api/getInComeRecord")
    Call<NewsBaseEntity> getInComeRecord(@Query("page") int page, @Query("userId") Integer userId);

    @GET("api/getByUserIncome")
    Call<NewsBaseEntity> getByUserIncome();

    @GET("api/getTask")
    Call<NewsBaseEntity> getTask(@Query("userId") int userId);

    /**
     * toComplete takes the task id as a String, while receiveAward wants taskType as an int, so
     * only the award call needs parsing.
     */
    @FormUrlEncoded
    @POST("api/toComplete")
    Call<NewsBaseEntity> toComplete(@Field("userId") String userId, @Field("taskId") String taskId);

    @FormUrlEncoded
    @POST("api/receiveAward")
    Call<NewsBaseEntity> receiveAward(@Field("taskType") int taskType, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("api/getMoney")
    Call<NewsBaseEntity> getMoney(@Field("id") String id, @Field("userId") String userId);

    @GET("api/getWithDrawMoney")
    Call<NewsBaseEntity> getWithDrawMoney(@Query("userId") String userId);

    @GET("api/checkIsTell")
    Call<NewsBaseEntity> checkIsTell(@Query("userId") String userId);

    /**
     * The JSON body's only key is money, a double; the body has no user field, so the user is
     * known only from the request headers.
     */
    @POST("api/toWithDraw")
    Call<NewsBaseEntity> toWithDraw(@Body DepositBo params);

    @GET("api/getWithDrawRecord")
    Call<NewsBaseEntity> getWithDrawRecord(@Query("page") int page, @Query("userId") Integer userId);

    @GET("api/getGG")
    Call<NewsBaseEntity> getGG();

    /* ---------- 收徒 ---------- */

    @GET("api/getShareOr")
    Call<NewsBaseEntity> getShareOr();

    @GET("api/getAllPrentice")
    Call<NewsBaseEntity> getAllPrentice();

    @GET("api/getRealPrentice")
    Call<NewsBaseEntity> getRealPrentice();

    @GET("api/getNotPrentice")
    Call<NewsBaseEntity> getNotPrentice();

    @GET("api/getAllIncomes")
    Call<NewsBaseEntity> getAllIncomes();

    @GET("api/getDiscipleDetails")
    Call<NewsBaseEntity> getDiscipleDetails(@Query("userId") String userId, @Query("toUserId") String toUserId);

    /* ---------- 商城账号 ---------- */

    @FormUrlEncoded
    @POST("api/accountInit")
    Call<BaseEntity> accountInit(@Field("phone") String phone);

    /**
     * Calls from here down are typed BaseEntity, so their success check is code "0", not the "1"
     * of the news calls above.
     */
    @FormUrlEncoded
    @POST("api/sendPhoneCode")
    Call<BaseEntity> sendPhoneCode(@Field("phone") String phone, @Field("imgCode") String imgCode);

    @FormUrlEncoded
    @POST("api/accountSign")
    Call<BaseEntity> accountSign(@Field("code") String code, @Field("phone") String phone, @Field("password") String password, @Field("referralCode") String referralCode);

    /**
     * The only call typed LoginEntity, so its caller reads result rather than data; token travels
     * as a form field alongside phone and password.
     */
    @FormUrlEncoded
    @POST("api/accountLogin")
    Call<LoginEntity> accountLogin(@Field("token") String token, @Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/resetPwd")
    Call<BaseEntity> resetPwd(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/bindingMobile")
    Call<BaseEntity> bindingMobile(@Field("unionId") String unionId, @Field("phone") String phone, @Field("verificationCode") String verificationCode,
                                   @Field("loginPassword") String loginPassword, @Field("referralCode") String referralCode);

    @FormUrlEncoded
    @POST("api/editMyInfo")
    Call<BaseEntity> editMyInfo(@Field("userNickname") String nickName, @Field("userAvatar") String avatar);

    @GET("api/getMyAccount")
    Call<BaseEntity> getMyAccount();

    /* ---------- 商城商品、竞拍 ---------- */

    @GET("api/getHomeDetails")
    Call<BaseEntity> getHomeDetails();

    /**
     * For a String array, Retrofit repeats the field once per element, e.g. {"a","b"} becomes
     * goodsIds=a&goodsIds=b, and an empty array sends no goodsIds at all.
     */
    @FormUrlEncoded
    @POST("api/refreshHome")
    Call<BaseEntity> refreshHome(@Field("goodsIds") String[] goodIds);

    @GET("api/getCatList")
    Call<BaseEntity> getCatList();

    @GET("api/getCatGoods")
    Call<BaseEntity> getCatGoods(@Query("categoryId") String catId);

    /**
     * Paging values are Strings on the mall list calls, so the caller formats numbers itself;
     * argument order differs, e.g. getNewsList takes (pageNo, pageSize) but getBidRecord takes
     * (issuedNo, pageSize, pageNo).
     */
    @GET("api/getNewsList")
    Call<BaseEntity> getNewsList(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    @GET("api/getGoodDetail")
    Call<BaseEntity> getGoodDetail(@Query("issuedNo") String issuedNo);

    @GET("api/refresh")
    Call<BaseEntity> refresh(@Query("issuedNo") String issuedNo);

    @FormUrlEncoded
    @POST("api/bid")
    Call<BaseEntity> bid(@Field("issuedNo") String issuedNo, @Field("price") String price);

    @GET("api/getBidRecord")
    Call<BaseEntity> getBidRecord(@Query("issuedNo") String issuedNo, @Query("pageSize") String pageSize, @Query("pageNo") String pageNo);

    @GET("api/getFeedBack")
    Call<BaseEntity> getFeedBack(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("goodsId") String goodsId);

    @GET("api/getHistory")
    Call<BaseEntity> getHistory(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("goodsId") String goodsId);

    @FormUrlEncoded
    @POST("api/collectionGood")
    Call<BaseEntity> collectionGood(@Field("token") String token, @Field("goodsId") String goodsId);

    @GET("api/getMyFavList")
    Call<BaseEntity> getMyFavList();

    @FormUrlEncoded
    @POST("api/cancelCollection")
    Call<BaseEntity> cancelCollection(@Field("favoriteId") String favoriteId);

    /* ---------- 收货地址 ---------- */

    @GET("api/getMyAddrList")
    Call<BaseEntity> getMyAddrList();

    /**
     * submitModifyAddr takes the same fields plus a leading addressId, so positional arguments
     * shift by one between the two; status "1" marks the default address, as in MyaddrEntity.
     */
    @FormUrlEncoded
    @POST("api/submitAddr")
    Call<BaseEntity> submitAddr(@Field("consignee") String consignee, @Field("mobile") String mobile, @Field("regionId") String regionId,
                                @Field("address") String address, @Field("status") String status);

    @GET("api/modifyAddrInit")
    Call<BaseEntity> modifyAddrInit(@Query("addressId") String addressId);

    @FormUrlEncoded
    @POST("api/submitModifyAddr")
    Call<BaseEntity> submitModifyAddr(@Field("addressId") String addressId, @Field("consignee") String consignee, @Field("mobile") String mobile,
                                      @Field("regionId") String regionId, @Field("address") String address, @Field("status") String status);

    @FormUrlEncoded
    @POST("api/removeAddr")
    Call<BaseEntity> removeAddr(@Field("addressId") String addressId);

    /* ---------- 订单、充值 ---------- */

    @FormUrlEncoded
    @POST("api/goodsInit")
    Call<BaseEntity> goodsInit(@Field("issuedNo") String issuedNo, @Field("salesType") String salesType);

    /**
     * oredrInit starts from an orderId, while goodsInit above starts from an issuedNo;
     * ConfirmOrderActivity reads either result as SubmitOrderEntity.
     */
    @FormUrlEncoded
    @POST("api/oredrInit")
    Call<BaseEntity> oredrInit(@Field("orderId") String orderId, @Field("salesType") String salesType);

    @FormUrlEncoded
    @POST("api/submitOrder")
    Call<BaseEntity> submitOrder(@Field("orderId") String orderId, @Field("addressId") String addressId, @Field("paymentCode") String paymentCode);

    @GET("api/getOrderList")
    Call<BaseEntity> getOrderList(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("status") String status);

    @FormUrlEncoded
    @POST("api/orderReceipt")
    Call<BaseEntity> orderReceipt(@Field("orderId") String orderId);

    @GET("api/initRecharge")
    Call<BaseEntity> initRecharge();

    @FormUrlEncoded
    @POST("api/rechage")
    Call<BaseEntity> rechage(@Field("payWay") String payWay, @Field("amount") String amount);
}
