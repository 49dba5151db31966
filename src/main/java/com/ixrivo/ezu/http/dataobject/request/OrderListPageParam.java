/*
 * PageParam paging fields plus an orderStatus filter, which is 0 by default.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class OrderListPageParam extends PageParam {
    public int orderStatus;
}
