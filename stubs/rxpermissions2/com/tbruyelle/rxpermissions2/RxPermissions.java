// Stand-in for RxPermissions2's RxPermissions (not served by any registry): asks the system for the
// permissions and emits one Permission per name.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;

import io.reactivex.Observable;

public class RxPermissions {

    private final ComponentActivity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = (ComponentActivity) activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            // Every call asks the system here, unlike RxPermissions, which answers already granted
            // permissions at once without a request.
            launcher[0] = mActivity.getActivityResultRegistry().register("rxpermissions" + System.nanoTime(),
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        for (String permission : permissions) {
                            boolean granted = Boolean.TRUE.equals(result.get(permission));
                            emitter.onNext(new Permission(permission, granted,
                                    !granted && mActivity.shouldShowRequestPermissionRationale(permission)));
                        }
                        emitter.onComplete();
                    });
            launcher[0].launch(permissions);
        });
    }
}
