/*
 * Serializable holder for one home-screen row. Its type field picks which payload is meant: 1 for
 * count, 2 for brand, 3 for a list. In the rows MyApplication builds, the other two payload fields
 * stay null.
 */
package com.dorvalia.icon.bean;

import java.io.Serializable;

public class IconListBean implements Serializable {

    private IconBean.CountBean count;//首页数量信息

    private IconBean.BrandBean brand;//首页品牌标识

    private IconBean.ListBean listBean;//首页列表

    private int type;//1首页数量信息、2首页品牌标识、3首页列表

    public IconBean.CountBean getCount() {
        return count;
    }

    public void setCount(IconBean.CountBean count) {
        this.count = count;
    }

    public IconBean.BrandBean getBrand() {
        return brand;
    }

    public void setBrand(IconBean.BrandBean brand) {
        this.brand = brand;
    }

    public IconBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(IconBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
