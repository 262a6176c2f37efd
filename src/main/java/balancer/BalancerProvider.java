/*
 * Declares one factory method that builds a load balancer object from a BalancerHelper.
 */
package balancer;

import transport.BalancerHelper;

/** Makes the load balancer of one policy. */
public interface BalancerProvider {
    Object newBalancer(BalancerHelper helper);
}
