package com.solrelio.ringtone2019;

/**
 * One bundled ringtone: its list name, its duration text, its raw clip and the name it is saved
 * under when it is set as the ringtone.
 */
public class Mode {

    private String name;
    private String time;
    private int rings;
    private String ringtone_name;

    /**
     * Nothing is checked here. Null or empty values are stored as given, and the getters return
     * them unchanged.
     */
    public Mode(String name, String time, int rings, String ringtone_name) {
        this.name = name;
        this.time = time;
        this.rings = rings;
        this.ringtone_name = ringtone_name;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public int getRings() {
        return rings;
    }

    public String getRingtone_name() {
        return ringtone_name;
    }
}
