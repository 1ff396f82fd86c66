package com.joker.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.joker.api.wrapper.AnnotationWrapper;
import com.joker.api.wrapper.ListenerWrapper;
import com.joker.api.wrapper.PermissionRequestWrapper;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Local replacement (written from this app's calls) for the Permissions4M library, which no Maven
 * registry serves. Each Activity's permissions are asked one at a time through the platform's
 * ActivityCompat.requestPermissions; one already held counts as granted at once, and one the user
 * denied before goes to the rationale listeners unless asked with requestOnRationale. Results
 * (handed in from the Activity's onRequestPermissionsResult) go to the request listener and to the
 * Activity's committed Activity$$PermissionsProxy class, if it has one. No annotation processor.
 */
public class Permissions4M {

    private static final Map<Activity, Session> SESSIONS = new WeakHashMap<>();

    /** One Activity's listeners and the permissions still to ask. */
    private static class Session {
        ListenerWrapper.PermissionRequestListener listener;
        ListenerWrapper.PermissionCustomRationaleListener rationaleListener;
        AnnotationWrapper.PermissionsProxy<Activity> proxy;
        final ArrayDeque<Object[]> queue = new ArrayDeque<>();
        Integer asking;
    }

    public static PermissionRequestWrapper get(Activity activity) {
        return new PermissionRequestWrapper(activity);
    }

    /** Asks one permission; the result goes to the listeners already given for this Activity. */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        Session s = session(activity);
        enqueue(s, permission, requestCode, false);
        pump(activity, s);
    }

    /** Runs a built request (PermissionRequestWrapper.request). */
    public static void request(PermissionRequestWrapper w) {
        Session s = session(w.activity);
        if (w.listener != null) {
            s.listener = w.listener;
        }
        if (w.rationaleListener != null) {
            s.rationaleListener = w.rationaleListener;
        }
        for (int i = 0; i < w.permissions.length && i < w.codes.length; i++) {
            enqueue(s, w.permissions[i], w.codes[i], w.onRationale);
        }
        pump(w.activity, s);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        Session s = session(activity);
        if (s.asking != null && s.asking == requestCode) {
            s.asking = null;
        }
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        result(activity, s, requestCode, granted);
        pump(activity, s);
    }

    private static void enqueue(Session s, String permission, int code, boolean onRationale) {
        if (s.asking != null && s.asking == code) {
            return;
        }
        for (Object[] e : s.queue) {
            if ((int) e[1] == code) {
                return;
            }
        }
        s.queue.add(new Object[]{permission, code, onRationale});
    }

    /** Asks the next queued permission unless one is being asked. */
    private static void pump(Activity activity, Session s) {
        while (s.asking == null && !s.queue.isEmpty()) {
            Object[] e = s.queue.poll();
            String permission = (String) e[0];
            int code = (int) e[1];
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                result(activity, s, code, true);
            } else if (!(boolean) e[2] && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                rationale(activity, s, code);
            } else {
                s.asking = code;
                ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
            }
        }
    }

    private static void result(Activity activity, Session s, int code, boolean granted) {
        if (granted) {
            if (s.listener != null) {
                s.listener.permissionGranted(code);
            }
            if (s.proxy != null) {
                s.proxy.granted(activity, code);
            }
        } else {
            if (s.listener != null) {
                s.listener.permissionDenied(code);
            }
            if (s.proxy != null) {
                s.proxy.denied(activity, code);
            }
        }
    }

    private static void rationale(Activity activity, Session s, int code) {
        if (s.proxy != null && s.proxy.customRationale(activity, code)) {
            return;
        }
        if (s.rationaleListener != null) {
            s.rationaleListener.permissionCustomRationale(code);
            return;
        }
        if (s.listener != null) {
            s.listener.permissionRationale(code);
        }
        if (s.proxy != null) {
            s.proxy.rationale(activity, code);
        }
    }

    @SuppressWarnings("unchecked")
    private static Session session(Activity activity) {
        Session s = SESSIONS.get(activity);
        if (s == null) {
            s = new Session();
            try {
                s.proxy = (AnnotationWrapper.PermissionsProxy<Activity>) Class.forName(
                        activity.getClass().getName() + "$$PermissionsProxy", true,
                        activity.getClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                s.proxy = null;
            }
            SESSIONS.put(activity, s);
        }
        return s;
    }
}
