/*
 * Adapts a list of FirstLetter rows into a city picker list, choosing each row's layout from the
 * row's getType code. onCreateViewHolder inflates per code: 3 uses the location layout, 4 the
 * hot-city layout, 1 and 2 wrap the header and footer views, and 5 or any other code uses the
 * layout passed in. convert then binds each row by casting it to the type its code implies. For
 * code 4 it nests a grid RecyclerView driven by HotCityAdapter, and a city tapped there is passed
 * to the OnCitySelectListener given through setListener.
 */
package cn.gartania.business.module.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.gartania.biz.common.DTO.LocationCity;
import cn.gartania.business.R;
import cn.gartania.business.module.search.GridItemDecoration;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.DTO.FirstLetter;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.ViewUtils2;

import java.util.ArrayList;

/**
 * 城市列表
 */
class CityListAdapter extends BaseAdapter<FirstLetter> {
    /**
     * Read when a hot-city cell is clicked rather than when the grid is built, so a listener set
     * after binding still takes effect.
     */
    private OnCitySelectListener listener;
    /**
     * Column count of the nested hot-city grid; it also divides the width passed to that grid's
     * item decoration.
     */
    private static int spanCount = 4;

    public CityListAdapter(Context context, ArrayList<FirstLetter> datas, @LayoutRes int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's own type code, so onCreateViewHolder and convert must agree
        // on the same codes.
        return datas.get(position).getType();
    }

    @NonNull
    @Override
    public BaseAdapter.BaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView;
        switch (viewType) {
            case 5:
                itemView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
                BaseAdapter.BaseHolder holder = new BaseAdapter.BaseHolder(itemView, context);
                setClickListeners(itemView, holder);
                setLongClickListeners(itemView, holder);
                return holder;
            case 3:
                itemView = LayoutInflater.from(context).inflate(R.layout.rv_item_city_location, viewGroup,
                        false);
                BaseAdapter.BaseHolder holder1 = new BaseAdapter.BaseHolder(itemView, context);
                setClickListeners(itemView, holder1);
                setLongClickListeners(itemView, holder1);
                return holder1;
            case 4:
                itemView = LayoutInflater.from(context).inflate(R.layout.rv_item_city_hot, viewGroup, false);
                // Hot-city group rows get no click listeners here; taps are handled by the nested
                // grid's child click listener set in convert.
                BaseAdapter.BaseHolder holder2 = new BaseAdapter.BaseHolder(itemView, context);
                return holder2;
            case 2:
                // Header and footer codes reuse the single header or footer view held by the base
                // adapter instead of inflating a new one.
                return new BaseAdapter.BaseHolder(footerView, context);
            case 1:
                return new BaseAdapter.BaseHolder(headerView, context);
            default:
                // Any unrecognised code falls back to the plain city layout with click listeners,
                // the same as code 5.
                itemView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
                BaseAdapter.BaseHolder holder3 = new BaseAdapter.BaseHolder(itemView, context);
                setClickListeners(itemView, holder3);
                setLongClickListeners(itemView, holder3);
                return holder3;
        }
    }

    @Override
    protected void convert(BaseHolder holder, FirstLetter letter, int position) {
        switch (letter.getType()) {
            case 3:
                LocationCity locationCity = (LocationCity) letter;
                // At most one of the three status views is visible: status 3 shows the city name,
                // status 1 shows rv_loading and status 2 shows tv_city_error. Any other status
                // leaves all three invisible, though they still take up space.
                holder.setText2(R.id.tv_city_location, locationCity.getCityName())
                        .setVisibility2(R.id.tv_city_location, locationCity.getStatus() == 3 ? View.VISIBLE :
                                View.INVISIBLE)
                        .setVisibility2(R.id.rv_loading, locationCity.getStatus() == 1 ? View.VISIBLE : View
                                .INVISIBLE).setVisibility2(R.id.tv_city_error,
                        locationCity.getStatus() == 2 ? View.VISIBLE : View.INVISIBLE);
                break;
            case 5:
                holder.setText2(R.id.country_name, ((CityModel) letter).getCityName());
                break;
            case 4:
                HotCityGroup hotCityGroup = (HotCityGroup) letter;
                final RecyclerView recyclerView = (RecyclerView) holder.creatView(R.id.rv_hot_city);
                // The grid is set up only the first time this view is bound. When a recycled view
                // is bound again, its layout manager, decoration, adapter and click listener are
                // kept, which also stops a second decoration from being added.
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
                    // The first argument is the screen width minus dp2px(280f) and both horizontal
                    // paddings, split over the columns. For example, if dp2px(280f) gives 840, the
                    // paddings are 0 and the screen is 1080 pixels wide, it is (1080 − 840) / 4 =
                    // 60.
                    GridItemDecoration itemDecoration =
                            new GridItemDecoration((DeviceUtil.getWidth() - ViewUtils2.dp2px(280f) - recyclerView
                                    .getPaddingStart() - recyclerView.getPaddingEnd()) / spanCount,
                                    ViewUtils2.dp2px(20f), spanCount);
                    recyclerView.addItemDecoration(itemDecoration);
                    BaseAdapter<CityModel> adapter = new HotCityAdapter(context, hotCityGroup.getCities(),
                            R.layout.rv_item_rv_hot);
                    recyclerView.setAdapter(adapter);
                    adapter.setChildClickListener(new OnChildClickListener() {
                        @Override
                        public void onClick2(BaseHolder holder, View view, int pos) {
                            if (listener != null) {
                                // The click position indexes the group's city list, the same list
                                // the grid adapter was built from.
                                listener.onCitySelected(hotCityGroup.getCities().get(pos));
                            }
                        }
                    }, R.id.tv_hot);
                }
        }
    }

    public void setListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    public interface OnCitySelectListener {
        void onCitySelected(CityModel model);
    }
}
