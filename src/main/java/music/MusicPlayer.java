/*
 * Keeps one static MediaPlayer for the whole app. init must run before play, because play creates
 * the player from the stored application context. The volume is kept separately, so a level set
 * before play also applies to the next track.
 */
package music;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The background music: one looping player at a volume of 0-100.
 */
public final class MusicPlayer {
    private static Context context;
    private static MediaPlayer player;
    private static float volume = 1f;

    public static void init(Context context) {
        MusicPlayer.context = context.getApplicationContext();
    }

    public static void setVolume(int level) {
        // Maps the level to a 0.0–1.0 factor: 40 gives 0.4. Before any call the volume defaults to
        // 1f, which is full volume.
        volume = level / 100f;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    /** Replaces whatever was playing. */
    public static void play(int resId) {
        // Stopping and releasing the current player first means only one track ever plays and the
        // old player's resources are freed.
        stop();
        player = MediaPlayer.create(context, resId);
        player.setLooping(true);
        player.setVolume(volume, volume);
        player.start();
    }

    public static void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
