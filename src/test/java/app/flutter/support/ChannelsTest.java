package app.flutter.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.pm.PackageManager;
import dart.DartMessenger;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.c_2;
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
    private final FlutterJNI engine = new FlutterJNI();
    private final DartMessenger messenger = new DartMessenger(engine);
    private final MessageCodec values = StandardMessageCodecs.INSTANCE;
    private final MethodCodec methods = StandardMethodCodecs.INSTANCE;
    private final MethodCallHandler echo = (call, result) -> result.success(call.method + call.arguments);

    /** Records what a MethodResult was told. */
    private static final class Outcome implements MethodResult {
        List<Object> got;

        public void success(Object result) {
            got = Arrays.asList("success", result);
        }

        public void error(String code, String message, Object details) {
            got = Arrays.asList("error", code, message, details);
        }

        public void notImplemented() {
            got = Arrays.asList("notImplemented");
        }
    }

    /** Plays the engine: a message from Dart, and what the engine gets back (null for an empty answer). */
    private ByteBuffer fromDart(String channel, ByteBuffer message) {
        messenger.handleMessageFromDart(channel, message, 7);
        return engine.responses.get(7);
    }

    private List<Object> outcome(ByteBuffer answer) {
        Outcome outcome = new Outcome();
        if (answer == null) {
            outcome.notImplemented();
        } else {
            methods.decodeEnvelope(answer, outcome);
        }
        return outcome.got;
    }

    private List<Object> callFromDart(String channel, String method, Object arguments) {
        return outcome(fromDart(channel, methods.encodeCall(new MethodCall(method, arguments, 0))));
    }

    @Test
    public void methodChannelAnswersDartWithTheHandlersResult() {
        MultiRoleHolder channel = new MultiRoleHolder(messenger, "app/methods");
        channel.setMessageHandler((call, result) -> {
            switch (call.method) {
                case "ok":
                    result.success(call.arguments);
                    break;
                case "bad":
                    result.error("E1", "failed", 5);
                    break;
                case "throw":
                    throw new IllegalStateException("boom");
                default:
                    result.notImplemented();
            }
        });
        assertEquals(Arrays.asList("success", Arrays.asList(1, "two")), callFromDart("app/methods", "ok", Arrays.asList(1, "two")));
        assertEquals(Arrays.asList("error", "E1", "failed", 5), callFromDart("app/methods", "bad", null));
        assertEquals(Arrays.asList("error", "error", "boom", null), callFromDart("app/methods", "throw", null));
        assertEquals(Arrays.asList("notImplemented"), callFromDart("app/methods", "other", null));
    }

    @Test
    public void sendEventDeliversTheEnginesAnswer() {
        MultiRoleHolder channel = new MultiRoleHolder(messenger, "app/methods");
        Outcome first = new Outcome();
        Outcome second = new Outcome();
        channel.sendEvent("ping", 3L, first);
        channel.sendEvent("ping", null, second);
        Object[] sent = engine.platformMessages.get(0);
        MethodCall call = methods.decodeCall((ByteBuffer) sent[1]);
        assertEquals(Arrays.asList("app/methods", "ping", 3L), Arrays.asList(sent[0], call.method, call.arguments));
        messenger.handlePlatformMessageResponse((Integer) sent[2], methods.encodeError("E", "no", null));
        messenger.handlePlatformMessageResponse((Integer) engine.platformMessages.get(1)[2], null);
        assertEquals(Arrays.asList("error", "E", "no", null), first.got);
        assertEquals(Arrays.asList("notImplemented"), second.got);
    }

    @Test
    public void messageChannelSendsAndAnswersDecodedMessages() {
        MultiRoleHolder channel = new MultiRoleHolder(messenger, "app/messages", values);
        channel.setMessageHandlerLegacy((message, reply) -> reply.reply("got " + message));
        assertEquals("got hi", values.decode(fromDart("app/messages", values.encode("hi"))));
        List<Object> replies = new ArrayList<>();
        channel.sendMessage(true, replies::add);
        Object[] sent = engine.platformMessages.get(0);
        assertEquals(true, values.decode((ByteBuffer) sent[1]));
        messenger.handlePlatformMessageResponse((Integer) sent[2], values.encode(42));
        assertEquals(Arrays.asList(42), replies);
    }

    @Test
    public void handlerOnTaskQueueRunsThereAndNullHandlerUnregisters() {
        List<Runnable> queued = new ArrayList<>();
        MultiRoleHolder channel = new MultiRoleHolder(messenger, "app/methods");
        channel.fourth = new TaskQueue(queued::add);
        channel.setMessageHandler(echo);
        fromDart("app/methods", methods.encodeCall(new MethodCall("a", 1, 0)));
        assertFalse(engine.responses.containsKey(7));
        queued.get(0).run();
        assertEquals(Arrays.asList("success", "a1"), outcome(engine.responses.get(7)));
        channel.setMessageHandler(null);
        engine.responses.clear();
        assertNull(fromDart("app/methods", methods.encodeCall(new MethodCall("a", 1, 0))));
        assertEquals(true, engine.responses.containsKey(7));
    }

    @Test
    public void codecRoundTripsEveryValueKindNested() {
        List<Object> kinds = Arrays.asList(null, true, false, 7, 1L << 40, 2.5, "é", Arrays.asList(1, Arrays.asList("x")));
        Map<?, ?> decoded = (Map<?, ?>) values.decode(values.encode(Map.of("kinds", kinds, "bytes", new byte[] {1, 2})));
        assertEquals(kinds, decoded.get("kinds"));
        assertArrayEquals(new byte[] {1, 2}, (byte[]) decoded.get("bytes"));
    }

    @Test
    public void engineChannelsHandOnToTheAppsHandlerOrAnswerAsUnheard() {
        MultiRoleHolder accessibility = new MultiRoleHolder(messenger, engine);
        MultiRoleHolder deferred = new MultiRoleHolder(messenger);
        MultiRoleHolder processText = new MultiRoleHolder(messenger, (PackageManager) null);
        assertNull(values.decode(fromDart("flutter/accessibility", values.encode("hi"))));
        assertEquals(Arrays.asList("notImplemented"), callFromDart("flutter/deferredcomponent", "install", 1));
        assertEquals(Arrays.asList("notImplemented"), callFromDart("flutter/processtext", "query", 1));
        accessibility.third = (MessageHandler) (message, reply) -> reply.reply("heard " + message);
        deferred.second = echo;
        processText.third = echo;
        assertEquals("heard hi", values.decode(fromDart("flutter/accessibility", values.encode("hi"))));
        assertEquals(Arrays.asList("success", "install1"), callFromDart("flutter/deferredcomponent", "install", 1));
        assertEquals(Arrays.asList("success", "query1"), callFromDart("flutter/processtext", "query", 1));
    }

    @Test
    public void accessibilityChannelSendsSemanticsActionsToTheEngine() {
        MultiRoleHolder accessibility = new MultiRoleHolder(messenger, engine);
        accessibility.dispatchSemanticsAction2(3, c_2.TAP);
        accessibility.dispatchSemanticsActionWithArgs(4, c_2.SET_SELECTION, "0,2");
        assertArrayEquals(new Object[] {3, 1, null}, engine.semanticsActions.get(0));
        assertArrayEquals(new Object[] {4, 1 << 11, "0,2"}, engine.semanticsActions.get(1));
    }
}
