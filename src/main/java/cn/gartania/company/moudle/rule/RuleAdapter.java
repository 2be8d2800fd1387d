/*
 * Renders rule rows that expand into a detail block built from a rule's fields. convert binds the
 * name, selection, arrow and visibility, and for an open row rebuilds the block through
 * bindRuleContent. bindRuleContent chooses one of three layouts by situation id. It builds the
 * block from small helpers: addField for plain strings, addRuleContent for structured content, and
 * addTitle, addContentText and addTravelTitle for the inflated views. The text helpers skip empty
 * input, so a missing field leaves no heading behind; addRuleContent is the exception noted below.
 * openPosition records the last row bound open and is read by RuleListFragment to collapse that
 * row.
 */
package cn.gartania.company.moudle.rule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.company.R;
import cn.gartania.company.dto.UpmsRuleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 规则列表适配器
 */
public class RuleAdapter extends BaseAdapter<UpmsRuleInfo.UpmsRuleDto> {

    public RuleAdapter(Context context, ArrayList<UpmsRuleInfo.UpmsRuleDto> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Blank or null text adds nothing. Each line is its own TextView, appended in call order.
     */
    private static void addContentText(LinearLayout llContent, String contentText) {
        if (TextUtils.isEmpty(contentText)) {
            return;
        }
        TextView textView = (TextView) LayoutInflater.from(llContent.getContext()).inflate(R.layout.company_layout_rule_content, null, false);
        textView.setText(contentText);
        llContent.addView(textView);
    }


    /**
     * Clears the container first because convert calls this again on recycled holders. Situation 8
     * shows up to two travel sections, headed by addTravelTitle and read from trafficHubSub or
     * insideCitySub. Both sections take the cross-city block from the parent rule, so with both
     * sub-rules present that block appears twice. Situation 7 reads flat string fields. Every
     * other situation mixes structured blocks (time periods, balance limits, locations) with
     * strings.
     */
    public static void bindRuleContent(LinearLayout llContent, UpmsRuleInfo.UpmsRuleDto data) {
        llContent.removeAllViews();
        if (data.situationId == 8L) {
            UpmsRuleInfo.UpmsRuleDto trafficHubSub = data.trafficHubSub;
            if (trafficHubSub != null) {
                String title = "接送服务";
                addTravelTitle(title, llContent);
                String cityStr = "可用城市";
                addField(trafficHubSub.cityTypeStr, cityStr, llContent);
                String countStr = "可用次数";
                addField(trafficHubSub.useCountStr, countStr, llContent);
                String amountStr = "用车限额";
                addField(trafficHubSub.amountStr, amountStr, llContent);
                addField(trafficHubSub.callOthers, "用车人", llContent);
                addField(trafficHubSub.timeLimitStr, "用车时间", llContent);
                addField(trafficHubSub.zoneStr, "用车范围", llContent);
                addField(trafficHubSub.orderTypeListStr, "用车方式", llContent);
                addField(trafficHubSub.serviceTypeListStr, "可用车型", llContent);
                String crossCityLimit = "跨城限制";
                addRuleContent(data.crossCityLimit, llContent, crossCityLimit, "   ");
            }

            if (data.insideCitySub != null) {
                UpmsRuleInfo.UpmsRuleDto info = data.insideCitySub;
                String title = "出差城市用车";
                addTravelTitle(title, llContent);
                String cityStr = "可用城市";
                addField(info.cityTypeStr, cityStr, llContent);
                String amountStr = "用车限额";
                addField(info.amountStr, amountStr, llContent);
                addField(info.callOthers, "用车人", llContent);
                addField(info.timeLimitStr, "用车时间", llContent);
                addField(info.orderTypeListStr, "用车方式", llContent);
                addField(info.serviceTypeListStr, "可用车型", llContent);
                String crossCityLimit = "跨城限制";
                addRuleContent(data.crossCityLimit, llContent, crossCityLimit, "   ");
            }
            // Returning here keeps situation 8 from falling through to the generic layout; the
            // same holds for situation 7 below.
            return;
        }
        if (data.situationId == 7L) {
            String useCarTime = "时间范围";
            addField(data.timeLimitStr, useCarTime, llContent);

            String useCarCount = "用车次数";
            addField(data.useCountStr, useCarCount, llContent);

            String useCarLimit = "用车限额";
            addField(data.amountStr, useCarLimit, llContent);

            String carsCanUse = "可用车型";
            addField(data.serviceTypeListStr, carsCanUse, llContent);

            String address = "用车地点";
            addField(data.routeStr, address, llContent);

            String useCarCityTitle = "用车城市";
            addRuleContent(data.useCarCityLimit, llContent, useCarCityTitle, "  ");

            String crossCityLimit = "跨城限制";
            addRuleContent(data.crossCityLimit, llContent, crossCityLimit, "   ");

            String availableOrderTypes = "可用订单类型";
            addField(data.orderTypeListStr, availableOrderTypes, llContent);

            String callForOthers = "为他人叫车";
            addField(data.callOthers, callForOthers, llContent);
            return;
        }
        String useCarTime = "时间范围";
        addRuleContent(data.timePeriods, llContent, useCarTime, "  ");

        String useCarLimit = "用车限额";
        addRuleContent(data.balanceLimits, llContent, useCarLimit, "   ");

        String useCarCount = "用车次数";
        addField(data.useCarCountLimitStr, useCarCount, llContent);

        String carsCanUse = "可用车型";
        addField(data.serviceTypeListStr, carsCanUse, llContent);

        String address = "用车地点";
        addRuleContent(data.locations, llContent, address, "   ");

        String useCarCityTitle = "用车城市";
        addRuleContent(data.useCarCityLimit, llContent, useCarCityTitle, "   ");

        String crossCityLimit = "跨城限制";
        addRuleContent(data.crossCityLimit, llContent, crossCityLimit, "   ");

        String availableOrderTypes = "可用订单类型";
        addField(data.orderTypeListStr, availableOrderTypes, llContent);

        String callForOthers = "为他人叫车";
        addField(data.callOthers, callForOthers, llContent);
    }

    /**
     * Only a view added to an empty container gets 8 dp of top padding. In the situation 8 layout
     * the travel title always comes first, so field titles there never get it.
     */
    private static void addTitle(LinearLayout llCotent, String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        TextView tvTitle = (TextView) LayoutInflater.from(llCotent.getContext()).inflate(R.layout.company_layout_rule_title, null, false);
        tvTitle.setText(title);
        if (llCotent.getChildCount() == 0) {
            tvTitle.setPadding(0, SizeUtil.dpToPx(8.0F), 0, 0);
        }
        llCotent.addView(tvTitle);
    }

    private static void addTravelTitle(String title, LinearLayout llCotent) {
        View view = LayoutInflater.from(llCotent.getContext()).inflate(R.layout.company_layout_rule_travel_title, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        llCotent.addView(view);
    }


    /**
     * Each entry becomes one line, "type + startStr + value", with null parts read as empty. For
     * example, type "A", value "B" and a startStr of three spaces give "A   B".
     */
    private static void addShowItems(List<UpmsRuleInfo.ShowDTO> showItems, LinearLayout llContent, String startStr) {
        if (showItems == null) {
            return;
        }
        for (UpmsRuleInfo.ShowDTO item : showItems) {
            String type = item.type == null ? "" : item.type;
            String value = item.value == null ? "" : item.value;
            addContentText(llContent, type + startStr + value);
        }
    }

    /**
     * The title is added only when there is text, so an absent field leaves no orphan heading.
     */
    private static void addField(String text, String title, LinearLayout llCotent) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        addTitle(llCotent, title);
        addContentText(llCotent, text);
    }

    /**
     * A non-null DTO always adds its title, before showType is read. showType 1 shows showStr, 2
     * shows the showVos lines, and 3 shows showStr and then the lines. Any other value leaves only
     * the title.
     */
    private static void addRuleContent(UpmsRuleInfo.RuleContentDTO ruleContentDto, LinearLayout llCotent, String title, String startStr) {
        if (ruleContentDto == null) {
            return;
        }
        addTitle(llCotent, title);
        switch (ruleContentDto.showType) {
            case 1:
                String text = ruleContentDto.showStr;
                addContentText(llCotent, text);
                break;
            case 2:
                addShowItems(ruleContentDto.showVos, llCotent, startStr);
                break;
            case 3:
                addContentText(llCotent, ruleContentDto.showStr);
                addShowItems(ruleContentDto.showVos, llCotent, startStr);
                break;
            default:
        }
    }

    /**
     * An arrow rotation of 0 means open and 180 means closed. Closed rows stop after the
     * visibility update, so only open rows rebuild their content and set openPosition.
     */
    @Override
    protected void convert(BaseHolder holder, UpmsRuleInfo.UpmsRuleDto item, int position) {
        holder.setText2(R.id.tv_item_rule, item.ruleName).setSelected2(R.id.tv_item_rule, item.nativeIsSelect)
                .setRotation2(R.id.iv_rule, item.nativeIsOpen ? 0.0F : 180.0F)
                .setVisibility2(R.id.ll_rule_content, item.nativeIsOpen ? View.VISIBLE : View.GONE);
        if (!item.nativeIsOpen) {
            return;
        }
        // RuleListFragment reads this on the next expand tap to close this row when another is
        // opened.
        openPosition = position;
        LinearLayout llContent = (LinearLayout) holder.creatView(R.id.ll_rule_content);
        bindRuleContent(llContent, datas.get(position));
    }

    /**
     * Starts at 0 and is not reset when a row is closed.
     */
    public int openPosition;
}
