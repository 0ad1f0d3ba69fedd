/*
 * Fetches hospitals for one grade: getResult submits a Runnable to mThreadPool, inherited from
 * BaseGSonEngine, which asks FindHospitalsClassConn for a HospitalsByGradeBean and hands that
 * result, unchecked, to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.HospitalsByGradeBean;
import com.seltenor.sdny.doctor.conn.FindHospitalsClassConn;

public class FindHospitalsClassEngine extends BaseGSonEngine{
    public FindHospitalsClassEngine() {
        super(FindHospitalsClassEngine.class);
    }
    public void getResult(final String grade, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                HospitalsByGradeBean result=new FindHospitalsClassConn().getResult(grade,httpMethod);
                postListener(result);
            }
        });
    }
}
