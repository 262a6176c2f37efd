/*
 * Sits between a messenger and a handler that works on values. Incoming bytes are decoded with the
 * message codec in the channel's third field, and the handler's answer is encoded with that same
 * codec before the messenger's Reply receives it.
 */
package methodchannel;

import java.nio.ByteBuffer;

import app.flutter.support.MultiRoleHolder;
import messaging.MessageCodec;
import messaging.MessageHandler;
import messaging.Reply;

/** Decodes a message with the channel's message codec and encodes the handler's reply. */
public final class MessageHandlerAdapter implements MessageHandler {
    private final MultiRoleHolder channel;
    private final MessageHandler handler;

    public MessageHandlerAdapter(MultiRoleHolder channel, MessageHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        // The codec is read once per message, and the same instance serves both decode and encode
        // for that message.
        MessageCodec codec = (MessageCodec) channel.third;
        handler.onMessage(codec.decode((ByteBuffer) message), answer -> reply.reply(codec.encode(answer)));
    }
}
