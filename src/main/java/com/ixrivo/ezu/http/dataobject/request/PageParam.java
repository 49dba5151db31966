/*
 * Page cursor that starts at page 1 with 10 items per page. nextPage advances it by one, so two
 * calls give page 3, and reset returns it to page 1.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class PageParam {
    public static final int FirstPage = 1;
    public int pageNum = FirstPage;
    public int pageSize = 10;

    public int pageNum(){
        return pageNum;
    }

    public int pageSize(){
        return pageSize;
    }

    public void nextPage(){
        ++pageNum;
    }

    public void reset() {
        pageNum = FirstPage;
    }
}
