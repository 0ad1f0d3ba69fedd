package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.DoctorProfitsBean;

import java.util.List;

/**
 * The doctor's income records: who paid, for what, when and how much.
 */
public class DoctorMoneyRVAdapter extends
		RecyclerView.Adapter<DoctorMoneyRVAdapter.ViewHolder> {

	private Context context;
	private List<DoctorProfitsBean> mList;

	public DoctorMoneyRVAdapter(List<DoctorProfitsBean> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_money, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		DoctorProfitsBean bean = mList.get(position);
		holder.tv_UserName.setText(bean.getUserName());
		holder.tv_ProfitsType.setText(bean.getProfitsType());
		// Only the part before "T" is shown; without a "T" the whole text is shown.
		holder.tv_CreationDate.setText(bean.getCreationDate().split("T")[0]);
		holder.tv_Profits.setText("+" + bean.getProfits());
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_UserName;
		TextView tv_ProfitsType;
		TextView tv_CreationDate;
		TextView tv_Profits;

		ViewHolder(View itemView) {
			super(itemView);
			tv_UserName = (TextView) itemView.findViewById(R.id.tv_UserName);
			tv_ProfitsType = (TextView) itemView.findViewById(R.id.tv_ProfitsType);
			tv_CreationDate = (TextView) itemView.findViewById(R.id.tv_CreationDate);
			tv_Profits = (TextView) itemView.findViewById(R.id.tv_Profits);
		}
	}
}
