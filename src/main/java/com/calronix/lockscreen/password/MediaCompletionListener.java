/*
 * Resets and releases a MediaPlayer once playback completes. After release that player cannot be
 * used again, so later playback needs a new instance.
 */
package com.calronix.lockscreen.password;

import android.media.MediaPlayer;

final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final LockerService service;

    MediaCompletionListener(LockerService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        mp.reset();
        mp.release();
    }
}
