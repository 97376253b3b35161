package net.alsanex.netsipp.models;

import java.util.List;

/**
 * Media settings kept as JSON by SharedPreferencesUtil: the codecs in priority order with their
 * status.
 */
public class SettingsMedia {

    /**
     * The list passed in is kept as it is. Later changes to the caller's list show up here.
     */
    private final List<Codec> codecList;

    public SettingsMedia(List<Codec> codecList) {
        this.codecList = codecList;
    }

    public List<Codec> getCodecList() {
        return codecList;
    }
}
