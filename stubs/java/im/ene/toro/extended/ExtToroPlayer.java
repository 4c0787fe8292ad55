/* Device stand-in for Toro 2.x's ExtToroPlayer (not served): a video player in a list, and where playback goes next. */
package im.ene.toro.extended;

public interface ExtToroPlayer {

    enum Target {
        THIS_PLAYER
    }
}
