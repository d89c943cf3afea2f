/*
 * Loads images into an ImageView with Picasso, showing default_profile while loading. setImage
 * appends a relative name to a fixed base URL. It tries Picasso's cache first with the OFFLINE
 * policy and, on error, loads again from the network. setImageFromFile uses the same two-step
 * pattern for a local file path. setImageForStorge loads the given path or URL directly, scaled to
 * fill the view and cropped to its centre. Success and failure are passed to AppLogger.
 */
package com.wellatro.teamproclient.layers;

import android.widget.ImageView;

import com.wellatro.teamproclient.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PicassoClass {

   public static void setImage(String imageUrl, final ImageView target){
           // imageUrl must be a relative name; for example "a.jpg" becomes the base URL followed
           // by "a.jpg".
           final String finalUrl = "http://images.example/public/" + imageUrl;
           // fit() waits until the target has been measured and scales the image to its size.
           Picasso.get().load(finalUrl).networkPolicy(NetworkPolicy.OFFLINE).fit().placeholder(R.drawable.default_profile  ).into(target, new Callback() {
               @Override
               public void onSuccess() {
                   AppLogger.log("Picasso","onSuccess");
               }

               @Override
               public void onError(Exception e) {
                   AppLogger.log("Picasso","onError "+e.getMessage());
                   // Not in the offline cache: load from the network instead.
                   Picasso.get().load(finalUrl).placeholder(R.drawable.default_profile).fit().into(target);
               }
           });
   }

    public static void setImageFromFile(String path, final ImageView target){
        final String uri=path;
        // The retry in onError repeats the file load without the OFFLINE policy.
        Picasso.get().load(new File(path)).networkPolicy(NetworkPolicy.OFFLINE).placeholder(R.drawable.default_profile).into(target, new Callback() {
            @Override
            public void onSuccess() {
                AppLogger.log("Picasso","onSuccess");
            }

            @Override
            public void onError(Exception e) {
                AppLogger.log("Picasso","onError "+e.getMessage());
                    Picasso.get().load(new File(uri)).placeholder(R.drawable.default_profile).into(target);
            }
        });
    }

    public static void setImageForStorge(String path,final ImageView target){
        // centerCrop scales the image to cover the view, trimming whatever overflows; onError only
        // logs.
        Picasso.get().load(path).placeholder(R.drawable.default_profile).fit().centerCrop().into(target, new Callback() {
            @Override
            public void onSuccess() {
                AppLogger.log("Picasso","onSuccess");
            }

            @Override
            public void onError(Exception e) {
                AppLogger.log("Picasso","onError "+e.getMessage());
            }
        });
    }
}
