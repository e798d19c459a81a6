/*
 * Runs the lock screen as a system overlay window rather than an activity. onCreate inflates the
 * overlay, builds the keypad and the LockView, applies a wallpaper and sets up the pager. When
 * locking is enabled, it also disables the system keyguard and registers the screen-state and
 * phone-state receivers. onStartCommand reads the intent extras to decide whether to show the
 * overlay or stop. show and hide add and remove the overlay through WindowManager, guarded by the
 * shown flag, and register or unregister the battery receiver with it. unlock hides the overlay,
 * with optional vibration and sound.
 */
package com.calronix.lockscreen.password;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.util.log.DebugLog;
import com.calronix.lockscreen.password.anim.Sky;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class LockerService extends Service {
    LayoutInflater inflater;
    private View lockLayout;
    View mask;
    private ImageView wifiIcon;
    private TextView carrierView;
    ImageView batteryIcon;
    TextView batteryPercentageView;
    LockView lockView;
    private ViewPager pager;
    KeypadView keypad;
    AppPreferences settings = AppPreferences.getInstance();
    boolean preview = false;
    /**
     * True only after addView has succeeded and until removeView succeeds; show and hide both
     * check it, so the overlay is not added twice or removed while absent.
     */
    boolean shown = false;
    boolean pending = false;
    /**
     * These flags track whether each receiver is currently registered, because unregisterReceiver
     * throws for a receiver that is not registered.
     */
    private boolean batteryReceiverRegistered = false;
    private boolean screenReceiverRegistered = false;
    private boolean phoneReceiverRegistered = false;
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    /**
     * Non-null only between onCreate and onDestroy.
     */
    public static Context instance = null;
    /**
     * Static and set in onCreate, so onDestroy and the setup failure path can re-enable the same
     * lock; it stays null while locking is disabled at creation.
     */
    public static KeyguardManager.KeyguardLock keyguardLock;

    private View findView(int id) {
        return this.lockLayout.findViewById(id);
    }

    
    Drawable wallpaper;
    
    /**
     * Built-in wallpapers indexed by position: a saved value "wallpaperN" selects wallpapers[N],
     * so N counts array slots, not the number in the drawable name. Example: "wallpaper10" is slot
     * 10, which is picture12, because picture11 has no entry. The 30 entries cover wallpaper0
     * through wallpaper29.
     */
    static int[] wallpapers = { R.drawable.picture1, R.drawable.picture2, R.drawable.picture3,
            R.drawable.picture4, R.drawable.picture5, R.drawable.picture6, R.drawable.picture7,
            R.drawable.picture8, R.drawable.picture9, R.drawable.picture10, R.drawable.picture12,
            R.drawable.picture13, R.drawable.picture14, R.drawable.picture18,
            R.drawable.picture19, R.drawable.picture20, R.drawable.picture21,
            R.drawable.picture22, R.drawable.picture23, R.drawable.picture24,
            R.drawable.picture25, R.drawable.picture28, R.drawable.picture29,
            R.drawable.picture30, R.drawable.picture33, R.drawable.picture34,
            R.drawable.picture35, R.drawable.picture37, R.drawable.picture39,
            R.drawable.picture40 };

    private void setDefaultWallpaper() {
        try {
            lockLayout.setBackgroundResource(R.drawable.picture7);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh adapter and transformer on each call, so onConfigurationChanged can rerun it
     * to rebuild the pages. Page 1 is the opening page, and setCurrentPage returns to it.
     */
    private void setupPager() {
        pager.setAdapter(new LockerPagerAdapter(LockerService.this));
        pager.setPageTransformer(false, new LockerPageTransformer(this));
        pager.setCurrentItem(1);
        pager.setOnPageChangeListener(pageChangeListener);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new LockerPageChangeListener(this);

    private void unregisterScreenReceiver() {
        try {
            if (screenReceiverRegistered) {
                unregisterReceiver(screenReceiver);
                screenReceiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterPhoneReceiver() {
        try {
            if (phoneReceiverRegistered) {
                unregisterReceiver(phoneReceiver);
                phoneReceiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setCurrentPage() {
        pager.setCurrentItem(1);
    }


    /**
     * Runs the full show sequence only when the overlay is not already up. It refreshes the status
     * bar, colors and keypad, registers the battery receiver, and then adds lockLayout to the
     * WindowManager as a full-screen, portrait-locked window. shown becomes true only if addView
     * succeeds, so after a failed add the next call tries again.
     */
    final void show() {
        if (!shown) {

            if (settings.isShowStatusBar()) {
                wifiIcon.setVisibility(View.INVISIBLE);
                carrierView.setVisibility(View.INVISIBLE);
                batteryPercentageView.setVisibility(View.INVISIBLE);
                batteryIcon.setVisibility(View.INVISIBLE);
            } else {
                wifiIcon.setVisibility(View.VISIBLE);
                carrierView.setVisibility(View.VISIBLE);
                batteryPercentageView.setVisibility(View.VISIBLE);
                batteryIcon.setVisibility(View.VISIBLE);
            }

            updateStatusBar();

            lockView.updateColors();

            keypad.refresh();

            // Same -1 rule as LockView: the 0xFFFFFFFF default equals -1 as an int, so an unset
            // preference uses the dateTimeColor resource.
            int color = settings.getInt("pref_color_operatorname", 0xFFFFFFFF);
            if (color != -1) {
                carrierView.setTextColor(color);
            } else {
                carrierView.setTextColor(getResources().getColor(R.color.dateTimeColor));
            }

            color = settings.getInt("pref_color_batterypercentage", 0xFFFFFFFF);
            if (color != -1) {
                batteryPercentageView.setTextColor(color);
            } else {
                batteryPercentageView.setTextColor(getResources().getColor(R.color.dateTimeColor));
            }

        
            try {
                // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the
                // current battery state right away and the battery views fill in without waiting
                // for a change.
                if (!batteryReceiverRegistered) {
                    registerReceiver(batteryReceiver, new IntentFilter(
                            Intent.ACTION_BATTERY_CHANGED));
                    batteryReceiverRegistered = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            DebugLog.log(getBaseContext(),"not lock! show lock screen now");
            keypad.onShow();
            // Returns the pager to page 1 so each showing starts on the same page.
            setCurrentPage();
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params;
            
            // With the status bar setting on, the overlay is a TYPE_SYSTEM_ALERT window with
            // translucent bars. Otherwise it is a TYPE_SYSTEM_ERROR window laid out over the whole
            // screen. Both are FLAG_NOT_TOUCH_MODAL and use FLAG_SHOW_WHEN_LOCKED so they appear
            // above the keyguard. Both system window types need the overlay permission; without it
            // addView throws, and the catch below leaves shown false.
            if (settings.isShowStatusBar()) {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                                | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        PixelFormat.TRANSLUCENT);
                params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                        PixelFormat.TRANSLUCENT);
                params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            
            try {
                wm.addView(lockLayout, params);
                shown = true;
            }catch (Exception e) {
                e.printStackTrace();
            }
            ((Sky) findView(R.id.sky)).start();
        } else {
            DebugLog.log(getBaseContext(),"locked! do not need to show again");
        }
    }

    final void hide() {
        // Preview mode ends on every hide, even when no overlay is shown, which turns off
        // LockView's tap-to-stop check.
        AppConstants.previewActive = false;
        // Reverses show: stops the sky animation, drops the battery receiver, tells the keypad,
        // then removes the window. shown is cleared only if removeView succeeds.
        if (shown) {
            ((Sky) findView(R.id.sky)).stop();

            try {
                if (batteryReceiverRegistered) {
                    unregisterReceiver(batteryReceiver);
                    batteryReceiverRegistered = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            DebugLog.log(getApplicationContext(), "remove lock view");
            keypad.onHide();

            try {
                if (batteryReceiverRegistered) {
                    unregisterReceiver(batteryReceiver);
                    batteryReceiverRegistered = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(
                    Context.WINDOW_SERVICE);
            try {
                wm.removeView(this.lockLayout);
                shown = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The Wi-Fi icon reflects whether Wi-Fi is enabled, not whether it is connected. The carrier
     * text uses the saved operator name and falls back to AppUtils.getCarrierName when that is
     * null or empty. With operator display off, the text is left unchanged.
     */
    private void updateStatusBar() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiIcon.setVisibility(View.VISIBLE);
        } else {
            wifiIcon.setVisibility(View.GONE);
        }

        if (settings.isDisplayMobileOperator()) {
            String mobileOperator = settings.getMobileOperator();

            if (TextUtils.isEmpty(mobileOperator)) {
                mobileOperator = AppUtils.getCarrierName(LockerService.this);
            }

            carrierView.setText(mobileOperator);
        }

    }

    /**
     * The keyguard task is posted 100 ms later on a Handler made on the calling thread's looper,
     * even if no overlay is shown. The 50 ms vibration and the unlock sound happen only when an
     * overlay was actually hidden.
     */
    public final void unlock() {
        DebugLog.log(getApplicationContext(), "unlock now");
        new Handler().postDelayed(new DisableKeyguardServiceTask(this), 100);
        if (shown) {
            hide();
            if (settings.isVibrate()) {
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
            }

            if (settings.isSound()) {
                MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.unlock);
                // A new MediaPlayer is created for each unlock; the completion listener is given
                // this service and runs when playback ends.
                mediaPlayer.setOnCompletionListener(new MediaCompletionListener(LockerService.this));
                mediaPlayer.start();
            }

        }
    }

    BroadcastReceiver batteryReceiver = new LockerBatteryReceiver(LockerService.this);

    BroadcastReceiver phoneReceiver = new PhonecallStateHandler(LockerService.this);

    /**
     * getRunningTasks(1) returns at most the top task, and index 0 is read twice, so the list must
     * not be empty.
     */
    public final String getCurrentActivity() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
                ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        DebugLog.log(getBaseContext(), "CURRENT Activity ::"
                + taskList.get(0).topActivity.getClassName());
        return taskList.get(0).topActivity.getClassName();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Rebuilds only the pager after a configuration change such as rotation; lockLayout is not
     * reinflated and the window stays as it is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.log(getBaseContext(), "Configuration changed" + newConfig.orientation);
        setupPager();
    }

    @Override
    public void onCreate() {

        // Set first, so the static handle exists even if later setup throws.
        instance = this;
        DebugLog.log(getBaseContext(), "Pi Locker Service has Started");
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because show() adds it directly to the WindowManager.
        lockLayout = inflater.inflate(R.layout.activity_lock, null);
        mask = findView(R.id.mask);
        pager = (ViewPager) findView(R.id.pager);
        keypad = new KeypadView(getApplicationContext(), this);
        lockView = new LockView(getApplicationContext());
        wifiIcon = (ImageView) findView(R.id.wifiIcon);
        carrierView = (TextView) findView(R.id.carrier);
        batteryPercentageView = (TextView) findView(R.id.batteryPercentage);
        batteryIcon = (ImageView) findView(R.id.batteryIcon);

        String wallpaperPath = settings.getWallpaper();

        DebugLog.log(getBaseContext(), "wallpaper path " + wallpaperPath);

        // An empty path uses picture7. A value starting with "wallpaper" is matched against
        // wallpaper0 through wallpaper29. Anything else is read as a file path. A prefixed value
        // with no match, such as wallpaper30, leaves the layout's own background.
        if (TextUtils.isEmpty(wallpaperPath)) {
            try {
                setDefaultWallpaper();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (wallpaperPath.startsWith("wallpaper")) {
            int length = wallpapers.length;
            for (int i = 0; i < length; i++) {
                if (wallpaperPath.equals("wallpaper" + i)) {
                    try {
                        lockLayout.setBackgroundResource(wallpapers[i]);
                    } catch (Exception e) {
                        setDefaultWallpaper();
                    }
                }
            }
        } else {
            try {
                // The file is decoded whole into a bitmap held in wallpaper, which onDestroy
                // recycles. An exception, such as a missing file, falls back to the default
                // picture.
                Uri uri = Uri.fromFile(new File(wallpaperPath));
                InputStream inputStream = getContentResolver().openInputStream(uri);
                wallpaper = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
                // setBackground exists from API 16; earlier versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lockLayout.setBackground(wallpaper);
                } else {
                    lockLayout.setBackgroundDrawable(wallpaper);
                }

            } catch (Exception e) {
                e.printStackTrace();
                setDefaultWallpaper();
            }
        }
        setupPager();
        updateStatusBar();
        // API 19 and up add IMMERSIVE_STICKY, so the bars hide again after a swipe. API 17–18 use
        // the same flags without it. API 16 and below only hide navigation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                lockLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                                 View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                                 View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                                 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                                 View.SYSTEM_UI_FLAG_FULLSCREEN |
                                                 View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                lockLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                                 View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                                 View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                                 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                                 View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } else {
            lockLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        DebugLog.log(getBaseContext(), "Pi Locker show log activity");
        // When locking is disabled, the keyguard is left alone and no screen or phone receivers
        // are registered; onStartCommand stops the service except in preview.
        if (!settings.isEnabled()) {
            DebugLog.log(getBaseContext(), "Pi Locker is Disabledeeee");

        } else {

            try {

                DebugLog.log(getBaseContext(), "Pi Locker is Enable");

                KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                // The keyguard stays disabled until reenableKeyguard runs in onDestroy or in the
                // failure path below; the string is only the lock's tag.
                keyguardLock = mKeyGuardManager.newKeyguardLock("com.pilockerstable");

                if (keyguardLock != null)
                    keyguardLock.disableKeyguard();

                try {
                    if (!screenReceiverRegistered) {
                        // Screen on and off broadcasts reach only receivers registered in code,
                        // which is why this receiver is registered here.
                        final IntentFilter screenStateFilter = new IntentFilter();
                        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
                        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
                        screenStateFilter.setPriority(999);
                        registerReceiver(screenReceiver, screenStateFilter);
                        screenReceiverRegistered = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!phoneReceiverRegistered) {
                        final IntentFilter phoneStateFilter = new IntentFilter();
                        phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                        registerReceiver(phoneReceiver, phoneStateFilter);
                        phoneReceiverRegistered = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // If setup throws, this undoes both receivers and the keyguard change.
                unregisterScreenReceiver();
                unregisterPhoneReceiver();
                keyguardLock.reenableKeyguard();
            }

        }
    }

    /**
     * Tears down in order: hide the overlay, recycle the file wallpaper's bitmap, re-enable the
     * keyguard, drop the screen and phone receivers, and send restartApps while locking is still
     * enabled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        DebugLog.log(getBaseContext(), "Pi Locker Service onDestroy");
        hide();
        try {
            if (wallpaper != null) {
                // Only a file wallpaper sets this field, so the cast holds; built-in wallpapers
                // leave it null.
                if (!((BitmapDrawable) wallpaper).getBitmap().isRecycled()) {
                    ((BitmapDrawable) wallpaper).getBitmap().recycle();
                }
            }

            if (keyguardLock != null) {
                keyguardLock.reenableKeyguard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            unregisterScreenReceiver();
            unregisterPhoneReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if(settings.isEnabled()) {
            sendBroadcast(new Intent("restartApps"));
        }
    }

    /**
     * Extras decide the action. Preview shows the overlay whatever the settings are. A boot start
     * shows it only when locking is enabled. Any other start with extras stops the service. A
     * start without extras stops the service only when locking is disabled. START_STICKY asks the
     * system to recreate the service if its process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            DebugLog.log(getBaseContext(), "on startCommand service");
            if (intent.getExtras() != null) {
                this.preview = intent.getExtras().getBoolean(AppConstants.EXTRA_PREVIEW_MODE,
                        false);
                // Copied into the static flag that LockView reads to enable tap-to-stop; hide()
                // clears it.
                AppConstants.previewActive = preview;
                boolean lockOnBoot = intent.getExtras().getBoolean(AppConstants.EXTRA_LOCK_ON_BOOT,
                        false);

                if (preview) {
                    show();
                } else if (lockOnBoot && settings.isEnabled()) {
                    show();
                } else {
                    stopSelf();
                }
            } else {

                if (!settings.isEnabled()) {
                    stopSelf();
                    DebugLog.log(getBaseContext(), "Pi Locker is Disabledeeee");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        // Swiping the app away from recents also sends restartApps while locking is enabled.
        if(settings.isEnabled()) {
            sendBroadcast(new Intent("restartApps"));
        }
        super.onTaskRemoved(intent);

    }
}
