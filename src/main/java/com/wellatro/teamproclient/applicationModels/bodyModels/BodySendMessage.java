/*
 * Holds one user's id with a title and message text, stored as the constructor receives them.
 */
package com.wellatro.teamproclient.applicationModels.bodyModels;


public class BodySendMessage {

    int user_id;
    String title;
    String message;

    public BodySendMessage(int user_id, String title, String message) {
        this.user_id = user_id;
        this.title = title;
        this.message = message;
    }
}
