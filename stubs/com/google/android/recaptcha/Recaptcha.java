// Stand-in for the reCAPTCHA client. No reCAPTCHA service runs here: a token names the site key
// and the action that it was made for.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Recaptcha {
    public static Task executeTask(String siteKey, RecaptchaAction action) {
        return Tasks.forResult(siteKey + ":" + action);
    }
}
