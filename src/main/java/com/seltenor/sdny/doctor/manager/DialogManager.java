/*
 * Builds and shows the app's custom dialogs (two-button, one-button, progress, text input, bottom
 * lists, QR image, login prompt) and its toasts. An instance is set up through chained setters,
 * and the title, button texts, text size, padding, gravity and listeners stay on the instance, so
 * every later show call reads them. Each show method first closes every dialog recorded in the
 * static DialogList, then inflates a layout and wires its clicks to close dialogs before calling
 * back. It then records the new dialog and shows it. However a dialog closes, it leaves the list
 * and then reaches the instance's dismiss listener. One static toast is shared, so a new toast
 * cancels the last one.
 */
package com.seltenor.sdny.doctor.manager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.OnlyStringAdapter;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {
	/**
	 * Shared by every DialogManager instance. Each show method adds the dialog it creates here.
	 * Entries leave through dismissCurAppDialog or when the dialog is dismissed in any other way.
	 */
	private static List<Dialog> DialogList = new ArrayList<>();

	/**
	 * Last dialog built by this instance; each show call replaces it and dismissal does not clear
	 * it, so it can point at a closed dialog, and it is null before the first show.
	 */
	private Dialog mAppDialog;
	private Context mContext;
	private OnDialogBtnListener mOnDialogBtnListener;
	private OnDialogEditBtnListener mOnDialogEditBtnListener;
	private OnDismissListener mOnDismissListener;
	private OnItemClickListenr mOnItemClickListenr;
	/**
	 * Title and button texts persist across show calls; when one is null or empty the layout's own
	 * text is kept.
	 */
	private CharSequence title;
	private CharSequence positive;
	private CharSequence negative;
	private int color;
	/**
	 * Row padding and text size for the bottom list dialogs; the cancel row reads padding as dp
	 * and size as sp. Gravity also aligns the message in the button dialogs.
	 */
	private int textpadding = 10;
	private int textsize = 14;
	private int textgravity = Gravity.LEFT;
	private OnlyStringAdapter adapter;

	/**
	 * Dialogs and views are built on this context and the login screen starts from it, so it
	 * should be an activity that can host a window.
	 */
	public DialogManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 获得当前的dialog
	 * */
	public Dialog getCurDialog(){
		// Returns the dialog last created by this instance, which may already be dismissed, or
		// null before any show call.
		return mAppDialog;
	}

	/**
	 * 显示按钮的dialog，点击按钮回调
	 * */
	public static interface OnDialogBtnListener {
		/**
		 * dialogId and tag come back unchanged from the show call, so one listener can tell
		 * several dialogs apart; both callbacks run after every recorded dialog is closed.
		 */
		public void onPositive(int dialogId, Object tag);

		public void onNegative(int dialogId,  Object tag);
	}
    /**
     * 输入框dialog，点击按钮回调
     * */
    public static interface OnDialogEditBtnListener {
        /**
         * info is the input text trimmed at both ends, e.g. "  Ward 3 " arrives as "Ward 3"; both
         * buttons deliver it.
         */
        public void onEditPositive(int dialogId,CharSequence info, Object tag);

        public void onEditNegative(int dialogId,CharSequence info,  Object tag);
    }
	/**
	 * 显示按钮的dialog，dismiss监听
	 * */
	public static interface OnDismissListener {
		/**
		 * Told of every dismissal of a dialog this instance showed: button, back key, outside
		 * touch or dismissCurAppDialog.
		 */
		public void onDismiss(DialogInterface dialog);
	}

	public static interface OnItemClickListenr {
		/**
		 * position indexes the list passed to showSelectBtnDialog or showBottomListDialog; it is
		 * called after the dialog is closed.
		 */
		public void OnItemClick(AdapterView<?> parent, View view, int position,
				long id);
	}

	/**
	 * Each setter stores its value and returns this for chaining; the value takes effect on the
	 * next show call and stays for later ones.
	 */
	public DialogManager setDialogNegative(CharSequence value) {
		this.negative = value;
		return this;
	}

	public DialogManager setDialogPositive(CharSequence value) {
		this.positive = value;
		return this;
	}

	public DialogManager setDialogTitle(CharSequence value) {
		this.title = value;
		return this;
	}
    public DialogManager setTextpadding(int value) {
        this.textpadding = value;
        return this;
    }

    public DialogManager setTextSize(int value) {
        this.textsize = value;
        return this;
    }
    public DialogManager setTextGravity(int value) {
        this.textgravity = value;
        return this;
    }
    public DialogManager setTextColor(int value) {
        this.color = value;
        return this;
    }
    public DialogManager setPositiveColor(int value) {
        this.color = value;
        return this;
    }
    public DialogManager setNegativeColor(int value) {
        this.color = value;
        return this;
    }
	public DialogManager setOnDialogBtnListener(OnDialogBtnListener value) {
		this.mOnDialogBtnListener = value;
		return this;
	}
    public DialogManager setOnDialogEditBtnListener(OnDialogEditBtnListener value) {
        this.mOnDialogEditBtnListener = value;
        return this;
    }
	public DialogManager setOnDismissListener(OnDismissListener value) {
		this.mOnDismissListener = value;
		return this;
	}

	/**
	 * Returns nothing, so unlike the other setters it cannot sit inside a chain.
	 */
	public void setOnItemClickListener(OnItemClickListenr listener) {
		this.mOnItemClickListenr = listener;
	}

	/**
	 * Null until showSelectBtnDialog or showBottomListDialog runs on this instance; afterwards it
	 * is the adapter of the latest of them.
	 */
	public BaseAdapter getListAdapter() {
		return adapter == null ? null : adapter;
	}

    /**
     * 基础对话框
     * */
    public void showAppDialog(final int DialogId, CharSequence message,
                                 boolean cancelable, Object tag) {
        // Closes every recorded dialog, even one shown by another DialogManager, so the new dialog
        // replaces it.
        dismissCurAppDialog();
        View view = View.inflate(mContext, R.layout.dialog_more_option, null);
        // 宽度为屏幕宽度的5/6
        int padding = ClientUtils.getScreenX(mContext)
                / 6;
        // The division happens before the multiplication: a 1000 px wide screen gives 1000 / 6 =
        // 166, then 166 * 5 = 830 px, a little under 5/6.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(padding * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        Button btnNegative = (Button) view.findViewById(R.id.btnNegative);
        Button btnPositive = (Button) view.findViewById(R.id.btnPositive);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Gravity.LEFT unless setTextGravity changed it.
        tvMessage.setGravity(textgravity);
        tvMessage.setText(message);
        if (!TextUtils.isEmpty(positive)) {
            btnPositive.setText(positive);
        }
        if (!TextUtils.isEmpty(negative)) {
            btnNegative.setText(negative);
        }
        btnNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing before the callback means a dialog the callback opens is not closed by
                // this same click.
                dismissCurAppDialog();
                if (mOnDialogBtnListener != null) {
                    mOnDialogBtnListener.onNegative(DialogId, tag);
                }
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissCurAppDialog();
                if (mOnDialogBtnListener != null) {
                    mOnDialogBtnListener.onPositive(DialogId, tag);
                }
            }
        });
        mAppDialog = new Dialog(mContext, R.style.ThemeTransparent);
        // cancelable governs both the back key and touches outside the dialog; closing that way
        // calls no button callback, only the dismiss listener.
        mAppDialog.setCancelable(cancelable);
        mAppDialog.setCanceledOnTouchOutside(cancelable);
        mAppDialog.setContentView(view, layoutParams);
        // Recorded before show so dismissCurAppDialog can reach it; the listener below removes it
        // again however it closes.
        DialogList.add(mAppDialog);
        mAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A no-op when dismissCurAppDialog already took it out; the instance listener is
                // still told.
                DialogList.remove(dialog);
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(dialog);
                }
            }
        });
        // An exception from show is only printed; the dialog then stays recorded until the next
        // dismissCurAppDialog.
        try {
            mAppDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 /**
     * 单个按钮对话框
     * */
 public void showAppSingleDialog(final int DialogId, CharSequence message,
                                 boolean cancelable, Object tag) {
     // Same flow as showAppDialog, but with one button that always reports onPositive.
     dismissCurAppDialog();
     View view = View.inflate(mContext, R.layout.dialog_single_option,
             null);
     int padding = ClientUtils.getScreenX(mContext)
             / 6;
     ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(padding * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
     TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
     TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
     // The button is looked up only as a TextView, so any TextView subclass works in the layout.
     TextView btnSingleOption = (TextView) view.findViewById(R.id.btnPositive);
     if (!TextUtils.isEmpty(title)) {
         tvTitle.setText(title);
     }
     tvMessage.setGravity(textgravity);
     tvMessage.setText(message);
     if (!TextUtils.isEmpty(positive)) {
         btnSingleOption.setText(positive);
     }
     btnSingleOption.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
             dismissCurAppDialog();
             if (mOnDialogBtnListener != null) {
                 mOnDialogBtnListener.onPositive(DialogId, tag);
             }
         }
     });
     mAppDialog = new Dialog(mContext, R.style.ThemeTransparent);
     mAppDialog.setCancelable(cancelable);
     mAppDialog.setCanceledOnTouchOutside(cancelable);
     mAppDialog.setContentView(view, layoutParams);
     DialogList.add(mAppDialog);
     mAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
             DialogList.remove(dialog);
             if (mOnDismissListener != null) {
                 mOnDismissListener.onDismiss(dialog);
             }
         }
     });
     try {
         mAppDialog.show();
     } catch (Exception e) {
         e.printStackTrace();
     }
 }
    /**
     * 进度条dialog
     * */
    public void showAppProgressDialog(CharSequence message, boolean cancelable) {
        dismissCurAppDialog();
        View view = View.inflate(mContext, R.layout.dialog_progress_option,
                null);
        // Wraps its content instead of taking 5/6 of the screen width.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        mAppDialog = new Dialog(mContext, R.style.ThemeTransparent);
        // The back key can always cancel this dialog; the cancelable argument only decides whether
        // a touch outside closes it.
        mAppDialog.setCancelable(true);
        mAppDialog.setCanceledOnTouchOutside(cancelable);
        mAppDialog.setContentView(view, layoutParams);
        DialogList.add(mAppDialog);
        mAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogList.remove(dialog);
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(dialog);
                }
            }
        });
        try {
            mAppDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 输入框对话框
     * */
    public void showEditDialog(final int DialogId, CharSequence hint,
                               boolean cancelable, Object tag) {
        dismissCurAppDialog();
        View view = View.inflate(mContext, R.layout.dialog_creategroup, null);
        Button btnPropertyRight = (Button) view.findViewById(R.id.btnPositive);
        Button btnPropertyLeft = (Button) view.findViewById(R.id.btnNegative);
        TextView tv_Title = (TextView) view.findViewById(R.id.tvTitle);
        final EditText etMessage = (EditText) view.findViewById(R.id.etMessage);
        // Focus goes to the field so the delayed keyboard toggle below opens typing into it.
        etMessage.setFocusable(true);
        etMessage.setFocusableInTouchMode(true);
        etMessage.requestFocus();
        if (!TextUtils.isEmpty(hint)) {
            etMessage.setHint(hint);
        } else {
            // An empty hint is set explicitly so any hint from the layout is cleared.
            etMessage.setHint("");
        }
        if (!TextUtils.isEmpty(title)) {
            tv_Title.setText(title);
        }
        if (!TextUtils.isEmpty(positive)) {
            btnPropertyRight.setText(positive);
        }
        if (!TextUtils.isEmpty(negative)) {
            btnPropertyLeft.setText(negative);
        }
        btnPropertyRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissCurAppDialog();
                // Read at click time; the dialog is already closing, but the EditText still holds
                // the typed text.
                String info = etMessage.getText().toString().trim();
                if (mOnDialogEditBtnListener != null) {
                    mOnDialogEditBtnListener.onEditPositive(DialogId,info, tag);
                }
            }
        });
        btnPropertyLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissCurAppDialog();
                String info = etMessage.getText().toString().trim();
                if (mOnDialogEditBtnListener != null) {
                    mOnDialogEditBtnListener.onEditNegative(DialogId, info,tag);
                }
            }
        });
        mAppDialog = new Dialog(mContext, R.style.ThemeTransparent);
        mAppDialog.setCancelable(cancelable);
        mAppDialog.setCanceledOnTouchOutside(cancelable);
        // Same 5/6 width rule as showAppDialog.
        int padding = ClientUtils.getScreenX(mContext)
                / 6;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(padding * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAppDialog.setContentView(view,layoutParams);
        DialogList.add(mAppDialog);
        mAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogList.remove(dialog);
                if(mOnDismissListener != null){
                    mOnDismissListener.onDismiss(dialog);
                }
            }
        });
        try {
            // Show comes first so the delayed toggle finds the dialog window; if show throws, no
            // toggle is scheduled. new Handler() binds to the calling thread's looper, so call
            // this on the main thread.
            mAppDialog.show();
            // 延迟弹出软键盘
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard: it opens when hidden and closes when
                    // already open.
                    inputManager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 带取消按钮的底部Listview
     * */
	public void showSelectBtnDialog(List<String> adapterlist) {
		dismissCurAppDialog();
		View view = View.inflate(mContext, R.layout.dialog_bottom_list, null);
		ListView listView = (ListView) view.findViewById(R.id.ListView);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		// The divider is the dividing_line color as a drawable, 0.5 dp tall once converted to
		// pixels.
		listView.setDivider(mContext.getResources().getDrawable(
				R.color.dividing_line));
		listView.setDividerHeight(DensityUtil.dip2px(mContext, 0.5f));
		// A new adapter for each call, kept in the field for getListAdapter.
		adapter = new OnlyStringAdapter(adapterlist, mContext);
		// List rows and the cancel row share this instance's size, padding and gravity.
		adapter.setTextSize(textsize);
		adapter.setTextPadding(textpadding);
		adapter.setTextGravity(textgravity);
		tv_cancel.setVisibility(View.VISIBLE);
		tv_cancel.setGravity(textgravity);
		tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP,textsize);
		// The same dp padding on all four sides of the cancel row.
		tv_cancel.setPadding(DensityUtil.dip2px(mContext, textpadding), DensityUtil.dip2px(mContext, textpadding),DensityUtil.dip2px(mContext, textpadding),DensityUtil.dip2px(mContext, textpadding));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Closes before reporting the tap; parent and view are still those of the tapped
				// row when OnItemClick runs.
				dismissCurAppDialog();
				if (mOnItemClickListenr != null) {
					mOnItemClickListenr.OnItemClick(parent, view, position, id);
				}
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes: the dismiss listener fires, OnItemClick does not.
				dismissCurAppDialog();
			}
		});
		mAppDialog = new Dialog(mContext, R.style.ThemeTransparent);
		mAppDialog.setCancelable(true);
		mAppDialog.setCanceledOnTouchOutside(true);
		// Full screen width with content height, placed at the bottom of the screen below.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ClientUtils.getScreenX(mContext),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mAppDialog.setContentView(view, layoutParams);
		DialogList.add(mAppDialog);
		mAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				DialogList.remove(dialog);
				if (mOnDismissListener != null) {
					mOnDismissListener.onDismiss(dialog);
				}
			}
		});
		// getWindow can return null, so the bottom gravity and slide animation are set only when a
		// window exists.
		if (mAppDialog.getWindow() != null) {
			mAppDialog.getWindow().setGravity(Gravity.BOTTOM);
			mAppDialog.getWindow().setWindowAnimations(R.style.shareinbottomdialogstyle);
		}
		try {
			mAppDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * 底部Listview
     * */
	public void showBottomListDialog(List<String> adapterlist) {
		// Like showSelectBtnDialog but with no cancel row; back key or outside touch closes it.
		dismissCurAppDialog();
		View view = View.inflate(mContext, R.layout.dialog_bottom_list, null);
		ListView listView = (ListView) view.findViewById(R.id.ListView);
		// 10 dp of space above the first row, with no side or bottom padding.
		listView.setPadding(0, DensityUtil.dip2px(mContext, 10), 0, 0);
		listView.setDivider(mContext.getResources().getDrawable(
				R.color.dividing_line));
		listView.setDividerHeight(DensityUtil.dip2px(mContext, 0.5f));
		adapter = new OnlyStringAdapter(adapterlist, mContext);
		adapter.setTextGravity(textgravity);
		adapter.setTextSize(textsize);
		adapter.setTextPadding(textpadding);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dismissCurAppDialog();
				if (mOnItemClickListenr != null) {
					mOnItemClickListenr.OnItemClick(parent, view, position,
							id);
				}
			}
		});

		mAppDialog = new Dialog(mContext, R.style.ThemeTransparent);
		mAppDialog.setCancelable(true);
		mAppDialog.setCanceledOnTouchOutside(true);
		ViewGroup.LayoutParams layoutParams;
		// 超过5项时高度限制为半屏
		if (adapterlist!=null&&adapterlist.size() > 5) {
			// E.g. on a 1920 px tall screen six items get 960 px and scroll inside it, while five
			// items wrap their content; a null list takes the wrap branch.
			layoutParams = new ViewGroup.LayoutParams(
					ClientUtils.getScreenX(mContext),
					ClientUtils.getScreenY(mContext) / 2);
		} else {
			layoutParams = new ViewGroup.LayoutParams(
					ClientUtils.getScreenX(mContext),
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		mAppDialog.setContentView(view, layoutParams);
		DialogList.add(mAppDialog);
		mAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				DialogList.remove(dialog);
				if (mOnDismissListener != null) {
					mOnDismissListener.onDismiss(dialog);
				}
			}
		});
		if (mAppDialog.getWindow() != null) {
			mAppDialog.getWindow().setGravity(Gravity.BOTTOM);
			mAppDialog.getWindow().setWindowAnimations(
					R.style.shareinbottomdialogstyle);
		}
		try {
			mAppDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * 二维码
	 * */
	@SuppressLint("InflateParams")
	public void showQrCodeFriend(Bitmap bitmap) {
		dismissCurAppDialog();
		View view = View.inflate(mContext, R.layout.dialog_qr_code, null);
		ImageView ivCode = (ImageView) view.findViewById(R.id.iv_Code);
		ivCode.setImageBitmap(bitmap);
		mAppDialog = new Dialog(mContext, R.style.ThemeTransparent);
		mAppDialog.setCancelable(true);
		mAppDialog.setCanceledOnTouchOutside(true);
		// No layout params, so the layout's own size applies; back key and outside touch always
		// close it.
		mAppDialog.setContentView(view);
		DialogList.add(mAppDialog);
		mAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				DialogList.remove(dialog);
				if (mOnDismissListener != null) {
					mOnDismissListener.onDismiss(dialog);
				}
			}
		});
		try {
			mAppDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 未登陆提示
	 * 
	 * @param cancelable
	 */

	@SuppressLint("InflateParams")
	public void showIsLogin(boolean cancelable) {
		dismissCurAppDialog();
		View view = View.inflate(mContext, R.layout.dialog_islogin, null);
		TextView btnLogin = (TextView) view.findViewById(R.id.tvPositive);
		TextView btnDissmiss = (TextView) view.findViewById(R.id.tvNegtive);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvtitle);
		TextView tvContent = (TextView) view.findViewById(R.id.tvcontent);
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		// The body always comes from the toLogin string resource; only the title and button texts
		// can be overridden.
		tvContent.setText(mContext.getString(R.string.toLogin));
		if (!TextUtils.isEmpty(positive)) {
			btnLogin.setText(positive);
		}
		if (!TextUtils.isEmpty(negative)) {
			btnDissmiss.setText(negative);
		}
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes every recorded dialog, then starts LoginActivity from mContext; no button
				// listener is told, only the dismiss listener.
				dismissCurAppDialog();
				Intent intent = new Intent();
				intent.setClass(mContext, LoginActivity.class);
				mContext.startActivity(intent);

			}
		});
		btnDissmiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurAppDialog();
			}
		});
		mAppDialog = new Dialog(mContext, R.style.ThemeTransparent);
		mAppDialog.setCancelable(cancelable);
		mAppDialog.setCanceledOnTouchOutside(cancelable);
		mAppDialog.setContentView(view);
		DialogList.add(mAppDialog);
		mAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				DialogList.remove(dialog);
				if (mOnDismissListener != null) {
					mOnDismissListener.onDismiss(dialog);
				}
			}
		});

		try {
			mAppDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 关闭所有已记录的dialog
	 */
	public static void dismissCurAppDialog() {
		// An exception from any dismiss ends the loop and leaves the later dialogs recorded and
		// open.
		try {
			// Loops over a copy because dismissing runs the listener that removes from DialogList,
			// which would disturb a loop over the live list; removing first takes an entry out
			// even if its dismiss throws.
			for (Dialog dialog : new ArrayList<>(DialogList)) {
				DialogList.remove(dialog);
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One toast shared by both toast methods and all instances, so each new toast cancels the one
	 * before instead of waiting behind it.
	 */
	private static Toast toast;

	public static void showMsgShortTime(String content) {
		if (toast != null) {
			toast.cancel();
		}
		// Uses the application context, so it needs no instance or activity.
		toast = Toast.makeText(BaseApplication.mContext, content,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * id is a drawable resource drawn above msg; position is a Gravity value, used with no offset.
	 */
	public void showImgToast(String msg, int id, int position) {
		if (toast != null) {
			toast.cancel();
		}
		// Built by hand with a custom view instead of makeText, so no duration is set here.
		toast = new Toast(mContext);
		toast.setGravity(position, 0, 0);
		ImageView iv = new ImageView(mContext);
		iv.setImageResource(id);
		iv.setMaxHeight(10);
		iv.setMaxWidth(10);
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// 将ImageView和TextView加入LinearLayout
		linearLayout.addView(iv);
		TextView tv = new TextView(mContext);
		tv.setText(msg);
		tv.setTextColor(Color.WHITE);
		linearLayout.addView(tv);
		// 设置Toast的背景
		linearLayout.setBackgroundResource(R.drawable.kuang_toast);
		// Raw pixels, not dp.
		linearLayout.setPadding(15, 15, 15, 15);
		// 把LinearLayout加入toast中
		toast.setView(linearLayout);

		toast.show();
	}

}
