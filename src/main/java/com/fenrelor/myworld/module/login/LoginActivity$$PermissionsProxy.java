/*
 * Chains the login screen's three permission requests so each is asked only after the previous one
 * is granted. startSyncRequestPermissionsMethod asks for READ_PHONE_STATE; its grant asks for
 * WRITE_EXTERNAL_STORAGE, and that grant asks for READ_EXTERNAL_STORAGE. Each grant is first
 * reported to LoginActivity.granted with its code. A denial matches no case, so the chain stops at
 * the first refused permission.
 */
package com.fenrelor.myworld.module.login;

import android.Manifest;
import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class LoginActivity$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<LoginActivity> {
    @Override
    public void granted(LoginActivity object, int requestCode) {
        switch (requestCode) {
        case LoginActivity.READ_PHONE_STATE_CODE:
                object.granted(LoginActivity.READ_PHONE_STATE_CODE);
                Permissions4M
                        .requestPermission(object, Manifest.permission.WRITE_EXTERNAL_STORAGE, LoginActivity.WRITE_EXTERNAL_CODE);
                break;
        case LoginActivity.WRITE_EXTERNAL_CODE:
                object.granted(LoginActivity.WRITE_EXTERNAL_CODE);
                Permissions4M
                        .requestPermission(object, Manifest.permission.READ_EXTERNAL_STORAGE, LoginActivity.READ_EXTERNAL_CODE);
                break;
        case LoginActivity.READ_EXTERNAL_CODE:
                object.granted(LoginActivity.READ_EXTERNAL_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(LoginActivity object, int requestCode) {
        switch (requestCode) {
            default:
                break;
        }
    }

    @Override
    public void rationale(LoginActivity object, int requestCode) {
    }

    @Override
    public boolean customRationale(LoginActivity object, int requestCode) {
        // Returning false means this proxy shows no custom rationale of its own.
        return false;
    }

    @Override
    public void intent(LoginActivity object, int requestCode, Intent intent) {
    }

    @Override
    public void startSyncRequestPermissionsMethod(LoginActivity object) {
        Permissions4M.requestPermission(object, Manifest.permission.READ_PHONE_STATE, LoginActivity.READ_PHONE_STATE_CODE);

    }
}
