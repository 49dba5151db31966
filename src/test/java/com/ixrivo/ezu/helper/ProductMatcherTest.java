/*
 * Unit tests for ProductMatcher on products parsed with Gson, without Android. A selected value is
 * written as its spec group index followed by the value, so "0雅丹黑" is colour 雅丹黑 and "1512G" is
 * capacity 512G.
 */
package com.ixrivo.ezu.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixrivo.ezu.dataobject.GoodsDetail;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ProductMatcherTest {
    /** Goods 1 of the catalogue: colour is spec group 0, capacity group 1; 雅川青 512G is sold out. */
    private final List<GoodsDetail.ProductListBean> products = Arrays.asList(new Gson().fromJson("["
            + "{\"id\":101,\"number\":5,\"specifications\":[\"雅川青\",\"256G\"]},"
            + "{\"id\":102,\"number\":0,\"specifications\":[\"雅川青\",\"512G\"]},"
            + "{\"id\":103,\"number\":3,\"specifications\":[\"雅丹黑\",\"256G\"]},"
            + "{\"id\":104,\"number\":2,\"specifications\":[\"雅丹黑\",\"512G\"]}]", GoodsDetail.ProductListBean[].class));

    @Test
    public void matchesTheFirstProductHoldingEverySelectedValue() {
        assertEquals(104, ProductMatcher.findMatchingProduct(products, new HashSet<>(Arrays.asList("0雅丹黑", "1512G"))).getId());
        // An empty selection matches the first product, and matching ignores stock: 512G alone
        // gives 102, whose number is 0.
        assertEquals(101, ProductMatcher.findMatchingProduct(products, Collections.<String>emptySet()).getId());
        assertEquals(102, ProductMatcher.findMatchingProduct(products, Collections.singleton("1512G")).getId());
        assertNull(ProductMatcher.findMatchingProduct(products, Collections.singleton("11T")));
        assertNull(ProductMatcher.findMatchingProduct(null, Collections.singleton("1512G")));
    }

    @Test
    public void stockIsCheckedAgainstTheOtherGroupsSelection() {
        // 512G with 雅川青 leaves only product 102, whose number is 0.
        assertFalse(ProductMatcher.hasStock(products, "1512G", Collections.singleton("0雅川青")));
        assertTrue(ProductMatcher.hasStock(products, "1512G", Collections.singleton("0雅丹黑")));
        // The value replaces the selection of its own group.
        assertTrue(ProductMatcher.hasStock(products, "0雅丹黑", new HashSet<>(Arrays.asList("0雅川青", "1512G"))));
        // A value that no product holds has no stock.
        assertFalse(ProductMatcher.hasStock(products, "11T", Collections.<String>emptySet()));
    }
}
