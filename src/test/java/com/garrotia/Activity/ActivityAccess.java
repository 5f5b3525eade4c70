package com.garrotia.Activity;

import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.media.MediaPlayer;

/** Reads the activities' media players, sound file and torch camera for the tests. */
public class ActivityAccess {
    /**
     * Each getter returns the activity's field as it is now, so tests can check it both before and
     * after release.
     */
    public static MediaPlayer player(AlarmActivity alarm) {
        return alarm.player;
    }

    public static AssetFileDescriptor sound(AlarmActivity alarm) {
        return alarm.afd;
    }

    public static Camera camera(AlarmActivity alarm) {
        return alarm.camera;
    }

    public static MediaPlayer player(MusicProgressActivity music) {
        return music.player;
    }
}
