// Stand-in for AndEngine's Sound. Playing it is a device's work: play and stop do nothing here.
package org.andengine.audio.sound;

public class Sound {
    public void play() {
    }

    public void stop() {
    }
}
