/*
 * Encodes method calls and their success or error answers into bytes and decodes them back.
 * decodeEnvelope picks which MethodResult callback receives a decoded answer.
 */
package messaging;

import java.nio.ByteBuffer;

import methodchannel.MethodResult;

public interface MethodCodec {
    ByteBuffer encodeCall(MethodCall call);

    MethodCall decodeCall(ByteBuffer call);

    ByteBuffer encodeSuccess(Object result);

    ByteBuffer encodeError(String code, String message, Object details);

    /** Hands a success envelope to result.success and an error envelope to result.error. */
    void decodeEnvelope(ByteBuffer envelope, MethodResult result);
}
