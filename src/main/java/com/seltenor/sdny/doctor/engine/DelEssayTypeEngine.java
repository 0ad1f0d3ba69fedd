package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.conn.DelEssayTypeConn;

public class DelEssayTypeEngine extends BaseGSonEngine{
    public DelEssayTypeEngine(){
        super(DelEssayTypeEngine.class);
    }

    /**
     * Takes only a typeId. The delete runs on mThreadPool, and its result is posted unchanged
     * through postListener.
     */
    public void delEssayType( final String typeId,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DelEssayTypeConn cconnection = new DelEssayTypeConn();
                BaseGSonBean result = cconnection.delEssayType(typeId,httpMethod);
                postListener(result);
            }
        });
    }
}
