package com.seltenor.sdny.doctor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;

/**
 * Header bar built from layout_header; back and action taps are forwarded to an optional listener.
 */
public class HeaderWidget extends FrameLayout {

    private LayoutInflater mInflater;

    private RelativeLayout btnBack;
    private TextView tvTitle;
    private TextView tvAction;

    private OnButtonClickListener listener;

    /**
     * Callbacks are made only when a listener has been set; with none, taps do nothing.
     */
    public interface OnButtonClickListener {
        public void onClickBack();

        public void onClickAction();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public HeaderWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HeaderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderWidget(Context context) {
        super(context);
        init();
    }

    /**
     * The header view is inflated without attaching, measured by hand, and then added with a fixed
     * height. That height is taken once at construction, so later content changes do not resize
     * it.
     */
    private void init() {
        mInflater = LayoutInflater.from(getContext());
        // Passing this as the root gives the view layout params from this FrameLayout while
        // leaving the adding to addView below.
        View view = mInflater.inflate(R.layout.layout_header, this, false);
        btnBack = (RelativeLayout) view.findViewById(R.id.btnBack);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvAction = (TextView) view.findViewById(R.id.tvAction);
        measureView(view);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, view.getMeasuredHeight());
        addView(view, params);

        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClickBack();
            }
        });
        tvAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClickAction();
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
     * 设置是否显示返回按钮
     * 
     * @param isShow
     */
    public void setBackVisible(boolean isShow) {
        if (isShow)
            btnBack.setVisibility(View.VISIBLE);
        else
            btnBack.setVisibility(View.GONE);
    }

    /**
     * 设置是否显示右侧按钮
     *
     * @param isShow
     */
    public void setActionVisible(boolean isShow) {
        tvAction.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void measureView(View measureChild) {
        ViewGroup.LayoutParams params = measureChild.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The parent spec is unspecified with size 0, so only a fixed pixel width in params gives
        // an exact width spec.
        int w = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int childHeightSpec;
        // A positive fixed height is measured exactly; WRAP_CONTENT or MATCH_PARENT height lets
        // the content choose its height.
        if (params.height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        measureChild.measure(w, childHeightSpec);
    }
}
