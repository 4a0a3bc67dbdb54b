package com.zenrevio.games.tinymathgamelite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
