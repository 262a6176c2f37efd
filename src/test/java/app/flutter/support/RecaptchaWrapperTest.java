/*
 * Tests MultiRoleHolder as a continuation wrapped around a sign-in task. It passes success and
 * unrelated failures through. On a missing or invalid reCAPTCHA token, it gets a token for tenant
 * t1 and runs the call again. The fake FirebaseAuth supplies site keys from its siteKeys map, and
 * the accepted key and the call counter let each test steer and count sign-in attempts.
 */
package app.flutter.support;

import static org.junit.Assert.*;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecaptchaWrapperTest {
    private final FirebaseAuth auth = new FirebaseAuth("app");
    private final RecaptchaAction action = RecaptchaAction.custom("signIn");
    private String acceptedSiteKey = "key1";
    private int calls;

    /** A sign-in call that the service accepts only with a token made with the accepted site key. */
    private Task signIn(String token) {
        calls++;
        if (token == null) {
            return Tasks.forException(new Exception("MISSING_RECAPTCHA_TOKEN"));
        }
        // The valid token is made from the accepted key and the same action, so only a token made
        // with that key passes.
        String valid = (String) Recaptcha.executeTask(acceptedSiteKey, action).getResult();
        return token.equals(valid) ? Tasks.forResult("user") : Tasks.forException(new Exception("INVALID_RECAPTCHA_TOKEN"));
    }

    private Task wrapped(Task first) {
        // The retried call takes its token from the task it is given.
        Continuation call = task -> signIn((String) task.getResult());
        return first.continueWithTask(new MultiRoleHolder(action, auth, "t1", call, 9));
    }

    @Test
    public void successIsPassedOn() {
        assertEquals("user", wrapped(Tasks.forResult("user")).getResult());
    }

    @Test
    public void missingTokenIsFetchedOnceTheClientIsMadeAndTheCallRunsAgain() {
        auth.siteKeys.put("t1", "key1");
        assertEquals("user", wrapped(signIn(null)).getResult());
        // o() is expected to return the same object after the second wrapped call.
        Object client = auth.o();
        assertEquals("user", wrapped(signIn(null)).getResult());
        assertSame(client, auth.o());
    }

    @Test
    public void invalidTokenRefreshesTheConfigAndRetriesOnce() {
        auth.siteKeys.put("t1", "key1");
        // Fills the cached key with key1 before the stored key changes.
        wrapped(signIn(null));
        auth.siteKeys.put("t1", "key2");
        acceptedSiteKey = "key2";
        calls = 0;
        // Three calls: the first without a token, a retry with the cached key1 token that fails,
        // then a retry after refreshing to key2.
        assertEquals("user", wrapped(signIn(null)).getResult());
        assertEquals(3, calls);
        acceptedSiteKey = "key3";
        calls = 0;
        // key3 is never in siteKeys, so the refreshed retry fails too. That failure is passed on
        // after three calls, which shows only one refresh retry.
        assertEquals("INVALID_RECAPTCHA_TOKEN", wrapped(signIn(null)).getException().getMessage());
        assertEquals(3, calls);
    }

    @Test
    public void otherFailureIsPassedOn() {
        Exception failure = new Exception("USER_DISABLED");
        assertSame(failure, wrapped(Tasks.forException(failure)).getException());
    }
}
