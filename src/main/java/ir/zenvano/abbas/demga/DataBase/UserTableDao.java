/*
 * Room generates these queries over AlarmTable rows: list all, fetch one by id, overwrite every
 * non-key column by id, insert with a fresh id, and delete the row whose key matches.
 */
package ir.zenvano.abbas.demga.DataBase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserTableDao {
    @Query("SELECT * FROM AlarmTable")
    List<AlarmTable> getAll();

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM AlarmTable WHERE id = :id")
    AlarmTable geSolo(int id);

    @Query("UPDATE AlarmTable SET name = :name, serial = :serial, simnumber = :simnumber, pass = :pass, operator = :operator WHERE id = :id")
    void update(String name, String serial, String simnumber, String pass, String operator, int id);

    @Insert
    void insert(AlarmTable alarmTable);

    @Delete
    void delete(AlarmTable alarmTable);
}
