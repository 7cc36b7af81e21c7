/*
 * Stand-in for the QuickAction library's ActionItem (not served by any registry): one entry of a
 * QuickAction popup, with the members this app calls.
 */
package net.londatiga.android;

import android.graphics.drawable.Drawable;

/**
 * Holds no action id, unlike the library's ActionItem.
 */
public class ActionItem {
    private String title;
    private Drawable icon;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }
}
