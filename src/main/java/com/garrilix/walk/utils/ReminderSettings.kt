/*
 * Keeps a daily calendar reminder in step with a preference switch. setReminder saves the switch,
 * then deletes the stored event, asks for calendar permission, or adds an event. The event id
 * saved in the preferences links the two and stops a repeated turn-on from adding a second event.
 */
package com.garrilix.walk.utils

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import unnamed.SpUtils
import java.util.Calendar
import java.util.TimeZone

/**
 * The daily sign-in reminder: an event at [HOUR]:00 every day in the user's calendar. Its on/off
 * state is kept in the preferences; without the calendar permission, turning it on asks for the
 * permission (the event is made on a later turn-on once it is granted).
 */
class ReminderSettings {

    /**
     * Both flags are saved before the activity is checked, so a null activity still records the
     * choice but leaves the calendar untouched.
     */
    fun setReminder(requestCode: Int, activity: Activity?, on: Boolean) {
        SpUtils.putBoolean(KEY_SHOWN, true)
        SpUtils.putBoolean(KEY_ON, on)
        val host = activity ?: return
        if (!on) {
            deleteEvent(host)
            return
        }
        // Without both permissions the request is sent and the call ends. The answer is not
        // handled here, so the event is only made when setReminder runs with on again after the
        // grant.
        if (!hasCalendarPermission(host)) {
            ActivityCompat.requestPermissions(host, CALENDAR_PERMISSIONS, requestCode)
            return
        }
        // A stored id of 0 or more means an event already exists, so turning the reminder on twice
        // still adds one event.
        if (SpUtils.get(KEY_EVENT_ID, -1L) < 0) addEvent(host)
    }

    private fun addEvent(activity: Activity) {
        val resolver = activity.contentResolver
        // Takes the _ID of the first calendar row. A failed query, a null cursor or an empty table
        // returns without adding anything.
        val calendarId = runCatching {
            resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
                ?.use { if (it.moveToFirst()) it.getLong(0) else null }
        }.getOrNull() ?: return
        // Today at HOUR:00 local time, even if that time has passed: at 14:30 the start is 08:00
        // today, and the daily rule covers the days after.
        val start = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, TITLE)
            put(CalendarContract.Events.DTSTART, start)
            put(CalendarContract.Events.DURATION, "PT10M")
            put(CalendarContract.Events.RRULE, "FREQ=DAILY")
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        val uri = runCatching { resolver.insert(CalendarContract.Events.CONTENT_URI, values) }.getOrNull() ?: return
        // The new row's id is the last segment of the returned URI, so ".../events/42" gives 42.
        val eventId = uri.lastPathSegment?.toLongOrNull() ?: return
        // The id is saved before the reminder row is inserted. A failure there is swallowed, so
        // the event can exist without an alert. MINUTES 0 fires the alert at the start time.
        SpUtils.put(KEY_EVENT_ID, eventId)
        runCatching {
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, 0)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            })
        }
    }

    private fun deleteEvent(activity: Activity) {
        val eventId = SpUtils.get(KEY_EVENT_ID, -1L)
        if (eventId < 0) return
        // Without permission the calendar row stays, but the stored id is still cleared, so the
        // next turn-on adds a new event.
        if (hasCalendarPermission(activity)) {
            runCatching {
                activity.contentResolver.delete(
                    CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events._ID} = ?", arrayOf(eventId.toString())
                )
            }
        }
        SpUtils.put(KEY_EVENT_ID, null)
    }

    companion object {
        private const val KEY_ON = "KEY_SIGN_REMINDER_ON"
        private const val KEY_SHOWN = "KEY_SIGN_REMINDER_SHOWN"
        private const val KEY_EVENT_ID = "KEY_SIGN_REMINDER_EVENT"
        private const val TITLE = "签到提醒：今天的金币还没领"
        private const val HOUR = 8
        private val CALENDAR_PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

        private fun hasCalendarPermission(activity: Activity) = CALENDAR_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }

        /** Whether the user turned the reminder on. */
        @JvmStatic
        fun isReminderOn(activity: Activity?): Boolean = SpUtils.getBoolean(KEY_ON, false)

        /** Whether the reminder was ever offered and answered. */
        @JvmStatic
        fun isShown(activity: Activity?): Boolean = SpUtils.getBoolean(KEY_SHOWN, false)
    }
}
