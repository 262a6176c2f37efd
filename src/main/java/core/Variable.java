/*
 * Declares an empty final class, with no state and no behaviour of its own.
 */
package core;

public final class Variable {
}
