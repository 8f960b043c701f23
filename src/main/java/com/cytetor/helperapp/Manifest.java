/*
 * Holds permission name strings as constants: one app-specific C2D_MESSAGE permission and the
 * platform INTERACT_ACROSS_USERS_FULL name.
 */
package com.cytetor.helperapp;

public final class Manifest {

    public static final class permission {

        public static final java.lang.String C2D_MESSAGE = "com.cytetor.helperapp.gcm.permission.C2D_MESSAGE";
    }

    public static final class permission_group {

        public static final java.lang.String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
