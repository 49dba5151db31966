/*
 * PageParam paging fields plus an id filter, which is 0 until assigned.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class GoodsListByTopicPageParam extends PageParam {
    public int id;
}
