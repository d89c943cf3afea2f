/*
 * Holds a user's id, name, numeric city id and language, stored as the constructor receives them.
 */
package com.wellatro.teamproclient.applicationModels.bodyModels;


public class BodyUserProfile {

    int user_id;
    String username;
    int city_id;
    String language;

    public BodyUserProfile(int user_id, String username, int city_id, String language) {
        this.user_id = user_id;
        this.username = username;
        this.city_id = city_id;
        this.language = language;
    }
}
