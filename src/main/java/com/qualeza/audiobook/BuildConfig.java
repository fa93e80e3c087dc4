package com.qualeza.audiobook;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
