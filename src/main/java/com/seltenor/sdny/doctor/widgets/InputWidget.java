/*
 * Labelled text field built from layout_input, with a clear button and a background that changes
 * with focus. init inflates and measures the layout, then sets three listeners that share the
 * button's visibility. The text watcher shows the button when there is text. The focus listener
 * swaps the background and hides the button on blur. clearEditTextFocus and requestEditTextFocus
 * set the button state directly as well. The other methods configure the title, hint, content and
 * input limits.
 */
package com.seltenor.sdny.doctor.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;

public class InputWidget extends FrameLayout {

    private LayoutInflater mInflater;
    private View mContainerView;
    private ImageView ivBG;
    private FrameLayout flTitle;
    private ImageView ivIcon;
    private TextView tvTitle;
    private ImageButton ibClear;
    private EditText etContent;

    public InputWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public InputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputWidget(Context context) {
        super(context);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        // The layout is inflated without attaching and measured in measureView, so the height it
        // gets here stays fixed for this widget.
        mContainerView = mInflater.inflate(R.layout.layout_input, this, false);

        ivBG = (ImageView) mContainerView.findViewById(R.id.ivBG);
        tvTitle = (TextView) mContainerView.findViewById(R.id.tvTitle);
        etContent = (EditText) mContainerView.findViewById(R.id.etContent);
        ibClear = (ImageButton) mContainerView.findViewById(R.id.ibClear);
        flTitle = (FrameLayout) mContainerView.findViewById(R.id.flTitle);
        ivIcon = (ImageView) mContainerView.findViewById(R.id.ivIcon);
        measureView(mContainerView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mContainerView.getMeasuredHeight());
        addView(mContainerView, params);

        // INVISIBLE rather than GONE keeps the button's space, so the text field does not shift
        // when the button appears.
        ibClear.setVisibility(View.INVISIBLE);
        ibClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with length 0, which hides the button
                // again.
                etContent.setText("");
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs whether or not the field has focus, so setText with non-empty text on
                // an unfocused field also shows the button.
                if (s.length() == 0)
                    ibClear.setVisibility(View.INVISIBLE);
                else
                    ibClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etContent.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On regaining focus the button shows only if text remains, since
                    // onTextChanged does not fire for focus changes.
                    if (etContent.getText().length() > 0) {
                        ibClear.setVisibility(View.VISIBLE);
                    }
                    ivBG.setBackgroundResource(R.drawable.input_frame_focused);
                }
                else {
                    ivBG.setBackgroundResource(R.drawable.input_frame_normal);
                    // Hiding on blur means the button is only shown while the field has focus or
                    // right after a text change.
                    ibClear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 设置标题
     * 
     * @param strTitle
     */
    public void setTitle(CharSequence strTitle) {
        tvTitle.setText(strTitle);
    }

    /**
     * 设置输入框默认提示语句
     * 
     * @param strContent
     */
    public void setHintContent(CharSequence strContent) {
        etContent.setHint(strContent);
    }

    /**
     * 获得输入框内容
     */
    public String getContent() {
        return etContent.getText().toString();
    }

    /**
     * 设置输入框内容
     * 
     * @param strContent
     */
    public void setText(CharSequence strContent) {
        etContent.setText(strContent);
    }

    /**
     * 获得EditText控件
     */
    public EditText getEditText() {
        return etContent;
    }

    /**
     * 取消输入框获得的焦点
     */
    public void clearEditTextFocus() {
        etContent.clearFocus();
        // This hides the button directly as well, so it is hidden even if the field did not have
        // focus and no focus-change callback fires.
        ibClear.setVisibility(View.INVISIBLE);
    }

    /**
     * 输入框获得焦点
     */
    public void requestEditTextFocus() {
        etContent.requestFocus();
        // The button is shown whenever there is text, whether or not requestFocus succeeded.
        if (etContent.getText().length() > 0) {
            ibClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置输入框类型，输入最大长度
     * 
     * @param type
     * @param lenght
     */
    public void setInputArgs(int type, int lenght) {
        etContent.setInputType(type);
        // This replaces every existing filter with a single length filter; for example, a length
        // of 11 stops input at 11 characters.
        etContent.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(lenght)
        });
    }

    public void setTitleWidth(int width) {
        // The width is in pixels, and the new params replace any rules or margins flTitle had from
        // the layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        flTitle.setLayoutParams(layoutParams);
    }

    public void setTitleIcon(int iconResId) {
        // INVISIBLE keeps the title's space, so the icon sits in the same title area.
        tvTitle.setVisibility(View.INVISIBLE);
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.setBackgroundResource(iconResId);
    }

    private void measureView(View measureChild) {
        ViewGroup.LayoutParams params = measureChild.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only a fixed pixel width in params gives an exact width spec; other widths are measured
        // against an unspecified parent of size 0.
        int w = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int childHeightSpec;
        if (params.height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        measureChild.measure(w, childHeightSpec);
    }

}
