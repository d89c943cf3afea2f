package com.wellatro.teamproclient.layers;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class Features {

    /**
     * Applies the language to the default locale and to the context's resources, so views
     * inflated afterwards use it.
     */
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // Sets the JVM default too, so Locale.getDefault() and CommonUtils.getDeviceLanguage()
        // report this language afterwards.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
