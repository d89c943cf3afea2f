/*
 * Keeps the user's profile, app settings and session flags in one private SharedPreferences file.
 * The constructor opens the file and creates a single Editor that every setter reuses. Each setter
 * puts its value and commits immediately, so the write reaches storage on the calling thread
 * before the setter returns. Getters supply a default whenever a key was never written or has been
 * cleared, and clearAll wipes the file but carries the token across the wipe.
 */
package com.wellatro.teamproclient.localDb;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatro.teamproclient.applicationModels.models.UserModel;

public class PrefManger {

    SharedPreferences pref;
    /**
     * One Editor shared by all setters; any value put on it stays pending until the next commit,
     * whichever setter makes that call.
     */
    SharedPreferences.Editor editor;
    Context context;
    int PrivateMode = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "TeamProClientPrefName";

    // keys
    private final String FirstTimeToOpenApplication = "firstTimeOpenApp";
    private final String IsUserLogin = "IsUserLogin";
    private final String CityID = "CityID";
    private final String CountryId = "CountryId";
    private final String Email = "Email";
    private final String Language = "Language";
    private final String Phone = "Phone";
    private final String Place_id = "Place_id";
    private final String UserId = "UserId";
    private final String UserImg = "UserImg";
    private final String UserName = "UserName";
    private final String SelectedCountryName = "SelectedCountryName";
    private final String SelectedCountryFlag = "selectedCountryFlag";
    private final String SelectedCountryPhoneCode = "SelectedCountryPhoneCode";
    private final String Cityname = "Cityname";

    // settings
    private final String SettingLanguage = "SettingLanguage";
    private final String SettingNotification = "SettingNotification";
    private final String SettingLocation = "SettingLocation";
    private final String SettingToken = "SettingToken";

    // Constructor
    public PrefManger(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, PrivateMode);
        editor = pref.edit();
    }
    public void setSettingLanguage(String setting){
        editor.putString(SettingLanguage, setting);
        editor.commit();
    }
    public String getSettingLanguage() {
        // Arabic is the language until another is stored.
        return pref.getString(SettingLanguage, "ar");
    }

    public void setSettingNotification(boolean on){
        editor.putBoolean(SettingNotification, on);
        editor.commit();
    }
    public boolean getSettingNotification() {
        // Notifications default to on and location to off until a value is stored.
        return pref.getBoolean(SettingNotification, true);
    }

    public void setSettingLocation(boolean on){
        editor.putBoolean(SettingLocation, on);
        editor.commit();
    }
    public boolean getSettingLocation() {
        return pref.getBoolean(SettingLocation, false);
    }

    public void setSettingToken(String token){
        editor.putString(SettingToken, token);
        editor.commit();
    }
    public String getSettingToken() {
        return pref.getString(SettingToken, "");
    }


    public void setFirstTimeToOpenApplication(Boolean firstTime){
        editor.putBoolean(FirstTimeToOpenApplication, firstTime);
        editor.commit();
    }

    public  boolean isFirstTimeToOpenApplication() {
        // Defaults to true, so both a fresh install and a cleared file read as a first launch.
        return pref.getBoolean(FirstTimeToOpenApplication, true);
    }

    public void setIsUserLogin(Boolean isUserLogin){
        editor.putBoolean(IsUserLogin, isUserLogin);
        editor.commit();
    }

    public boolean isUserLogin() {
        // setUserInfo does not write this flag, so it stays false until setIsUserLogin stores a
        // value.
        return pref.getBoolean(IsUserLogin, false);
    }

    /**
     * Writes every profile field in one commit. City and country ids arrive as strings and are
     * parsed to ints, so a null or non-numeric id throws NumberFormatException before this commit
     * runs; for example "12" is stored as 12, but "" fails. The country phone code goes under the
     * key that getSelectedCountryPhoneCode reads.
     */
    public void setUserInfo(UserModel userInfo ){

        editor.putInt(CityID,Integer.parseInt(userInfo.getCityId()));
        editor.putInt(CountryId,Integer.parseInt(userInfo.getCountryId()));
        editor.putString(Email,userInfo.getEmail());
        editor.putString(Language,userInfo.getLanguage());
        editor.putString(Phone,userInfo.getPhone());
        editor.putString(Place_id,userInfo.getPlaceId());
        editor.putInt(UserId,userInfo.getUserId());
        editor.putString(UserImg,userInfo.getUserImg());
        editor.putString(UserName,userInfo.getUsername());
        editor.putString(SelectedCountryName,userInfo.getCountryName());
        editor.putString(SelectedCountryFlag, userInfo.getCountryFlag());
        editor.putString(Cityname, userInfo.getCityName());
        editor.putString(SelectedCountryPhoneCode,userInfo.getCountryNumber());
        editor.commit();

    }

    public  String getUserEmail() {
        return pref.getString(Email, "");
    }

    public void setUserMail(String email) {
        editor.putString(Email , email);
        editor.commit();
    }

    public int getCityID() {
        // -1 is returned when no city id has been stored; getCountryId uses the same default.
        return pref.getInt(CityID, -1);
    }

    public void setCityID(int cityId) {
        editor.putInt(CityID,cityId);
        editor.commit();
    }

    public int getCountryId() {
        return pref.getInt(CountryId, -1); }

    public void setCountryId(int countryId) {
        editor.putInt(CountryId,countryId);
        editor.commit();
    }

    public String getUserName(){
        return pref.getString(UserName,"");
    }

    public int getUserId() {
        // -1 likewise means no user id is stored.
        return pref.getInt(UserId,-1);
    }

    public String getUserImg() {
        return pref.getString(UserImg,"");
    }

    public void setUserImg(String url){
        editor.putString(UserImg,url);
        editor.commit();
    }

    public String getUserPhone(){
        return  pref.getString(Phone,"");
    }

    public void setUserPhone(String phone){
        editor.putString(Phone,phone);
        editor.commit();
    }

    public String getSelectedCountryName(){
        return  pref.getString(SelectedCountryName,"");
    }

    public void setSelectedCountryName(String countryName){
        editor.putString(SelectedCountryName,countryName);
        editor.commit();
    }

    public String getSelectedCityName(){
        return  pref.getString(Cityname,"");
    }

    public void setSelectedCityName(String countryName){
        editor.putString(Cityname,countryName);
        editor.commit();
    }



    public String getSelectedCountryFlag(){
        return  pref.getString(SelectedCountryFlag,"");
    }

    public void setSelectedCountryFlag(String countryName){
        editor.putString(SelectedCountryFlag,countryName);
        editor.commit();
    }

    public String getSelectedCountryPhoneCode(){
        // Unlike the other profile strings, this defaults to "2" rather than empty text when no
        // code is stored.
        return  pref.getString(SelectedCountryPhoneCode,"2");
    }

    public void setSelectedCountryPhoneCode(String countryNumberCode){
        editor.putString(SelectedCountryPhoneCode,countryNumberCode);
        editor.commit();
    }


    /**
     * Clear session details
     */
    public void clearAll() {
        // The token is read before the wipe and written back after it, so it survives. Everything
        // else falls back to its default, including the login flag and all settings: logged out,
        // first launch true, language ar, notifications on.
        String lan =getSettingToken() ;
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
        setSettingToken(lan);
    }
}
