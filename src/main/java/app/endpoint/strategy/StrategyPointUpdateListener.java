/*
 * Declares no methods; both strategies ignore any instance passed to
 * setOnStrategyPointUpdateListener.
 */
package app.endpoint.strategy;

public interface StrategyPointUpdateListener {
}
