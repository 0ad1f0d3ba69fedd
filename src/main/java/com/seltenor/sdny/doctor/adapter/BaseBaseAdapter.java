package com.seltenor.sdny.doctor.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

/**
 * List adapter with a delete confirmation. Confirming calls positive with item 1, cancelling with
 * item 0.
 */
public abstract class BaseBaseAdapter extends BaseAdapter {

	protected void showdelete(final int dialogId, Context context, final int position, final String[] content) {
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("确定删除吗？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						positive(dialogId, 1, position, content);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						positive(dialogId, 0, position, content);
					}
				})
				.show();
	}

	protected abstract void positive(int dialogId, int item, int position, String[] content);
}
