/*
 * Collects ChatRecordOfQuestionBean items in an ArrayList inside a BaseBean. getSaleList gives out
 * the live list, so whatever callers add or remove there shows up in later calls.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordOfQuestionList extends BaseBean {
    private List<ChatRecordOfQuestionBean> mChatRecordOfQuestions = new ArrayList<>();

    public List<ChatRecordOfQuestionBean> getSaleList() {
        return mChatRecordOfQuestions;
    }

    public void clear() {

        mChatRecordOfQuestions.clear();
    }

    public void add(ChatRecordOfQuestionBean chatRecordOfQuestionBean) {
        mChatRecordOfQuestions.add(chatRecordOfQuestionBean);
    }

    /**
     * Appends in the given order and keeps duplicates. A null argument throws
     * NullPointerException.
     */
    public void addAll(List<ChatRecordOfQuestionBean> chatRecordOfQuestionBeans) {
        mChatRecordOfQuestions.addAll(chatRecordOfQuestionBeans);
    }

}
