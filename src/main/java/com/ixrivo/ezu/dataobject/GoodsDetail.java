/*
 * Mirrors the full JSON of one goods item, which Gson parses into this class and its nested lists.
 * productList holds the buyable variants, and each variant carries its own finance options as
 * FinanceRespDTOListBean entries; finaceList holds fee entries, and the specification and
 * attribute lists hold named strings. CreateOrder holds one ProductListBean, one
 * FinanceRespDTOListBean and one FinaceListBean taken from such a tree. Every nested type is
 * Serializable, so the whole tree can be written by Java serialization.
 */
package com.ixrivo.ezu.dataobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsDetail implements Serializable {
    @SerializedName("attributeList")
    private List<AttributeListBean> attributeList;
    @SerializedName("brandId")
    private int brandId;
    @SerializedName("brief")
    private String brief;
    @SerializedName("categoryId")
    private int categoryId;
    /**
     * Declared as Object, so Gson stores whatever the JSON holds here: a string, a Double for any
     * number, a Boolean, a map for an object, a list for an array, or null. Callers must check the
     * runtime type before casting, and the same holds for isBuyout, isRelet and newDegree.
     */
    @SerializedName("desc")
    private Object desc;
    /**
     * A list of strings parsed independently of desc; the two keys do not affect each other.
     */
    @SerializedName("description")
    private List<String> description;
    /**
     * The SerializedName value must match the JSON key letter for letter; renaming the Java field
     * does not change which key is read.
     */
    @SerializedName("finaceList")
    private List<FinaceListBean> finaceList;
    @SerializedName("financeSpecificationList")
    private List<FinanceSpecificationListBean> financeSpecificationList;
    /**
     * Image strings kept in JSON array order; null rather than empty if the key is missing.
     */
    @SerializedName("gallery")
    private List<String> gallery;
    @SerializedName("goodsSn")
    private String goodsSn;
    /**
     * Goods id of this item; CreateOrder keeps its own int goodsId instead of this object, so the
     * two are set separately.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("isBuyout")
    private Object isBuyout;
    /**
     * Gson writes these booleans straight to the fields, so accessor names such as isCollect,
     * isIsHot and setCollect have no effect on which key is read; a missing key leaves false.
     */
    @SerializedName("isCollect")
    private boolean isCollect;
    @SerializedName("isHot")
    private boolean isHot;
    @SerializedName("isNew")
    private boolean isNew;
    @SerializedName("isOnSale")
    private boolean isOnSale;
    @SerializedName("isRelet")
    private Object isRelet;
    @SerializedName("keywords")
    private String keywords;
    @SerializedName("name")
    private String name;
    @SerializedName("newDegree")
    private Object newDegree;
    @SerializedName("picUrl")
    private String picUrl;
    /**
     * Each entry is one variant with its own price, number, image url and finance options; null
     * when the key is absent.
     */
    @SerializedName("productList")
    private List<ProductListBean> productList;
    /**
     * rentPrice and retailPrice are parsed separately from the per-variant prices in productList,
     * and nothing here keeps them consistent.
     */
    @SerializedName("rentPrice")
    private float rentPrice;
    @SerializedName("retailPrice")
    private float retailPrice;
    /**
     * An int stored as given; nothing in this class sorts by it.
     */
    @SerializedName("sortOrder")
    private int sortOrder;
    @SerializedName("specificationList")
    private List<SpecificationListBean> specificationList;
    @SerializedName("unit")
    private String unit;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<AttributeListBean> getAttributeList() {
        return attributeList;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrief() {
        return brief;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public Object getDesc() {
        return desc;
    }

    public List<String> getDescription() {
        return description;
    }

    public List<FinaceListBean> getFinaceList() {
        return finaceList;
    }

    public List<FinanceSpecificationListBean> getFinanceSpecificationList() {
        return financeSpecificationList;
    }

    public List<String> getGallery() {
        return gallery;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public int getId() {
        return id;
    }

    public Object getIsBuyout() {
        return isBuyout;
    }

    public Object getIsRelet() {
        return isRelet;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getName() {
        return name;
    }

    public Object getNewDegree() {
        return newDegree;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public float getRentPrice() {
        return rentPrice;
    }

    public float getRetailPrice() {
        return retailPrice;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public List<SpecificationListBean> getSpecificationList() {
        return specificationList;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public boolean isIsHot() {
        return isHot;
    }

    public boolean isIsNew() {
        return isNew;
    }

    public boolean isIsOnSale() {
        return isOnSale;
    }

    public void setAttributeList(List<AttributeListBean> attributeList) {
        this.attributeList = attributeList;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setDesc(Object desc) {
        this.desc = desc;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public void setFinaceList(List<FinaceListBean> finaceList) {
        this.finaceList = finaceList;
    }

    public void setFinanceSpecificationList(List<FinanceSpecificationListBean> financeSpecificationList) {
        this.financeSpecificationList = financeSpecificationList;
    }

    public void setGallery(List<String> gallery) {
        this.gallery = gallery;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsBuyout(Object isBuyout) {
        this.isBuyout = isBuyout;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setIsOnSale(boolean isOnSale) {
        this.isOnSale = isOnSale;
    }

    public void setIsRelet(Object isRelet) {
        this.isRelet = isRelet;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewDegree(Object newDegree) {
        this.newDegree = newDegree;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public void setRentPrice(float rentPrice) {
        this.rentPrice = rentPrice;
    }

    public void setRetailPrice(float retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSpecificationList(List<SpecificationListBean> specificationList) {
        this.specificationList = specificationList;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * One fee entry: an amount, a name, an int feeType whose values this class does not interpret,
     * and an id. CreateOrder stores a single chosen entry of this type.
     */
    public static class FinaceListBean implements Serializable{
        @SerializedName("amount")
        private float amount;
        @SerializedName("feeName")
        private String feeName;
        @SerializedName("feeType")
        private int feeType;
        @SerializedName("id")
        private int id;

        public float getAmount() {
            return amount;
        }

        public String getFeeName() {
            return feeName;
        }

        public int getFeeType() {
            return feeType;
        }

        public int getId() {
            return id;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setFeeName(String feeName) {
            this.feeName = feeName;
        }

        public void setFeeType(int feeType) {
            this.feeType = feeType;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Groups finance specification strings under one name, keeping the strings exactly as the JSON
     * gives them.
     */
    public static class FinanceSpecificationListBean implements Serializable{
        @SerializedName("goodsFinanceSpecificationList")
        private List<String> goodsFinanceSpecificationList;
        @SerializedName("name")
        private String name;

        public List<String> getGoodsFinanceSpecificationList() {
            return goodsFinanceSpecificationList;
        }

        public String getName() {
            return name;
        }

        public void setGoodsFinanceSpecificationList(List<String> goodsFinanceSpecificationList) {
            this.goodsFinanceSpecificationList = goodsFinanceSpecificationList;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One variant of the goods; its finance options live inside it, so choosing a variant also
     * determines which FinanceRespDTOListBean entries are available.
     */
    public static class ProductListBean implements Serializable{


        /**
         * Null when the JSON omits the key, so a variant without finance options must be checked
         * before iteration.
         */
        @SerializedName("financeRespDTOList")
        private List<FinanceRespDTOListBean> financeRespDTOList;
        @SerializedName("id")
        private int id;
        @SerializedName("number")
        private int number;
        /**
         * Price of this variant as float; 0 when the key is missing.
         */
        @SerializedName("price")
        private float price;
        /**
         * The JSON key is specifications while the field and its accessors say specificationList;
         * Gson follows the annotation, so renaming the field is harmless but changing the
         * annotation string stops the list from being filled.
         */
        @SerializedName("specifications")
        private List<String> specificationList;
        @SerializedName("url")
        private String url;

        public List<FinanceRespDTOListBean> getFinanceRespDTOList() {
            return financeRespDTOList;
        }

        public int getId() {
            return id;
        }

        public int getNumber() {
            return number;
        }

        public float getPrice() {
            return price;
        }

        public List<String> getSpecificationList() {
            return specificationList;
        }

        public String getUrl() {
            return url;
        }

        public void setFinanceRespDTOList(List<FinanceRespDTOListBean> financeRespDTOList) {
            this.financeRespDTOList = financeRespDTOList;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setSpecificationList(List<String> specificationList) {
            this.specificationList = specificationList;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * One finance option of a variant: an id, a period count, an int periodType, a price and a
         * specification string; this class gives no meaning to the periodType values.
         */
        public static class FinanceRespDTOListBean implements Serializable {
            /**
             * Id of the finance option, separate from the variant id and the goods id in the
             * enclosing types.
             */
            @SerializedName("id")
            private int id;
            @SerializedName("periodType")
            private int periodType;
            /**
             * Stored as a plain count beside price; with periods 12 and price 99.0 the object
             * holds just those two numbers and computes no total.
             */
            @SerializedName("periods")
            private int periods;
            @SerializedName("price")
            private float price;
            @SerializedName("specification")
            private String specification;

            public int getId() {
                return id;
            }

            public int getPeriodType() {
                return periodType;
            }

            public int getPeriods() {
                return periods;
            }

            public float getPrice() {
                return price;
            }

            public String getSpecification() {
                return specification;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPeriodType(int periodType) {
                this.periodType = periodType;
            }

            public void setPeriods(int periods) {
                this.periods = periods;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }
        }
    }

    /**
     * A name with its list of specification strings; the inner list uses the key
     * specificationList, the same key as the outer field that holds these objects.
     */
    public static class SpecificationListBean implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("specificationList")
        private List<String> specificationList;

        public String getName() {
            return name;
        }

        public List<String> getSpecificationList() {
            return specificationList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSpecificationList(List<String> specificationList) {
            this.specificationList = specificationList;
        }
    }

    /**
     * One attribute and value pair, both strings, kept in JSON array order within attributeList.
     */
    public static class AttributeListBean implements Serializable{
        @SerializedName("attribute")
        private String attribute;
        @SerializedName("value")
        private String value;

        public String getAttribute() {
            return attribute;
        }

        public String getValue() {
            return value;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
