package com.priravel.Car.BlackLamborghiniHuracanWallpaper;

/**
 * Stand-in for the licence service, which cannot be reached here: it always refuses.
 */
public final class LicenseChecker {
    private LicenseChecker() {
    }

    public static boolean isLicensed() {
        return false;
    }
}
