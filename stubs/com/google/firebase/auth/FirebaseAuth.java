// Stand-in for the sign-in service's client. No sign-in backend runs here: it holds the service's
// reCAPTCHA config, a site key for each tenant (null for the project's own), which the config
// client fetches.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;

import widget.RecaptchaConfigClient;

public class FirebaseAuth {
    public final Object a;
    public RecaptchaConfigClient l;
    public final Map<String, String> siteKeys = new HashMap<>();

    public FirebaseAuth(Object app) {
        a = app;
    }

    public synchronized RecaptchaConfigClient o() {
        return l;
    }

    public synchronized String getRecaptchaSiteKey(String tenant) {
        return siteKeys.get(tenant);
    }
}
