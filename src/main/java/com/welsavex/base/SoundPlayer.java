/*
 * pool and soundPool refer to the same SoundPool. Loading a sound is what triggers playback: the
 * listener plays each sample once its load finishes. With one stream allowed, at most one sound
 * plays at a time.
 */
package com.welsavex.base;

import android.media.AudioAttributes;
import android.media.SoundPool;

/** A SoundPool (under both names) that plays each sound once it has been loaded. */
public class SoundPlayer {
    public final SoundPool pool;
    public final SoundPool soundPool;

    public SoundPlayer() {
        // Notification usage with sonification content marks these as short interface sounds.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        pool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();
        soundPool = pool;
        pool.setOnLoadCompleteListener((p, sampleId, status) -> {
            // Status 0 means the load succeeded; failed loads are never played.
            if (status == 0) {
                // Full volume on both channels, priority 1, no loop and normal rate.
                p.play(sampleId, 1f, 1f, 1, 0, 1f);
            }
        });
    }
}
