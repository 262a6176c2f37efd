// Stand-in for the sign-in backend's error checks: they read the error code that begins a
// failure's message.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzadr {
    /** The call needs a reCAPTCHA token. */
    public static boolean zzd(Exception exception) {
        return String.valueOf(exception.getMessage()).startsWith("MISSING_RECAPTCHA_TOKEN");
    }

    /** The call's reCAPTCHA token was refused. */
    public static boolean zzc(Exception exception) {
        return String.valueOf(exception.getMessage()).startsWith("INVALID_RECAPTCHA_TOKEN");
    }
}
