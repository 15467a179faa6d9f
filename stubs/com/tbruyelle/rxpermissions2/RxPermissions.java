// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served here): runtime permission
// requests as RxJava Observables. On subscribe, permissions already held are granted at once; the
// rest are asked through a headless fragment and the answer is emitted from
// onRequestPermissionsResult. request() emits true only when every permission is granted;
// requestEachCombined() emits one Permission for the whole set.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.create(emitter -> requestFragment().request(permissions, emitter));
    }

    private RequestFragment requestFragment() {
        Fragment found = fragmentManager.findFragmentByTag(TAG);
        if (found instanceof RequestFragment) {
            return (RequestFragment) found;
        }
        RequestFragment f = new RequestFragment();
        fragmentManager.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        return f;
    }

    /** 无界面 fragment：发起系统权限请求并接收结果 */
    public static class RequestFragment extends Fragment {
        /**
         * This fragment is not retained across activity recreation, unlike RxPermissions' retained
         * fragment. A request still pending when its activity is recreated lands in a new, empty
         * list, so its Observable never emits.
         */
        private final List<Object[]> pending = new ArrayList<>();
        private int nextCode = 42;

        void request(String[] permissions, ObservableEmitter<Permission> emitter) {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(requireContext(), p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(new Permission(TextUtils.join(", ", permissions), true, false));
                emitter.onComplete();
                return;
            }
            int code = nextCode++;
            pending.add(new Object[]{code, permissions, emitter});
            requestPermissions(missing.toArray(new String[0]), code);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            for (int i = 0; i < pending.size(); i++) {
                Object[] p = pending.get(i);
                if ((int) p[0] != requestCode) {
                    continue;
                }
                pending.remove(i);
                String[] asked = (String[]) p[1];
                ObservableEmitter<Permission> emitter = (ObservableEmitter<Permission>) p[2];
                boolean granted = true;
                boolean rationale = false;
                List<String> answered = Arrays.asList(names);
                for (String name : asked) {
                    int at = answered.indexOf(name);
                    boolean ok = at < 0 ? ContextCompat.checkSelfPermission(requireContext(), name)
                            == PackageManager.PERMISSION_GRANTED : results[at] == PackageManager.PERMISSION_GRANTED;
                    if (!ok) {
                        granted = false;
                        rationale |= shouldShowRequestPermissionRationale(name);
                    }
                }
                emitter.onNext(new Permission(TextUtils.join(", ", asked), granted, rationale));
                emitter.onComplete();
                return;
            }
        }
    }
}
