/*
 * Keeps EssayItemBean items in a list on BaseBean. The items can also arrive through setTypelist,
 * which both keeps the array and appends its items to the list.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:专栏目录的内容集合
 */

public class EssayItemList extends BaseBean {
    private List<EssayItemBean> mEssayItemBeans = new ArrayList<>();

    /**
     * Holds only the array from the last setTypelist call, while the list keeps everything
     * appended.
     */
    private EssayItemBean[] typelist;

    public EssayItemBean[] getTypelist() {
        return typelist;
    }

    /**
     * Appends without clearing first: two calls with three-item arrays leave typelist with 3 items
     * and the list with 6. A null array throws NullPointerException in the loop, after the field
     * has already been set to null.
     */
    public void setTypelist(EssayItemBean[] typelist) {
        this.typelist = typelist;
         for(EssayItemBean essayItemBean:typelist){
             add(essayItemBean);
         }
    }

    public List<EssayItemBean> getSaleList() {
        return mEssayItemBeans;
    }

    public void clear() {

        mEssayItemBeans.clear();
    }

    public void add(EssayItemBean essayItemBean) {
        mEssayItemBeans.add(essayItemBean);
    }

    public void addAll(List<EssayItemBean> essayItemBeans) {
        mEssayItemBeans.addAll(essayItemBeans);
    }
}
