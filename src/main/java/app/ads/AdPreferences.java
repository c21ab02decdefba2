/*
 * Reads and writes the remove-ads flag in the private "the_cardshop" shared preferences file, and
 * returns false while it is unset. The editor is public and shared, so other classes commit their
 * own keys through it too.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferences {
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public AdPreferences(Context context) {
        this.prefs = context.getSharedPreferences("the_cardshop", 0);
        this.editor = this.prefs.edit();
    }

    public void setRemoveAds(boolean z) {
        this.editor.putBoolean("app_remove_ads", z);
        this.editor.commit();
    }

    public boolean getRemoveAds() {
        return this.prefs.getBoolean("app_remove_ads", false);
    }
}
