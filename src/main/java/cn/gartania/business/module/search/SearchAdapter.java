/*
 * Binds address search results to list rows: each row shows its name with the current keyword
 * highlighted, an address line, an icon chosen by type, the distance from the user's stored
 * address, and up to six sub-addresses in a nested grid. After the tags are shown, a posted task
 * narrows the name when name and tag would not fit the title row. Home (1) and company (2) rows
 * are rebound last with fixed titles. Clicks inside a nested grid arrive in onClick2 and go to the
 * ItemClickListener with name and subName combined. The keyword, the cache of sub-grid adapters
 * keyed by row position and the static spanCount are shared across all binds.
 */
package cn.gartania.business.module.search;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.amap.search.utils.AMapUtils;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.gartania.business.R;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter<AddressInfo> implements BaseAdapter.OnChildClickListener {
    /**
     * Gates the recommend-end label: even an item with tag 1 keeps it hidden while this is false.
     */
    private boolean showRecommend = false;
    /**
     * Static, so a change applies to every SearchAdapter; it also sets the last SearchItemAdapter
     * argument, which is true only for 2 columns.
     */
    public static int spanCount = 2;
    private ItemClickListener itemClickListener;
    /**
     * Sub-grid adapters cached by row position and reused on later binds; setList gives them each
     * bind's data.
     */
    private SparseArray<SearchItemAdapter> subAdapters = new SparseArray<>();
    /**
     * Empty by default, which leaves highlighting off until setKeyword supplies a value.
     */
    private String keyword = "";

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchAdapter(Context context, ArrayList<AddressInfo> data, int layoutId, boolean showRecommend) {
        super(context, data, layoutId);
        this.showRecommend = showRecommend;
    }

    @Override
    public void convert(final BaseHolder holder, final AddressInfo item, int position) {
        // Types 1 and 2 show img_right, -7 shows the fixed-address tag, -8 the recommend-address
        // tag; the recommend-end label needs both showRecommend and tag 1.
        holder.setText2(R.id.tv_location, item.getName())
                .setText2(R.id.tv_hint_location, getAddressText(item))
                .setImageResource2(R.id.img_left1, getIconRes(item))
                .setVisibility2(R.id.img_right, item.getType() == 1 || item.getType() == 2 ? View.VISIBLE : View.GONE)
                .setVisibility2(R.id.tv_recommend_end, showRecommend && item.getTag() == 1 ? View.VISIBLE : View.GONE)
                .setVisibility2(R.id.tv_hint_location, TextUtils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE)
                .setVisibility2(R.id.tv_fixed_address, item.getType() == -7 ? View.VISIBLE : View.GONE)
                .setVisibility2(R.id.tv_recommend_address, item.getType() == -8 ? View.VISIBLE : View.GONE);
        // Replaces the plain name set above with a coloured copy when the keyword occurs in it.
        if(!TextUtils.isEmpty(item.getName())){
            highlightKeyword(holder,item.getName());
        }


        try {
            final TextView tv_location = (TextView) holder.creatView(R.id.tv_location);
            View fixedAddressView = holder.creatView(R.id.tv_fixed_address);
            float tagWidth;
            // Only one trailing tag is kept: fixed hides both recommend labels, and recommend-end
            // hides the recommend-address label. tagWidth is the room reserved for it: 61dp for
            // fixed, 5dp plus the measured label text for recommend-end, 45dp otherwise.
            if (fixedAddressView.getVisibility() == View.VISIBLE) {
                holder.setVisibility2(R.id.tv_recommend_end, View.GONE).setVisibility2(R.id.tv_recommend_address, View.GONE);
                tagWidth = SizeUtil.dpToPx(61);
            } else if (holder.creatView(R.id.tv_recommend_end).getVisibility() == View.VISIBLE) {
                holder.setVisibility2(R.id.tv_recommend_address, View.GONE);
                int textW = SizeUtil.dpToPx(5);
                // Measured with the name view's paint, so the result follows that view's text
                // size.
                float endTextW = tv_location.getPaint().measureText("确认下车点");
                tagWidth = textW + endTextW;
            } else {
                tagWidth = SizeUtil.dpToPx(45);
            }

            final float finalTagWidth = tagWidth;
            final LinearLayout titleLayout = (LinearLayout) holder.creatView(R.id.bs_item_search_title_layout);
            // With only the name visible there is no tag to make room for.
            int visiableCount = 0;
            for (int i = 0; i < titleLayout.getChildCount(); i++) {
                View childAt = titleLayout.getChildAt(i);
                if (childAt.getVisibility() == View.VISIBLE) {
                    visiableCount++;
                }
            }

            if (visiableCount > 1) {
                // Posted so widths are read after layout. Example: title row 300px, name 280px,
                // tag 45px: 280+45 > 300, so the name is fixed at 255px; when it fits, the width
                // goes back to WRAP_CONTENT.
                tv_location.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("search","adapter tagWidth :" + finalTagWidth + "  addressW:"+ tv_location.getWidth());
                        Logger.i("search","adapter parentW :"+ titleLayout.getWidth());
                        if (tv_location.getWidth() + finalTagWidth > titleLayout.getWidth()) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_location.getLayoutParams();
                            layoutParams.width = (int) (titleLayout.getWidth() - finalTagWidth);
                            tv_location.setLayoutParams(layoutParams);
                        } else {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_location.getLayoutParams();
                            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            tv_location.setLayoutParams(layoutParams);
                        }
                    }
                });
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_location.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                tv_location.setLayoutParams(layoutParams);
            }
        } catch (Throwable e) {
            // A failure here is printed and binding continues with distance, hint and sub-grid.
            e.printStackTrace();
        }

        bindDistance(holder, item);

        // Runs after the name and highlight are set, so its fixed titles for home and company rows
        // overwrite them.
        bindHintText(holder, item);

        RecyclerView itemRecyclerView = (RecyclerView) holder.creatView(R.id.item_recyclerView);

        // Null or empty subs hide the nested grid.
        if (item.getSubs() == null || item.getSubs().size() <= 0) {
            itemRecyclerView.setVisibility(View.GONE);
        } else {
            itemRecyclerView.setVisibility(View.VISIBLE);
            // The manager and decoration are added only while no manager exists, so a later bind
            // of the same grid view does not stack decorations.
            if (itemRecyclerView.getLayoutManager() == null) {
                GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
                itemRecyclerView.setLayoutManager(layoutManager);
                itemRecyclerView.addItemDecoration(new GridItemDecoration(SizeUtil.dpToPx(10, context), SizeUtil.dpToPx(8, context), spanCount));
            }
            SearchItemAdapter adapterSub = subAdapters.get(position);
            ArrayList<AddressInfo> subList = new ArrayList<>();
            try {
                // At most six sub-addresses are shown, e.g. nine subs give the first six; if the
                // copy throws, the whole list is used.
                if (item.getSubs().size() > 6) {
                    subList.addAll(item.getSubs().subList(0, 6));
                } else {
                    subList.addAll(item.getSubs());
                }
            } catch (Throwable throwable) {
                subList.addAll(item.getSubs());
            }

            if (adapterSub == null) {
                adapterSub = new SearchItemAdapter(context, subList, R.layout.rv_item_sub_serch, spanCount == 2);
                adapterSub.setChildClickListener(this, R.id.tv_sub);
                subAdapters.put(position, adapterSub);

            }
            // Runs for new and cached adapters alike, so the grid always shows this bind's
            // subList.
            adapterSub.setList(subList);
            itemRecyclerView.setAdapter(adapterSub);


        }
    }

    @Override
    public void onClick2(BaseHolder holder, View view, int position) {
        // The clicked sub view's tag is cast to the AddressInfo it shows.
        AddressInfo tagAddressInfo = (AddressInfo) view.getTag();
        if (itemClickListener != null) {
            // Combines the names in full-width brackets, e.g. 'Mall' and 'Gate 2' become
            // 'Mall（Gate 2）'; the object itself is renamed before it is passed on.
            tagAddressInfo.setName(tagAddressInfo.getName() + "（" + tagAddressInfo.getSubName() + "）");
            itemClickListener.onItemClick(tagAddressInfo);
        }
    }

    /**
     * 绘制图标
     */
    private int getIconRes(AddressInfo item) {
        // Type -6 and any unlisted type share the location icon.
        int itemType = item.getType();

        if (itemType == -7) {
            return R.drawable.search_icon_list_fixed;
        } else if (itemType == -5) {
            return R.drawable.search_icon_list_map_select;
        } else if (itemType == -6) {
            return R.drawable.search_icon_list_loction;
        } else if (itemType == -4) {
            return R.drawable.search_icon_list_history;
        } else if (itemType == 1) {
            return R.drawable.search_icon_list_home;
        } else if (itemType == 2) {
            return R.drawable.search_icon_list_company;
        } else {
            return R.drawable.search_icon_list_loction;
        }
    }

    /**
     * Prefixes city and district only when the address contains neither; when the two names are
     * equal the city is written once. Example: address 'Road 5', city 'X', district 'Y' give
     * 'XYRoad 5'; city and district both 'X' give 'XRoad 5'. An empty address gives null.
     */
    private String getAddressText(AddressInfo item) {
        String address = null;
        if (!TextUtils.isEmpty(item.getAddress())) {
            address = item.getAddress();
            if (!TextUtils.isEmpty(item.getCityName()) && !address.contains(item.getCityName())) {
                if (!TextUtils.isEmpty(item.getAdName()) && !address.contains(item.getAdName())) {
                    if (item.getCityName().equals(item.getAdName())) {
                        address = item.getCityName() + item.getAddress();
                    } else {
                        address = item.getCityName() + item.getAdName() + item.getAddress();
                    }
                }
            }
        }
        return address;
    }

    /**
     * 绘制距离
     */
    private void bindDistance(BaseHolder holder, AddressInfo itemInfo) {
        CaocaoAddressInfo startAddressInfo = UserManager.getAddressInfo();
        if (startAddressInfo == null) {
            // Without a stored start address no distance can be computed, so the label is hidden.
            holder.setVisibility2(R.id.tv_search_item_distance, View.GONE);
            return;
        } else {
            double distance = 0.00;
            int type = itemInfo.getType();
            // Home, company and map-pick (-5) rows never show a distance.
            if (type == 1 || type == 2 || type == -5) {
                Logger.i("search", "家，公司，地图选址不需要展示距离");
                holder.setVisibility2(R.id.tv_search_item_distance, View.GONE);
                return;
            } else {
                holder.setVisibility2(R.id.tv_search_item_distance, View.VISIBLE);
            }

            // Straight-line distance in meters between the stored address and the item.
            distance = AMapUtils.calculateLineDistance(new CaocaoLatLng(startAddressInfo.getLat(), startAddressInfo.getLng()), new CaocaoLatLng(itemInfo.getLat(), itemInfo.getLng()));
            String distanceText;
            // Up to 1 gives '1m'; below 1000 rounds to meters, e.g. 356.6 gives '357m'; up to
            // 100000 shows km to one decimal, e.g. 12345 gives round(123.45)=123, then 12.3, so
            // '12.3km'; beyond that '>100km'.
            if (distance <= 1.00) {
                distanceText = "1m";
            } else if (distance < 1000) {
                distanceText = Math.round(distance) + "m";
            } else if (distance <= 100000) {
                float distanceKm = Math.round(distance / 100) / 10F;
                distanceText = distanceKm + "km";
            } else {
                distanceText = ">100km";
            }
            holder.setText2(R.id.tv_search_item_distance, distanceText);
        }
    }

    private void highlightKeyword(BaseHolder holder, String name) {
        // Any early return leaves the plain name set in convert.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(keyword)) {
            return;
        }
        if (!name.contains(keyword)) {
            return;
        }

        SpannableString spanStr = new SpannableString(name);//定义spanStr

        // One colour value is reused, but highlightRecursive makes a new span for each match,
        // since attaching the same span object again would move it rather than add a second range.
        int color = Color.parseColor("#19A67E");
        highlightRecursive(spanStr, name, keyword, 0, color);

        TextView viewById = (TextView) holder.view.findViewById(R.id.tv_location);
        viewById.setText(spanStr);

    }

    // 递归为每处关键字设置颜色，start 为当前子串在原文本中的偏移
    private void highlightRecursive(SpannableString spanStr, String name, String keyword, int start, int color) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // Searches only the text after the previous match; start maps the index back into the full
        // name. Example: name 'abab', keyword 'ab': spans 0 to 2, then recurses on 'ab' with start
        // 2, spans 2 to 4, then finds nothing in '' and stops.
        int i = name.indexOf(keyword);

        if (i == -1) {
            return;
        } else {
            int end = i + keyword.length();
            // Inclusive-exclusive: text inserted at the start of a match joins the span, text
            // inserted at its end does not.
            spanStr.setSpan(colorSpan, i + start, end + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            String replaceStr = name.substring(end);

            highlightRecursive(spanStr, replaceStr, keyword, end + start, color);
        }
    }

    /**
     * 绘制与详情的隔行文字
     */
    private void bindHintText(BaseHolder holder, AddressInfo itemInfo) {
        // Home (1) and company (2) rows get fixed titles, and the hint line is forced visible with
        // the saved name or, when there is none, a prompt to set the address; other types keep
        // what convert set.
        int type = itemInfo.getType();
        switch (type) {
            case 1:
                if (TextUtils.isEmpty(itemInfo.getName())) {
                    holder.setText2(R.id.tv_location, context.getString(R.string.search_home))
                            .setText2(R.id.tv_hint_location, context.getString(R.string.set_home_address))
                            .setVisibility2(R.id.tv_hint_location, View.VISIBLE);
                } else {
                    holder.setText2(R.id.tv_location, context.getString(R.string.search_home))
                            .setText2(R.id.tv_hint_location, itemInfo.getName())
                            .setVisibility2(R.id.tv_hint_location, View.VISIBLE);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(itemInfo.getName())) {
                    holder.setText2(R.id.tv_location, context.getString(R.string.search_com))
                            .setText2(R.id.tv_hint_location, context.getString(R.string.set_com_address))
                            .setVisibility2(R.id.tv_hint_location, View.VISIBLE);
                } else {
                    holder.setText2(R.id.tv_location, context.getString(R.string.search_com))
                            .setText2(R.id.tv_hint_location, itemInfo.getName())
                            .setVisibility2(R.id.tv_hint_location, View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the sub-address chosen in a row's nested grid, its name already combined with
     * subName.
     */
    public interface ItemClickListener {
        void onItemClick(AddressInfo addressInfo);

    }


}
