// Stand-in for AndEngine's SoundManager: playing sound is a device's work, so it holds nothing.
package org.andengine.audio.sound;

public class SoundManager {
}
