/*
 * Carries three lists of small inner-class records made of string ids and names. The three list
 * getters never return null: a null field yields a fresh empty list instead.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class LayHospitalAllBean extends BaseGSonBean  {

    private List<CityInfoListBean> cityInfoList;
    private List<HospitalInfoListBean> hospitalInfoList;
    private List<ProvinceInfoListBean> provinceInfoList;

    /**
     * When the field is null a new ArrayList is returned but not stored, so items added to it are
     * lost and each call gives a different empty list; call setCityInfoList first to keep
     * additions.
     */
    public List<CityInfoListBean> getCityInfoList(){
        if(cityInfoList==null){
            return  new ArrayList<>();
        }else {
            return cityInfoList;
        }
    };
    /**
     * Stores the reference given, null included; a null makes the getter fall back to an empty
     * list again.
     */
    public void setCityInfoList(List<CityInfoListBean> cityInfoList) {
        this.cityInfoList = cityInfoList;
    }
    /**
     * Same fallback as getCityInfoList: an empty, unstored list when the field is null.
     */
    public List<HospitalInfoListBean> getHospitalInfoList() {
        if(hospitalInfoList==null){
            return  new ArrayList<>();
        }else {
            return hospitalInfoList;
        }
    }
    public void setHospitalInfoList(List<HospitalInfoListBean> hospitalInfoList) {
        this.hospitalInfoList = hospitalInfoList;
    }
    public List<ProvinceInfoListBean> getProvinceInfoList() {
        if(provinceInfoList==null){
            return  new ArrayList<>();
        }else {
            return provinceInfoList;
        }
    }

    public void setProvinceInfoList(List<ProvinceInfoListBean> provinceInfoList) {
        this.provinceInfoList = provinceInfoList;
    }
    /**
     * A non-static inner class, so creating one with new needs an enclosing LayHospitalAllBean
     * instance, as in outer.new CityInfoListBean(). Its fields start as null.
     */
    public class CityInfoListBean {
        private String cityId;
        private String cityName;
        private String fromProvinceId;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }
        public String getFromProvinceId() {
            return fromProvinceId;
        }

        public void setFromProvinceId(String fromProvinceId) {
            this.fromProvinceId = fromProvinceId;
        }
        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }


    }
    /**
     * Also an inner class needing an outer instance; fromCityId is stored as given and nothing
     * here checks it against the city list.
     */
    public class HospitalInfoListBean {
        private String fromCityId;
        private String hospitalId;
        private String hospitalName;


        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }
        public String getFromCityId() {
            return fromCityId;
        }

        public void setFromCityId(String fromCityId) {
            this.fromCityId = fromCityId;
        }

    }
    /**
     * Holds an id and a name, both null until set.
     */
    public class ProvinceInfoListBean {
        private String proId;
        private String proName;
        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public String getProId() {
            return proId;
        }

        public void setProId(String proId) {
            this.proId = proId;
        }


    }
}
