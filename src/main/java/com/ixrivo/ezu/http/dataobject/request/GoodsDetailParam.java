/*
 * Holds one public id, which is 0 until assigned; no constructor sets it.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class GoodsDetailParam {

    public int id;
}
