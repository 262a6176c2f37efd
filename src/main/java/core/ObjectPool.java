/*
 * Declares a final class with no fields or methods, usable only as a type.
 */
package core;

public final class ObjectPool {
}
