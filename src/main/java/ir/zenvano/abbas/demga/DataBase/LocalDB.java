package ir.zenvano.abbas.demga.DataBase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's one database. The screens query it on the UI thread, so that is allowed.
 */
@Database(entities = {AlarmTable.class}, version = 1, exportSchema = false)
public abstract class LocalDB extends RoomDatabase {
    private static LocalDB instance;

    public abstract UserTableDao userTableDao();

    public static synchronized LocalDB getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), LocalDB.class, "LocalDB")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
