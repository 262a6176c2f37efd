// Stand-in for the Flutter engine's JNI bridge. No engine runs here: it keeps what reaches it so
// that a caller can see it, and a caller plays the engine through DartMessenger's incoming calls.
package io.flutter.embedding.engine;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.view.AccessibilityBridge;

/**
 * Flutter's own bridge throws unless these methods are called on the main thread; this stub
 * records calls from any thread.
 */
public class FlutterJNI {
    /** Each as {virtualViewId, action value, args}. */
    public final List<Object[]> semanticsActions = new ArrayList<>();
    /** Each as {channel, message, replyId}. */
    public final List<Object[]> platformMessages = new ArrayList<>();
    /** The answers to Dart's messages by reply id; null for an empty answer. */
    public final Map<Integer, ByteBuffer> responses = new HashMap<>();

    public void dispatchSemanticsAction(int virtualViewId, AccessibilityBridge.Action action) {
        dispatchSemanticsAction(virtualViewId, action, null);
    }

    public void dispatchSemanticsAction(int virtualViewId, AccessibilityBridge.Action action, Serializable args) {
        semanticsActions.add(new Object[] {virtualViewId, action.value, args});
    }

    public void dispatchPlatformMessage(String channel, ByteBuffer message, int replyId) {
        platformMessages.add(new Object[] {channel, message, replyId});
    }

    public void invokePlatformMessageResponseCallback(int replyId, ByteBuffer reply) {
        responses.put(replyId, reply);
    }
}
