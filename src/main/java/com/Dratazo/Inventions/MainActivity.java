/*
 * Shows a daily invention on the main screen and offers four toggled panels: a notification time
 * setter, a full list, a search and help text. onCreate reads saved preferences, parses the
 * bundled inventionlist.xml asset into QuoteData records and picks the day's record, keeping the
 * same one until the date changes. The shared quotes list feeds the list, the search and the daily
 * display. time_hour, time_min and set_time are shared by the panel handlers and written back to
 * the default SharedPreferences. Scheduling and cancelling the repeating daily alarm that fires
 * NotificationBroadcastReceiver use views looked up when the notification panel opens, so those
 * calls happen only from listeners set up there.
 */
package com.Dratazo.Inventions;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.view.MotionEventCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainActivity extends Activity implements View.OnClickListener {

    TextView display, titletext, header, display2, listheader, timehour, display3, timetoast, setampm;
    ScrollView scroll1;
    SharedPreferences app_preferences;
    /**
     * Date string of the day a record was last picked, in the default locale's date format; empty
     * until the first pick is saved.
     */
    String prefdate;
    /**
     * True while a daily notification is meant to be on; loaded from and saved to the "settime"
     * preference.
     */
    Boolean set_time;
    /**
     * Record number picked for prefdate, from 1 to the record count; 0 means none has been stored
     * yet.
     */
    int prefrandomno;
    LinearLayout searchview, menulayout;
    /**
     * Touch coordinates from the last press and the last move, compared in onTouchEvent to tell
     * which way the finger went.
     */
    float downx = 0;
    float downy = 0;
    float upx = 0;
    float upy = 0;
    private static final String TAG = "check these";

    /**
     * All records parsed from the asset, in document order; stays null if reading fails before
     * parseXML assigns it.
     */
    ArrayList<QuoteData> quotes = null;
    private AlarmManager alarmManager;
    private PendingIntent displayIntent;
    ImageButton alarmBtn, viewBtn, searchBtn, helpBtn;
    Button searchok;
    EditText searchtext;
    ToggleButton timebutton;
    private TimePicker timepicker;
    /**
     * The chained assignment starts both flags false. timeflag becomes true only after a
     * time-picker change has already saved and scheduled the alarm, so the toggle listener then
     * does not schedule it a second time.
     */
    private Boolean timeflag = set_time = false;
    /**
     * Chosen notification time in 24-hour form, hour 0 to 23 and minute 0 to 59, as TimePicker
     * reports it.
     */
    int time_hour, time_min;
    RelativeLayout tp_layout, inventions, view_layout, search_layout;//--notification//
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    /**
     * AM or PM from the last hourformat call.
     */
    String timeSet = "";
    boolean is24Hour;
    ImageView menuclick;
    String[] stringarray;


    /**
     * Finds the views, hides every panel except the daily display, loads preferences, then parses
     * the asset and shows the day's record. The channel is created first so that a notification
     * fired later has a channel to post to.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainscreen);

        createNotificationChannel();

        titletext = findViewById(R.id.titletext);
        menulayout = findViewById(R.id.menu_layout);
        menuclick = findViewById(R.id.menuclick);

        alarmBtn = findViewById(R.id.notification);
        viewBtn = findViewById(R.id.viewall);
        searchBtn = findViewById(R.id.search);
        helpBtn = findViewById(R.id.help);

        alarmBtn.setOnClickListener(this);
        viewBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);

        inventions = findViewById(R.id.invention_layout);
        header = findViewById(R.id.textId0);
        display = findViewById(R.id.textId);

        tp_layout = findViewById(R.id.tp_layout);
        timepicker = findViewById(R.id.timepicker);
        timepicker.setVisibility(View.GONE);
        tp_layout.setVisibility(View.GONE);

        view_layout = findViewById(R.id.view_layout);
        view_layout.setVisibility(View.GONE);

        search_layout = findViewById(R.id.search_layout);
        search_layout.setVisibility(View.GONE);

        display3 = findViewById(R.id.helptext);
        display3.setVisibility(View.GONE);


        // The defaults (number 0, empty date, 00:00, off) apply on first launch, before anything
        // has been saved.
        app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        prefrandomno = app_preferences.getInt("random no", 0);
        prefdate = app_preferences.getString("date", "");
        time_hour = app_preferences.getInt("timehour", 0);
        time_min = app_preferences.getInt("timemin", 0);
        set_time = app_preferences.getBoolean("settime", false);

        // try-with-resources closes the asset stream after parsing. On a parse or read error the
        // trace is printed and printquote is skipped, so no record is shown.
        try (InputStream is = getApplicationContext().getAssets().open("inventionlist.xml")) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xpp.setInput(is, null);
            quotes = parseXML(xpp);
            printquote(quotes);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Top padding of the title is 10 in landscape and 40 in portrait; any other orientation leaves
     * it unchanged.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            titletext.setPadding(1, 10, 10, 5);
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            titletext.setPadding(1, 40, 10, 5);
    }
    /**
     * Turns a vertical drag on the activity into showing or hiding the menu bar. The press point
     * is stored on ACTION_DOWN, and returning true keeps the gesture's later events coming here.
     * On each move, a finger below the press point shows menu_layout, and one level with or above
     * it hides it: a press at y=300 then a move to y=340 shows the menu, while a move to y=260
     * hides it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case (MotionEvent.ACTION_DOWN):
        downx=event.getX();
                downy=event.getY();
                return true;
            case (MotionEvent.ACTION_MOVE):
                upx= event.getX();
                upy=event.getY();
                if(upy>downy)
                {
                    menulayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    menulayout.setVisibility(View.GONE);
                }


                return true;
            case (MotionEvent.ACTION_UP):
                return true;
            case (MotionEvent.ACTION_OUTSIDE):
                return true;
             default :
                return super.onTouchEvent(event);
        }

    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.notification_channel_name);
            String description = getString(R.string.notification_channel_desc);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The id is the receiver's CHANNEL_ID, so the notifications it posts land on this
            // channel.
            NotificationChannel channel = new NotificationChannel(NotificationBroadcastReceiver.CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Walks the pull parser's events once and builds one QuoteData per record element. A record is
     * created at its start tag and added at its end tag, so it holds whichever of number, year,
     * inventorname, inventionname and inventiondetails appear inside it. The list is created on
     * START_DOCUMENT, stored in the quotes field, and that same list is returned.
     */
    private ArrayList<QuoteData> parseXML(XmlPullParser xpp) throws XmlPullParserException, IOException {
        QuoteData quote = null;
        int eventType = xpp.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName is null for events that are not tags; only the tag cases use name.
            String name = xpp.getName();
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    quotes = new ArrayList<>();
                    break;

                case XmlPullParser.START_TAG:
                    name = xpp.getName();
                    // Field tags only count inside a record. Any before the first record are
                    // skipped because quote is still null. A field whose tag is absent stays
                    // null.
                    if (name.equals("record"))
                        quote = new QuoteData();
                    else if (quote != null) {
                        if (name.equals("number"))
                            quote.number = xpp.nextText();
                        else if (name.equals("year"))
                            quote.year = xpp.nextText();
                        else if (name.equals("inventorname"))
                            quote.inventor = xpp.nextText();
                        else if (name.equals("inventionname"))
                            quote.invention = xpp.nextText();
                        else if (name.equals("inventiondetails"))
                            quote.details = xpp.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (name.equalsIgnoreCase("record") && quote != null) {
                        quotes.add(quote);
                    }
                    break;
            }
            // After a nextText call the parser already sits on that field's end tag, which then
            // passes through the END_TAG case with no effect.
            eventType = xpp.next();
        }
        return quotes;
    }

    /**
     * Arms the time picker so that each time change turns the notification on at once. timeflag is
     * reset here. The listener stores the time, marks the change, checks the toggle, hides the
     * picker, shows the new time in 12- or 24-hour form, saves the time and schedules the alarm.
     * Because timeflag is already true when the toggle is checked, the toggle's listener does not
     * schedule a second time.
     */
    private void setTimefield() {
        timeflag = false;
        timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int min) {
                time_hour = hour;
                time_min = min;
                set_time = true;
                timeflag = true;
                timebutton.setChecked(true);
                timepicker.setVisibility(View.GONE);
                // 2nd flag is to make timebutton on only if timeflag true
                if (is24Hour == false) {
                    // is24Hour, timehour and setampm are all set when the panel opens in onClick, and
                    // this handler relies on them.
                    timehour.setText(pad(hourformat(time_hour)) + ":" + pad(time_min));
                } else {
                    timehour.setText(pad(time_hour) + ":" + pad(time_min));
                }
                if (set_time == true && timeflag == true) {
                    SharedPreferences.Editor editor = app_preferences.edit();
                    editor.putInt("timehour", time_hour);
                    editor.putInt("timemin", time_min);
                    editor.putBoolean("settime", set_time);
                    editor.commit();
                    scheduleNotification(time_hour, time_min);

                }
            }
        });

    }

    /**
     * Handles the four menu buttons, each of which toggles its own panel. Opening a panel hides
     * the daily display and the other three panels; closing it brings the daily display back. The
     * listeners inside a panel are set again each time it opens.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notification:
                if (tp_layout.isShown()) {
                    tp_layout.setVisibility(View.GONE);

                    display.setVisibility(View.VISIBLE);
                } else {
                    display.setVisibility(View.GONE);
                    display3.setVisibility(View.GONE);
                    search_layout.setVisibility(View.GONE);
                    view_layout.setVisibility(View.GONE);
                    tp_layout.setVisibility(View.VISIBLE);
                    // The views found in this branch, together with is24Hour, are used later by
                    // setTimefield, scheduleNotification and cancelNotification.
                    timehour = findViewById(R.id.sethour);
                    setampm = findViewById(R.id.setampm);
                    is24Hour = android.text.format.DateFormat.is24HourFormat(this.getApplicationContext());
                    // In 12-hour mode hourformat also writes AM or PM into setampm: a saved 0:05
                    // shows as 12:05 AM, and 17:30 shows as 05:30 PM.
                    if (is24Hour == false) {
                        timehour.setText(pad(hourformat(time_hour)) + ":" + pad(time_min));
                        setampm.setVisibility(View.VISIBLE);
                    } else {
                        timehour.setText(pad(time_hour) + ":" + pad(time_min));
                        setampm.setVisibility(View.GONE);
                    }
                    timebutton = findViewById(R.id.settime);
                    timetoast = findViewById(R.id.texttime);
                    // The toggle mirrors the saved on/off state.
                    timebutton.setChecked(set_time);
                    if (set_time == false) {
                        timetoast.setText("No notification set");
                    } else {
                        if (is24Hour == false) {
                            // Reads back the time just written into timehour, so the message
                            // matches the displayed time.
                            timetoast.setText("Daily notification set at " + timehour.getText().toString() + " " + setampm.getText().toString());
                        } else {
                            timetoast.setText("Daily notification set at " + timehour.getText().toString());
                        }
                    }
                    timehour.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setTimefield();
                            timepicker.setVisibility(View.VISIBLE);
                        }
                    });
                    // Turning the toggle on saves the current time and schedules the alarm, unless
                    // the picker has already done that (timeflag true). Turning it off clears
                    // set_time and timeflag, saves the off state and cancels the alarm; the saved
                    // time is kept for the next time it is turned on.
                    timebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                            if (isChecked) {
                                if (timeflag == false) {//only if timeset updated set flag to true
                                    set_time = true;
                                    SharedPreferences.Editor editor = app_preferences.edit();
                                    editor.putInt("timehour", time_hour);
                                    editor.putInt("timemin", time_min);
                                    editor.putBoolean("settime", set_time);
                                    editor.commit();
                                    scheduleNotification(time_hour, time_min);
                                }
                            } else {//only false time picker is moved - reset moved flag
                                // isChecked is false in this branch, so this stores false.
                                set_time = timebutton.isChecked();
                                timeflag = false;
                                SharedPreferences.Editor editor = app_preferences.edit();
                                editor.putBoolean("settime", set_time);
                                editor.commit();
                                cancelNotification();
                            }
                        }
                    });


                }
                break;

            case R.id.viewall:
                if (view_layout.isShown()) {
                    display.setVisibility(View.VISIBLE);
                    view_layout.setVisibility(View.GONE);

                } else {
                    tp_layout.setVisibility(View.GONE);
                    search_layout.setVisibility(View.GONE);
                    display.setVisibility(View.GONE);
                    display3.setVisibility(View.GONE);
                    view_layout.setVisibility(View.VISIBLE);

                    expListView = findViewById(R.id.lvExp);

                    // stringarray is sized to the record count and filled in the same order as
                    // quotes, so entry i names record i for the adapter.
                    stringarray = new String[quotes.size()];

                    loadlistwithinvention();

                    listAdapter = new ExpandableListAdapter(this, stringarray, quotes);

                    // setting list adapter
                    expListView.setAdapter(listAdapter);
                }
                break;
            case R.id.search:
                if (search_layout.isShown()) {
                    display.setVisibility(View.VISIBLE);
                    search_layout.setVisibility(View.GONE);

                } else {
                    tp_layout.setVisibility(View.GONE);
                    view_layout.setVisibility(View.GONE);
                    display.setVisibility(View.GONE);
                    display3.setVisibility(View.GONE);
                    scroll1 = findViewById(R.id.scroll1);
                    display2 = findViewById(R.id.textId2);
                    display2.setVisibility(View.GONE);
                    search_layout.setVisibility(View.VISIBLE);
                    searchview = findViewById(R.id.searchview);
                    searchtext = findViewById(R.id.searchtext);

                    searchok = findViewById(R.id.button3);
                    // An empty query only shows a hint; otherwise the result area is shown and
                    // filled by searchtextclicked.
                    searchok.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {

                            String str = searchtext.getText().toString();
                            if (str.length() == 0) {
                                Toast.makeText(getBaseContext(), "Enter text to search", Toast.LENGTH_SHORT).show();
                            } else {
                                display2.setVisibility(View.VISIBLE);
                                searchtextclicked(str);
                            }
                        }

                    });
                    // The search box is cleared each time the panel opens.
                    searchtext.setText(null);
                }
                break;
            case R.id.help:
                if (display3.isShown()) {
                    display3.setVisibility(View.GONE);
                    display.setVisibility(View.VISIBLE);
                } else {
                    display.setVisibility(View.GONE);
                    tp_layout.setVisibility(View.GONE);
                    search_layout.setVisibility(View.GONE);
                    view_layout.setVisibility(View.GONE);
                    display3.setVisibility(View.VISIBLE);
                    // Html.fromHtml renders the br and b tags as line breaks and bold text.
                    display3.setText(Html.fromHtml("<br><b>" + "Like this App ! Rate us !! " + "</b>" + "<br><br>" + "Inventions app home page shows " + '"' + "Invention of the day" + '"' + ", with Year, Inventor and an interesting fact. App includes 400+ important inventions of humankind.\n<br><br>" + "<b>Menu (Orange Bar):</b> " + "includes View All, Search, Notification. Menu Bar can be pulled up and down for ease of space." +
                            "<br><br>" + "<b>View All     :</b> " + "shows Inventions list, click on Invention to view details.Scroll to view more." + "<br>" + "<b> Search      :</b> " + "Search by Year, Invention or Inventor name.Scroll to view more." +
                            "<br>" + "<b>Notification :</b> " + "Set daily notification to read " + "'Invention of the Day'" + " at you preferred time.This doesn't trigger alarm.Notification can be cancelled." + "<br>"));

                }
                break;
            default:
                break;
        }

    }

    /**
     * Copies each record's invention name into stringarray by position; stringarray must already
     * have quotes.size() slots, as onClick ensures.
     */
    private void loadlistwithinvention() {
        int i = 0;
        for (QuoteData quote1 : quotes) {
            stringarray[i] = quote1.invention;
            i++;
        }
    }

    /**
     * Builds one HTML block for each record whose year, invention name or inventor name contains
     * str, ignoring case, and shows the result in display2. The checks run in that order with
     * else-if, so a record that matches in more than one field is listed once. For example "18"
     * lists every record whose year contains 18, such as 1876. An empty result gives a no-match
     * toast, and more than five matches suggest refining.
     */
    private void searchtextclicked(String str) {
        String text = "";
        int count = 0;

        for (QuoteData quote1 : quotes) {
            // Each record needs year, inventionname and inventorname set, since these fields are
            // read here without null checks.
            if (quote1.year.toLowerCase().contains(str.toLowerCase())) {
                Log.i(TAG, "inside search year ");
                text = text + "<b>" + "Invention : " + "</b>" + " " + quote1.invention + "<br>";
                text = text + "<b>" + "Year      : " + "</b>" + " " + quote1.year + "<br>";
                text = text + "<b>" + "Inventor  : " + "</b>" + " " + quote1.inventor + "<br>";
                text = text + "<b>" + "Details   : " + "</b>" + " " + quote1.details + "<br>";
                text = text + "<br>";
                count++;
            } else if ((quote1.invention.toLowerCase().contains(str.toLowerCase()))) {
                text = text + "<b>" + "Invention : " + "</b>" + " " + quote1.invention + "<br>";
                text = text + "<b>" + "Year      : " + "</b>" + " " + quote1.year + "<br>";
                text = text + "<b>" + "Inventor  : " + "</b>" + " " + quote1.inventor + "<br>";
                text = text + "<b>" + "Details   : " + "</b>" + " " + quote1.details + "<br>";
                text = text + "<br>";
                count++;

            } else if (quote1.inventor.toLowerCase().contains(str.toLowerCase())) {
                text = text + "<b>" + "Invention : " + "</b>" + " " + quote1.invention + "<br>";
                text = text + "<b>" + "Year      : " + "</b>" + " " + quote1.year + "<br>";
                text = text + "<b>" + "Inventor  : " + "</b>" + " " + quote1.inventor + "<br>";
                text = text + "<b>" + "Details   : " + "</b>" + " " + quote1.details + "<br>";
                text = text + "<br>";
                count++;
            }
        }
        display2.setText(Html.fromHtml(text));
        if (text.length() == 0) {
            Toast.makeText(getBaseContext(), "No match found,refine your search", Toast.LENGTH_SHORT).show();
        }
        if (count > 5) {
            Toast.makeText(getBaseContext(), "Like to refine your search?", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Sets a repeating RTC_WAKEUP alarm that fires NotificationBroadcastReceiver every day at
     * nHour:nMin, then updates the status text. The first firing is today at that time, or
     * tomorrow if that time has already passed: at 18:00, a choice of 07:30 first fires at 07:30
     * the next day. Request code 0 and the same receiver Intent make this PendingIntent match the
     * one cancelNotification cancels.
     */
    private void scheduleNotification(int nHour, int nMin) {

        //Get an instance of the Alarm Manager
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Set the alarm to start at selected time
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, nHour);
        calendar.set(Calendar.MINUTE, nMin);
        calendar.set(Calendar.SECOND, 0);
        long setTime = calendar.getTimeInMillis();
        if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
            setTime = calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY;//add 24hours if set time passed now-is next day
        }
        Intent intentAlarm = new Intent(MainActivity.this, NotificationBroadcastReceiver.class);
        displayIntent = PendingIntent.getBroadcast(MainActivity.this, 0, intentAlarm, 0);
        // Schedule the alarm notification set to repeated
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, setTime, AlarmManager.INTERVAL_DAY, displayIntent);

        // Tell the user when the notification is scheduled.
        Toast.makeText(getBaseContext(), "Daily notification set at " + timehour.getText().toString() + " ", Toast.LENGTH_SHORT).show();
        if (is24Hour == false) {
            timetoast.setText("Daily notification set at " + timehour.getText().toString() + " " + setampm.getText().toString());
        } else {
            timetoast.setText("Daily notification set at " + timehour.getText().toString());
        }
    }

    private void cancelNotification() {
        // The same request code and Intent as scheduleNotification match the alarm it scheduled,
        // also from an earlier launch of the app.
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(MainActivity.this, 0, new Intent(MainActivity.this, NotificationBroadcastReceiver.class), 0));
        timetoast.setText("No notification set");
        // Tell the user about what was unscheduled.
        Toast.makeText(getBaseContext(), "Daily Notification cancelled", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the day's record in display as HTML, with year, inventor and invention in bold and the
     * details below. The pick is a random record number from 1 to the record count, stored with
     * today's date. On the same date the stored number is reused, so the record stays fixed for
     * the day; a new date draws and stores a new number. A record is found by comparing its number
     * text with the drawn number, so with 400 records a draw of 37 shows the record whose number
     * is "37".
     */
    private void printquote(ArrayList<QuoteData> quotes) {
        String temp = "";
        // Date in the default locale's format; a string that differs from prefdate means a new day
        // has started.
        String todaysdate = java.text.DateFormat.getDateInstance().format(Calendar.getInstance().getTime());
        Random rand = new Random();
        int randomno;
        // Nothing has been stored yet, so draw, save and show. quotes must hold at least one
        // record, because nextInt needs a positive bound.
        if (prefrandomno == 0 && prefdate.equals("")) {
            // Yields 1 to the number of records inclusive.
            randomno = rand.nextInt(quotes.size()) + 1;
            prefdate = todaysdate;
            SharedPreferences.Editor editor = app_preferences.edit();
            editor.putInt("random no", randomno);
            editor.putString("date", prefdate);
            editor.commit();
            for (QuoteData quote1 : quotes) {
                if (quote1.number.equalsIgnoreCase(String.valueOf(randomno))) {
                    temp += "<" + "br" + ">";
                    temp += "\"In " + "<b>" + quote1.year + "</b>, <b>" + quote1.inventor + "</b> invented <b>" + quote1.invention + "</b>\"" + "<" + "br" + ">";
                    temp += quote1.details;
                }
            }
            display.setText(Html.fromHtml(temp));
        } else {
            if (todaysdate.equalsIgnoreCase(prefdate)) {
                randomno = prefrandomno;
            } else {
                randomno = rand.nextInt(quotes.size()) + 1;
                SharedPreferences.Editor editor = app_preferences.edit();
                editor.putInt("random no", randomno);
                editor.putString("date", todaysdate);
                editor.commit();
            }
            for (QuoteData quote1 : quotes) {
                if (quote1.number.equalsIgnoreCase(String.valueOf(randomno))) {
                    temp += "<" + "br" + ">";
                    temp += "\"In " + "<b>" + quote1.year + "</b>, <b>" + quote1.inventor + "</b> invented <b>" + quote1.invention + "</b>\"" + "<" + "br" + ">";
                    temp += quote1.details;
                }
            }
            display.setText(Html.fromHtml(temp));

        }
    }

    /**
     * Pads to two digits: 7 gives "07", and 12 gives "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Converts a 24-hour hour to 12-hour form and writes AM or PM into setampm, so setampm must
     * already have been found. 0 gives 12 AM, 12 gives 12 PM, 13 gives 1 PM, and 9 gives 9 AM.
     */
    private int hourformat(int hour) {
        if (hour > 12) {
            hour -= 12;
            timeSet = "PM";
        } else if (hour == 0) {
            hour += 12;
            timeSet = "AM";
        } else if (hour == 12) {
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }
        setampm.setText(timeSet);
        return hour;
    }
}
