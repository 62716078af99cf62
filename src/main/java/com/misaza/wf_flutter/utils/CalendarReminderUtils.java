package com.misaza.wf_flutter.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import java.util.TimeZone;

/**
 * Reminders kept as events of the device's calendar (Android's calendar provider, which needs
 * the calendar permissions), in a local calendar of this app's own.
 */
public class CalendarReminderUtils {
    /**
     * calendarId finds this app's calendar by this name, so changing it creates a second calendar
     * and leaves earlier events in the first.
     */
    private static final String ACCOUNT_NAME = "wf_flutter";
    private static final String CALENDAR_NAME = "WF";

    /**
     * Adds an event from start to end, with an alert ago minutes before it; a non-empty
     * interval is the event's recurrence rule (RRULE), and the event then lasts end - start.
     */
    public static void addCalendarEvent(Context context, String title, String description, long start, long end, int ago, String interval) {
        long calendarId = calendarId(context);
        // Without a calendar the event is dropped silently; callers get no error.
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId);
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, description);
        event.put(Events.DTSTART, start);
        // The provider refuses an event insert without a time zone.
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // Without HAS_ALARM set, the reminder added below would not alert.
        event.put(Events.HAS_ALARM, 1);
        // The provider needs DTEND for a single event and DURATION with RRULE for a recurring one,
        // not both.
        if (interval == null || interval.isEmpty()) {
            event.put(Events.DTEND, end);
        } else {
            // This uses the seconds form of a duration. Start and end one hour apart give 3600000
            // / 1000, so "P3600S"; integer division drops leftover milliseconds.
            event.put(Events.DURATION, "P" + (end - start) / 1000 + "S");
            event.put(Events.RRULE, interval);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri added = resolver.insert(Events.CONTENT_URI, event);
        // A failed insert returns null, and then no reminder is added.
        if (added == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // parseId reads the new event's id from the last path segment of the returned URI.
        reminder.put(Reminders.EVENT_ID, ContentUris.parseId(added));
        // This is minutes before DTSTART, so ago = 15 alerts 15 minutes before the event starts.
        reminder.put(Reminders.MINUTES, ago);
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        resolver.insert(Reminders.CONTENT_URI, reminder);
    }

    /**
     * Deletes every event with this title (their reminders go with them).
     */
    public static void deleteCalendarEvent(Context context, String title) {
        // This matches the exact title in every calendar on the device, not only this app's one,
        // and removes all duplicates.
        context.getContentResolver().delete(Events.CONTENT_URI, Events.TITLE + "=?", new String[]{title});
    }

    /**
     * The id of this app's calendar, added when there is none yet; -1 when it can't be added.
     */
    private static long calendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // The lookup is by account name only; the first matching calendar wins.
        Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
                Calendars.ACCOUNT_NAME + "=?", new String[]{ACCOUNT_NAME}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // The finally block closes the cursor on the return path as well.
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(Calendars.NAME, CALENDAR_NAME);
        values.put(Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        // A local account type keeps the calendar on the device, tied to no synced account.
        values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.SYNC_EVENTS, 1);
        // Only a sync adapter may create calendars, so the URI carries CALLER_IS_SYNCADAPTER
        // together with the same account name and type.
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri added = resolver.insert(uri, values);
        // This returns -1 when the insert fails; addCalendarEvent treats any negative id as no
        // calendar.
        return added == null ? -1 : ContentUris.parseId(added);
    }
}
