/*
 * Sits between a messenger and a MethodCallHandler. It decodes the incoming bytes into a call with
 * the method codec in the channel's third field, then gives the handler a MethodResult whose three
 * outcomes each send one encoded reply.
 */
package methodchannel;

import java.nio.ByteBuffer;

import app.flutter.support.MultiRoleHolder;
import messaging.MessageHandler;
import messaging.MethodCallHandler;
import messaging.MethodCodec;
import messaging.Reply;

/** Decodes a call with the channel's method codec and replies with the handler's encoded result. */
public final class MethodHandlerAdapter implements MessageHandler {
    private final MultiRoleHolder channel;
    private final MethodCallHandler handler;

    public MethodHandlerAdapter(MultiRoleHolder channel, MethodCallHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        MethodCodec codec = (MethodCodec) channel.third;
        try {
            handler.onMethodCall(codec.decodeCall((ByteBuffer) message), new MethodResult() {
                @Override
                public void success(Object result) {
                    reply.reply(codec.encodeSuccess(result));
                }

                @Override
                public void error(String code, String errorMessage, Object details) {
                    reply.reply(codec.encodeError(code, errorMessage, details));
                }

                @Override
                public void notImplemented() {
                    // Not implemented is sent as a null answer rather than an envelope;
                    // ReplyAdapter maps that null back to notImplemented.
                    reply.reply(null);
                }
            });
        } catch (RuntimeException e) {
            // A RuntimeException from decoding, or one thrown synchronously by the handler,
            // becomes an error envelope with code "error" and the exception's message, so the
            // sender still receives an answer.
            reply.reply(codec.encodeError("error", e.getMessage(), null));
        }
    }
}
