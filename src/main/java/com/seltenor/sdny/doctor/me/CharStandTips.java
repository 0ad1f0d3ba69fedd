/*
 * Shows one of three consultation-terms pages. The "log" intent extra picks a header title and an
 * asset file, and that file's whole text is loaded into the WebView as HTML.
 */
package com.seltenor.sdny.doctor.me;

import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 收费标准
 */
public class CharStandTips extends BaseActivity{
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mMHeaderWidget;
    @BindView(R.id.webView)
    WebView mWebView;

    private String title="";
    private String mFile="";
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_chargetips);
        ButterKnife.bind(this);
        String log=getIntent().getStringExtra("log");
        // Only "1", "2" and "3" are mapped. Any other value leaves title and mFile empty, so the
        // header is blank and the asset lookup for "" fails and falls back to an empty page.
        if(log.equals("1")){
            title="专属医生咨询条款";
            mFile="exclusive.txt";
        }else   if(log.equals("2")){
            title="图文咨询条款";
            mFile="photoConsult.txt";
        }else   if(log.equals("3")){
            title="电话咨询条款";
            mFile="telBooking.txt";
        }
        mMHeaderWidget.setTitle(title);
        mWebView.loadDataWithBaseURL(null,getFromAssets(mFile),"text/html","utf-8",null);
        int color=getResources().getColor(R.color.white);
        mWebView.setBackgroundColor(color);
    }

    @Override
    protected void initData() {
        mMHeaderWidget.setOnButtonClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void msgReceive(Notice n) {

    }

    /**
     * Joins the lines with no separators, so any layout must come from the HTML markup itself. On
     * any exception, such as a missing asset, it prints the stack trace and returns "".
     */
    public String getFromAssets(String fileName) {
        try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
