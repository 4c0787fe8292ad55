/* Device stand-in for Toro 2.x's MediaPlayerManager (not served): there is no player, so nothing plays. */
package im.ene.toro;

import im.ene.toro.extended.ExtToroPlayer;

public class MediaPlayerManager {

    public ExtToroPlayer getPlayer() {
        return null;
    }

    public void startPlayback() {
    }

    public void pausePlayback() {
    }
}
