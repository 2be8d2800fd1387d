package belvivo.sdk.strategy.planner;

import belvivo.sdk.strategy.model.PathResult;

import java.util.List;

/**
 * The routes planned for a ride, a failure, or word that only a single route could be planned.
 */
public interface PathPlanCallback {

    void onSuccess(int planType, List<PathResult> routes);

    void onFail(int planType);

    void onDegrade();
}
