package com.fentavio.app.manolopiradopiadas;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
