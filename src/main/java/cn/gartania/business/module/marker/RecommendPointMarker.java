/*
 * Builds the map markers for recommended points as the factory the map SDK calls.
 * createRightMarker and createLeftMarker inflate a label layout, choose the name, history row and
 * large or small dot from the point's flags, and render the view into a bitmap icon. The two
 * differ only in layout and horizontal anchor: the right-side label pins the coordinate near the
 * icon's left edge, and the left-side label pins it near the right edge. Points that are marked
 * and not in adsorb style instead get a 25-frame animated icon from createAnimatedMarker. Each
 * marker is placed at z-index 30000.
 */
package cn.gartania.business.module.marker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.listener.factory.RecommendPointMarkerFactory;

import cn.gartania.business.R;

import java.util.ArrayList;

public class RecommendPointMarker implements RecommendPointMarkerFactory {
  @Override
  public CaocaoMarker createRightMarker(
      Context context,
      CaocaoMap rpMap,
      APoint point,
      Integer dp,
      Drawable histroyIcon,
      Drawable endLabel,
      Drawable normalIcon,
      Drawable commonRegionIcon,
      Drawable commonPointIcon) {
    // Marked points not in adsorb style skip the label entirely and use the animated marker.
    if (!point.isAdsorbStyle() && point.isMark()) {
      return createAnimatedMarker(
          context,
          rpMap,
          point,
          dp,
          histroyIcon,
          endLabel,
          normalIcon,
          commonRegionIcon,
          commonPointIcon);
    }

    CaocaoLatLng caocaoLatLng = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
    CaocaoMapAdapter mapAdapter = CCMap.getInstance();
    CaocaoBitmapDescriptorFactory caocaoBitmapDescriptorFactory =
        mapAdapter.createBitmapDescriptorFactoryOption();

    // The marker is added with default options and hidden, then shown only after its icon and
    // position are set, so it never appears half-built.
    final CaocaoMarker marker = rpMap.addMarker(mapAdapter.createMarkerOption());
    marker.setVisible(false);

    // Inflated with no parent because the view is only rendered to a bitmap by fromView and never
    // attached.
    View rightView =
        LayoutInflater.from(context).inflate(R.layout.bs_recomend_point_rightview, null);
    TextView tvRpName = rightView.findViewById(R.id.tv_rp_name);
    ImageView iv_rp_point_small = rightView.findViewById(R.id.iv_rp_point_small);
    ImageView iv_rp_point_large = rightView.findViewById(R.id.iv_rp_point_large);
    View layoutHistory = rightView.findViewById(R.id.ll_history);
    TextView tvHistory = rightView.findViewById(R.id.tv_history);
    tvRpName.setText(point.getLabel());

    // The history row needs all three: not adsorb style, spotType above 0, and non-empty showText.
    // For example, spotType 0 hides it even when text exists.
    if (!point.isAdsorbStyle() && point.getSpotType() > 0 && !TextUtils.isEmpty(point.getShowText())) {
      layoutHistory.setVisibility(View.VISIBLE);
      tvHistory.setText(point.getShowText());

    } else {
      layoutHistory.setVisibility(View.GONE);
    }

    // In adsorb style the name is INVISIBLE rather than GONE, so it keeps its space and the
    // rendered bitmap keeps the same size.
    if (!point.isAdsorbStyle()) {
      tvRpName.setVisibility(View.VISIBLE);
    } else {
      tvRpName.setVisibility(View.INVISIBLE);
    }
    if (point.isLarge()) {
      iv_rp_point_large.setVisibility(View.VISIBLE);
      iv_rp_point_small.setVisibility(View.GONE);
      // As fractions of icon width and height, x = 53/1000 = 0.053 and y = 0.22 pin the coordinate
      // close to the left edge of the large-dot layout; the small dot uses 0.043 and 0.18.
      marker.setAnchor(53 / 1000F, 0.22f);
    } else {
      iv_rp_point_large.setVisibility(View.GONE);
      iv_rp_point_small.setVisibility(View.VISIBLE);
      marker.setAnchor(43 / 1000F, 0.18f);
    }

    marker.setPosition(caocaoLatLng);
    marker.setIcon(caocaoBitmapDescriptorFactory.fromView(rightView));
    marker.setVisible(true);
    // A z-index of 30000 draws these markers above lower-index overlays.
    marker.setZIndex(30000);
    return marker;
  }

  @Override
  public CaocaoMarker createLeftMarker(
      Context context,
      CaocaoMap rpMap,
      APoint point,
      Integer dp,
      Drawable histroyIcon,
      Drawable endLabel,
      Drawable normalIcon,
      Drawable commonRegionIcon,
      Drawable commonPointIcon) {
    // Uses the same animated-marker rule as createRightMarker.
    if (!point.isAdsorbStyle() && point.isMark()) {
      return createAnimatedMarker(
          context,
          rpMap,
          point,
          dp,
          histroyIcon,
          endLabel,
          normalIcon,
          commonRegionIcon,
          commonPointIcon);
    }

    CaocaoLatLng caocaoLatLng = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
    CaocaoMapAdapter mapAdapter = CCMap.getInstance();
    CaocaoBitmapDescriptorFactory caocaoBitmapDescriptorFactory =
        mapAdapter.createBitmapDescriptorFactoryOption();

    final CaocaoMarker marker = rpMap.addMarker(mapAdapter.createMarkerOption());
    marker.setVisible(false);

    // Inflates the left-side layout; the rest mirrors createRightMarker apart from the anchors.
    View rightView =
        LayoutInflater.from(context).inflate(R.layout.bs_travel_recomend_point_leftview, null);
    TextView tvRpName = rightView.findViewById(R.id.tv_rp_name);
    ImageView iv_rp_point_small = rightView.findViewById(R.id.iv_rp_point_small);
    ImageView iv_rp_point_large = rightView.findViewById(R.id.iv_rp_point_large);
    View layoutHistory = rightView.findViewById(R.id.ll_history);
    TextView tvHistory = rightView.findViewById(R.id.tv_history);
    tvRpName.setText(point.getLabel());

    if (!point.isAdsorbStyle() && point.getSpotType() > 0 && !TextUtils.isEmpty(point.getShowText())) {
      layoutHistory.setVisibility(View.VISIBLE);
      tvHistory.setText(point.getShowText());

    } else {
      layoutHistory.setVisibility(View.GONE);
    }

    if (!point.isAdsorbStyle()) {
      tvRpName.setVisibility(View.VISIBLE);
    } else {
      tvRpName.setVisibility(View.INVISIBLE);
    }
    if (point.isLarge()) {
      iv_rp_point_large.setVisibility(View.VISIBLE);
      iv_rp_point_small.setVisibility(View.GONE);
      // x = 935/1000 = 0.935 pins the coordinate near the right edge for the large dot; the small
      // dot uses 0.925 and 0.18.
      marker.setAnchor(935 / 1000F, 0.22f);
    } else {
      iv_rp_point_large.setVisibility(View.GONE);
      iv_rp_point_small.setVisibility(View.VISIBLE);
      marker.setAnchor(925 / 1000F, 0.18f);
    }

    marker.setIcon(caocaoBitmapDescriptorFactory.fromView(rightView));
    marker.setPosition(caocaoLatLng);
    marker.setVisible(true);
    marker.setZIndex(30000);
    return marker;
  }

  /**
   * Builds a frame-animated marker from the 25 drawables mark_00 to mark_24, each wrapped in its
   * own view and turned into a bitmap descriptor. It ignores the label and icon parameters.
   */
  private CaocaoMarker createAnimatedMarker(
      Context context,
      CaocaoMap rpMap,
      APoint point,
      Integer dp,
      Drawable histroyIcon,
      Drawable endLabel,
      Drawable normalIcon,
      Drawable commonRegionIcon,
      Drawable commonPointIcon) {
    CaocaoLatLng caocaoLatLng = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
    CaocaoMapAdapter mapAdapter = CCMap.getInstance();
    CaocaoBitmapDescriptorFactory caocaoBitmapDescriptorFactory =
        mapAdapter.createBitmapDescriptorFactoryOption();

    // Frames play in list order, so the add order here is the animation order.
    ArrayList<CaocaoBitmapDescriptor> caocaoBitmapDescriptorList = new ArrayList<>();
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_00)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_01)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_02)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_03)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_04)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_05)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_06)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_07)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_08)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_09)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_10)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_11)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_12)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_13)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_14)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_15)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_16)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_17)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_18)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_19)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_20)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_21)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_22)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_23)));
    caocaoBitmapDescriptorList.add(
        caocaoBitmapDescriptorFactory.fromView(
            createMarkerIconView(context, R.drawable.common_travel_icon_rp_mark_24)));

    CaocaoMarkerOptions markerOptions = mapAdapter.createMarkerOption();
    markerOptions.position(caocaoLatLng);
    markerOptions.icons(caocaoBitmapDescriptorList);
    // The marker options get 3 as their period value alongside the frame list.
    markerOptions.period(3);

    // Unlike the label markers, this one is added with position and icons already in the options,
    // so it needs no hide-then-show step.
    CaocaoMarker marker = rpMap.addMarker(markerOptions);
    // An anchor of (0.5, 1.0) puts the coordinate at the bottom center of each frame.
    marker.setAnchor(0.5f, 1.0f);
    marker.setVisible(true);
    marker.setZIndex(30000);
    return marker;
  }

  /**
   * Inflates a fresh view for each frame, so each descriptor is rendered from its own view holding
   * one drawable.
   */
  private View createMarkerIconView(Context context, int rId) {
    View view = LayoutInflater.from(context).inflate(R.layout.bs_icon_rp_mark, null);
    ImageView ivIcon = view.findViewById(R.id.iv_icon);
    ivIcon.setImageResource(rId);
    return view;
  }
}
