/*
 * Exposes a single permission name as a compile-time string constant.
 */
package com.wellatro.teamproclient;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.wellatro.teamproclient.permission.C2D_MESSAGE";
    }
}
