package net.alsanex.netsipp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "net.alsanex.netsipp";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 130;
    public static final String VERSION_NAME = "3.4.10";
}
