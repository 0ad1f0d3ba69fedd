/*
 * Searches essays by several filters in the background: findEssay queues a task on mThreadPool
 * that calls FindEssayByConditionConn and passes the EssayInfoList it returns to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.EssayInfoList;
import com.seltenor.sdny.doctor.conn.FindEssayByConditionConn;

public class FindEssayByConditionEngine extends BaseGSonEngine {
    public FindEssayByConditionEngine(){
        super(FindEssayByConditionEngine.class);
    }

    /**
     * All ten parameters are Strings, covering audit flags, a title filter, paging, department and
     * a draft flag, and they are forwarded by position, so any reordering compiles silently.
     */
    public void findEssay(final String typeId,final String isAudited,final String needAudited,
                          final String doctorId,final String title,final String pageNow,
                          final String pageSize,final String departmentId,final String isDraft,
                          final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                FindEssayByConditionConn conn = new FindEssayByConditionConn();
                // The argument order here must match the parameter order of findEssay one for one.
                EssayInfoList essayInfoList = conn.findEssay(typeId,isAudited,needAudited,
                        doctorId,title,pageNow,pageSize,departmentId,isDraft,httpMethod);
                postListener(essayInfoList);
            }
        });
    }

}
