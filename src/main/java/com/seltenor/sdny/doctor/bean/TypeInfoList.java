/*
 * Keeps type info entries in two forms: the raw array last passed to setTypeInfo, and a growable
 * list that setTypeInfo fills and that add, addAll and clear change directly.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class TypeInfoList extends BaseBean {

    private TypeInfoBean[] typeInfo;


    private List<TypeInfoBean> mSales = new ArrayList<TypeInfoBean>();

    public TypeInfoBean[] getTypeInfo() {
        return typeInfo;
    }

    /**
     * The array is stored, then each element is appended after the list's existing entries, so a
     * second call adds to the list rather than replacing it; a null array throws
     * NullPointerException in the loop.
     */
    public void setTypeInfo(TypeInfoBean[] t) {
        this.typeInfo = t;
        for (TypeInfoBean typeInfoBean : t) {
            add(typeInfoBean);
        }
    }


    public List<TypeInfoBean> getSaleList() {
        return mSales;
    }

    public void clear() {
        mSales.clear();
    }

    public void add(TypeInfoBean info) {
        mSales.add(info);
    }


    public void addAll(List<TypeInfoBean> infolist) {
        mSales.addAll(infolist);
    }
}
