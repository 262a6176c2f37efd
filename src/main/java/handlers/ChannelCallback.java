/*
 * Forwards both plain messages and method calls to the handler in the holder's third field, read
 * fresh on every call, so one object can serve as either kind of callback. The variant argument is
 * not stored, and both methods behave the same whatever it was.
 */
package handlers;

import app.flutter.support.MultiRoleHolder;
import messaging.MessageHandler;
import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.Reply;
import methodchannel.MethodResult;

/**
 * Variant 5 serves the accessibility channel as a MessageHandler, variant 7 the process-text
 * channel as a MethodCallHandler. Each hands on to the handler in the holder's third field.
 */
public final class ChannelCallback implements MessageHandler, MethodCallHandler {
    private final MultiRoleHolder holder;

    public ChannelCallback(MultiRoleHolder holder, int variant) {
        this.holder = holder;
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        MessageHandler handler = (MessageHandler) holder.third;
        if (handler == null) {
            // A null reply still answers the sender, so nothing is left waiting on a message that
            // has no handler yet.
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        MethodCallHandler handler = (MethodCallHandler) holder.third;
        if (handler == null) {
            // With no handler, the caller gets notImplemented instead of an exception or silence.
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
