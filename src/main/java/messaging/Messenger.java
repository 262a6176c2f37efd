/*
 * Registers channel handlers, optionally run on a task queue, and sends byte messages with an
 * optional Reply for the answer.
 */
package messaging;

import java.nio.ByteBuffer;

import taskqueue.TaskQueue;

public interface Messenger {
    void setHandler(String channel, MessageHandler handler);

    void setHandlerOnQueue(String channel, MessageHandler handler, TaskQueue taskQueue);

    void send(String channel, ByteBuffer message, Reply reply);
}
