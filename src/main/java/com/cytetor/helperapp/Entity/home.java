/*
 * Holds a single unread count, read through getunread, which stays 0 when nothing fills it.
 */
package com.cytetor.helperapp.Entity;

public class home {
    private int unread;

    public int getunread() { return unread; }
}
