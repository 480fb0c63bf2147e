/*
 * Plays the looping music and one-shot sounds through the shared asset manager, so the files must
 * already be loaded there.
 */
package com.miravio.onetmahjong2.model;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class Audio {

    public static void playMusic(boolean val, float volume) {
        Music music = Asset.manager.get("sfx/music.mp3", Music.class);
        music.setLooping(true);
        music.setVolume(volume);
        // Stored music off stops the track even when val is true, so callers need not check the
        // setting.
        if (val && Stored.hasMusic()) {
            music.play();
        } else {
            music.stop();
        }
    }

    public static void playSound(String name, float volume) {
        Sound sound = Asset.manager.get(name, Sound.class);
        if (Stored.hasSound()) {
            sound.play(volume);
        }
    }

}
