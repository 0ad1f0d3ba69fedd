/*
 * Callback taking a Class of some BaseEngine subtype together with a bean bounded by BaseBean.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;

public interface RetContentListener {
	<T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engine, T subBean);
}
