package com.pelmevio.fasttype;

public final class BuildConfig {

    public final static boolean DEBUG = true;
}
