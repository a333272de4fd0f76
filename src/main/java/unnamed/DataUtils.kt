/*
 * Creates the sport table the first time the database is opened; each save then inserts one row,
 * and version 1 has an empty onUpgrade.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.garrilix.common.bean.ToolSportTypeBean

/**
 * The finished workouts, kept in SQLite (one row each; values go in as parameters).
 */
class DataUtils(context: Context) : SQLiteOpenHelper(context, "tool_sport.db", null, 1) {

    /**
     * Runs only when tool_sport.db does not exist yet; id autoincrements, giving each row its own
     * key.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE sport (id INTEGER PRIMARY KEY AUTOINCREMENT, sport_type TEXT, timestamp INTEGER, " +
                "kilometre TEXT, time TEXT, calories TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Every call adds a new row, even for a bean saved before, since id is the only unique column.
     */
    fun save(bean: ToolSportTypeBean) {
        val values = ContentValues().apply {
            put("sport_type", bean.sportType)
            put("timestamp", bean.timestamp)
            put("kilometre", bean.kilometre)
            put("time", bean.time)
            put("calories", bean.calories)
        }
        writableDatabase.insert("sport", null, values)
    }
}
