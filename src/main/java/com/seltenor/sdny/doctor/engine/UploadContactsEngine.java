/*
 * Uploads a doctor's contact list asynchronously through an UploadContactsConnection built with
 * the Context given at construction, and posts the ContactsList.
 */
package com.seltenor.sdny.doctor.engine;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.ContactsList;
import com.seltenor.sdny.doctor.conn.UploadContactsConnection;

import java.util.List;

public class UploadContactsEngine extends BaseEngine{

	public UploadContactsEngine(Context mContext) {
		super(UploadContactsEngine.class);
		this.mContext=mContext;
	}
	/**
	 * Assigned in the constructor above; in Java, declaring the field after the constructor has no
	 * effect on that.
	 */
	private Context mContext;

	/**
	 * The engine does not copy contactslist; the task reads the same reference when it runs.
	 */
	public void uploadcontacts(final String doctorId,final List<String> contactslist,final String httpMethod){
		mThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				UploadContactsConnection conn = new UploadContactsConnection(mContext);
				    ContactsList bean = conn.SynchronizeContacts(doctorId, contactslist, httpMethod);
				    postListener(bean);
			}
		});
	}
}
