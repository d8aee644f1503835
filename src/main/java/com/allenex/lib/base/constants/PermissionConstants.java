/*
 * Lets callers name a platform permission group and get back the individual permissions to
 * request. The public constants are the Manifest.permission_group names; getPermissions matches
 * its argument against them and returns a copy of the matching private array, while any other
 * string comes back as a one-element array.
 */
package com.allenex.lib.base.constants;

import android.Manifest;

/**
 * The runtime permissions that make up each permission group.
 */
public final class PermissionConstants {

    public static final String CALENDAR = Manifest.permission_group.CALENDAR;
    public static final String CAMERA = Manifest.permission_group.CAMERA;
    public static final String CONTACTS = Manifest.permission_group.CONTACTS;
    public static final String LOCATION = Manifest.permission_group.LOCATION;
    public static final String MICROPHONE = Manifest.permission_group.MICROPHONE;
    public static final String PHONE = Manifest.permission_group.PHONE;
    public static final String SENSORS = Manifest.permission_group.SENSORS;
    public static final String SMS = Manifest.permission_group.SMS;
    public static final String STORAGE = Manifest.permission_group.STORAGE;

    private static final String[] GROUP_CALENDAR = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
    };
    private static final String[] GROUP_CAMERA = {
            Manifest.permission.CAMERA
    };
    private static final String[] GROUP_CONTACTS = {
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS
    };
    private static final String[] GROUP_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static final String[] GROUP_MICROPHONE = {
            Manifest.permission.RECORD_AUDIO
    };
    private static final String[] GROUP_PHONE = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE
    };
    private static final String[] GROUP_SENSORS = {
            Manifest.permission.BODY_SENSORS
    };
    private static final String[] GROUP_SMS = {
            Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS
    };
    private static final String[] GROUP_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Private constructor: the class has only static members.
     */
    private PermissionConstants() {
    }

    /**
     * The permissions of a group such as "android.permission-group.STORAGE". Anything that is not
     * a known group is taken to be a single permission name.
     */
    public static String[] getPermissions(String permission) {
        // Returns an empty array here, because switching on a null String throws
        // NullPointerException.
        if (permission == null) {
            return new String[0];
        }
        // A String switch compares with equals, so a group name built at runtime still matches;
        // the case labels compile because these Manifest values are constant strings.
        switch (permission) {
            case CALENDAR:
                // clone gives each caller a fresh array, so changing the result leaves the shared
                // group arrays unchanged.
                return GROUP_CALENDAR.clone();
            case CAMERA:
                return GROUP_CAMERA.clone();
            case CONTACTS:
                return GROUP_CONTACTS.clone();
            case LOCATION:
                return GROUP_LOCATION.clone();
            case MICROPHONE:
                return GROUP_MICROPHONE.clone();
            case PHONE:
                return GROUP_PHONE.clone();
            case SENSORS:
                return GROUP_SENSORS.clone();
            case SMS:
                return GROUP_SMS.clone();
            case STORAGE:
                return GROUP_STORAGE.clone();
            default:
                // Example: getPermissions(Manifest.permission.CAMERA) is not a group name and
                // returns just that permission, while getPermissions(CAMERA) returns the copy of
                // GROUP_CAMERA.
                return new String[]{permission};
        }
    }
}
