/*
 * Keeps a process-wide cache of address records keyed by their integer type, tied to whichever
 * user id was current when it was last touched. Each public method runs clearCacheIfUserChanged
 * before it reads or writes the map: getAddressByType and cacheAddress run it after their null
 * check, and the rest run it first. cacheCommonAddresses turns server address entries into new
 * AddressInfo objects and stores them. updateAddressesFromIntegration instead writes the same
 * fields into matching objects of a caller's list, such as the two blank entries of types 1 and 2
 * that addDefaultAddresses appends.
 */
package cn.gartania.business.helper;

import android.util.SparseArray;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.gartania.biz.common.DTO.response.CommonAddressIntegration;
import cn.gartania.biz.common.DTO.response.CommonHisAddresses;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddressCache {

    /**
     * Static and public, so it is shared across the process and can be reassigned from outside; a
     * later put with the same type replaces the earlier entry.
     */
    public static SparseArray<AddressInfo> addressesByType = new SparseArray<>();
    /**
     * Null until the first user check; after that it holds the id the cache contents belong to.
     */
    public static String cachedUserId;

    /**
     * Appends two blank entries, typed 1 and 2, to the caller's list without touching the cache
     * map; updateAddressesFromIntegration later matches server entries against these types.
     */
    public static void addDefaultAddresses(ArrayList<AddressInfo> list) {
        clearCacheIfUserChanged();
        AddressInfo first = new AddressInfo();
        first.setType(1);
        list.add(first);
        AddressInfo second = new AddressInfo();
        second.setType(2);
        list.add(second);
    }

    // The cache belongs to one user; drop it when the current user differs
    private static void clearCacheIfUserChanged() {
        // Putting the current id on the left lets a null cachedUserId count as a change, so the
        // first call always clears the map and records the user.
        if (!UserManager.getUserId().equals(cachedUserId)) {
            addressesByType.clear();
            cachedUserId = UserManager.getUserId();
        }
    }

    /**
     * Returns null for a type never stored, since SparseArray.get gives null for a missing key.
     */
    public static AddressInfo getAddressByType(int type) {
        if (addressesByType == null) {
            return null;
        }
        clearCacheIfUserChanged();
        return addressesByType.get(type);
    }

    /**
     * Builds a fresh AddressInfo from each server entry and puts it under its parsed type. Entries
     * are added over what is already cached rather than replacing the whole map, so types absent
     * from the response keep their old records unless a user change cleared them first.
     */
    public static void cacheCommonAddresses(CommonAddressIntegration commonAddressIntegration) {
        clearCacheIfUserChanged();
        if (addressesByType == null) {
            addressesByType = new SparseArray<>();
        }
        if (commonAddressIntegration == null) {
            return;
        }
        List<CommonHisAddresses> commonAddresses = commonAddressIntegration.getCommonAddresses();
        if (commonAddresses == null) {
            return;
        }
        for (CommonHisAddresses commonHisAddresses : commonAddresses) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setAddress(commonHisAddresses.getAddress());
            addressInfo.setName(commonHisAddresses.getBuilding());
            addressInfo.setLat(commonHisAddresses.getLt());
            addressInfo.setLng(commonHisAddresses.getLg());
            addressInfo.setCityCode(commonHisAddresses.getCityCode());
            addressInfo.setAdName(commonHisAddresses.getDistrict());
            addressInfo.setAdCode(commonHisAddresses.getDistrictCode());
            addressInfo.setCityName(commonHisAddresses.getCity());
            addressInfo.setTypeCode(commonHisAddresses.getPoiTypeCode());
            addressInfo.setBusinessArea(commonHisAddresses.getPoiBizArea());
            try {
                // A type that is not a number is printed and skipped, leaving whatever type a new
                // AddressInfo starts with, so all such entries land on that one key.
                addressInfo.setType(Integer.parseInt(commonHisAddresses.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            addressInfo.setPoiId(commonHisAddresses.getPoiId());
            // A point is kept only when both coordinates are greater than zero; for example
            // centerLt 30.2 with centerLg 0.0 leaves the center unset. Entrance and exit follow
            // the same rule.
            if (commonHisAddresses.getCenterLt() > 0.0d && commonHisAddresses.getCenterLg() > 0.0d) {
                addressInfo.setCenter(new CaocaoLatLng(commonHisAddresses.getCenterLt(), commonHisAddresses.getCenterLg()));
            }
            if (commonHisAddresses.getEntrLt() > 0.0d && commonHisAddresses.getEntrLg() > 0.0d) {
                addressInfo.setEnter(new CaocaoLatLng(commonHisAddresses.getEntrLt(), commonHisAddresses.getEntrLg()));
            }
            if (commonHisAddresses.getExitLt() > 0.0d && commonHisAddresses.getExitLg() > 0.0d) {
                addressInfo.setExit(new CaocaoLatLng(commonHisAddresses.getExitLt(), commonHisAddresses.getExitLg()));
            }
            addressesByType.put(addressInfo.getType(), addressInfo);
        }
    }

    /**
     * Copies server fields into those entries of the caller's list whose type matches the server
     * type string; the cache map itself is not written. The integration must be non-null, since
     * its list is read without a check.
     */
    public static void updateAddressesFromIntegration(ArrayList<AddressInfo> list, CommonAddressIntegration commonAddressIntegration) {
        clearCacheIfUserChanged();
        List<CommonHisAddresses> commonAddresses = commonAddressIntegration.getCommonAddresses();
        if (commonAddresses == null) {
            return;
        }
        for (CommonHisAddresses commonHisAddresses : commonAddresses) {
            AddressInfo addressInfo = null;
            Iterator<AddressInfo> it = list.iterator();
            while (it.hasNext()) {
                AddressInfo next = it.next();
                // Types are compared as strings, so type 1 matches "1" but not "01". The loop does
                // not stop at a hit, so with duplicate types the last matching entry in the list
                // is the one updated.
                if (String.valueOf(next.getType()).equals(commonHisAddresses.getType())) {
                    addressInfo = next;
                }
            }
            // Server entries with no matching list entry are ignored rather than appended.
            if (addressInfo == null) {
                continue;
            }
            addressInfo.setAddress(commonHisAddresses.getAddress());
            addressInfo.setName(commonHisAddresses.getBuilding());
            addressInfo.setLat(commonHisAddresses.getLt());
            addressInfo.setLng(commonHisAddresses.getLg());
            addressInfo.setCityCode(commonHisAddresses.getCityCode());
            addressInfo.setAdName(commonHisAddresses.getDistrict());
            addressInfo.setAdCode(commonHisAddresses.getDistrictCode());
            addressInfo.setCityName(commonHisAddresses.getCity());
            addressInfo.setTypeCode(commonHisAddresses.getPoiTypeCode());
            addressInfo.setBusinessArea(commonHisAddresses.getPoiBizArea());
            try {
                addressInfo.setType(Integer.parseInt(commonHisAddresses.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            addressInfo.setPoiId(commonHisAddresses.getPoiId());
            if (commonHisAddresses.getCenterLt() > 0.0d && commonHisAddresses.getCenterLg() > 0.0d) {
                addressInfo.setCenter(new CaocaoLatLng(commonHisAddresses.getCenterLt(), commonHisAddresses.getCenterLg()));
            }
            if (commonHisAddresses.getEntrLt() > 0.0d && commonHisAddresses.getEntrLg() > 0.0d) {
                addressInfo.setEnter(new CaocaoLatLng(commonHisAddresses.getEntrLt(), commonHisAddresses.getEntrLg()));
            }
            if (commonHisAddresses.getExitLt() > 0.0d && commonHisAddresses.getExitLg() > 0.0d) {
                addressInfo.setExit(new CaocaoLatLng(commonHisAddresses.getExitLt(), commonHisAddresses.getExitLg()));
            }
        }
    }

    /**
     * Stores the record under its own type, replacing any earlier record of that type; the record
     * must be non-null because its type is read directly.
     */
    public static void cacheAddress(AddressInfo addressInfo) {
        if (addressesByType == null) {
            return;
        }
        clearCacheIfUserChanged();
        addressesByType.put(addressInfo.getType(), addressInfo);
    }
}
