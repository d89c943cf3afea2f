/*
 * Carries a new order's user, provider and service ids, description, image, date, point and cobon
 * exactly as the constructor receives them, with no getters or checks.
 */
package com.wellatro.teamproclient.applicationModels.bodyModels;


public class BodyNewOrder {

    int user_id;
    String provider_id;
    String serv_u_id;
    String description;
    String order_image;
    String date;
    double lat;
    /**
     * Both coordinates are doubles here, while BillModel and OrderDetailsModel return them as
     * text, so values read from those must be parsed first.
     */
    double lang;
    String cobon;

    public BodyNewOrder(int user_id, String provider_id, String serv_u_id, String description, String order_image, String date, double lat, double lang, String cobon) {
        this.user_id = user_id;
        this.provider_id = provider_id;
        this.serv_u_id = serv_u_id;
        this.description = description;
        this.order_image = order_image;
        this.date = date;
        this.lat = lat;
        this.lang = lang;
        this.cobon = cobon;
    }
}
