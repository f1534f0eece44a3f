/*
 * Robolectric tests drive MainActivity through launch, the View All, Search, Notification and Help
 * panels, swipe gestures and rotation, checking visible text, default SharedPreferences keys,
 * scheduled alarms, toasts and posted notifications. The prefs field is the default preference
 * store the activity reads, so a test writes keys there and relaunches to control what the next
 * launch sees. Helpers launch an activity, read a view's text or visibility, format a date the way
 * the activity stores it, and check the single daily alarm.
 */
package com.Dratazo.Inventions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    private static MainActivity launch() {
        // setup() runs the activity through create, start and resume, so views and preferences are
        // ready when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(MainActivity activity, int id) {
        // isShown is true only when the view and all its ancestors are visible, so hiding a parent
        // panel counts as hidden.
        return activity.findViewById(id).isShown();
    }

    private static String today(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Uses the default locale date format, matching the string the activity stores under
        // "date"; today(1) gives yesterday.
        return DateFormat.getDateInstance().format(day.getTime());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** The one scheduled alarm repeats daily at hour:min, at its next occurrence from now. */
    private void assertDailyAlarmAt(int hour, int min) {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        // Exactly one alarm must be pending, so an earlier alarm left uncancelled would fail this
        // check.
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        long now = System.currentTimeMillis();
        // The trigger must be the next occurrence: no more than one day ahead and at most one
        // second in the past.
        assertTrue(alarm.triggerAtTime > now - 1000 && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Calendar reads the trigger in the local time zone, the same zone the activity used to
        // build it.
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(min, at.get(Calendar.MINUTE));
    }

    @Test
    public void launchShowsTheDaysRecordAndDrawsAgainOnANewDay() {
        MainActivity activity = launch();
        // The stored draw is 1-based: record n sits at quotes index n - 1.
        int drawn = prefs.getInt("random no", 0);
        assertEquals(today(0), prefs.getString("date", ""));
        assertTrue(text(activity, R.id.textId).contains(" invented " + activity.quotes.get(drawn - 1).invention));

        // With today's date already stored, relaunching keeps the forced draw 7 instead of drawing
        // again; index 6 is the Separate condenser record.
        prefs.edit().putInt("random no", 7).commit();
        activity = launch();
        System.out.println("Home screen: " + text(activity, R.id.textId0) + text(activity, R.id.textId));
        // The home text is a newline, then the quoted "In year, inventor invented invention", then
        // a newline and the details.
        assertEquals("\n\"In 1769, James Watt invented Separate condenser\"\n"
                + "Condensing steam outside the cylinder made steam engines far more efficient.", text(activity, R.id.textId));
        assertEquals(7, prefs.getInt("random no", 0));

        // Storing yesterday's date makes the next launch draw a new record and save today's date.
        prefs.edit().putString("date", today(1)).commit();
        activity = launch();
        drawn = prefs.getInt("random no", 0);
        assertEquals(today(0), prefs.getString("date", ""));
        assertTrue(text(activity, R.id.textId).contains(" invented " + activity.quotes.get(drawn - 1).invention));
    }

    @Test
    public void viewAllListsEveryInventionAndExpandsItsRecord() {
        MainActivity activity = launch();
        // View All swaps the home text for the list panel, and a second click swaps back.
        activity.findViewById(R.id.viewall).performClick();
        assertTrue(shown(activity, R.id.view_layout));
        assertTrue(!shown(activity, R.id.textId));
        ExpandableListView list = activity.findViewById(R.id.lvExp);
        // All 30 invention names appear as groups, in record order.
        assertEquals(30, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Printing press", list.getExpandableListAdapter().getGroup(0));
        assertEquals("Telescope", list.getExpandableListAdapter().getGroup(2));
        assertEquals("World Wide Web", list.getExpandableListAdapter().getGroup(29));

        list.expandGroup(0);
        // Idling the main looper runs the posted relayout so the expanded child row exists.
        shadowOf(Looper.getMainLooper()).idle();
        // After expanding group 0, row 0 is its header and row 1 its single child, whose HTML
        // formatting is gone from the plain string.
        assertEquals("Printing press", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Year : 1440\nInventor : Johannes Gutenberg\n"
                + "Details : Movable metal type made books cheap enough to spread learning across Europe.",
                ((TextView) list.getChildAt(1)).getText().toString());

        activity.findViewById(R.id.viewall).performClick();
        assertTrue(!shown(activity, R.id.view_layout));
        assertTrue(shown(activity, R.id.textId));
    }

    @Test
    public void notificationPanelShowsTheSavedTimeIn12And24HourForm() {
        MainActivity activity = launch();
        activity.findViewById(R.id.notification).performClick();
        assertTrue(shown(activity, R.id.tp_layout));
        // With no saved time the panel reports that no notification is set.
        assertEquals("No notification set", text(activity, R.id.texttime));

        prefs.edit().putInt("timehour", 19).putInt("timemin", 5).putBoolean("settime", true).commit();
        activity = launch();
        activity.findViewById(R.id.notification).performClick();
        // Without a 24-hour system setting, hour 19 shows as 07:05 with a PM suffix in the status
        // line.
        assertEquals("07:05", text(activity, R.id.sethour));
        assertEquals("Daily notification set at 07:05 PM", text(activity, R.id.texttime));
        activity.findViewById(R.id.notification).performClick();
        assertTrue(!shown(activity, R.id.tp_layout));

        // Changing the system setting on the same activity and reopening the panel gives the
        // 24-hour form, so the format is read each time the panel opens, not once at launch.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        activity.findViewById(R.id.notification).performClick();
        assertEquals("19:05", text(activity, R.id.sethour));
        assertTrue(!shown(activity, R.id.setampm));
        assertEquals("Daily notification set at 19:05", text(activity, R.id.texttime));
    }

    @Test
    public void pickingATimeSavesItAndSchedulesTheDailyAlarm() {
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        MainActivity activity = launch();
        activity.findViewById(R.id.notification).performClick();
        // Clicking the hour text opens the TimePicker.
        activity.findViewById(R.id.sethour).performClick();
        TimePicker picker = activity.findViewById(R.id.timepicker);
        assertTrue(picker.isShown());

        // An hour before the picker's current time: passed today, so the first alarm is tomorrow.
        int hour = (picker.getHour() + 23) % 24;
        int min = picker.getMinute();
        // Changing the picker is enough: it saves hour and minute, sets the settime flag, checks
        // the toggle, hides the picker and schedules the alarm.
        picker.setHour(hour);
        assertEquals(hour, prefs.getInt("timehour", -1));
        assertEquals(min, prefs.getInt("timemin", -1));
        assertTrue(prefs.getBoolean("settime", false));
        assertTrue(((android.widget.ToggleButton) activity.findViewById(R.id.settime)).isChecked());
        assertTrue(!picker.isShown());
        assertDailyAlarmAt(hour, min);
    }

    @Test
    public void toggleSchedulesAndCancelsTheAlarmAlsoAfterARelaunch() {
        // A time is saved but settime is not, so the toggle starts off and the first click turns
        // it on at 8:30.
        prefs.edit().putInt("timehour", 8).putInt("timemin", 30).commit();
        MainActivity activity = launch();
        activity.findViewById(R.id.notification).performClick();
        activity.findViewById(R.id.settime).performClick();
        assertTrue(prefs.getBoolean("settime", false));
        assertDailyAlarmAt(8, 30);

        // The second click cancels the alarm, clears settime and resets the status text.
        activity.findViewById(R.id.settime).performClick();
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertTrue(!prefs.getBoolean("settime", true));
        assertEquals("No notification set", text(activity, R.id.texttime));

        activity.findViewById(R.id.settime).performClick();
        assertDailyAlarmAt(8, 30);
        // After a relaunch the new activity still cancels the alarm scheduled by the old one, and
        // the cancel toast confirms it.
        activity = launch();
        activity.findViewById(R.id.notification).performClick();
        activity.findViewById(R.id.settime).performClick();
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals("Daily Notification cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDailyAlarmPostsTheNotificationThatOpensTheApp() {
        prefs.edit().putInt("timehour", 9).putInt("timemin", 0).commit();
        MainActivity activity = launch();
        activity.findViewById(R.id.notification).performClick();
        activity.findViewById(R.id.settime).performClick();
        // Firing delivers the alarm's intent, and idling lets the broadcast receiver run and post
        // the notification.
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver creates its channel before posting, and the notification uses it.
        assertNotNull(manager.getNotificationChannel(NotificationBroadcastReceiver.CHANNEL_ID));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("DailyQuotes", notification.getChannelId());
        assertEquals("Invention of the day", shadowOf(notification).getContentTitle());
        assertEquals("Read Today's Invention", shadowOf(notification).getContentText());
        assertEquals(R.drawable.lightbulb, notification.getSmallIcon().getResId());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void searchListsMatchingRecordsAndToastsItsThreeMessages() {
        MainActivity activity = launch();
        activity.findViewById(R.id.search).performClick();
        assertTrue(shown(activity, R.id.search_layout));
        EditText query = activity.findViewById(R.id.searchtext);
        View button = activity.findViewById(R.id.button3);

        // An empty query, a query with no match and one that matches each produce a different
        // toast.
        button.performClick();
        assertEquals("Enter text to search", ShadowToast.getTextOfLatestToast());
        query.setText("qqq");
        button.performClick();
        assertEquals("No match found,refine your search", ShadowToast.getTextOfLatestToast());
        query.setText("18");
        button.performClick();
        assertEquals("Like to refine your search?", ShadowToast.getTextOfLatestToast());
        // Splitting on the entry label gives one more piece than there are entries, so three
        // pieces means two records; "18" matches 11.
        assertEquals(11, text(activity, R.id.textId2).split("Invention :").length - 1);

        // "edison" is in two inventors; "ph" in seven records, one of them (Nicephore Niepce's
        // Photograph) through both its invention and its inventor, and it is listed once.
        query.setText("EDISON");
        button.performClick();
        assertEquals(2, text(activity, R.id.textId2).split("Invention :").length - 1);
        assertTrue(text(activity, R.id.textId2).contains("Invention : Phonograph\nYear : 1877\n"
                + "Inventor : Thomas Edison\nDetails : A needle on a tinfoil cylinder"));
        query.setText("PH");
        button.performClick();
        assertEquals(7, text(activity, R.id.textId2).split("Invention :").length - 1);

        // Clicking Search again closes the panel and shows the home text.
        activity.findViewById(R.id.search).performClick();
        assertTrue(!shown(activity, R.id.search_layout));
        assertTrue(shown(activity, R.id.textId));
    }

    @Test
    public void helpShowsAndHidesTheHelpText() {
        MainActivity activity = launch();
        activity.findViewById(R.id.help).performClick();
        assertTrue(shown(activity, R.id.helptext));
        assertTrue(!shown(activity, R.id.textId));
        assertTrue(text(activity, R.id.helptext).contains("Menu (Orange Bar): includes View All, Search, Notification."));
        activity.findViewById(R.id.help).performClick();
        assertTrue(!shown(activity, R.id.helptext));
        assertTrue(shown(activity, R.id.textId));
    }

    @Test
    public void swipeUpHidesTheMenuAndSwipeDownShowsIt() {
        MainActivity activity = launch();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; moving from
        // y 400 to 350 is a 50-pixel upward swipe, which hides the menu.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 350, 0));
        assertTrue(!shown(activity, R.id.menu_layout));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 350, 0));

        // A new gesture moving down from y 300 to 360 shows the menu again.
        activity.dispatchTouchEvent(MotionEvent.obtain(30, 30, MotionEvent.ACTION_DOWN, 100, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(30, 40, MotionEvent.ACTION_MOVE, 100, 360, 0));
        assertTrue(shown(activity, R.id.menu_layout));
    }

    @Test
    public void rotationSetsTheTitlePaddingWithoutRecreating() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RuntimeEnvironment.setQualifiers("+land");
        // assertSame shows the activity handles the configuration change itself instead of being
        // recreated.
        controller.configurationChange();
        assertSame(activity, controller.get());
        // Landscape sets the title's top padding to 10 pixels and portrait sets it back to 40.
        assertEquals(10, activity.findViewById(R.id.titletext).getPaddingTop());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertSame(activity, controller.get());
        assertEquals(40, activity.findViewById(R.id.titletext).getPaddingTop());
    }
}
