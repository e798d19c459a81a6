/*
 * Builds the clock-and-date panel of the lock screen. The constructor inflates the layout into
 * this LinearLayout, applies two fonts from the assets, paints the time and applies the saved
 * colors. The one-second refresh runs through startClock, which schedules a LockViewRefreshTask on
 * this view's Handler only while the view has a window token. Attaching to a window starts the
 * refresh, and detaching clears every pending callback. updateColors rereads the color preferences
 * and the sliding text, so callers can run it again to pick up changed settings. In preview mode,
 * a tap on the time stops LockerService.
 */
package com.calronix.lockscreen.password;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.util.log.DebugLog;
import com.calronix.lockscreen.password.widget.SlideText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LockView extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private Typeface clockTypeface;
    private Typeface textTypeface;
    private SlideText slideText;
    private AppPreferences settings = AppPreferences.getInstance();
    private TextView timeView;
    private TextView ampmView;
    private TextView dateView;
    Context context;

    /**
     * Handler() binds to the looper of the thread that constructs the view, so refresh tasks run
     * on that thread; onDetachedFromWindow empties its queue.
     */
    private Handler handler = new Handler();

    public LockView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the parent attaches the inflated layout to this LinearLayout and returns
        // it, so rootView is this view and the lookups below search its children.
        rootView = inflater
                .inflate(R.layout.fragment_lock, this);
 
        timeView = (TextView) rootView.findViewById(R.id.time);
        ampmView = (TextView) rootView.findViewById(R.id.time2);
        dateView = (TextView) rootView.findViewById(R.id.date);
        slideText = (SlideText) rootView.findViewById(R.id.slideText);
        clockTypeface = Typeface.createFromAsset(context.getAssets(),"time.otf");
        textTypeface = Typeface.createFromAsset(context.getAssets(),"text.otf");
        timeView.setTypeface(clockTypeface);
        ampmView.setTypeface(clockTypeface);
        dateView.setTypeface(clockTypeface);
        slideText.setTypeface(textTypeface);

        // The view has no window token during construction, so this call only paints the current
        // time; the repeating refresh begins from onAttachedToWindow.
        startClock();
        if (AppConstants.previewActive) timeView.setOnClickListener(this);

        updateColors();
    }

    /**
     * Paints the time at once and, only while attached, schedules a LockViewRefreshTask one second
     * later.
     */
    final void startClock() {
        updateTime();
        if (getWindowToken() != null) handler.postDelayed(new LockViewRefreshTask(this), 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startClock();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every callback and message on this handler, which cancels the
        // pending refresh for a detached view.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    final void updateTime() {
        Calendar c = Calendar.getInstance();
        
        // Any value other than "24" takes the 12-hour branch. For example, at 14:05 the "24"
        // setting shows 14:05 and hides the AM/PM view, while the other branch shows 02:05 with
        // the "a" marker (PM in English) beside it. The kk pattern counts hours 1–24, so five past
        // midnight shows 24:05.
        if (settings.getTimeFormat().equals("24")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("kk:mm",Locale.getDefault());
            Date d = c.getTime();
            String s = simpleDateFormat.format(d);
            timeView.setText(s);
            ampmView.setVisibility(View.GONE);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm",Locale.getDefault());
            Date d = c.getTime();
            String s = simpleDateFormat.format(d);
            timeView.setText(s);
            simpleDateFormat = new SimpleDateFormat("a",Locale.getDefault());
            s = simpleDateFormat.format(d);
            ampmView.setText(s);
        }
        
        // Full weekday name, full month name and day of month, in the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM d",Locale.getDefault());
        Date date = c.getTime();
        String str = dateFormat.format(date);
        dateView.setText(str);

    }

    public final void updateColors() {
        DebugLog.log(context, "Set lock view color");
        // A stored -1 selects the color resource, and any other int is used as an ARGB color. The
        // default 0xFFFFFFFF is -1 as a Java int, so an unset preference also takes the resource.
        int color = settings.getInt("pref_color_unlocktext", 0xFFFFFFFF);

        if (color != -1) {
            slideText.setShimmerColor(color);
        } else {
            slideText.setShimmerColor(context.getResources().getColor(R.color.slideTextColor));
        }

        // start() runs on every color update, not only the first.
        slideText.start();

        color = settings.getInt("pref_color_clock", 0xFFFFFFFF);

        if (color != -1) {
            timeView.setTextColor(color);
            ampmView.setTextColor(color);
        } else {
            timeView.setTextColor(context.getResources().getColor(R.color.dateTimeColor));
            ampmView.setTextColor(context.getResources().getColor(R.color.dateTimeColor));
        }

        color = settings.getInt("pref_color_date", 0xFFFFFFFF);
        if (color != -1) {
            dateView.setTextColor(color);
        } else {
            dateView.setTextColor(context.getResources().getColor(R.color.dateTimeColor));
        }

        slideText.setText(settings.getSlidingText());
    }

    public void onClick(View view) {
        switch (view.getId()) {
        // Only the time view gets this listener, and only if preview was active at construction.
        // The flag is checked again because hide() in LockerService clears it.
        case R.id.time:
            if (AppConstants.previewActive) {
                context.stopService(new Intent(context, LockerService.class));
            }
            break;
        }
    }

}
