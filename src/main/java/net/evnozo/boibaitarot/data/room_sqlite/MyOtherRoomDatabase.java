/*
 * Declares the Room database for the more-apps table and hands out one process-wide instance
 * through getInstance, and MoreAppDao is reached from that instance. Room.databaseBuilder locates
 * the MyOtherRoomDatabase_Impl subclass by name.
 */
package net.evnozo.boibaitarot.data.room_sqlite;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.tarot.util.StringUtils;
import tarot.data.MoreAppDao;

public abstract class MyOtherRoomDatabase extends RoomDatabase {

    //  Singleton
    static private MyOtherRoomDatabase instance;

    public abstract MoreAppDao getDao();

    static MyOtherRoomDatabase getInstance(Context context) {
        //  Double Check
        synchronized (MyOtherRoomDatabase.class) {
            if (instance == null) {
                synchronized (MyOtherRoomDatabase.class) {
                    // A null context on the first call leaves instance null and returns null. A
                    // later call that passes a context can still build it.
                    if (instance == null && context != null) {
                        // The file name is "net.evnozo.boibaitarot" with its dots removed, run
                        // through removeAccents, plus "_OAPP_1_0". If the version changes and no
                        // migration exists, Room drops and recreates the table.
                        instance = Room.databaseBuilder(context.getApplicationContext(), MyOtherRoomDatabase.class, StringUtils.getInstance().removeAccents("net.evnozo.boibaitarot".replace(".", "")) + "_OAPP_1_0").fallbackToDestructiveMigration().build();
                    }
                }
            }
            return instance;
        }
    }
}
