/*
 * Maps policy names to balancer providers, with both methods synchronized on the registry.
 * Registering a name again replaces the earlier provider, and an unknown name yields null.
 */
package rpc;

import java.util.HashMap;
import java.util.Map;

import balancer.BalancerProvider;

/** Load-balancer providers by policy name. */
public final class BalancerRegistry {
    private final Map<String, BalancerProvider> providers = new HashMap<>();

    public synchronized void register(String policy, BalancerProvider provider) {
        providers.put(policy, provider);
    }

    public synchronized BalancerProvider getProvider(String policy) {
        return providers.get(policy);
    }
}
