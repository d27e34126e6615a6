package com.xiweijiaoyu.wordeditor;

/**
 * What Android's build generates beside R; VERSION_NAME is the manifest's versionName.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0.0";
}
