/*
 * PageParam paging fields plus a brandId filter, which is 0 until assigned.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class GoodsListByBrandPageParam extends PageParam{
    public int brandId;
}
