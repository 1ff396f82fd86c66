package com.joker.api.wrapper;

/**
 * Local replacement (written from this app's calls) for the listener types of the Permissions4M
 * library, which no Maven registry serves.
 */
public class ListenerWrapper {
    public interface PermissionRequestListener {
        void permissionGranted(int requestCode);

        void permissionDenied(int requestCode);

        /** The user denied this permission before; it was not asked again. */
        void permissionRationale(int requestCode);
    }

    /** Replaces permissionRationale when set: the app explains, then asks with requestOnRationale. */
    public interface PermissionCustomRationaleListener {
        void permissionCustomRationale(int requestCode);
    }
}
