/*
 * Converts address data from search results, history, flights, airports, fixed lines, fence
 * recommendations and train stations into the app's AddressInfo model, and adjusts a call's
 * coordinates. The from* methods build new AddressInfo objects, and some return null when
 * coordinates are missing or zero. copyFromCaocaoAddress, fillFromFlightInfo and copyAddressInfo
 * instead write into an object the caller supplies. Several results get a fixed negative type
 * value that depends on their source, and coordinate strings are read as "lng,lat". No state is
 * kept between calls.
 */
package cn.gartania.business.helper;

import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.response.AirportInfo;
import cn.gartania.biz.common.DTO.response.CallLocation;
import cn.gartania.biz.common.DTO.response.FixedAddress;
import cn.gartania.biz.common.DTO.response.FixedLineAddress;
import cn.gartania.business.DTO.FenceRecommend;
import cn.gartania.business.DTO.fly.FlightNoInfo;
import cn.gartania.business.DTO.response.HisAddresses;
import cn.gartania.business.DTO.response.SearchKeywordsDTO;
import cn.gartania.business.DTO.response.SearchKeywordsResult;
import cn.gartania.business.DTO.response.TrainDTO;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.base.BsConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 地址转换工具
 */
public class AddressConverter {

    /**
     * For each end of the call, lat/lng come from the center point when that end's BsConfig marker
     * switch is on and a center exists; otherwise they come from the entrance point if there is
     * one. With neither point, the existing coordinates are kept. A null callBean is ignored.
     */
    public static void normalizeCallBeanLatLng(CallBean callBean) {
        if (callBean == null) {
            return;
        }
        // Example: with the start marker switch on but no center, control falls to the else branch
        // and the entrance is used if present.
        if (BsConfig.isMarkerStartOn() && callBean.mStartAddressInfo.getCenter() != null) {
            callBean.mStartAddressInfo.setLng(callBean.mStartAddressInfo.getCenter().getLng());
            callBean.mStartAddressInfo.setLat(callBean.mStartAddressInfo.getCenter().getLat());
        } else {
            if (callBean.mStartAddressInfo.getEnter() != null) {
                callBean.mStartAddressInfo.setLat(callBean.mStartAddressInfo.getEnter().getLat());
                callBean.mStartAddressInfo.setLng(callBean.mStartAddressInfo.getEnter().getLng());
            }
        }
        // The end address may be absent; in that case its coordinates are left alone and only the
        // start is adjusted.
        if (callBean.mEndAddressInfo != null) {
            if (BsConfig.isMarkerEndOn() && callBean.mEndAddressInfo.getCenter() != null) {
                callBean.mEndAddressInfo.setLng(callBean.mEndAddressInfo.getCenter().getLng());
                callBean.mEndAddressInfo.setLat(callBean.mEndAddressInfo.getCenter().getLat());
            } else if (callBean.mEndAddressInfo.getEnter() != null) {
                callBean.mEndAddressInfo.setLat(callBean.mEndAddressInfo.getEnter().getLat());
                callBean.mEndAddressInfo.setLng(callBean.mEndAddressInfo.getEnter().getLng());
            }
        }
    }

    /**
     * Copies a CallLocation into a new AddressInfo: loc becomes the name and district becomes the
     * area name. The argument is read without a null check, so callers must pass a value.
     */
    public static AddressInfo fromCallLocation(CallLocation locationResetBeen) {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setName(locationResetBeen.getLoc());
        addressInfo.setLat(locationResetBeen.getLatitude());
        addressInfo.setLng(locationResetBeen.getLongitude());
        addressInfo.setCityName(locationResetBeen.getCityName());
        addressInfo.setCityCode(locationResetBeen.getCityCode());
        addressInfo.setAdName(locationResetBeen.getDistrict());
        addressInfo.setPoiId(locationResetBeen.getPoiId());
        return addressInfo;
    }

    /**
     * Writes into destAddressInfo only when the source is non-null; a null source leaves the
     * destination unchanged. The source title becomes the name, and destination fields not set
     * here keep their old values.
     */
    public static void copyFromCaocaoAddress(CaocaoAddressInfo addressInfo, AddressInfo destAddressInfo) {
        if (addressInfo != null) {
            destAddressInfo.setLat(addressInfo.getLat());
            destAddressInfo.setLng(addressInfo.getLng());
            destAddressInfo.setAdCode(addressInfo.getAdCode());
            destAddressInfo.setAddress(addressInfo.getAddress());
            destAddressInfo.setAdName(addressInfo.getAdName());
            destAddressInfo.setCityCode(addressInfo.getCityCode());
            destAddressInfo.setCityName(addressInfo.getCityName());
            destAddressInfo.setName(addressInfo.getTitle());
            destAddressInfo.setPoiId(addressInfo.getPoiId());
        }
    }

    /**
     * Sets poiAddress coordinates from the first recommended point of the flight's pointDTO when
     * one can be read and parsed; otherwise it uses the flight's own lat/lng. City, district and
     * name are then always taken from the flight. It returns without changes if either argument is
     * null.
     */
    public static void fillFromFlightInfo(FlightNoInfo flightInfo, AddressInfo poiAddress) {
        if (flightInfo == null || poiAddress == null) {
            return;
        }

        // An empty value means no recommended coordinate has been found yet; both checks below
        // test for it.
        String coordinate = "";
        // 兼容 poiRecommendList 和 poiRecommends 两个字段的解析
        if (flightInfo.getPointDTO() != null) {
            // The first entry of poiRecommendList is tried first, and poiRecommends is read only
            // when that gives nothing. An exception here keeps whatever coordinate was found so
            // far.
            try {
                if (flightInfo.getPointDTO().getPoiRecommendList() != null
                        && flightInfo.getPointDTO().getPoiRecommendList().size() > 0
                        && flightInfo.getPointDTO().getPoiRecommendList().get(0) != null) {
                    coordinate = flightInfo.getPointDTO().getPoiRecommendList().get(0).getCoordinate();
                }
                if (TextUtils.isEmpty(coordinate)) {
                    if (flightInfo.getPointDTO().getPoiRecommends() != null
                            && flightInfo.getPointDTO().getPoiRecommends().size() > 0
                            && flightInfo.getPointDTO().getPoiRecommends().get(0) != null) {
                        coordinate = flightInfo.getPointDTO().getPoiRecommends().get(0).getCoordinate();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // No recommended point was found, so the flight's own coordinates are used.
        if (TextUtils.isEmpty(coordinate)) {
            poiAddress.setLat(flightInfo.getLat());
            poiAddress.setLng(flightInfo.getLng());
        } else {
            try {
                // The string is "lng,lat": "120.1,30.2" gives lat 30.2 and lng 120.1. A value with
                // no comma or a part that is not a number throws, and the catch falls back to the
                // flight coordinates.
                String[] coordinateSplit = coordinate.split(",");
                double recommendLat = Double.parseDouble(coordinateSplit[1]);
                double recommendLng = Double.parseDouble(coordinateSplit[0]);
                poiAddress.setLat(recommendLat);
                poiAddress.setLng(recommendLng);
                Logger.i("AddressUtil", "机场推荐点经纬度转换成功：" + coordinate);
            } catch (Throwable e) {
                Logger.i("AddressUtil", "机场推荐点经纬度转换异常：" + coordinate);
                e.printStackTrace();
                poiAddress.setLat(flightInfo.getLat());
                poiAddress.setLng(flightInfo.getLng());
            }
        }

        //城市和区县信息使用机场所在城市的数据
        poiAddress.setCityName(flightInfo.getFlightArr());
        // These fields are set whichever coordinate source was used above, so they overwrite any
        // earlier city, name and district in poiAddress.
        poiAddress.setCityCode(flightInfo.getCityCode());
        poiAddress.setName(flightInfo.getFlightArrAirportFullName());
        poiAddress.setAdName(flightInfo.getDistrict());
        poiAddress.setAdCode(flightInfo.getDistrictCode());
    }

    /**
     * Copies fourteen fields from sAddressInfo onto destAddressInfo, and both must be non-null.
     * Center, entrance, exit, tag, business area and parent id are not set here, so the
     * destination keeps its own values for them.
     */
    public static void copyAddressInfo(AddressInfo destAddressInfo, AddressInfo sAddressInfo) {
        destAddressInfo.setType(sAddressInfo.getType());
        destAddressInfo.setSubs(sAddressInfo.getSubs());
        destAddressInfo.setLat(sAddressInfo.getLat());
        destAddressInfo.setLng(sAddressInfo.getLng());
        destAddressInfo.setAdCode(sAddressInfo.getAdCode());
        destAddressInfo.setAddress(sAddressInfo.getAddress());
        destAddressInfo.setAdName(sAddressInfo.getAdName());
        destAddressInfo.setCityCode(sAddressInfo.getCityCode());
        destAddressInfo.setCityName(sAddressInfo.getCityName());
        destAddressInfo.setName(sAddressInfo.getName());
        destAddressInfo.setSubName(sAddressInfo.getSubName());
        destAddressInfo.setPoiId(sAddressInfo.getPoiId());
        destAddressInfo.setTypeCode(sAddressInfo.getTypeCode());
        destAddressInfo.setLatestSelectTime(sAddressInfo.getLatestSelectTime());
    }

    /**
     * Builds an end address only when the end has no radius (radius <= 0) and both coordinates are
     * non-zero; otherwise it returns null. Example: radius 0, lat 30.2 and lng 120.1 give an
     * address with type -7, while radius 500 gives null.
     */
    public static AddressInfo fromFixedLineEnd(FixedLineAddress oldFixedLineAddress) {
        if (oldFixedLineAddress.getEndRadius() <= 0 && oldFixedLineAddress.getEndLt() != 0 && oldFixedLineAddress.getEndLg() != 0) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setCityCode(oldFixedLineAddress.getEndCityCode());
            addressInfo.setCityName(oldFixedLineAddress.getEndCityName());
            addressInfo.setLng(oldFixedLineAddress.getEndLg());
            addressInfo.setLat(oldFixedLineAddress.getEndLt());
            addressInfo.setName(oldFixedLineAddress.getEndAddressName());
            addressInfo.setPoiId(oldFixedLineAddress.getEndPoiId());
            addressInfo.setType(-7);
            return addressInfo;
        }
        return null;
    }

    /**
     * Unlike fromFixedLineEnd, this skips the radius test and carries the radius into the bean; it
     * only needs both end coordinates to be non-zero, otherwise it returns null.
     */
    public static FixedAddress.AddressListBean fixedListBeanFromEnd(FixedLineAddress oldFixedLineAddress) {
        if (oldFixedLineAddress.getEndLg() != 0 && oldFixedLineAddress.getEndLt() != 0) {
            FixedAddress.AddressListBean addressListBean = new FixedAddress.AddressListBean();
            addressListBean.setLg(oldFixedLineAddress.getEndLg());
            addressListBean.setLt(oldFixedLineAddress.getEndLt());
            addressListBean.setAddressName(oldFixedLineAddress.getEndAddressName());
            addressListBean.setCityCode(oldFixedLineAddress.getEndCityCode());
            addressListBean.setRadius(oldFixedLineAddress.getEndRadius());
            addressListBean.setPoiId(oldFixedLineAddress.getEndPoiId());
            return addressListBean;
        }
        return null;
    }

    /**
     * Same rule as fromFixedLineEnd applied to the start fields: no radius and non-zero
     * coordinates, or null; the result gets type -7.
     */
    public static AddressInfo fromFixedLineStart(FixedLineAddress oldFixedLineAddress) {
        if (oldFixedLineAddress.getStartRadius() <= 0 && oldFixedLineAddress.getStartLt() != 0 && oldFixedLineAddress.getStartLg() != 0) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setCityCode(oldFixedLineAddress.getStartCityCode());
            addressInfo.setCityName(oldFixedLineAddress.getStartCityName());
            addressInfo.setLng(oldFixedLineAddress.getStartLg());
            addressInfo.setLat(oldFixedLineAddress.getStartLt());
            addressInfo.setName(oldFixedLineAddress.getStartAddressName());
            addressInfo.setPoiId(oldFixedLineAddress.getStartPoiId());
            addressInfo.setType(-7);
            return addressInfo;
        }
        return null;
    }

    /**
     * Start counterpart of fixedListBeanFromEnd; the radius is copied as-is and only zero
     * coordinates give null.
     */
    public static FixedAddress.AddressListBean fixedListBeanFromStart(FixedLineAddress oldFixedLineAddress) {
        if (oldFixedLineAddress.getStartLt() != 0 && oldFixedLineAddress.getStartLg() != 0) {
            FixedAddress.AddressListBean addressListBean = new FixedAddress.AddressListBean();
            addressListBean.setLg(oldFixedLineAddress.getStartLg());
            addressListBean.setLt(oldFixedLineAddress.getStartLt());
            addressListBean.setAddressName(oldFixedLineAddress.getStartAddressName());
            addressListBean.setCityCode(oldFixedLineAddress.getStartCityCode());
            addressListBean.setRadius(oldFixedLineAddress.getStartRadius());
            addressListBean.setPoiId(oldFixedLineAddress.getStartPoiId());
            return addressListBean;
        }
        return null;
    }

    /**
     * Places the address at the airport's own coordinates and takes the name and city from the
     * airport's flightArrAirport and flightArr fields. No type is set, so AddressInfo keeps its
     * default.
     */
    public static AddressInfo fromAirport(AirportInfo.AirportsBean airport) {
        AddressInfo poiAddress = new AddressInfo();
        poiAddress.setCityCode(airport.getCityCode());
        poiAddress.setName(airport.getFlightArrAirport());
        poiAddress.setLat(airport.getLat());
        poiAddress.setLng(airport.getLng());
        poiAddress.setAdName(airport.getDistrict());
        poiAddress.setAdCode(airport.getDistrictCode());
        poiAddress.setCityName(airport.getFlightArr());
        return poiAddress;
    }

    /**
     * Turns a history entry into an address of type -4. lt/lg become the main coordinates, and
     * center, entrance and exit are attached only when both of their components are above zero.
     * Example: center 30.2/120.1 is set, while entrance 0/120.1 is left unset.
     */
    public static AddressInfo fromHisAddresses(HisAddresses hisAddress) {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setAdCode(hisAddress.getDistrictCode());
        addressInfo.setAdName(hisAddress.getDistrict());
        addressInfo.setCityCode(hisAddress.getCityCode());
        addressInfo.setCityName(hisAddress.getCity());
        addressInfo.setPoiId(hisAddress.getPoiId());
        addressInfo.setLat(hisAddress.getLt());
        addressInfo.setLng(hisAddress.getLg());
        if (hisAddress.getCenterLt() > 0 && hisAddress.getCenterLg() > 0) {
            addressInfo.setCenter(new CaocaoLatLng(hisAddress.getCenterLt(), hisAddress.getCenterLg()));
        }
        if (hisAddress.getEntrLt() > 0 && hisAddress.getEntrLg() > 0) {
            addressInfo.setEnter(new CaocaoLatLng(hisAddress.getEntrLt(), hisAddress.getEntrLg()));
        }
        if (hisAddress.getExitLt() > 0 && hisAddress.getExitLg() > 0) {
            addressInfo.setExit(new CaocaoLatLng(hisAddress.getExitLt(), hisAddress.getExitLg()));
        }
        // The building field serves as the display name, and the POI business area is carried over
        // as well.
        addressInfo.setName(hisAddress.getBuilding());
        addressInfo.setAddress(hisAddress.getAddress());
        addressInfo.setTypeCode(hisAddress.getPoiTypeCode());
        addressInfo.setBusinessArea(hisAddress.getPoiBizArea());
        addressInfo.setType(-4);
        return addressInfo;
    }

    /**
     * Returns null when the coordinate string cannot be parsed, or when lng or lat ends up zero.
     * With an empty coordinate string nothing is set here, so the outcome rests on the zero check
     * below.
     */
    public static AddressInfo fromFenceRecommendPoint(FenceRecommend.Point recommendPoint) {
        AddressInfo addressBean = new AddressInfo();
        addressBean.setAdCode(recommendPoint.getAdCode());
        addressBean.setAddress(recommendPoint.getAddress());
        addressBean.setCityName(recommendPoint.getCity());
        addressBean.setCityCode(recommendPoint.getCityCode());
        String coordinate = recommendPoint.getCoordinate();
        if (!TextUtils.isEmpty(coordinate)) {
            // Parsed as "lng,lat"; a missing second part or a bad number throws, and the whole
            // point is dropped.
            String[] splitData = coordinate.split(",");
            try {
                addressBean.setLng(Double.valueOf(splitData[0]));
                addressBean.setLat(Double.valueOf(splitData[1]));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // A zero in either component rejects the point: "120.1,0" returns null before any other
        // field is filled.
        if (addressBean.getLng() == 0 || addressBean.getLat() == 0) {
            return null;
        }
        addressBean.setAdName(recommendPoint.getDistrict());
        addressBean.setName(recommendPoint.getName());
        // The point's uId is stored as the poiId, and these results get type -8.
        addressBean.setPoiId(recommendPoint.getuId());
        addressBean.setTypeCode(recommendPoint.getTypeCode());
        addressBean.setType(-8);
        return addressBean;
    }

    /**
     * Copies a search hit into a new address. Sub-POIs are converted through fromSubPoi only when
     * needSubs is true and the list is non-empty; otherwise subs is not set at all.
     */
    public static AddressInfo fromSearchAddressInfo(CaocaoSearchAddressInfo addressInfo, boolean needSubs) {
        AddressInfo poiAddress = new AddressInfo();
        poiAddress.setLat(addressInfo.getLat());
        poiAddress.setLng(addressInfo.getLng());
        poiAddress.setAdCode(addressInfo.getAdCode());
        poiAddress.setName(addressInfo.getTitle());
        poiAddress.setAdName(addressInfo.getAdName());
        poiAddress.setCityCode(addressInfo.getCityCode());
        poiAddress.setCityName(addressInfo.getCityName());
        poiAddress.setPoiId(addressInfo.getPoiId());
        poiAddress.setTypeCode(addressInfo.getTypeCode());
        poiAddress.setAddress(addressInfo.getAddress());

        List<CaocaoSearchAddressInfo> subPois = addressInfo.getSubPois();
        if (needSubs && subPois != null && subPois.size() > 0) {
            ArrayList<AddressInfo> subPelemAddressList = new ArrayList<>();
            for (CaocaoSearchAddressInfo pelemAddressInfo : subPois) {
                // At most six subs are kept: with ten sub-POIs the loop stops once the list holds
                // six.
                if (subPelemAddressList.size() >= 6) {
                    break;
                }
                subPelemAddressList.add(fromSubPoi(addressInfo, pelemAddressInfo));
            }
            poiAddress.setSubs(subPelemAddressList);
        }
        return poiAddress;
    }

    /**
     * Takes coordinates, poiId and type code from the sub-POI, but name, address, district and
     * city from the parent hit. The sub-POI title goes into subName, so a sub entry shows the
     * parent name together with its own sub name.
     */
    private static AddressInfo fromSubPoi(CaocaoSearchAddressInfo search, CaocaoSearchAddressInfo sub) {
        AddressInfo poiAddress = new AddressInfo();
        poiAddress.setLat(sub.getLat());
        poiAddress.setLng(sub.getLng());
        poiAddress.setAdCode(search.getAdCode());
        poiAddress.setName(search.getTitle());
        poiAddress.setAdName(search.getAdName());
        poiAddress.setCityCode(search.getCityCode());
        poiAddress.setCityName(search.getCityName());
        poiAddress.setPoiId(sub.getPoiId());
        poiAddress.setTypeCode(sub.getTypeCode());
        poiAddress.setAddress(search.getAddress());
        poiAddress.setSubName(sub.getSubPoiTitle());
        return poiAddress;
    }

    /**
     * Maps a train station record: district code and name become adCode and adName, and lt/lg
     * become lat/lng. No type is set.
     */
    public static AddressInfo fromTrainDto(TrainDTO trainDTO) {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setName(trainDTO.getName());
        addressInfo.setPoiId(trainDTO.getPoiId());
        addressInfo.setCityName(trainDTO.getCityName());
        addressInfo.setCityCode(trainDTO.getCityCode());
        addressInfo.setAdCode(trainDTO.getDistrictCode());
        addressInfo.setAdName(trainDTO.getDistrictName());
        addressInfo.setLat(trainDTO.getLt());
        addressInfo.setLng(trainDTO.getLg());
        return addressInfo;
    }

    /**
     * Converts each keyword-search POI, in list order, into an address of type -18. It returns an
     * empty list, not null, when the result or its POI list is null.
     */
    public static ArrayList<AddressInfo> fromSearchKeywordsResult(SearchKeywordsResult searchKeywordsResult, int poiType) {
        ArrayList<AddressInfo> addressInfoList = new ArrayList<>();
        if (searchKeywordsResult != null && searchKeywordsResult.getPois() != null) {
            List<SearchKeywordsDTO> searchKeywordsDTOS = searchKeywordsResult.getPois();
            for (int i = 0; i < searchKeywordsDTOS.size(); i++) {
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setPoiId(searchKeywordsDTOS.get(i).getPoiId());
                // An entrance or exit counts only when both of its components are above zero; a
                // zero or negative component means it is treated as absent.
                boolean hasEntrance = searchKeywordsDTOS.get(i) != null && (searchKeywordsDTOS.get(i).getEntrLat() > 0 && searchKeywordsDTOS.get(i).getEntrLng() > 0);
                boolean hasExit = searchKeywordsDTOS.get(i) != null && (searchKeywordsDTOS.get(i).getExitLat() > 0 && searchKeywordsDTOS.get(i).getExitLng() > 0);
                // The main coordinates prefer the entrance. Example: entrance 30.21/120.11 and POI
                // point 30.2/120.1 give lat 30.21 and lng 120.11.
                if (hasEntrance) {
                    addressInfo.setLat(searchKeywordsDTOS.get(i).getEntrLat());
                    addressInfo.setLng(searchKeywordsDTOS.get(i).getEntrLng());
                } else {
                    addressInfo.setLat(searchKeywordsDTOS.get(i).getLat());
                    addressInfo.setLng(searchKeywordsDTOS.get(i).getLng());
                }
                if (hasEntrance) {
                    addressInfo.setEnter(new CaocaoLatLng(searchKeywordsDTOS.get(i).getEntrLat(), searchKeywordsDTOS.get(i).getEntrLng()));
                }
                if (hasExit) {
                    addressInfo.setExit(new CaocaoLatLng(searchKeywordsDTOS.get(i).getExitLat(), searchKeywordsDTOS.get(i).getExitLng()));
                }
                addressInfo.setTypeDes(searchKeywordsDTOS.get(i).getPoiType());
                // Center always holds the POI's own point, even when lat/lng took the entrance, so
                // the entrance choice can be undone from it later.
                addressInfo.setCenter(new CaocaoLatLng(searchKeywordsDTOS.get(i).getLat(), searchKeywordsDTOS.get(i).getLng()));
                addressInfo.setTag(searchKeywordsDTOS.get(i).getTag());
                addressInfo.setAdCode(searchKeywordsDTOS.get(i).getAdCode());
                addressInfo.setAddress(searchKeywordsDTOS.get(i).getAddress());
                addressInfo.setAdName(searchKeywordsDTOS.get(i).getAdName());
                addressInfo.setCityCode(searchKeywordsDTOS.get(i).getCityCode());
                addressInfo.setCityName(searchKeywordsDTOS.get(i).getCityName());
                addressInfo.setName(searchKeywordsDTOS.get(i).getTitle());
                addressInfo.setTypeCode(searchKeywordsDTOS.get(i).getPoiTypeCode());
                addressInfo.setBusinessArea(searchKeywordsDTOS.get(i).getBusinessArea());
                addressInfo.setPoiType(searchKeywordsDTOS.get(i).getPoiType());
                // Each POI is recorded as its own parent, and every sub entry below gets the same
                // id as its parent.
                addressInfo.setParentPoiId(searchKeywordsDTOS.get(i).getPoiId());
                addressInfo.setType(-18);
                // All sub-POIs are kept, with no cap of six as in fromSearchAddressInfo. Each one
                // keeps its own id, point, address, title and use ratio, and takes name, district
                // and city from the parent POI.
                if (searchKeywordsDTOS.get(i).getSubPois() != null){
                    ArrayList<AddressInfo> subPois = new ArrayList<>();
                    for (SearchKeywordsDTO.SubPoi subPoi :searchKeywordsDTOS.get(i).getSubPois()) {
                        AddressInfo mSubPoi = new AddressInfo();
                        mSubPoi.setPoiId(subPoi.getPoiId());
                        mSubPoi.setParentPoiId(searchKeywordsDTOS.get(i).getPoiId());
                        mSubPoi.setLat(subPoi.getLat());
                        mSubPoi.setLng(subPoi.getLng());
                        mSubPoi.setAdCode(searchKeywordsDTOS.get(i).getAdCode());
                        mSubPoi.setAddress(subPoi.getAddress());
                        mSubPoi.setAdName(searchKeywordsDTOS.get(i).getAdName());
                        mSubPoi.setUseRatio(subPoi.getUseRatio());
                        mSubPoi.setCityCode(searchKeywordsDTOS.get(i).getCityCode());
                        mSubPoi.setCityName(searchKeywordsDTOS.get(i).getCityName());
                        mSubPoi.setSubName(subPoi.getSubPoiTitle());
                        mSubPoi.setName(searchKeywordsDTOS.get(i).getTitle());
                        // The subtype fills both typeCode and typeDes, and each sub gets the same
                        // type -18 as its parent.
                        mSubPoi.setTypeCode(subPoi.getSubtype());
                        mSubPoi.setTypeDes(subPoi.getSubtype());
                        mSubPoi.setType(-18);
                        subPois.add(mSubPoi);
                    }
                    addressInfo.setSubs(subPois);
                }
                addressInfoList.add(addressInfo);
            }
        }
        return addressInfoList;
    }

}
