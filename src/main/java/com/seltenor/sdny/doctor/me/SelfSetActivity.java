/*
 * Lets the user edit profile items: gender, birthday, signature, address and email. Each row opens
 * a picker or input dialog inherited from NumPickerActivity. A click passes a numeric tag to the
 * dialog, and the dialog's callback returns that tag as a string. The callback updates the row's
 * text, the matching field and the stored user record through SpHelper. It then calls
 * savePersonInfo to send the fields to EditUserPersonEngine, whose reply in onRetContent closes
 * the progress dialog and reports success or failure.
 */
package com.seltenor.sdny.doctor.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.EditUserPersonEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.utils.DateUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.NumPickerActivity;

import xg.jusmki.network.base.NetStatus;

public class SelfSetActivity extends NumPickerActivity implements View.OnClickListener,RetContentListener {

	private LinearLayout ll0;
	private RelativeLayout ll1, ll4;
	private RelativeLayout ll6, ll5;
	
	private TextView tv1, tv6, tv5 ,tv;
	private TextView tv7;
	private HeaderWidget mHeaderWidget;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	
	private TextView tvday;
	
	private EditUserPersonEngine mEditUserPersonEngine;
	private LoginBean mLoginBean;
	
	/**
	 * Values sent by savePersonInfo. Each starts empty and is set only when its item is edited on
	 * this screen, so items left unedited are sent as empty strings.
	 */
	private String tel = "", address = "", birthday = "", constellation = "",
			realname = "", occupation = "", sex = "", head = "", email = "", bloodType = "", spouseBloodType = "", height = "", signature = "", log = "";

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_sorce);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		ll0 = (LinearLayout) findViewById(R.id.ll0);
		ll1 = (RelativeLayout) findViewById(R.id.ll1);
		ll4 = (RelativeLayout) findViewById(R.id.ll4);
		ll5 = (RelativeLayout) findViewById(R.id.ll5);
		ll6 = (RelativeLayout) findViewById(R.id.ll6);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);
		tv7 = (TextView) findViewById(R.id.tv7);
		tv = (TextView) findViewById(R.id.tv);
		tvday = (TextView) findViewById(R.id.tvday);
	}

	@Override
	protected void initData() {
		mHeaderWidget.setOnButtonClickListener(this);
		mHeaderWidget.setTitle("个人信息");
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		mEditUserPersonEngine = new EditUserPersonEngine();
		mEditUserPersonEngine.setRetContentListener(this);
		mLoginBean = SpHelper.getUser(this);
		initAllMydate();
	}

	@Override
	protected void initListener() {
		ll0.setOnClickListener(this);
		ll1.setOnClickListener(this);
		ll4.setOnClickListener(this);
		ll5.setOnClickListener(this);
		ll6.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The first number in each case is the tag that later comes back, as a string, to
		// onWeightNumSelectComplete or onpersonInfoSetComplet.
		switch (v.getId()) {
		case R.id.ll0: // 个人简介
			showPersonInfoOption(6 , 20);
			break;
		case R.id.ll1:// 性别
			showPersonInfoOption2(7);
			break;
		case R.id.ll4:// 生日
			showNumPickerOption4(63);
			break;
		case R.id.ll5:// 地址
			showPersonInfoOption(0, 15);
			break;
		case R.id.ll6:// 邮箱
			showPersonInfoOption(1 , 20);
			break;

		}
	}

	private void initAllMydate() {
		// Only a sex of "1" shows 男; any other value shows 女.
		if(mLoginBean.getSex().equals("1"))
		{
			setText("男" , tv1);
		}else
		{
			setText("女" , tv1);
		}
		// The remaining items are shown as stored; setText maps the text "null" to an empty row.
		setText(mLoginBean.getBirthday() , tvday);
		setText(mLoginBean.getSignature() , tv);
		setText(mLoginBean.getEmail() , tv6);
		setText(mLoginBean.getAddress() , tv5);
		setText(mLoginBean.getConstellation() , tv7);
	}
	
	private void setText(String str , TextView tv)
	{
		// The literal string "null" means no value, so the row is cleared instead of showing that
		// word.
		if(str.equals("null"))
		{
			tv.setText("");
			return ;
		}
		tv.setText(str);
	}
	
	@Override
	protected void onWeightNumSelectComplete(String tag, String year, String month, String day) {
		// Tag "63" comes from the birthday row in onClick.
		if(tag.equals("63"))
		{
			String todayyear=DateUtil.getCurDateStr("yyyy-MM-dd");
			// The picked date is zero-padded to yyyy-MM-dd, the same pattern used for today. A
			// positive result from getTwoDay rejects the date and returns before anything is
			// stored or sent.
			int d=DateUtils.getTwoDay(year+"-"+formate(month)+"-"+formate(day),todayyear);
			if(d>0){
				showMsgShortTime("生日请输入今天或今天以前的日期");
				return ;
			}
			// The server copy gets a midnight time suffix, while the stored record keeps the date
			// alone. For 1990, 3, 7 these are "1990-03-07 00:00:00" and "1990-03-07".
			birthday = year+"-"+formate(month)+"-"+formate(day)+" 00:00:00";
			
			tvday.setText(year+"年"+month+"月"+day+"日");
			SpHelper.setUseroneofInfor(this,"birthday", year+"-"+formate(month)+"-"+formate(day));
			// The constellation is recomputed from month and day and saved together with the
			// birthday.
			constellation = DateUtils.getAstro(Integer.parseInt(month),Integer.parseInt(day));
			tv7.setText(constellation);
			SpHelper.setUseroneofInfor(this,"constellation",constellation);
		}
		// Tags other than 63 skip the date handling but still send a save request.
		savePersonInfo();
	}
	
	/**
	 * Pads a one-character month or day with a leading zero: "3" becomes "03", while "12" stays as
	 * it is.
	 */
	private String formate(String str)
	{
		String strs = ""+str;
		if(strs.length()==1)
		{
			return "0"+str ;
		}
		return strs ;
	}

	@Override
	protected void onpersonInfoSetComplet(String tag, String value) {
		// Tags match the first arguments used in onClick: 0 address, 1 email, 6 signature, 7 sex.
		if(tag.equals("0"))
		{
			tv5.setText(value);
			address = value;
			SpHelper.setUseroneofInfor(this,"address", value);
		}else if(tag.equals("1"))
		{
			tv6.setText(value);
			email = value;
			SpHelper.setUseroneofInfor(this,"email", value);
		}else if(tag.equals("2"))
		{
			// 标签 2 无需处理
		}else if(tag.equals("6"))
		{
			tv.setText(value);
			signature = value;
			SpHelper.setUseroneofInfor(this,"signature", value);
		}else if(tag.equals("7"))
		{
			// A value of "0" shows 女 and any other value shows 男. The raw value is what gets
			// stored and sent.
			if(value.equals("0"))
			{
				tv1.setText("女");
			}else
			{
				tv1.setText("男");
			}
			sex = value ;
			SpHelper.setUseroneofInfor(this,"sex", value);
		}
		// Every tag, including 2 and any unmatched one, ends in a save request.
		savePersonInfo();
	}
	
	private void savePersonInfo()
	{
		// All fields go in one request, so the server receives the whole set each time, not only
		// the item just changed.
		if (NetStatus.checkNet(this)) {
			showAppProgressDialog(getString(R.string.str_loading), true);
			mEditUserPersonEngine.EditUserPerson(mLoginBean.getUserId(), address,
					birthday, constellation, email, head, realname, signature, occupation, sex,
					bloodType, spouseBloodType, height, "GET");
		} else {
			Toast.makeText(this, getString(R.string.str_net_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void msgReceive(Notice notice) {

	}

	@Override
	public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engine, T bean) {
		dismissCurAppDialog();
		// Any reply that is not a status-1 answer from EditUserPersonEngine is reported as a
		// failure.
		if(engine == EditUserPersonEngine.class && bean.getStatus() == 1)
		{
			showMsgShortTime("保存成功");
		}else
		{
			showMsgShortTime("保存失败");
		}
	}

}
