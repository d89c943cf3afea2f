/*
 * Attaches click handlers to three image views so they open social pages, and provides static
 * helpers that build view intents for several social services. The constructor stores its
 * arguments and attaches the listeners immediately, so all three views must be non-null. Each
 * helper asks the package manager whether the service's app is installed; getPackageInfo throws
 * when it is not, and the catch returns a plain web intent instead.
 */
package com.wellatro.teamproclient.layers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

public class SocialCommunication {
    ImageView ivFaceBook ;
    ImageView ivTwitter;
    ImageView ivLinkedin;
    Context context;

    public SocialCommunication(ImageView ivFaceBook, ImageView ivTwitter, ImageView ivLinkedin,Context context) {
        this.ivFaceBook = ivFaceBook;
        this.ivTwitter = ivTwitter;
        this.ivLinkedin = ivLinkedin;
        this.context = context;
        setOnClicks();
    }


    private void setOnClicks(){
        ivFaceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(getOpenFacebookIntent(context,"https://business.facebook.com/example-company"));
            }
        });
        ivTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(getOpenTwitterIntent(context,"https://twitter.com/example-company"));
            }
        });
        ivLinkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(getOpenLinkedInIntent(context,"https://www.linkedin.com/company/example-company/"));
            }
        });
    }

    /**
     * Only when the Facebook app is found is the URL wrapped in the fb facewebmodal scheme so the
     * app opens the page; otherwise the web URL is viewed directly.
     */
    public static Intent getOpenFacebookIntent(Context context,String url) {

        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            int versionCode = context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0).versionCode;
            String uri = "fb://facewebmodal/f?href=" + url;
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        } catch (Exception e) {
           return new Intent(Intent.ACTION_VIEW, Uri.parse("" + url));
        }
    }

    public static Intent getOpenLinkedInIntent(Context context,String url) {

        try {
           context.getPackageManager().getPackageInfo("com.linkedin.android", 0);
           return new Intent(Intent.ACTION_VIEW, Uri.parse("" + url));
        } catch (Exception e) {
          return new Intent(Intent.ACTION_VIEW, Uri.parse("" + url));
        }
    }

    /**
     * The empty-string prefix turns a null url into the text "null" rather than a null reference.
     * FLAG_ACTIVITY_NEW_TASK, which starting from a non-activity context requires, is added only
     * when the Twitter app is present; the fallback intent carries no flags.
     */
    public static Intent getOpenTwitterIntent(Context context,String url) {
    String uri ="" + url;
    try {
        context.getPackageManager().getPackageInfo("com.twitter.android", 0);
        Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
    } catch (Exception e) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
    }

    /**
     * Builds the profile address by appending username to the Instagram site root, so "abc" points
     * at the page for abc; the new-task flag is set only on the installed-app path.
     */
    public static Intent getOpenInstgramIntent(Context context,String username) {
    String uri ="https://www.instagram.com/" + username;
    try {
    context.getPackageManager().getPackageInfo("com.instagram.android", 0);
    Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
       } catch (Exception e) {
         return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
          }
    }

    /**
     * Follows the Instagram pattern, appending username to the Google site root and checking for
     * the package named here.
     */
    public static Intent getOpenGoogleIntent(Context context,String username) {
    String uri ="https://www.google.com/" + username;
    try {
    context.getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
    Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
    } catch (Exception e) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
    }

}
