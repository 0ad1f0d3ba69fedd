package com.seltenor.sdny.doctor.bean;

import java.util.List;

public class GiftDetailBean extends BaseBean {
    private String orderId;
    private String giftName;
    private String img;
    private String name;
    private String phone;
    private String telephone;
    private String address;
    private String express;
    private List<GiftLogisticsBean> list;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public List<GiftLogisticsBean> getList() {
        return list;
    }

    public void setList(List<GiftLogisticsBean> list) {
        this.list = list;
    }
}
