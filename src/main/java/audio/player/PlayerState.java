/*
 * The two playback states a player can report: playing or paused.
 */
package audio.player;

public enum PlayerState {
    PLAYING,
    PAUSED
}
