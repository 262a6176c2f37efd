/*
 * Tests MultiRoleHolder in its channel roles against a fake engine. Each test builds channels on
 * one shared DartMessenger. To play Dart, it feeds a message in under reply id 7 and reads what
 * the engine stored under that id. To play the platform side, it sends a message and answers
 * through handlePlatformMessageResponse. The engine records responses, outgoing platform messages
 * and semantics actions, and the assertions read those records.
 */
package app.flutter.support;

import static org.junit.Assert.*;

import android.content.pm.PackageManager;
import dart.DartMessenger;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import messaging.MessageCodec;
import messaging.MessageHandler;
import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.MethodCodec;
import messaging.StandardMessageCodecs;
import messaging.StandardMethodCodecs;
import methodchannel.MethodResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import taskqueue.TaskQueue;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * The tests read responses by reply id. A key with a null value is an empty answer; a missing
     * key means no answer was given.
     */
    private final FlutterJNI engine = new FlutterJNI();
    private final DartMessenger messenger = new DartMessenger(engine);
    private final MessageCodec values = StandardMessageCodecs.INSTANCE;
    private final MethodCodec methods = StandardMethodCodecs.INSTANCE;
    /**
     * Answers with the method name joined to the arguments, so method "ok" with argument 1 gives
     * "ok1".
     */
    private final MethodCallHandler echo = (call, result) -> result.success(call.method + call.arguments);

    /** Plays the engine: a message from Dart, and what the engine gets back (null for an empty answer). */
    private ByteBuffer fromDart(String channel, ByteBuffer message) {
        // Every call uses reply id 7, so each answer is read right after its call, before the next
        // call reuses the id.
        messenger.handleMessageFromDart(channel, message, 7);
        return engine.responses.get(7);
    }

    private ByteBuffer callFromDart(String channel, String method) {
        return fromDart(channel, methods.encodeCall(new MethodCall(method, 1, 0)));
    }

    @Test
    public void methodChannelAnswersDartWithTheHandlersResult() {
        // The two-argument constructor makes a method channel named app/m on the messenger.
        new MultiRoleHolder(messenger, "app/m").setMessageHandler((call, result) -> {
            if (call.method.equals("ok")) {
                echo.onMethodCall(call, result);
            } else if (call.method.equals("bad")) {
                result.error("E1", "failed", List.of(5));
            } else if (call.method.equals("throw")) {
                throw new IllegalStateException("boom");
            } else {
                result.notImplemented();
            }
        });
        assertEquals(methods.encodeSuccess("ok1"), callFromDart("app/m", "ok"));
        assertEquals(methods.encodeError("E1", "failed", List.of(5)), callFromDart("app/m", "bad"));
        // A thrown exception is expected back as an error with code "error", the exception's
        // message and null details.
        assertEquals(methods.encodeError("error", "boom", null), callFromDart("app/m", "throw"));
        // notImplemented is expected as an empty reply, which fromDart returns as null.
        assertNull(callFromDart("app/m", "other"));
    }

    @Test
    public void sendEventDeliversTheEnginesAnswer() {
        List<Object> got = new ArrayList<>();
        MethodResult result = new MethodResult() {
            public void success(Object value) {
                got.add(value);
            }

            public void error(String code, String message, Object details) {
                got.add(code + message + details);
            }

            public void notImplemented() {
                got.add("notImplemented");
            }
        };
        MultiRoleHolder channel = new MultiRoleHolder(messenger, "app/m");
        // The three sends are expected to take reply ids 1, 2 and 3 in order, and the answers
        // below use those ids.
        for (int i = 0; i < 3; i++) {
            channel.sendEvent("ping", 3L, result);
        }
        Object[] sent = engine.platformMessages.get(0);
        MethodCall call = methods.decodeCall((ByteBuffer) sent[1]);
        assertEquals(Arrays.asList("app/m", "ping", 3L), Arrays.asList(sent[0], call.method, call.arguments));
        messenger.handlePlatformMessageResponse(1, methods.encodeSuccess(4));
        messenger.handlePlatformMessageResponse(2, methods.encodeError("E", "no", null));
        // A null response is expected to reach the result as notImplemented.
        messenger.handlePlatformMessageResponse(3, null);
        // The error is recorded as code, message and details joined, so "E" + "no" + null gives
        // "Enonull".
        assertEquals(Arrays.asList(4, "Enonull", "notImplemented"), got);
    }

    @Test
    public void messageChannelSendsAndAnswersDecodedMessages() {
        // Passing a codec makes a basic message channel instead of a method channel.
        MultiRoleHolder channel = new MultiRoleHolder(messenger, "app/msg", values);
        channel.setMessageHandlerLegacy((message, reply) -> reply.reply("got " + message));
        assertEquals(values.encode("got hi"), fromDart("app/msg", values.encode("hi")));
        List<Object> replies = new ArrayList<>();
        channel.sendMessage(true, replies::add);
        // sent holds the channel name, the encoded message and the reply id, in that order.
        Object[] sent = engine.platformMessages.get(0);
        assertEquals(values.encode(true), sent[1]);
        messenger.handlePlatformMessageResponse((Integer) sent[2], values.encode(42));
        assertEquals(List.of(42), replies);
    }

    @Test
    public void handlerOnTaskQueueRunsThereAndNullHandlerUnregisters() {
        List<Runnable> queued = new ArrayList<>();
        MultiRoleHolder channel = new MultiRoleHolder(messenger, "app/m");
        // The task queue only collects runnables, so the handler runs only when the test runs the
        // queued job itself.
        channel.fourth = new TaskQueue(queued::add);
        channel.setMessageHandler(echo);
        callFromDart("app/m", "a");
        assertFalse(engine.responses.containsKey(7));
        queued.get(0).run();
        assertEquals(methods.encodeSuccess("a1"), engine.responses.get(7));
        // A null handler is expected to unregister the channel, so Dart then gets an empty reply.
        channel.setMessageHandler(null);
        // Clearing first lets the containsKey check prove that the empty reply is new.
        engine.responses.clear();
        assertNull(callFromDart("app/m", "a"));
        assertTrue(engine.responses.containsKey(7));
    }

    @Test
    public void codecRoundTripsEveryValueKindNested() {
        // 7 fits in an int, while 1L << 40 (1099511627776) needs a long, so both integer widths
        // are checked alongside nested lists.
        List<Object> kinds = Arrays.asList(null, true, false, 7, 1L << 40, 2.5, "é", List.of(1, List.of("x")));
        Map<?, ?> decoded = (Map<?, ?>) values.decode(values.encode(Map.of("kinds", kinds, "bytes", new byte[] {1, 2})));
        assertEquals(kinds, decoded.get("kinds"));
        // Arrays compare by identity in equals, so the bytes need assertArrayEquals.
        assertArrayEquals(new byte[] {1, 2}, (byte[]) decoded.get("bytes"));
    }

    @Test
    public void engineChannelsHandOnToTheAppsHandlerOrAnswerAsUnheard() {
        // The constructor overload picks the role: engine for accessibility, messenger alone for
        // deferred components, and a PackageManager, cast to pick the overload, for process text.
        MultiRoleHolder accessibility = new MultiRoleHolder(messenger, engine);
        MultiRoleHolder deferred = new MultiRoleHolder(messenger);
        MultiRoleHolder processText = new MultiRoleHolder(messenger, (PackageManager) null);
        // With no app handler set, accessibility is expected to answer with an encoded null, while
        // the two method channels give an empty reply.
        assertEquals(values.encode(null), fromDart("flutter/accessibility", values.encode("hi")));
        assertNull(callFromDart("flutter/deferredcomponent", "install"));
        assertNull(callFromDart("flutter/processtext", "query"));
        // Setting the handler fields afterwards is expected to take effect without registering
        // again.
        accessibility.third = (MessageHandler) (message, reply) -> reply.reply("heard " + message);
        deferred.second = echo;
        processText.third = echo;
        assertEquals(values.encode("heard hi"), fromDart("flutter/accessibility", values.encode("hi")));
        assertEquals(methods.encodeSuccess("install1"), callFromDart("flutter/deferredcomponent", "install"));
        assertEquals(methods.encodeSuccess("query1"), callFromDart("flutter/processtext", "query"));
    }

    @Test
    public void accessibilityChannelSendsSemanticsActionsToTheEngine() {
        MultiRoleHolder accessibility = new MultiRoleHolder(messenger, engine);
        accessibility.dispatchSemanticsAction2(3, AccessibilityBridge.Action.TAP);
        accessibility.dispatchSemanticsActionWithArgs(4, AccessibilityBridge.Action.SET_SELECTION, "0,2");
        // Each record holds node id, action value and arguments. TAP is expected as 1 and
        // SET_SELECTION as 1 << 11, which is 2048.
        assertArrayEquals(new Object[] {3, 1, null}, engine.semanticsActions.get(0));
        assertArrayEquals(new Object[] {4, 1 << 11, "0,2"}, engine.semanticsActions.get(1));
    }
}
