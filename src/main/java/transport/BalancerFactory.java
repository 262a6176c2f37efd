/*
 * Pairs a balancer registry with the name of a default policy; the constructor sets both public
 * fields and they never change after that.
 */
package transport;

import rpc.BalancerRegistry;

public final class BalancerFactory {
    public final BalancerRegistry registry;
    public final String defaultPolicy;

    public BalancerFactory(BalancerRegistry registry, String defaultPolicy) {
        this.registry = registry;
        this.defaultPolicy = defaultPolicy;
    }
}
