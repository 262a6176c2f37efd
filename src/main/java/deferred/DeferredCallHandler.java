/*
 * Forwards each method call to the MethodCallHandler in the holder's second field. It answers
 * notImplemented while that field is null.
 */
package deferred;

import app.flutter.support.MultiRoleHolder;
import messaging.MethodCall;
import messaging.MethodCallHandler;
import methodchannel.MethodResult;

/** Hands deferred-component calls to the component manager in the holder's second field. */
public final class DeferredCallHandler implements MethodCallHandler {
    private final MultiRoleHolder holder;

    public DeferredCallHandler(MultiRoleHolder holder, int variant) {
        this.holder = holder;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        // The field is read on every call, so a manager set or cleared later takes effect from the
        // next call.
        MethodCallHandler manager = (MethodCallHandler) holder.second;
        if (manager == null) {
            result.notImplemented();
        } else {
            manager.onMethodCall(call, result);
        }
    }
}
