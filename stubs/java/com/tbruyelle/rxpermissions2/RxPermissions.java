// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions): request() only.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits one Boolean, true only when every permission is granted. Permissions not granted yet
     * are asked for first; subscribe on the main thread.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(activity, permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    fragment().request(missing.toArray(new String[0]), emitter);
                }
            }
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    private static boolean isGranted(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Headless fragment that asks the system and receives the answer. */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<String[]> pendingPermissions = new SparseArray<>();
        private final SparseArray<ObservableEmitter<Boolean>> pendingEmitters = new SparseArray<>();
        private int nextRequestCode = 1;

        void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            int requestCode = nextRequestCode;
            // Codes run from 1 to 255 and then wrap, for example 255 % 255 + 1 = 1, so each
            // pending request gets its own key. The library uses one fixed request code instead.
            nextRequestCode = nextRequestCode % 0xff + 1;
            pendingPermissions.put(requestCode, permissions);
            pendingEmitters.put(requestCode, emitter);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            requestCode &= 0xffff;
            String[] requested = pendingPermissions.get(requestCode);
            ObservableEmitter<Boolean> emitter = pendingEmitters.get(requestCode);
            // A result for a request this fragment instance did not make, as after the activity
            // was recreated, is dropped here and that emitter never fires. The library's fragment
            // is retained across recreation; this one is not.
            if (emitter == null) {
                return;
            }
            pendingPermissions.remove(requestCode);
            pendingEmitters.remove(requestCode);
            boolean granted = true;
            for (String permission : requested) {
                boolean answeredYes = false;
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (permission.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        answeredYes = true;
                    }
                }
                granted &= answeredYes || isGranted(getContext(), permission);
            }
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
