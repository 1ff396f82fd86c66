package com.joker.api.wrapper;

import android.content.Intent;

/**
 * Local replacement (written from this app's calls) for the Permissions4M library's proxy contract,
 * which no Maven registry serves. An Activity's class named Activity$$PermissionsProxy implements
 * it (this app commits LoginActivity's); Permissions4M passes each result of that Activity to it.
 */
public class AnnotationWrapper {
    public interface PermissionsProxy<T> {
        void granted(T object, int requestCode);

        void denied(T object, int requestCode);

        void rationale(T object, int requestCode);

        boolean customRationale(T object, int requestCode);

        void intent(T object, int requestCode, Intent intent);

        void startSyncRequestPermissionsMethod(T object);
    }
}
