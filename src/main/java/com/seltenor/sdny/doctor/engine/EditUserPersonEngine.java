/*
 * Saves edits to a user's personal profile off the caller's thread: EditUserPerson queues a task
 * on mThreadPool that calls EditUserPersonCon.getEditUserPerson and posts the BaseBean it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.EditUserPersonCon;

public class EditUserPersonEngine extends BaseEngine {
    public EditUserPersonEngine(){
        super(EditUserPersonEngine.class);
    }

    /**
     * All fourteen parameters are Strings and are forwarded strictly by position, so a caller or
     * maintainer who reorders any of them still gets code that compiles but sends values in the
     * wrong fields.
     */
    public void EditUserPerson(final String userId, final String address, final String birthday,
                               final String constellation, final String email, final String head,
                               final String realname, final String signature, final String occupation,
                               final String sex, final String bloodType, final String spouseBloodType,
                               final String height, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                EditUserPersonCon cconnection = new EditUserPersonCon();
                // The argument order here must stay identical to the parameter order above.
                BaseBean result = cconnection.getEditUserPerson(userId,address,birthday,constellation,
                        email,head,realname,signature,occupation,sex,bloodType,spouseBloodType,
                        height, httpMethod);
                postListener(result);
            }
        });
    }
}
