package com.calronix.lockscreen.password;

import android.media.MediaPlayer;

final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final LockerService service;

    MediaCompletionListener(LockerService service2) {
        super();
        service = service2;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        mp.reset();
        mp.release();
    }
}
