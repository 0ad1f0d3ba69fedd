/*
 * Shows an about screen with a title and the app's version. initUI must run before initData,
 * because initData uses the header and version views that initUI finds in the layout.
 */
package com.seltenor.sdny.doctor.me;

import android.widget.TextView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

public class aboutActivity extends BaseActivity {
    private HeaderWidget mHeaderWidget;
    private String Curversion = "";
    private TextView tvVersion;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_about);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
    }

    @Override
    protected void initData() {
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle("关于我们");
        // Appending an empty string turns the version value into text, whatever type getAppVersion
        // returns.
        Curversion = ClientUtils.getAppVersion(this) + "";
        tvVersion.setText("软件版本：" + Curversion);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void msgReceive(Notice notice) {

    }
}
