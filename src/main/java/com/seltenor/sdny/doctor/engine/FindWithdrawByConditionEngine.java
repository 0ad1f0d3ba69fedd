/*
 * Searches withdrawal entries by condition: findWithdrawByCondition takes status, card number,
 * user id, actual name, a creation-time range and paging values, and a Runnable on mThreadPool
 * forwards them in that order to FindWithdrawByConditionConn and posts the returned
 * FindWithdrawByConditionList.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.FindWithdrawByConditionList;
import com.seltenor.sdny.doctor.conn.FindWithdrawByConditionConn;

public class FindWithdrawByConditionEngine extends BaseEngine{
    public FindWithdrawByConditionEngine() {
        super(FindWithdrawByConditionEngine.class);
    }
    /**
     * All nine arguments are strings passed through unchecked, so the time range and page values
     * must already be in the form the connection expects, and their order must match
     * findWithdrawByConditionList's parameter list.
     */
    public void findWithdrawByCondition(final String status, final String cardNo,
                                        final String userId, final String actualName,
                                        final String startCreateTime, final String endCreateTime,
                                        final String pageNow, final String pageSize, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                FindWithdrawByConditionList list=new FindWithdrawByConditionConn().findWithdrawByConditionList(status,
                        cardNo, userId, actualName, startCreateTime, endCreateTime, pageNow, pageSize, httpMethod);
                postListener(list);
            }
        });
    }
}
