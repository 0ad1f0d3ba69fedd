/*
 * Shows the service terms by reading the serviceterm.txt asset into a string and loading it into a
 * WebView as UTF-8 HTML. getFromAssets joins the file's lines and returns an empty string if the
 * asset cannot be read, so the page is then blank.
 */
package com.seltenor.sdny.doctor.login;

import android.webkit.WebView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ServiceTips extends BaseActivity implements HeaderWidget.OnButtonClickListener {

    private HeaderWidget mHeaderWidget;

    private WebView mWebView;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_servicetips);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle("服务条款");

        mWebView = (WebView) findViewById(R.id.webView);

        mWebView.loadDataWithBaseURL(null, getFromAssets("serviceterm.txt"), "text/html", "utf-8", null);
    }

    /**
     * Exceptions from opening or reading are printed and swallowed, and the reader is closed in
     * finally either way.
     */
    public String getFromAssets(String fileName) {
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);

            String line = "";
            String result = "";
            // readLine drops line terminators, so the lines "a" and "b" become "ab".
            while ((line = bufReader.readLine()) != null)
                result += line;

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void msgReceive(Notice notice) {

    }
}
