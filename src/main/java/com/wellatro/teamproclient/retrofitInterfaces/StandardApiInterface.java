/*
 * Declares the Retrofit POST requests for country and city lookup and for registration.
 */
package com.wellatro.teamproclient.retrofitInterfaces;

import com.wellatro.teamproclient.applicationModels.bodyModels.BodyGetCountries;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyRegister;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeGetCities;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeGetCountries;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeRegister;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StandardApiInterface {

    /**
     * getAllCountries and getCities post the same body type to country_city; which method is
     * called decides whether the reply parses as countries or cities.
     */
    @POST("country_city")
    Call<ResponeGetCountries> getAllCountries (@Body BodyGetCountries bodyGetCountries);

    @POST("country_city")
    Call<ResponeGetCities> getCities (@Body BodyGetCountries bodyGetCountries);

    /**
     * Registration replies share the ResponeRegister type with ServiceApiInterface.login.
     */
    @POST("register")
    Call<ResponeRegister> register (@Body BodyRegister bodyRegister);
}
