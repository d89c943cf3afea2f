package com.wellatro.teamproclient.applicationModels.bodyModels;


/**
 * Country 0 asks for the countries, any other id for that country's cities.
 */
public class BodyGetCountries {

    /**
     * An int, so 0 rather than null marks the request for countries.
     */
    int country_id;
    String language;

    public BodyGetCountries(int country_id, String language) {
        this.country_id = country_id;
        this.language = language;
    }
}
