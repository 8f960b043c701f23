/*
 * Holds the user id and auth key, read-only through getters; unfilled fields stay 0 and null.
 */
package com.cytetor.helperapp.Entity;

public class login {
    private int userid;
    private String authkey;

    public int getUserid() { return userid; }

    public String getAuthkey() { return authkey; }
}
