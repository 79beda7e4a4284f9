package com.TelreVo.wp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
