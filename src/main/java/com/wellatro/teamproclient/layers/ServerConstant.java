/*
 * Holds the fixed server locations the client uses: an API host, a pictures host, a separate SMS
 * gateway host, and the relative endpoint paths for pages, login and registration, services,
 * offers, orders, profile changes and notifications. No path starts with a slash, and each base
 * URL ends in one, so a base followed by a path forms a single request address with no doubled or
 * missing separator.
 */
package com.wellatro.teamproclient.layers;

public class ServerConstant {

    public static final String BASE_URL = "https://api-host.example/public/api/";
    /**
     * Same host as BASE_URL but one level up, without the trailing api segment, so picture paths
     * resolve beside the API rather than under it.
     */
    public static final String PICTURES_URL = "https://api-host.example/public/";
    public static final String SMS_URL = "https://sms-gateway.example/api/";


    public  static final String ABOUT = "pages";
    public static final  String SETTING = "profile/setting";

    public static final String COUNTRIES="country_city";
    public static final String SERVINDEX="serv/ServIndex";
    public static final String LOGIN="login";
    public static final String FORGETPASSWORD="forget_password";
    public static final String REGISTER="register";
    public static final String SMS ="sendsms.php";
    public static final String SERVICEPROVIDER="serv/ServUser";
    public static final String PROVIDERDETAILS="serv/ServProvider";
    public static final String OFFERS="serv/Offers_limit";
    public static final String NEWPASSWORD="new_password";
    public static final String SENDMESSAGE="contact";
    public static final String CHECKCOBON="orders/client/cobon";
    public static final String NEWORDER="orders/client/neworder";
    public static final String BILLVIEW ="orders/client/bill_view";
    public static final String SHOWORDERS ="orders/client/showorders";
    public static final String CANCELORDER ="orders/client/ordercansel";
    public static final String CHECKPHONE = "check_phone";
    public static final String UPDATEUSERPROFILE = "profile/profile_update";
    public static final String DELETE_ACCOUNT ="profile/account_delete";
    public static final String UPDATEIMAGE ="profile/update_photo";
    public static final String CHANGEPASSWORD ="profile/change_password";
    public static final String CHANGEPHONE ="profile/change_phone";
    public static final String CHANGEEMAIL ="profile/change_email";
    public static final String RATING = "orders/client/rate";
    public static final String ORDERDETAILS = "orders/client/showorder";
    /**
     * Both notification paths are sent exactly as spelled here; changing the spelling changes the
     * request path the server receives.
     */
    public static final String NOTIFICATIONS = "notifcation";
    public static final String NOTIFICATIONS_LIMIT = "notifcation_limit";
}
