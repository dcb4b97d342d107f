/*
 * Plays one raw sound at a time through a shared MediaPlayer and animates a caller's icon while it
 * plays. playAudio first stops any current sound, which fires onStop on the old listener so the
 * previous icon scales back, then creates a new player and listener. release clears the player,
 * URI and listener together, so all three are either set or null.
 */
package com.ixleza.zqsnews.manage;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.listener.IAudioPlayListener;

/**
 * 提示音播放管理（单例）：播放 res/raw 里的音频，播放时让传入的图标跳动，结束后复原。
 * Only one sound plays at a time; a new playAudio stops the one before.
 */
public class MyMediaManager {

    private static MyMediaManager instance;
    private MediaPlayer mediaPlayer;
    private Uri playingUri;
    private IAudioPlayListener listener;

    private MyMediaManager() {
    }

    public static synchronized MyMediaManager getInstance() {
        if (instance == null) {
            instance = new MyMediaManager();
        }
        return instance;
    }

    /**
     * Plays the raw resource once; view (may be null) bounces while the sound plays.
     */
    public void playAudio(int rawResId, final ImageView view) {
        stop();
        // The URI is only handed to the listener callbacks; the player itself is built from
        // rawResId.
        final Uri uri = Uri.parse("android.resource://" + App.getContext().getPackageName() + "/" + rawResId);
        listener = new IAudioPlayListener() {
            @Override
            public void onStart(Uri uri) {
                if (view != null) {
                    view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).start();
                }
            }

            @Override
            public void onStop(Uri uri) {
                reset();
            }

            @Override
            public void onComplete(Uri uri) {
                reset();
            }

            private void reset() {
                if (view != null) {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                }
            }
        };
        try {
            mediaPlayer = MediaPlayer.create(App.getContext(), rawResId);
            // MediaPlayer.create returns null when the resource cannot be prepared; the listener
            // is dropped before onStart, so the icon is never enlarged and needs no reset.
            if (mediaPlayer == null) {
                listener = null;
                return;
            }
            playingUri = uri;
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Read before release, which nulls listener, so onComplete can still scale the
                    // icon back.
                    IAudioPlayListener l = listener;
                    release();
                    if (l != null) {
                        l.onComplete(uri);
                    }
                }
            });
            mediaPlayer.start();
            listener.onStart(uri);
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    /**
     * Stops the sound that is playing, if any.
     */
    private void stop() {
        if (mediaPlayer != null) {
            IAudioPlayListener l = listener;
            // Saved before release clears them, so onStop gets the old listener and URI.
            Uri uri = playingUri;
            // stop throws IllegalStateException in some player states; catching it lets release
            // still run.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            release();
            if (l != null) {
                l.onStop(uri);
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingUri = null;
        listener = null;
    }
}
