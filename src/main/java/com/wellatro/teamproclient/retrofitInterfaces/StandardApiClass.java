/*
 * Builds the country, city and registration requests on ApiClient's Retrofit instance, recreating
 * the StandardApiInterface proxy in each method before use. The two lookup methods send the same
 * body type to the same endpoint. Both take the language from CommonUtils.getDeviceLanguage() at
 * call time, and they differ only in the first constructor argument and the reply type.
 */
package com.wellatro.teamproclient.retrofitInterfaces;

import com.wellatro.teamproclient.ApiClient;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyGetCountries;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyRegister;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeGetCities;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeGetCountries;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeRegister;
import com.wellatro.teamproclient.layers.CommonUtils;

import retrofit2.Call;

public class StandardApiClass {

        private static StandardApiInterface standardApiInterface;

        public static Call<ResponeGetCountries> getAllCountrys (){
            standardApiInterface= ApiClient.getClient().create(StandardApiInterface.class);
            // The 0 in the first slot is the only body difference from getCities, which puts the
            // chosen country id there.
            return standardApiInterface.getAllCountries(new BodyGetCountries(0, CommonUtils.getDeviceLanguage()));
        }

    public static Call<ResponeGetCities> getCities(int countryId){
        standardApiInterface= ApiClient.getClient().create(StandardApiInterface.class);
        return standardApiInterface.getCities(new BodyGetCountries(countryId, CommonUtils.getDeviceLanguage()));
    }

    /**
     * The registration model is passed through unchanged; the returned Call is not yet sent.
     */
    public static Call<ResponeRegister> register(BodyRegister model_bodyRegister){
        standardApiInterface= ApiClient.getClient().create(StandardApiInterface.class);
        return standardApiInterface.register(model_bodyRegister);
    }
}
