/*
 * Runs one PathPlanner request and passes its success and its failure on to a RoutePlanCallback
 * unchanged.
 */
package belvivo.sdk.strategy.planner;

import android.content.Context;

import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.model.PathResult;

import java.util.List;

/**
 * Plans the routes of a changed ride, as PathPlanner does.
 */
public class RoutePlanner {

    public void requestRoutes(int planType, Context context, String param, CaocaoStrategyQuery query, final RoutePlanCallback callback) {
        new PathPlanner().planningPath(planType, context, param, query, new PathPlanCallback() {
            @Override
            public void onSuccess(int type, List<PathResult> routes) {
                callback.onSuccess(type, routes);
            }

            @Override
            public void onFail(int type) {
                callback.onFail(type);
            }

            // A degrade notice is dropped, and this method itself never calls onCancel. Each call
            // builds a fresh PathPlanner.
            @Override
            public void onDegrade() {
            }
        });
    }
}
