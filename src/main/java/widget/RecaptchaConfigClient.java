/*
 * Fetches a tenant's site key through FirebaseAuth at most once, unless a refresh is asked for,
 * then runs the action with that key.
 */
package widget;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

/** Fetches reCAPTCHA tokens, keeping each tenant's config until a refresh is forced. */
public final class RecaptchaConfigClient {
    private final FirebaseAuth auth;
    /**
     * Maps tenant to site key. A null site key counts as missing and is fetched again on the next
     * call.
     */
    private final Map<String, String> siteKeys = new HashMap<>();

    public RecaptchaConfigClient(Object app, FirebaseAuth auth) {
        this.auth = auth;
    }

    /**
     * Synchronized so that reading, fetching and storing a key happen as one step.
     */
    public synchronized Task getToken(String tenant, Boolean forceRefresh, RecaptchaAction action) {
        String siteKey = siteKeys.get(tenant);
        // Boolean.TRUE.equals treats a null forceRefresh as false.
        if (siteKey == null || Boolean.TRUE.equals(forceRefresh)) {
            siteKey = auth.getRecaptchaSiteKey(tenant);
            siteKeys.put(tenant, siteKey);
        }
        return Recaptcha.executeTask(siteKey, action);
    }
}
