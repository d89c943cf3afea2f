/*
 * Holds a language and a point as two doubles, set once by the constructor, without getters.
 */
package com.wellatro.teamproclient.applicationModels.bodyModels;


public class BodyServiceIndex {

    String language;
    double lat;
    double lang;

    public BodyServiceIndex(String language, double lat, double lang) {
        this.language = language;
        this.lat = lat;
        this.lang = lang;
    }
}
