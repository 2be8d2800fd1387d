/*
 * Defines the contract a map end-point strategy fulfils. drawEndPoints draws a request and returns
 * the result. The other methods manage the selection dialog, its visibility and selection, and
 * clearing the drawn state.
 */
package app.endpoint.strategy;

import app.endpoint.recommend.EndPointsCallback;
import app.endpoint.recommend.control.selector.PointSelector;
import belvivo.sdk.endrp.draw.adapter.base.EndPointDrawRequest;
import belvivo.sdk.endrp.draw.adapter.base.EndPointDrawResult;

/**
 * Both implementations shown leave setVisible, setPadding, setOpacity and
 * setOnStrategyPointUpdateListener empty, and return false from isSelectionLocked.
 */
public interface PointStrategy {
    /**
     * 是否显示
     */
    void setVisible(boolean visible);



    /**
     * 终点选择器
     */
    PointSelector getPointSelector();

    /**
     * 恢复初始
     */
    void clear();

    /**
     * 刷新选中效果
     */
    void refreshSelection();
    /**
     * 隐藏弹窗
     */
    void hideDialog();

    /**
     * 设置地图边距
     */
    void setPadding(int paddingLeft,int paddingTop,int paddingRight,int paddingBottom);

    /**
     * 是否锁定选中
     */
    boolean isSelectionLocked();

    /**
     * 设置透明度
     */
    void setOpacity(float opacity);

    /**
     * 是否允许显示弹窗
     */
    void setShowEnabled(boolean isShow);

    /**
     * 终点更新监听
     */
    public void setOnEndPointsListener(EndPointsCallback listener);

    /**
     * 绘制终点
     */
    EndPointDrawResult drawEndPoints(EndPointDrawRequest request);


    /**
     * 设置终点更新监听
     */
    void setOnStrategyPointUpdateListener(StrategyPointUpdateListener listener);

}
