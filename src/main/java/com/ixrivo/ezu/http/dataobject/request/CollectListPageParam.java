/*
 * Paging parameters from PageParam plus an int type filter, which defaults to 0.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class CollectListPageParam extends PageParam {
    public int type ;
}
