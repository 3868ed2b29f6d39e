// Stand-in for GSYVideoPlayer's LockClickListener (not served by any registry).
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
