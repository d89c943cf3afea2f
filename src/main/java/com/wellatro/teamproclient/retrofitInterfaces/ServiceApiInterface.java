/*
 * Declares as Retrofit annotations the HTTP request behind each ServiceApiClass helper; paths are
 * relative to the base URL of the Retrofit instance that creates the proxy. Most methods are POSTs
 * whose @Body is a body model or a HashMap of named fields. getFaq and sendSms are GETs: getFaq
 * puts the language in the path, and sendSms puts its five values in the query string.
 * ServiceApiClass builds the proxy from ApiClient, except for sendSms, where it uses
 * ApiClientForSms.
 */
package com.wellatro.teamproclient.retrofitInterfaces;

import com.wellatro.teamproclient.applicationModels.bodyModels.BodyLogin;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyNewOrder;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodySendMessage;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyServiceIndex;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyUserEmail;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyUserPassword;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyUserProfile;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeAbout;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeBillView;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeEmpty;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeFaq;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeForgetPassword;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeGetProviderDetails;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeGetServiceIndex;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeGetServiceProvider;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeMyOrder;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeNotification;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeOffers;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeOrderDetails;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeRegister;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeUpdateImage;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation when create() is called; each method's Call type argument
 * is the type the reply body is parsed into.
 */
public interface ServiceApiInterface {

    @POST("serv/ServIndex")
    Call<ResponeGetServiceIndex> getService(@Body BodyServiceIndex model_bodyServiceIndex);

    /**
     * Map bodies carry whatever keys ServiceApiClass put in, so renaming a key there changes what
     * this endpoint receives.
     */
    @POST("serv/ServUser")
    Call<ResponeGetServiceProvider> getProviders(@Body HashMap<String, Object> params);

    @POST("profile/account_delete")
    Call<ResponeEmpty> deleteAccount(@Body HashMap<String, Object> params);

    @POST("serv/ServProvider")
    Call<ResponeGetProviderDetails> getProviderDetails(@Body HashMap<String, Object> params);

    @POST("orders/client/neworder")
    Call<ResponeEmpty> setNewOrder(@Body BodyNewOrder model_bodyNewOrder);

    @GET("FAQ/{language}")
    Call<ResponeFaq> getFaq( @Path("language") String language);

    /**
     * Receives the "lat", "lang", "language" and "limit" keys built by getOffers.
     */
    @POST("serv/Offers_limit")
    Call<ResponeOffers> getOffers(@Body HashMap<String, Object> params);

    @POST("orders/client/showorders")
    Call<ResponeMyOrder> getMyOrders(@Body HashMap<String, Object> params);

    /**
     * Shares the ResponeNotification reply type with getNotification; only the path and the extra
     * limit key differ.
     */
    @POST("notifcation_limit")
    Call<ResponeNotification> getNotificationPagination(@Body HashMap<String, Object> params);

    @POST("orders/client/showorder")
    Call<ResponeOrderDetails> getOrderDetails(@Body HashMap<String, Object> params);

    /**
     * Carries user_id, order_id and delete_id from setCancelOrder.
     */
    @POST("orders/client/ordercansel")
    Call<ResponeEmpty> setCancelOrder(@Body HashMap<String, Object> params);

    @POST("orders/client/bill_view")
    Call<ResponeBillView> getBillView(@Body HashMap<String, Object> params);

    @POST("orders/client/rate")
    Call<ResponeEmpty> setRating(@Body HashMap<String, Object> params);

    @POST("orders/client/cobon")
    Call<ResponeEmpty> checkCobon(@Body HashMap<String, Object> params);

    /**
     * The only profile endpoint here whose reply has its own type, ResponeUpdateImage, instead of
     * ResponeEmpty.
     */
    @POST("profile/update_photo")
    Call<ResponeUpdateImage> setUpdateProfilePicture(@Body HashMap<String, Object> params);

    @POST("profile/change_phone")
    Call<ResponeEmpty> changeUserPhone(@Body HashMap<String, Object> params);

    @POST("profile/profile_update")
    Call<ResponeEmpty> updateUserProfile(@Body BodyUserProfile model_bodyProfile);

    @POST("profile/change_password")
    Call<ResponeEmpty> changeUserPassword(@Body BodyUserPassword model_bodyUserPassword);

    @POST("profile/change_email")
    Call<ResponeEmpty> changeUserEmail(@Body BodyUserEmail model_bodyUserEmail);

    @POST("notifcation")
    Call<ResponeNotification> getNotification(@Body HashMap<String, Object> params);

    @POST("contact")
    Call<ResponeEmpty> sendMessage(@Body BodySendMessage model_bodySendMessageRequest);

    /**
     * Login replies parse into ResponeRegister, the same type that StandardApiInterface.register
     * uses.
     */
    @POST("login")
    Call<ResponeRegister> login(@Body BodyLogin model_bodyLogin);

    /**
     * The body holds only "phone", the same as check_phone, but the reply parses into
     * ResponeForgetPassword.
     */
    @POST("forget_password")
    Call<ResponeForgetPassword> forgetPassword(@Body HashMap<String, Object> params);

    @POST("new_password")
    Call<ResponeEmpty> newPassword(@Body HashMap<String, Object> params);

    @POST("check_phone")
    Call<ResponeEmpty> checkPhone(@Body HashMap<String, Object> params);

    @POST("profile/setting")
    Call<ResponeEmpty> changeSetting(@Body HashMap<String, Object> params);

    /**
     * Posts page_id and language from getAbout; the reply parses into ResponeAbout.
     */
    @POST("pages")
    Call<ResponeAbout> about(@Body HashMap<String, Object> params);

    //-------------------------------------send sms-------------------------------------------------
    @GET("sendsms.php")
    Call<Integer> sendSms(@Query("username") String userName,@Query("password") String password,
                          @Query("message") String message,@Query("numbers") String numbers,
                          @Query("sender") String sender
                          );
}
