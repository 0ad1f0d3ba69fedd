package com.seltenor.sdny.doctor.bean;

public class FindAllProviceBean {
}
