package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.garrilix.common.bean.ToolPlanBean

/**
 * The tools page's plans, kept in SQLite (one row per plan; values go in as parameters).
 */
class PlanDao(context: Context) : SQLiteOpenHelper(context, "tool_plan.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE plan (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, date TEXT, " +
                "start_time TEXT, end_time TEXT, type INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun insert(plan: ToolPlanBean) {
        writableDatabase.insert("plan", null, values(plan))
    }

    fun update(plan: ToolPlanBean) {
        writableDatabase.update("plan", values(plan), "id = ?", arrayOf(plan.id.toString()))
    }

    /** Saves the plan's type (checked in or not). */
    fun updateState(plan: ToolPlanBean) {
        val values = ContentValues().apply { put("type", plan.type) }
        writableDatabase.update("plan", values, "id = ?", arrayOf(plan.id.toString()))
    }

    fun deleteById(id: String) {
        writableDatabase.delete("plan", "id = ?", arrayOf(id))
    }

    /** Every plan in the order it was made; the list may be changed by the caller. */
    fun queryAll(): MutableList<ToolPlanBean> {
        val plans = ArrayList<ToolPlanBean>()
        readableDatabase.query("plan", null, null, null, null, null, "id").use { c ->
            while (c.moveToNext()) {
                plans += ToolPlanBean(
                    c.getInt(c.getColumnIndexOrThrow("id")),
                    c.getString(c.getColumnIndexOrThrow("title")),
                    c.getString(c.getColumnIndexOrThrow("date")),
                    c.getString(c.getColumnIndexOrThrow("start_time")),
                    c.getString(c.getColumnIndexOrThrow("end_time"))
                ).apply { type = c.getInt(c.getColumnIndexOrThrow("type")) }
            }
        }
        return plans
    }

    /** A new day: every plan moves to [date] and is open again. */
    fun resetByDate(date: String) {
        val values = ContentValues().apply {
            put("date", date)
            put("type", 0)
        }
        writableDatabase.update("plan", values, null, null)
    }

    private fun values(plan: ToolPlanBean) = ContentValues().apply {
        put("title", plan.title)
        put("date", plan.date)
        put("start_time", plan.startTime)
        put("end_time", plan.endTime)
        put("type", plan.type)
    }
}
