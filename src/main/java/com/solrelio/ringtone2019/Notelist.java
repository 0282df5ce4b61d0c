package com.solrelio.ringtone2019;

/**
 * One bundled notification sound: its list name, its duration text, its raw clip and the name it
 * is saved under.
 */
public class Notelist {

    private String name;
    private String time;
    private int notificationring;
    private String notification_name;

    /**
     * No argument is checked. Null names and zero clip ids are stored and returned as given.
     */
    public Notelist(String name, String time, int notificationring, String notification_name) {
        this.name = name;
        this.time = time;
        this.notificationring = notificationring;
        this.notification_name = notification_name;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public int getNotificationring() {
        return notificationring;
    }

    public String getNotification_name() {
        return notification_name;
    }
}
