/*
 * Builds method messages on top of the standard message codec by wrapping each call or answer in a
 * list, so every payload is a single encoded list.
 */
package messaging;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import methodchannel.MethodResult;

/**
 * A call is the list [method, arguments], a success envelope [result] and an error envelope
 * [code, message, details], each in the standard message codec.
 */
public final class StandardMethodCodecs implements MethodCodec {
    public static final StandardMethodCodecs INSTANCE = new StandardMethodCodecs();

    private static final StandardMessageCodecs VALUES = StandardMessageCodecs.INSTANCE;

    @Override
    public ByteBuffer encodeCall(MethodCall call) {
        // Null arguments are still written as the second element (tag 0), so a call always encodes
        // as a two-item list.
        return VALUES.encode(Arrays.asList(call.method, call.arguments));
    }

    @Override
    public MethodCall decodeCall(ByteBuffer call) {
        List list = (List) VALUES.decode(call);
        // Position 0 is read as the method name and position 1 as the arguments; the 0 fills
        // MethodCall's third parameter.
        return new MethodCall((String) list.get(0), list.get(1), 0);
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        return VALUES.encode(Collections.singletonList(result));
    }

    @Override
    public ByteBuffer encodeError(String code, String message, Object details) {
        return VALUES.encode(Arrays.asList(code, message, details));
    }

    @Override
    public void decodeEnvelope(ByteBuffer envelope, MethodResult result) {
        List list = (List) VALUES.decode(envelope);
        // The list's size tells the two envelopes apart. One element means success; any other size
        // is read as code, message and details, so ["bad", null, null] goes to error.
        if (list.size() == 1) {
            result.success(list.get(0));
        } else {
            result.error((String) list.get(0), (String) list.get(1), list.get(2));
        }
    }
}
