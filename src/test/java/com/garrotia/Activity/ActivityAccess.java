package com.garrotia.Activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/** Reads the activities' media players and sound file for the tests. */
public class ActivityAccess {
    public static MediaPlayer player(AlarmActivity alarm) {
        return alarm.player;
    }

    public static AssetFileDescriptor sound(AlarmActivity alarm) {
        return alarm.afd;
    }

    public static MediaPlayer player(MusicProgressActivity music) {
        return music.player;
    }
}
