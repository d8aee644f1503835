package com.allenex.lib.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.allenex.lib.base.constants.PermissionConstants;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission requests:
 * {@code PermissionUtils.permission(groups...).callback(callback).request()}.
 * The request is made from the top activity, which must be a FragmentActivity.
 */
public final class PermissionUtils {

    private static final String FRAGMENT_TAG = "PermissionUtils.RequestFragment";

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private final List<String> permissions = new ArrayList<>();
    private SimpleCallback callback;

    private PermissionUtils(String... permissionsOrGroups) {
        Set<String> set = new LinkedHashSet<>();
        if (permissionsOrGroups != null) {
            for (String item : permissionsOrGroups) {
                for (String permission : PermissionConstants.getPermissions(item)) {
                    if (isEffective(permission)) {
                        set.add(permission);
                    }
                }
            }
        }
        permissions.addAll(set);
    }

    /**
     * Starts a request for permission groups (such as Manifest.permission_group.CAMERA) or
     * single permissions.
     */
    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    /**
     * Whether every given permission is granted. Permissions that have no effect on this Android
     * version count as granted.
     */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (isEffective(permission) && ContextCompat.checkSelfPermission(Utils.getApp(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Calls onGranted at once when everything is granted; otherwise asks the user from the top
     * activity and reports the answer. Without a FragmentActivity on top, onDenied is called.
     */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof FragmentActivity)) {
            L.w("PermissionUtils", "no FragmentActivity to request " + missing + " from");
            if (callback != null) {
                callback.onDenied();
            }
            return;
        }
        FragmentManager fm = ((FragmentActivity) top).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.setRequest(missing.toArray(new String[0]), callback);
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * WRITE_EXTERNAL_STORAGE has no effect from Android 11 and READ_EXTERNAL_STORAGE from
     * Android 13: apps use their own directories or the media permissions instead, so these are
     * never requested there.
     */
    private static boolean isEffective(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
        }
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
        }
        return true;
    }

    /**
     * A headless fragment that asks for the permissions once it is attached and removes itself
     * when the answer arrives.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5051;

        private String[] requested;
        private SimpleCallback requestCallback;

        void setRequest(String[] permissions, SimpleCallback callback) {
            this.requested = permissions;
            this.requestCallback = callback;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (requested == null) {
                // Recreated by the system without its request: nothing to ask.
                removeSelf();
                return;
            }
            requestPermissions(requested, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            SimpleCallback callback = requestCallback;
            requestCallback = null;
            removeSelf();
            if (callback != null) {
                if (granted) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
        }

        private void removeSelf() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
