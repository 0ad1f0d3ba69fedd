/*
 * Loads essay types for a doctor as an EducationTypeList: getEssayType submits a Runnable to
 * mThreadPool, inherited from BaseGSonEngine, which queries GetEssayTypesConn with the doctor id
 * and HTTP method and posts the list.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.EducationTypeList;
import com.seltenor.sdny.doctor.conn.GetEssayTypesConn;

public class GetEssayTypesEngine extends BaseGSonEngine {
    public GetEssayTypesEngine() {
        super(GetEssayTypesEngine.class);
    }
    public void getEssayType( final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                EducationTypeList objects=new GetEssayTypesConn().getEssayType(doctorId,httpMethod);
                postListener(objects);
            }
        });
    }
}
