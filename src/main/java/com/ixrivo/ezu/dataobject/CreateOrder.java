/*
 * Carries the choices needed to create an order: a goods id plus one product, one of that
 * product's finance entries and one fee entry, all of types nested in GoodsDetail. The class only
 * stores and returns them and nothing links the three objects, so the caller must pick entries
 * that belong together.
 */
package com.ixrivo.ezu.dataobject;

import java.io.Serializable;

public class CreateOrder implements Serializable {

    private GoodsDetail.FinaceListBean finaceListBean;
    private GoodsDetail.ProductListBean.FinanceRespDTOListBean financeRespDTOListBean;
    /**
     * Primitive, so it reads 0 until setGoodsId is called.
     */
    private int goodsId;
    private GoodsDetail.ProductListBean  productListBean;

    public GoodsDetail.FinaceListBean getFinaceListBean() {
        return finaceListBean;
    }

    public GoodsDetail.ProductListBean.FinanceRespDTOListBean getFinanceRespDTOListBean() {
        return financeRespDTOListBean;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public GoodsDetail.ProductListBean getProductListBean() {
        return productListBean;
    }

    public void setFinaceListBean(GoodsDetail.FinaceListBean finaceListBean) {
        this.finaceListBean = finaceListBean;
    }

    public void setFinanceRespDTOListBean(GoodsDetail.ProductListBean.FinanceRespDTOListBean financeRespDTOListBean) {
        this.financeRespDTOListBean = financeRespDTOListBean;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setProductListBean(GoodsDetail.ProductListBean productListBean) {
        this.productListBean = productListBean;
    }
}
