package com.velrinix.statuslyricsvideos.estella.Audrey;

/**
 * One promoted app: its name, its package and the file name of its icon.
 */
public class Lysenerree {
    private final String appName;
    private final String packageName;
    private final String icon;

    public Lysenerree(String appName, String packageName, String icon) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }
}
