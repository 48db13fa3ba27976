package com.mirorel.user.mirorel;

/**
 * Names under which values are kept on the device (see Tools.getLocalData/setLocalData).
 */
public class KeyStore {
    public static final String login_id = "login_id";
}
