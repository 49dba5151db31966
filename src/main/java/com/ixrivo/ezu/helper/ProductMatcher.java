/*
 * Matches chosen specification values against a product's variants and checks stock. Each selected
 * value carries a one-character group prefix. hasStock builds the selection that picking one value
 * would produce and asks findMatchingProduct for that variant, returning true only when one exists
 * with a positive number.
 */
package com.ixrivo.ezu.helper;

import com.ixrivo.ezu.dataobject.GoodsDetail;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductMatcher {

    /**
     * Returns the first product whose list holds every selected value; an empty selection matches
     * the first product with a non-null list.
     */
    public static GoodsDetail.ProductListBean findMatchingProduct(List<GoodsDetail.ProductListBean> products, Set<String> selected) {
        if (products == null) {
            return null;
        }
        for (GoodsDetail.ProductListBean productListBean : products) {
            List<String> specificationList = productListBean.getSpecificationList();
            if (specificationList == null) {
                continue;
            }
            boolean matched = true;
            // Each selected spec carries a one-character group prefix that is stripped before matching
            for (String spec : selected) {
                if (!specificationList.contains(spec.substring(1, spec.length()))) {
                    matched = false;
                    break;
                }
            }
            if (matched) {
                return productListBean;
            }
        }
        return null;
    }

    public static boolean hasStock(List<GoodsDetail.ProductListBean> products, String spec, Set<String> specifications) {
        Set<String> mockSelected = new HashSet<>();
        // Example: spec "b小" with selections {"a红", "b大"} gives {"b小", "a红"}, so the lookup is for
        // a product listing both 小 and 红.
        mockSelected.add(spec);
        // Keep the other groups' selections, replacing the one in the same group as spec
        String key = spec.substring(0, 1);
        for (String specification : specifications) {
            if (!key.equalsIgnoreCase(specification.substring(0, 1))) {
                mockSelected.add(specification);
            }
        }

        GoodsDetail.ProductListBean productListBean = findMatchingProduct(products, mockSelected);
        // A null result, including the one for a null products list, counts as no stock.
        return productListBean != null && productListBean.getNumber() > 0;
    }
}
