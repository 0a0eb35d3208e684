/*
 * Declares the Room database for the tarot table and returns one shared instance through
 * getInstance, from which TarotDao is reached. Room.databaseBuilder finds the MyRoomDatabase_Impl
 * subclass by its name.
 */
package net.evnozo.boibaitarot.data.room_sqlite;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.tarot.util.StringUtils;
import tarot.data.TarotDao;

public abstract class MyRoomDatabase extends RoomDatabase {

    //  Singleton
    static private MyRoomDatabase instance;

    public abstract TarotDao getDao();

    static MyRoomDatabase getInstance(Context context) {
        //  Double Check
        synchronized (MyRoomDatabase.class) {
            if (instance == null) {
                synchronized (MyRoomDatabase.class) {
                    // If the context is null and nothing is built yet, null is returned. A later
                    // call with a context still creates the instance.
                    if (instance == null && context != null) {
                        // Dots are stripped from "net.evnozo.boibaitarot" to give
                        // "netevnozoboibaitarot", which passes through removeAccents and gets
                        // "_CV8_0" appended. The destructive fallback wipes stored readings when
                        // the version changes and no migration exists.
                        instance = Room.databaseBuilder(context.getApplicationContext(), MyRoomDatabase.class, StringUtils.getInstance().removeAccents("net.evnozo.boibaitarot".replace(".", "")) + "_CV8_0").fallbackToDestructiveMigration().build();
                    }
                }
            }
            return instance;
        }
    }
}
