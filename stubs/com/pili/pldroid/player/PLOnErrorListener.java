// Stand-in for the Pili player's PLOnErrorListener (com.pili.pldroid.player, not served here); the
// codes PLVideoTextureView reports. Returning true means the error was handled.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int MEDIA_ERROR_UNKNOWN = -1;
    int ERROR_CODE_OPEN_FAILED = -2;
    int ERROR_CODE_IO_ERROR = -3;

    boolean onError(int errorCode);
}
