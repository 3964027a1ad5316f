package com.netease.nimlib.cache.settings;

/**
 * The cache settings that FileCleaner reads: caching is on unless it is turned off.
 */
public class CacheSettings {
    private static final CacheSettings INSTANCE = new CacheSettings();
    private boolean enabled = true;

    public static CacheSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
