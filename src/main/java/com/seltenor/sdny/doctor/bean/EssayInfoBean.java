package com.seltenor.sdny.doctor.bean;

public class EssayInfoBean extends BaseBean {
}
