/*
 * log accepts a tag and a message but its body is empty.
 */
package com.wellatro.teamproclient.layers;

public class AppLogger {
    public static void log(String tag, String message){
    }
}
