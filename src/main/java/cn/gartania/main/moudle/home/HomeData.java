/*
 * Plain holder for the home page's fetched parts: ad info and ad list, approval counts, situation
 * changes, common routes, orders to display, top data and condition cards. Only conditionCards
 * starts as an empty list, and every other field starts as null.
 */
package cn.gartania.main.moudle.home;

import cn.gartania.biz.common.DTO.response.Approval;
import cn.gartania.biz.common.DTO.response.ConditionCardsBean;
import cn.gartania.biz.common.DTO.response.HomeTopData;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.main.dto.CommonRoutes;
import cn.gartania.main.dto.OrdersBean;
import cn.gartania.main.dto.SituationChange;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据对象
 */
public class HomeData {
    public AdInfo adInfo;
    public Approval approval;
    public ArrayList<SituationChange> situationChanges;
    public ArrayList<CommonRoutes> routes;
    public List<OrdersBean> orders;// 需要展示的订单
    public ArrayList<AdInfo> adList;
    public ArrayList<HomeTopData> topDataList;
    public ArrayList<ConditionCardsBean> conditionCards = new ArrayList<>();
}
