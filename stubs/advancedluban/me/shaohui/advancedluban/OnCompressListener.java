// Stand-in for AdvancedLuban's OnCompressListener (AdvancedLuban is not served by any registry).
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
