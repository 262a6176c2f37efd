// Stand-in for the reCAPTCHA client's action: a name.
package com.google.android.recaptcha;

public final class RecaptchaAction {
    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    public static RecaptchaAction custom(String action) {
        return new RecaptchaAction(action);
    }

    @Override
    public String toString() {
        return action;
    }
}
