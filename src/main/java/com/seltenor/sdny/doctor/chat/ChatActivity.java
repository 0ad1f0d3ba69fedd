/*
 * Chat screen built on the base chat activity, with every lifecycle, chat, image and picker hook
 * left empty. getPreInfo reads a "type" extra and passes it to initViewByType, whose cases
 * currently do nothing.
 */
package com.seltenor.sdny.doctor.chat;

import android.view.View;

import com.seltenor.sdny.doctor.bean.Notice;

public class ChatActivity extends AChatActivity{


    private int mType;

    /**
     * These four types are 256, 257, 258 and 259 in decimal.
     */
    private static final int CHATTYPE_QUESTION = 0x100;
    private static final int CHATTYPE_MYDOCTOR = 0x101;
    private static final int CHATTYPE_PRIVATE = 0x102;
    private static final int CHATTYPE_FOLLOWUP = 0x103;

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void ChatmsgReceive(String msg) {
    }

    @Override
    protected void ChatAbout(int isLoginRefresh) {
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    protected void onImageComplete(String filepath) {
    }

    @Override
    protected void onWeightNumSelectComplete(String strHead, String strBody, String strFoot, String strDescription) {
    }

    @Override
    protected void onpersonInfoSetComplet(String weightStr, String heightStr) {
    }

    private void getPreInfo() {
        // A missing extra gives 0, which matches none of the CHATTYPE values.
        mType = getIntent().getIntExtra("type", 0);
        initViewByType(mType);
    }

    private void initViewByType(int type){
        switch (type)
        {
            case CHATTYPE_QUESTION:
                break;
            case CHATTYPE_MYDOCTOR:
                break;
        }
    }



}
