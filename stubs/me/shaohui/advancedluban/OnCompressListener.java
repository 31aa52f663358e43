// Stand-in for AdvancedLuban's me.shaohui.advancedluban.OnCompressListener (not served by Maven
// Central), written from the app's callers. It is Java on purpose: the callers override onError
// with both Throwable and Throwable?, which only a Java interface accepts.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    /** Called on the main thread before the compression starts. */
    void onStart();

    /** Called on the main thread with the compressed copy. */
    void onSuccess(File file);

    /** Called on the main thread when the picture cannot be read or written. */
    void onError(Throwable e);
}
