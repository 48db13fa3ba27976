/*
 * One notification's date, message and isNew flag, as the raw Strings NotificationList_Adapter
 * reads.
 */
package com.mirorel.user.mirorel;

public class NotificationList_Model {
    String date, msg, isNew;
}
