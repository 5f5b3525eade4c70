/*
 * Holds a sound's name, title and an int image value, set once through the constructor and read
 * through getters.
 */
package com.garrotia.Response;

public class SoundModel {
    /**
     * Fields are package-private, so code in this package can still change them.
     */
    String sound_name;
    String sound_title;
    int sound_image;

    public SoundModel(String sound_name, String sound_title, int sound_image) {
        this.sound_name = sound_name;
        this.sound_title = sound_title;
        this.sound_image = sound_image;
    }

    public String getSound_name() {
        return sound_name;
    }

    public String getSound_title() {
        return sound_title;
    }

    public int getSound_image() {
        return sound_image;
    }
}
