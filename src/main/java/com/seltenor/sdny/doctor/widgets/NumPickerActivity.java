/*
 * Base activity that shows three kinds of modal picker dialogs and hands each choice to an
 * abstract callback that subclasses implement. The date dialog seeds three NumberPickers with
 * today's date and keeps the picked year, month and day in forweight, forlow and forheigh. After
 * every change it calls JumpNoDay, which can move a late day on to the first of the next month,
 * and confirming type 63 reports the three values through onWeightNumSelectComplete. The two
 * person-info dialogs report a fixed choice or trimmed typed text through onpersonInfoSetComplet.
 * All three store their Dialog in mCameraOption, and every button dismisses whatever that field
 * holds when it is clicked.
 */
package com.seltenor.sdny.doctor.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.DateUtils;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.util.Calendar;
import java.util.Locale;

public abstract class NumPickerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced by each show method; the button listeners read this field when clicked, not when
     * they are created, so they close the most recently opened dialog.
     */
    protected Dialog mCameraOption;
    /**
     * These defaults are overwritten when the date dialog opens: forweight then holds the year,
     * forlow the month (1–12) and forheigh the day, and the confirm button reports their values as
     * they stand at click time.
     */
    int forweight = 50;
    int forheigh = 110;
    int forlow = 80;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * 日期选择
     *
     * @param type
     */
    protected void showNumPickerOption4(final int type) {
        View view = View.inflate(this, R.layout.dialog_numpicker4_select, null);
        final NumberPicker np1 = (NumberPicker) view.findViewById(R.id.np1);
        final NumberPicker np2 = (NumberPicker) view.findViewById(R.id.np2);
        final NumberPicker np3 = (NumberPicker) view.findViewById(R.id.np3);
        TextView tvPositive = (TextView) view.findViewById(R.id.tvPositive);
        TextView tvNegtive = (TextView) view.findViewById(R.id.tvNegtive);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 63 reports a result; any other type just closes the dialog. The fields
                // are read now, so they hold the last values stored by the change listeners or
                // JumpNoDay.
                switch (type) {
                    case 63:
                        onWeightNumSelectComplete("63", "" + forweight, "" + forlow, "" + forheigh);
                        break;
                    default:
                        break;
                }

                mCameraOption.dismiss();
            }
        });
        tvNegtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraOption.dismiss();
            }
        });

        // np3 is the year (1900–2200), np1 the month (1–12) and np2 the day (1–31); the day range
        // does not depend on the month, which is why JumpNoDay checks late days.
        np3.setMinValue(1900);
        np3.setMaxValue(2200);
        np1.setMinValue(1);
        np1.setMaxValue(12);
        np2.setMinValue(1);
        np2.setMaxValue(31);
        Calendar cal = Calendar.getInstance(Locale.CHINA);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1–12 range np1 uses, e.g. 0 for
        // January becomes picker value 1.
        month = (month == 12) ? 1 : month + 1;
        forweight = year;
        forlow = month;
        forheigh = day;
        // Pickers and fields start out equal, so confirming without touching anything reports
        // today's year, month and day.
        np3.setValue(forweight);
        np1.setValue(forlow);
        np2.setValue(forheigh);


        // Each listener stores its new value first and then lets JumpNoDay check the combined
        // date, which may overwrite the month and day just stored.
        np3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                forweight = newVal;
                JumpNoDay(np1, np2);
            }
        });

        np1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                forlow = newVal;
                JumpNoDay(np1, np2);
            }
        });
        np2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                forheigh = newVal;
                JumpNoDay(np1, np2);
            }
        });


        mCameraOption = new Dialog(this, R.style.ThemeTransparent);
        mCameraOption.setCancelable(true);
        mCameraOption.setCanceledOnTouchOutside(true);
        // Integer division runs before the multiply: a 1080 px wide screen gives 1080 / 6 = 180,
        // times 5 = 900 px.
        int width = ClientUtils.getScreenX(mContext) / 6 * 5;
        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCameraOption.setContentView(view, layoutparams);
        mCameraOption.show();

    }

    /**
     * Checks the date held in the fields after any picker change. The month is zero-padded for the
     * yyyy-MM-dd pattern, e.g. 3 becomes "03" while 11 stays "11"; the day is left unpadded. Only
     * days above 25 are parsed, since every month has at least 28 days. When the parsed Date
     * reports a different day of month than forheigh, pickers and fields move to month forlow + 1
     * and day 1; the year is left unchanged.
     */
    private void JumpNoDay(NumberPicker np1, NumberPicker np2) {
        String forlowstr = forlow + "";
        if (forlowstr.length() == 2) {
            forlowstr = "" + forlow;
        } else {
            forlowstr = "0" + forlow;
        }
        LogPrintUtils.printSystem("date:" + forweight + "-" + forlowstr + "-" + forheigh);
        if (forheigh > 25) {
            LogPrintUtils.printSystem(DateUtils.StringToDate(forweight + "-" + forlowstr + "-" + forheigh, "yyyy-MM-dd").getMonth());
            // A day beyond the month's end rolls over: move on to the 1st of the next month
            if (DateUtils.StringToDate(forweight + "-" + forlowstr + "-" + forheigh, "yyyy-MM-dd").getDate() != forheigh) {
                // setValue called from code does not fire the change listeners, so updating the
                // pickers here does not call JumpNoDay again.
                np1.setValue(forlow + 1);
                np2.setValue(1);
                forlow = forlow + 1;
                forheigh = 1;
            }
        }
    }

    /**
     * 性别和血型选择框
     *
     * @param type
     */
    protected void showPersonInfoOption2(final int type) {
        View view = View.inflate(this, R.layout.dialog_personinfor2_select, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvtitle);

        // Only type 7 gets a title here; type 8 and any other type keep the title from the layout.
        if (type == 7) {
            tvTitle.setText("性别");
        }

        // Type 7 maps tv1 to "0" and tv2 to "1"; type 8 maps tv1, tv2 and tv3 to three fixed
        // strings. Every tap closes the dialog, even when the type sends nothing.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 7:
                        onpersonInfoSetComplet(type + "", "0");
                        break;
                    case 8:
                        onpersonInfoSetComplet(type + "", "♀O");
                        break;
                    default:
                        break;
                }
                mCameraOption.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 7:
                        onpersonInfoSetComplet(type + "", "1");
                        break;
                    case 8:
                        onpersonInfoSetComplet(type + "", "♀A");
                        break;
                    default:
                        break;
                }
                mCameraOption.dismiss();
            }
        });
        // tv3 has no type 7 case, so with type 7 it only dismisses.
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 8:
                        onpersonInfoSetComplet(type + "", "♀B");
                        break;
                    default:
                        break;
                }
                mCameraOption.dismiss();
            }
        });


        mCameraOption = new Dialog(this, R.style.ThemeTransparent);
        mCameraOption.setCancelable(true);
        mCameraOption.setCanceledOnTouchOutside(true);
        int width = ClientUtils.getScreenX(this) / 6 * 5;
        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCameraOption.setContentView(view, layoutparams);
        mCameraOption.show();
    }

    /**
     * Single-field text dialog: title and hint come from type, input is capped at maxlength
     * characters, and confirm reports the trimmed text, which may be empty, under the same type.
     */
    protected void showPersonInfoOption(final int type, int maxlength) {
        View view = View.inflate(this, R.layout.dialog_personinfor_select, null);
        TextView tvPositive = (TextView) view.findViewById(R.id.tvPositive);
        TextView tvNegtive = (TextView) view.findViewById(R.id.tvNegtive);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvtitle);
        final EditText iw1 = (EditText) view.findViewById(R.id.iw1);

        // LengthFilter refuses typed or pasted characters beyond maxlength as they are entered,
        // rather than cutting the text afterwards.
        iw1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
        // Types with no case here, such as 2 or 4, keep the layout's own title and hint.
        switch (type) {
            case 0:
                tvTitle.setText("修改地址");
                iw1.setHint("请输入地址。。");
                break;
            case 1:
                tvTitle.setText("修改邮箱");
                iw1.setHint("请输入邮箱。。");
                break;
            case 3:
                tvTitle.setText("修改职业");
                iw1.setHint("请输入职业。。");
                break;
            case 5:
                tvTitle.setText("修改名字");
                iw1.setHint("请输入真实名字。。");
                break;
            case 6:
                tvTitle.setText("修改签名");
                iw1.setHint("请输入签名。。");
                break;
            case 7:
                tvTitle.setText("添加类型");
                iw1.setHint("请输入新类型。。");
                break;
        }


        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onpersonInfoSetComplet(type + "", iw1.getText().toString().trim());
                mCameraOption.dismiss();
            }
        });
        tvNegtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraOption.dismiss();
            }
        });


        mCameraOption = new Dialog(this, R.style.ThemeTransparent);
        mCameraOption.setCancelable(true);
        mCameraOption.setCanceledOnTouchOutside(true);
        int width = ClientUtils.getScreenX(this) / 6 * 5;
        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCameraOption.setContentView(view, layoutparams);
        mCameraOption.show();
    }

    /**
     * Receives the dialog type as its decimal string, plus either the chosen fixed code or the
     * trimmed typed text.
     */
    protected abstract void onpersonInfoSetComplet(String type, String content);


    /**
     * Receives "63" and the year, month and day as unpadded decimal strings, e.g. "3" for March.
     */
    protected abstract void onWeightNumSelectComplete(String type, String forweight, String forlow, String forheigh);


}
