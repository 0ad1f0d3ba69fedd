/*
 * Passes a doctor id, gid, name, phone and address to GetDoctorGiftConn.getList inside a Runnable
 * on mThreadPool; the reply is a plain BaseBean, which goes to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.GetDoctorGiftConn;

public class GetDoctorGiftEngine extends BaseEngine{
    public GetDoctorGiftEngine() {
        super(GetDoctorGiftEngine.class);
    }
    /**
     * httpMethed is forwarded as the final argument to the connection.
     */
    public void getList( final String doctorId,final String gid,final String name,
                         final String phone,final String  address,final String httpMethed){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                BaseBean object=new GetDoctorGiftConn().getList(doctorId,gid,name,phone,address,httpMethed);
                postListener(object);
            }
        });
    }
}
