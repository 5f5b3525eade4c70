package com.garrotia.Activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/** Reads AlarmActivity's player and sound file for the tests. */
public class AlarmAccess {
    public static MediaPlayer player(AlarmActivity alarm) {
        return alarm.player;
    }

    public static AssetFileDescriptor sound(AlarmActivity alarm) {
        return alarm.afd;
    }
}
