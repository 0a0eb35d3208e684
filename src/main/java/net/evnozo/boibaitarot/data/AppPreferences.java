/*
 * Keeps two integer counters in the app's private SharedPreferences file behind one process-wide
 * instance. A getter returns -1 when its key was never written, when no preferences exist, or when
 * the read throws. Setters write through apply().
 */
package net.evnozo.boibaitarot.data;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static AppPreferences instance;

    //  SharedPreferences
    private final SharedPreferences preferences;

    //  Constructor
    private AppPreferences(Context ctx) {
        // A null context leaves preferences null for the life of the stored instance, so every
        // getter then returns -1 and every setter does nothing.
        this.preferences = ctx == null ? null :
                ctx.getSharedPreferences("net.evnozo.boibaitarot", Context.MODE_PRIVATE);
    }

    //  Singleton
    public static AppPreferences getInstance(Context ctx) {
        //  Double Check
        synchronized (AppPreferences.class) {
            if (instance == null) {
                synchronized (AppPreferences.class) {
                    if (instance == null) {
                        // The first caller's context decides the instance; contexts passed by
                        // later calls are ignored.
                        instance = new AppPreferences(ctx);
                    }
                }
            }
            return instance;
        }
    }

    //  Method getter & setter
    public int getInterstitialCount() {
        if (preferences == null) return -1;
        try {
            // getInt throws ClassCastException if the key holds a non-int value, and the catch
            // maps that to -1 just like a missing key.
            return preferences.getInt("countInterstitialAds", -1);
        } catch (Exception ex) {
            return -1;
        }
    }

    public int getTarotCount() {
        if (preferences == null) return -1;
        try {
            return preferences.getInt("count_rut_lan_nua_boi_bai_tarot", -1);
        } catch (Exception ex) {
            return -1;
        }
    }

    public void setInterstitialCount(int value) {
        if (preferences == null) return;
        // apply() updates the in-memory map at once and writes to disk in the background, so a get
        // right after this already sees the value.
        preferences.edit().putInt("countInterstitialAds", value).apply();
    }

    public void setTarotCount(int value) {
        if (preferences == null) return;
        preferences.edit().putInt("count_rut_lan_nua_boi_bai_tarot", value).apply();
    }
}
