/*
 * Answers either a plain send or a method-call send, depending on which constructor built it. The
 * answer is decoded with the codec in the channel holder's third field, which is read on each
 * reply.
 */
package messaging;

import java.nio.ByteBuffer;

import app.flutter.support.MultiRoleHolder;
import methodchannel.MethodResult;

/** Decodes the answer to a send with the channel's codec: a message, or a method call's result. */
public final class ReplyAdapter implements Reply {
    private final MultiRoleHolder channel;
    private final Reply reply;
    private final MethodResult result;

    public ReplyAdapter(MultiRoleHolder channel, Reply reply) {
        this.channel = channel;
        this.reply = reply;
        this.result = null;
    }

    public ReplyAdapter(int unused, MultiRoleHolder channel, MethodResult result) {
        this.channel = channel;
        this.reply = null;
        this.result = result;
    }

    @Override
    public void reply(Object answer) {
        // A non-null Reply marks the message form, and the answer is decoded with the message
        // codec before being passed on.
        if (reply != null) {
            reply.reply(((MessageCodec) channel.third).decode((ByteBuffer) answer));
        } else if (answer == null) {
            // A null answer becomes notImplemented instead of being decoded, matching the null
            // that MethodHandlerAdapter and DartMessenger send for an unhandled call.
            result.notImplemented();
        } else {
            ((MethodCodec) channel.third).decodeEnvelope((ByteBuffer) answer, result);
        }
    }
}
