/*
 * Connects channel names to handlers and pairs outgoing messages with the answers the engine
 * returns. Handlers sit in one map keyed by channel. A send that wants an answer parks its Reply
 * in a second map under a fresh id, and handlePlatformMessageResponse later removes and runs it.
 * Both maps and the counter are shared across threads, so they are only touched under the instance
 * lock, while handler and reply callbacks run outside it.
 */
package dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterJNI;
import messaging.MessageHandler;
import messaging.Messenger;
import messaging.Reply;
import taskqueue.TaskQueue;

/**
 * Routes messages between the engine and the channel handlers. A send keeps its Reply under a new
 * reply id until the engine answers; an incoming message is answered under the engine's reply id.
 */
public final class DartMessenger implements Messenger {
    private final FlutterJNI flutterJNI;
    private final Map<String, MessageHandler> handlers = new HashMap<>();
    private final Map<Integer, Reply> pendingReplies = new HashMap<>();
    /**
     * Starting at 1 keeps the first ids apart from the 0 that send passes when a message has no
     * Reply.
     */
    private int nextReplyId = 1;

    public DartMessenger(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
    }

    @Override
    public void setHandler(String channel, MessageHandler handler) {
        setHandlerOnQueue(channel, handler, null);
    }

    @Override
    public synchronized void setHandlerOnQueue(String channel, MessageHandler handler, TaskQueue taskQueue) {
        if (handler == null) {
            handlers.remove(channel);
        } else if (taskQueue == null) {
            handlers.put(channel, handler);
        } else {
            // Wraps the handler so each incoming message runs later on the queue's executor
            // instead of on the thread that delivered it.
            handlers.put(channel, (message, reply) -> taskQueue.dispatch(() -> handler.onMessage(message, reply)));
        }
    }

    @Override
    public void send(String channel, ByteBuffer message, Reply reply) {
        int replyId = 0;
        if (reply != null) {
            synchronized (this) {
                // Taking the id, advancing the counter and storing the Reply happen under one
                // lock, so two concurrent sends never receive the same id.
                replyId = nextReplyId++;
                pendingReplies.put(replyId, reply);
            }
        }
        flutterJNI.dispatchPlatformMessage(channel, message, replyId);
    }

    /** The engine delivers a message from Dart. */
    public void handleMessageFromDart(String channel, ByteBuffer message, int replyId) {
        MessageHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            // With no handler for the channel, Dart still gets an answer, a null response under
            // its own reply id.
            flutterJNI.invokePlatformMessageResponseCallback(replyId, null);
            return;
        }
        // The Reply handed to the handler casts its value to ByteBuffer and sends it back under
        // the same reply id.
        handler.onMessage(message, reply -> flutterJNI.invokePlatformMessageResponseCallback(replyId, (ByteBuffer) reply));
    }

    /** The engine delivers Dart's answer to a send. */
    public void handlePlatformMessageResponse(int replyId, ByteBuffer reply) {
        Reply callback;
        synchronized (this) {
            // Using remove rather than get means a second response with the same id finds nothing,
            // so each Reply runs at most once.
            callback = pendingReplies.remove(replyId);
        }
        if (callback != null) {
            callback.reply(reply);
        }
    }
}
