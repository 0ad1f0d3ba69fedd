/*
 * Holds CommentsByWeiboIdBean entries in one ArrayList under BaseBean. The getter returns the list
 * itself rather than a copy, so clear and add change what earlier callers hold.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentsByWeiboIdList extends BaseBean {
    private List<CommentsByWeiboIdBean> mCByWIdList = new ArrayList<>();

    public List<CommentsByWeiboIdBean> getSaleList() {
        return mCByWIdList;
    }

    public void clear() {

        mCByWIdList.clear();
    }

    public void add(CommentsByWeiboIdBean commentsByWeiboIdBean) {
        mCByWIdList.add(commentsByWeiboIdBean);
    }

    public void addAll(List<CommentsByWeiboIdBean> list) {
        mCByWIdList.addAll(list);
    }
}
