/*
 * Declares a final class with no fields or methods, usable only as a type.
 */
package methodchannel;

public final class RequestSpec {
}
