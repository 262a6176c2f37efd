/*
 * Declares the callback that handles one method call and reports its outcome through a
 * MethodResult.
 */
package messaging;

import methodchannel.MethodResult;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
