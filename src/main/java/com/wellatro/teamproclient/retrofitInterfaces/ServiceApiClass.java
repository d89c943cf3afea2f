/*
 * Wraps the app's Retrofit endpoints in static helpers, so a caller gets a ready Call without
 * building request bodies itself. Every helper except sendSms first runs init(), which stores a
 * fresh ServiceApiInterface proxy, built from ApiClient's Retrofit instance, in the shared static
 * field. The helper then either passes a body model straight through or packs its arguments into a
 * HashMap whose keys become the request's field names. The returned Call has not been sent: the
 * caller must execute or enqueue it, and a Call runs only once, so a retry needs clone() or a new
 * helper call.
 */
package com.wellatro.teamproclient.retrofitInterfaces;

import com.wellatro.teamproclient.ApiClient;
import com.wellatro.teamproclient.ApiClientForSms;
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

public class ServiceApiClass {

    /**
     * Holds the proxy from the latest init(); each helper that uses it reassigns it just before
     * the request, so no helper relies on another having run first.
     */
    private static ServiceApiInterface serviceApiInterface;

    public static Call<ResponeGetServiceIndex> getServiceIndex(BodyServiceIndex model_bodyServiceIndex){
        // Rebuilding here means the Call always comes from whatever Retrofit instance
        // ApiClient.getClient() returns at this moment.
        init();
        return serviceApiInterface.getService(model_bodyServiceIndex);
    }

    /**
     * Example: id 5, lat 30.1, lng 31.2 give the body {serv_id=5, lat=30.1, lang=31.2}; the
     * longitude travels under the key "lang", the same key getOffers uses.
     */
    public static Call<ResponeGetServiceProvider> getServiceProvider(int id,double lat,double lng){
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("serv_id",id);
        params.put("lat",lat);
        params.put("lang",lng);

        return serviceApiInterface.getProviders(params);
    }

    /**
     * The four arguments are copied unchanged into the map under user_id, dev_type, account_type
     * and mac_address, with no checks here on null or empty strings.
     */
    public static Call<ResponeEmpty> deleteAccount(int id,String devType, String accountType, String mac){
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",id);
        params.put("dev_type",devType);
        params.put("account_type",accountType);
        params.put("mac_address",mac);

        return serviceApiInterface.deleteAccount(params);
    }

    /**
     * The id goes under provider_serv_id, a different key from the serv_id that getServiceProvider
     * sends.
     */
    public static Call<ResponeGetProviderDetails> getProviderDetails(int id, String langCode){
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("provider_serv_id",id);
        params.put("language",langCode);
        return serviceApiInterface.getProviderDetails(params);
    }

    /**
     * Body-model helpers pass the model through untouched, so the model's own fields decide the
     * shape of the request.
     */
    public static Call<ResponeEmpty> setNewOrder(BodyNewOrder model_bodyNewOrder){
        init();
        return serviceApiInterface.setNewOrder(model_bodyNewOrder);
    }

    /**
     * Unlike the map helpers, this puts the language into the URL path of a GET request, so no
     * body is sent.
     */
    public static Call<ResponeFaq> getFaq(String language){
        init();
        return serviceApiInterface.getFaq(language);
    }

    /**
     * startPoint is sent under the key "limit", as in getNotificationPagination, so the server
     * receives the caller's startPoint value as limit.
     */
    public static Call<ResponeOffers> getOffers(String language,double lat,double lng,int startPoint){
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("language",language);
        params.put("lat",lat);
        params.put("lang",lng);
        params.put("limit",startPoint);
        return serviceApiInterface.getOffers(params);
    }

    public static Call<ResponeMyOrder> getMyOrders(int id, String language){
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",id);
        params.put("language",language);
        return serviceApiInterface.getMyOrders(params);
    }

    /**
     * Sends the same keys as getNotification plus "limit", and posts to notifcation_limit rather
     * than notifcation.
     */
    public static Call<ResponeNotification> getNotificationPagination(int id,String language, int startPoint){
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",id);
        params.put("language",language);
        params.put("limit",startPoint);

        return serviceApiInterface.getNotificationPagination(params);
    }

    public static Call<ResponeOrderDetails> getOrderDetails(int id,String language){
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id",id);
        params.put("language",language);
        return serviceApiInterface.getOrderDetails(params);
    }

    /**
     * All three ids go into the map as given; none is checked here for zero or for belonging to
     * the user.
     */
    public static Call<ResponeEmpty> setCancelOrder(int userId, int orderId, int deleteId){
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("order_id",orderId);
        params.put("delete_id",deleteId);

        return serviceApiInterface.setCancelOrder(params);
    }

    public static Call<ResponeBillView> getBillView(int id, String langCode){
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id",id);
        params.put("language",langCode);
        return serviceApiInterface.getBillView(params);
    }

    /**
     * rate is a float, so a value such as 4.5f is boxed into the map as a Float; comment is sent
     * as whatever string the caller passes.
     */
    public static Call<ResponeEmpty> setRating(int servId,int userId, String comment, float rate){
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("serv_id",servId);
        params.put("user_id",userId);
        params.put("comment",comment);
        params.put("rate",rate);
        return serviceApiInterface.setRating(params);
    }

    public static Call<ResponeEmpty> checkCobon(String cobon, int userId) {
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cobon", cobon);
        params.put("user_id", userId);
        return serviceApiInterface.checkCobon(params);
    }

    /**
     * userImgBase goes into the body unchanged under user_img; this helper does no encoding or
     * resizing of its own.
     */
    public static Call<ResponeUpdateImage> updateProfilePicture(int userId, String userImgBase) {
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("user_img", userImgBase);
        return serviceApiInterface.setUpdateProfilePicture(params);
    }

    public static Call<ResponeEmpty> changeUserPhone(int userId, String phoneNo) {
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("phone",phoneNo);
        return serviceApiInterface.changeUserPhone(params);
    }

    public static Call<ResponeEmpty> updateUserProfile(BodyUserProfile model_bodyProfile) {
        init();
        return serviceApiInterface.updateUserProfile(model_bodyProfile);
    }

    public static Call<ResponeEmpty> changeUserPassword(BodyUserPassword model_bodyUserPassword) {
        init();
        return serviceApiInterface.changeUserPassword(model_bodyUserPassword);
    }

    public static Call<ResponeEmpty> changeUserEmail(BodyUserEmail model_bodyUserEmail) {
        init();
        return serviceApiInterface.changeUserEmail(model_bodyUserEmail);
    }

    /**
     * Same body as getNotificationPagination without the limit key.
     */
    public static Call<ResponeNotification> getNotification(int id, String language){
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",id);
        params.put("language",language);
        return serviceApiInterface.getNotification(params);
    }

    public static Call<ResponeEmpty> sendMessage(BodySendMessage model_bodySendMessageRequest) {
        init();
        return serviceApiInterface.sendMessage(model_bodySendMessageRequest);
    }

    public static Call<ResponeRegister> login(BodyLogin model_bodyLogin) {
        init();
        return serviceApiInterface.login(model_bodyLogin);
    }

    /**
     * Sends only the phone string; the reply type ResponeForgetPassword differs from the
     * ResponeEmpty that checkphone gets for the same single-key body.
     */
    public static Call<ResponeForgetPassword> forgetPassword(String phone) {
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone",phone);
        return serviceApiInterface.forgetPassword(params);
    }

    /**
     * The id and password are put into the map as plain values under user_id and password.
     */
    public static Call<ResponeEmpty> newPassword(int id, String password) {
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",id);
        params.put("password",password);
        return serviceApiInterface.newPassword(params);
    }

    public static Call<ResponeEmpty> checkphone(String phone) {
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone",phone);
        return serviceApiInterface.checkPhone(params);
    }

    /**
     * canNotification is sent as an int under the key spelled "notifcation"; any number the caller
     * passes goes through unchecked.
     */
    public static Call<ResponeEmpty> changeSetting(int id, String language, int canNotification) {
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id",id);
        params.put("language",language);
        params.put("notifcation",canNotification);
        return serviceApiInterface.changeSetting(params);
    }

    /**
     * The id goes under page_id, so this one helper serves whichever page number the caller asks
     * for.
     */
    public static Call<ResponeAbout> getAbout(int id,String language) {
        init();
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_id",id);
        params.put("language",language);
        return serviceApiInterface.about(params);
    }

    /**
     * Called first by every helper except sendSms; running create() on each request keeps the
     * field set before each use.
     */
    private static void init(){
        serviceApiInterface= ApiClient.getClient().create(ServiceApiInterface.class);
    }

    /**
     * Uses the separate ApiClientForSms client and builds its own proxy without touching
     * serviceApiInterface. It then sends the GET sendsms.php query, with fixed username, password
     * and sender values plus the caller's message and numbers, and reads the reply as an Integer.
     */
    public static Call<Integer> sendSms(String message, String numbers){
        return ApiClientForSms.getClient().create(ServiceApiInterface.class).
                sendSms("YOUR_SMS_USERNAME","YOUR_SMS_PASSWORD",message,numbers,"AppSender");
    }
}
