package com.seltenor.sdny.doctor.bean;

import java.util.List;

public class HospitalsByGradeBean extends BaseGSonBean {
    private List<ProvinceListBean> provinceList;

    public List<ProvinceListBean> getProvinceList() {
        return provinceList;
    }

    public static class ProvinceListBean {
        private String provinceName;
        private List<CityListBean> cityList;

        public String getProvinceName() {
            return provinceName;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public static class CityListBean {
            private String cityName;
            private List<HospitalListBean> hospitalList;

            public String getCityName() {
                return cityName;
            }

            public List<HospitalListBean> getHospitalList() {
                return hospitalList;
            }

            public static class HospitalListBean {
                private String id;
                private String hospitalName;
                private String TPhospitalInfo;
                private String TPhospitalImage;

                public String getId() {
                    return id;
                }

                public String getHospitalName() {
                    return hospitalName;
                }

                public String getTPhospitalInfo() {
                    return TPhospitalInfo;
                }

                public String getTPhospitalImage() {
                    return TPhospitalImage;
                }
            }
        }
    }
}
