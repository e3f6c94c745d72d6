/*
 * Formats goods prices, choosing the private price when the goods' supplier is in a cached
 * supplier set and the normal price otherwise. setSuppliers fills a static map keyed by supplier
 * id and a parallel list. Until it is called with a non-empty list, the map is empty, so every
 * goods falls back to normalPrice. Both pricing methods return an empty string for null goods.
 */
package com.norvador.sjhw.pricing;

import app.util.CommonUtils;

import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.model.SupplierInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceHelper {

    /**
     * Lookup set used by isPrivateSupplier, keyed by SupplierInfo.id.
     */
    private static Map<String, SupplierInfo> supplierCache = new HashMap<>();
    private static List<SupplierInfo> supplierList = new ArrayList<>();

    public static String getPrice(GoodsInfo goods){
        if(goods != null){
            if(isPrivateSupplier(goods.supplierId)){
                return CommonUtils.formatDecimal(new BigDecimal(goods.privatePrice).doubleValue());
            }else {
                return CommonUtils.formatDecimal(new BigDecimal(goods.normalPrice).doubleValue());
            }
        }
        return "";
    }

    /**
     * Adds offset after converting to double; for example, normalPrice 10.5 with offset 2 formats
     * the value 12.5, and a negative offset lowers the price the same way.
     */
    public static String getPriceWithOffset(GoodsInfo goods, double offset){
        if(goods != null){
            if(isPrivateSupplier(goods.supplierId)){
                return CommonUtils.formatDecimal(new BigDecimal(goods.privatePrice).doubleValue() + offset);
            }else {
                return CommonUtils.formatDecimal(new BigDecimal(goods.normalPrice).doubleValue() + offset);
            }
        }
        return "";
    }

    /**
     * Membership is keyed by the supplier id, the same value as the goods' supplierId.
     */
    public static boolean isPrivateSupplier(String supplierNo){
        return supplierCache.containsKey(supplierNo);
    }

    /**
     * Null or empty input keeps the previous cache; otherwise both collections are cleared and
     * rebuilt, with a later duplicate id replacing the earlier map entry while the list keeps
     * both.
     */
    public static void setSuppliers(List<SupplierInfo> suppliers){
        if(suppliers != null && suppliers.size() > 0){
            supplierCache.clear();
            supplierList.clear();
            for(SupplierInfo s : suppliers){
                supplierList.add(s);
                supplierCache.put(s.id, s);
            }
        }
    }

}
