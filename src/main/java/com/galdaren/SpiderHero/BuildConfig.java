package com.galdaren.SpiderHero;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
