/*
 * Serialises values into a tagged byte form and reads them back, recursing through lists and maps.
 * Encoding goes through a DataOutputStream, which writes ints, longs and doubles big-endian.
 * decode reads them with the ByteBuffer's own order, so both sides agree only while that order is
 * big-endian, which is the default for a new buffer. An unsupported value or an unknown tag throws
 * IllegalArgumentException.
 */
package messaging;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each value is a tag byte, then its data: 0 null, 1 true, 2 false, 3 int, 4 long, 6 double,
 * 7 UTF-8 string, 8 bytes, 12 list, 13 map. Strings, bytes, lists and maps start with their size.
 */
public final class StandardMessageCodecs implements MessageCodec {
    public static final StandardMessageCodecs INSTANCE = new StandardMessageCodecs();

    @Override
    public ByteBuffer encode(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            writeValue(new DataOutputStream(bytes), message);
        } catch (IOException e) {
            // The checked IOException from the stream API is rethrown unchecked because encode
            // declares no checked exceptions.
            throw new UncheckedIOException(e);
        }
        // wrap gives position 0 and limit at the end of the written bytes, ready for decode.
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public Object decode(ByteBuffer message) {
        // A null buffer decodes to null directly; otherwise reading advances the buffer's position
        // past every byte consumed.
        return message == null ? null : readValue(message);
    }

    private void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            // Booleans carry no payload, since the tag alone (1 or 2) holds the value.
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.write(3);
            // Example: Integer 5 becomes the five bytes 03 00 00 00 05.
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.write(4);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.write(6);
            out.writeDouble((Double) value);
        } else if (value instanceof String) {
            out.write(7);
            // Strings are sent as UTF-8 bytes after a four-byte byte count, so "hé" becomes tag 7,
            // then length 3, then 68 C3 A9.
            writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            out.write(8);
            writeBytes(out, (byte[]) value);
        } else if (value instanceof List) {
            out.write(12);
            // The count written first lets readValue size the list and stop after exactly that
            // many values.
            out.writeInt(((List) value).size());
            for (Object item : (List) value) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            out.write(13);
            out.writeInt(((Map) value).size());
            // Each entry is written key first, then value, so n entries follow the count as 2n
            // values, in the map's iteration order.
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            // Any other type, such as Float or Short, lands here rather than being coerced.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private Object readValue(ByteBuffer buffer) {
        // Each case consumes exactly the bytes its writer produced, which keeps nested values
        // aligned.
        byte tag = buffer.get();
        switch (tag) {
            case 0:
                return null;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                // Tag 3 always decodes to Integer and tag 4 to Long, so both types keep their
                // identity across a round trip.
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                return buffer.getDouble();
            case 7:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case 8:
                return readBytes(buffer);
            case 12: {
                int size = buffer.getInt();
                List list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case 13: {
                int size = buffer.getInt();
                Map map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // Java evaluates arguments left to right, so the key is read before its value,
                    // as written; a repeated key keeps only its last value.
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted, tag " + tag);
        }
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        // The length prefix sizes the array; get then copies that many bytes and throws
        // BufferUnderflowException if fewer remain.
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return bytes;
    }
}
