/*
 * Declares no methods and serves only as the common type held by QueryTarget's filter list.
 */
package query;

public interface Filter {
}
