package transport;

/** The channel's side that a load balancer is built with. */
public final class BalancerHelper {
}
