/*
 * Declares the callback that receives one message along with the Reply used to answer it.
 */
package messaging;

/** On a messenger the message is a ByteBuffer; on a channel it is the decoded value. */
public interface MessageHandler {
    void onMessage(Object message, Reply reply);
}
