package com.talrimex.selfie.generation;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
