/*
 * PageParam paging fields plus a categoryId filter, which is 0 until assigned.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class GoodsListByCategoryPageParam extends PageParam{
    public int categoryId;
}
