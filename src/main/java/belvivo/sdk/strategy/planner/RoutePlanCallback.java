package belvivo.sdk.strategy.planner;

import belvivo.sdk.strategy.model.PathResult;

import java.util.List;

/**
 * The routes planned for a changed ride, a failure, or a cancelled request.
 */
public interface RoutePlanCallback {

    void onSuccess(int planType, List<PathResult> routes);

    void onFail(int planType);

    void onCancel();
}
