/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkLibLoader (ijkplayer is served by no
 * registry): the loader type IjkMediaPlayer.loadLibrariesOnce takes.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
