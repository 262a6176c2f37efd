/*
 * Declares the single callback through which an answer is handed back.
 */
package messaging;

/** On a messenger the reply is a ByteBuffer or null; on a channel it is the decoded value. */
public interface Reply {
    void reply(Object reply);
}
