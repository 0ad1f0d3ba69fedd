/*
 * Edits a short essay as an ordered list of rows in a local "essay" table. Each row is a
 * subheading (type 1), a text block (type 2) or an image with a caption (type 3), and the title is
 * kept separately under the preference key "essaytitle". On start it reads the intent extras,
 * clears any stale draft, and turns an incoming HTML body back into rows with Jsoup. getContent
 * rebuilds HTML from the rows for preview, draft saving and the next step. Server calls run
 * through three engines whose results all return to onRetContent. Picked images are uploaded and
 * their address is written into the row chosen by an earlier "recycleviewimg" command.
 */
package com.seltenor.sdny.doctor.essay;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.BabyInforDetailActivity;
import com.seltenor.sdny.doctor.adapter.MyRecyclerViewAdapter;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.EssayIdInfoBean;
import com.seltenor.sdny.doctor.bean.EssayItemBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.DelEssayEngine;
import com.seltenor.sdny.doctor.engine.SaveEssayEngine;
import com.seltenor.sdny.doctor.engine.UpdateEssayEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.task.UpHeadPhotoTask;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.BaseCameraActivity;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

/**
 * Implements two callbacks: onHeadImageback, called when an image upload finishes, and
 * onRetContent, called with the result of any of the three essay engines.
 */
public class MyEducationEssayActivity extends BaseCameraActivity implements
		UpHeadPhotoTask.OnHeadBackClickListener, BaseGSonEngine.RetContentListener {
	
	@BindView(R.id.mHeaderWidget)
	HeaderWidget mHeaderWidget;
	@BindView(R.id.etTitle)
	EditText mEtTitle;
	@BindView(R.id.tvAdd)
	TextView mTvAdd;
	@BindView(R.id.tvPreview)
	TextView mTvPreview;
	@BindView(R.id.tvNext)
	TextView mTvNext;
	@BindView(R.id.tvDel)
	TextView mTvDel;
	@BindView(R.id.rvEssay)
	RecyclerView mRvEssay;
	
	/**
	 * Holds the rows shown by the list; it is reloaded from the database whenever the adapter is
	 * rebuilt.
	 */
	private List<EssayItemBean> mitemType;
	private MyRecyclerViewAdapter mAdapter;
	private LoginBean mLoginBean;
	private String doctorId;
	private MDatebaseHelper mdbHelper;
	private SaveEssayEngine mSaveEssayEngine;
	private DelEssayEngine mDelEssayEngine;
	private UpdateEssayEngine mUpdateEssayEngine;
	/**
	 * Holds the row position taken from a "recycleviewimg#N" command; onHeadImageback uses it both
	 * as the database key and as the adapter index.
	 */
	private String Location = "";
	/**
	 * Empty until the essay exists on the server; it is filled from the intent or from a
	 * successful save.
	 */
	private String essayId = "";
	/**
	 * The value "1" sends saves to UpdateEssayEngine instead of SaveEssayEngine.
	 */
	private String isExitDraft = "";
	private String body = "";
	private String title = "";
	/**
	 * Unlike the other extras this can stay null, but it is only ever tested with
	 * TextUtils.isEmpty.
	 */
	private String isdel = "";
	/** 是否预览 */
	private boolean isPreView = false;
	private ItemTouchHelper mItemTouchHelper;

	/**
	 * Turns a missing or empty extra into "" so later isEmpty and equals checks behave the same
	 * for both; isdel is the only extra left as it came.
	 */
	private void getPreInfo() {
		Intent intent = getIntent();
		essayId = TextUtils.isEmpty(intent.getStringExtra("essayId")) ? "" : intent
				.getStringExtra("essayId");
		isExitDraft = TextUtils.isEmpty(intent.getStringExtra("isDraft")) ? "" : intent
				.getStringExtra("isDraft");
		body = TextUtils.isEmpty(intent.getStringExtra("body")) ? "" : intent
				.getStringExtra("body");
		title = TextUtils.isEmpty(intent.getStringExtra("title")) ? "" : intent
				.getStringExtra("title");
		isdel = intent.getStringExtra("isdel");

		LogPrintUtils.printSystem("getPreInfo:"+"body="+body+",title="+title+",essayId="+essayId+",isDraft="+isExitDraft);
	}

	@Override
	protected void initUI() {

		setContentView(R.layout.activity_create_essay);
		ButterKnife.bind(this);
		showMsgLongTime("每天前5篇患教短文可获得威望奖励！");


	}

	@Override
	protected void initData() {

		// Must run first, because the clean-up checks below read isdel, essayId, title and body.
		getPreInfo();

		mLoginBean = SpHelper.getUser(this);
		// Without a logged-in user the activity closes, and the return skips everything below,
		// including reading doctorId from the user.
		if (mLoginBean == null) {
			showMsgShortTime("请先登录");
			finishThis();
			return;
		}
		mHeaderWidget.setTitle("创建短文");
		mHeaderWidget.setOnButtonClickListener(this);
		doctorId = mLoginBean.getUserId();



		mitemType = new ArrayList<EssayItemBean>();
		// Opens the helper for "essay.db3" at schema version 1; every query in this class goes
		// through its writable database.
		mdbHelper = new MDatebaseHelper(MyEducationEssayActivity.this,
				"essay.db3", null, 1);

		mSaveEssayEngine = new SaveEssayEngine();
		mSaveEssayEngine.setRetContentListener(MyEducationEssayActivity.this);
		mDelEssayEngine = new DelEssayEngine();
		mDelEssayEngine.setRetContentListener(MyEducationEssayActivity.this);
		mUpdateEssayEngine = new UpdateEssayEngine();
		mUpdateEssayEngine.setRetContentListener(MyEducationEssayActivity.this);

		// A new essay (no id and no isdel) starts empty: the stored title and all rows left from
		// an earlier session are cleared.
		if(TextUtils.isEmpty(isdel)&&TextUtils.isEmpty(essayId)){
			SpHelper.setNeedOneofInfor(MyEducationEssayActivity.this, "essaytitle", null);
			DbManager.getDbManager().delEssayData(mdbHelper.getWritableDatabase());

		}
		// A title passed in the intent replaces the stored one, so the title field and the save
		// calls see it.
		if(!TextUtils.isEmpty(title)){
			SpHelper.setNeedOneofInfor(MyEducationEssayActivity.this, "essaytitle", title);
		}
		// The rows are deleted before the body is parsed, so reopening the same essay does not
		// duplicate its items.
		if(!TextUtils.isEmpty(body)){
			DbManager.getDbManager().delEssayData(mdbHelper.getWritableDatabase());
			analysis(body);
		}
	}

	/**
	 * Walks every div in document order and picks the row type by an exact class-name match, the
	 * same class strings getContent writes. The loop index i, counted over all divs, is stored as
	 * the position. For example, a body of subheading, text, image gives rows at positions 0, 1
	 * and 2 with types 1, 2 and 3.
	 */
	private void analysis(String body) {

		Document document = Jsoup.parse(body);
		Elements elements = document.select("div");
		Elements elements2 = document.select("img");
		LogPrintUtils.printSystem("elements.size()" + elements.size());
		LogPrintUtils.printSystem("elements2.size()" + elements2.size()+elements2.toString());
		// Counts the image divs seen so far, so the n-th image div is paired with the n-th img
		// element in the whole document.
		int m = 0;
		/** 属性 */
		String classname = "";

		for (int i = 0; i < elements.size(); i++) {
			Element divs = elements.get(i);
			classname = divs.className();
			LogPrintUtils.printSystem("className:" + classname);
			if (TextUtils.equals(classname, "small_title col-xs-12")) {

				//数据库  type 1 为标题
				String title = divs.getElementsByTag("div").text();

				LogPrintUtils.printSystem("获取标题:" + title);
				// The stored values are the div index, type code "1", the subheading text and an
				// empty image address.
				DbManager.getDbManager().insertAnyData(mdbHelper.getWritableDatabase(),
						"essay", new String[]{"" + i, "1", title, ""});
			}
			else if (TextUtils.equals(classname, "neirong col-xs-12")) {
				//数据库  type 2 word文字
				String suoyimg="";
				// Joins the text of the div's spans; text blocks have no image, so the image value
				// stays empty.
				String word = divs.getElementsByTag("span").text();
				LogPrintUtils.printSystem("获取文字:" + word);
				DbManager.getDbManager().insertAnyData(mdbHelper.getWritableDatabase(),
						"essay", new String[]{"" + i, "2", word, suoyimg});
			}
			else if (TextUtils.equals(classname, "col-xs-12 neirong3")) {
				//数据库  type 3 img图片
				Element img = elements2.get(m);
				m++;
				String description = "";
				String suoyimg = "";
				//<img src="Images/Mr/1457509992107.jpg" />
				suoyimg = img.attr("src");// 提取图片地址
				// The caption is the text of the p elements inside the image div, and the address
				// comes from the paired img element.
				description = divs.getElementsByTag("p").text();

				LogPrintUtils.printSystem("获取图片:" + "img" + suoyimg
						+ "description" + description);
				DbManager.getDbManager().insertAnyData(mdbHelper.getWritableDatabase(),
						"essay", new String[]{"" + i, "3", description, suoyimg});
			}
		}

	}

	@Override
	protected void initListener() {
		// Passes the essay state on to MyAddElementActivity and closes this screen. body and title
		// here are the fields set from the intent, not the edited rows or the typed title.
		mTvAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyEducationEssayActivity.this,
						MyAddElementActivity.class);
					intent.putExtra("essayId",essayId);
					intent.putExtra("isDraft",isExitDraft);
					intent.putExtra("body",body);
					intent.putExtra("title",title);
				startActivity(intent);
				finishThis();
			}
		});


        //删除当前短文
		mTvDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Deleting is only offered once the essay has a server id; the confirmation uses
				// dialog id 1, which onPositive handles.
				if(!TextUtils.isEmpty(essayId)){
					showAppDialog(1,"删除草稿","确定删除当前草稿将无法恢复",null, null, true, true);
				}

			}
		});
		//预览
		mTvPreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (judgeIsEmpty()) {
					showAppSingleDialog(0, "保存失败", "标题和正文都不能为空", null, true, true);
				}else {
					// Set before the save so that onRetContent opens the preview once the server
					// answers.
					isPreView = true;
					LogPrintUtils.printSystem("judgeIsEmpty" + judgeIsEmpty());
					// Sends the stored title, an empty summary, "," as the labels, "0" for
					// shareToFans and "1" as the state. The current id and draft flag decide
					// between save and update.
					SaveEssay(doctorId,SpHelper.getNeedOneofInfor(MyEducationEssayActivity.this, "essaytitle"), "", getContent(), ",", "0", "1",essayId,isExitDraft);
				}

			}
		});

		// This local variable hides the title field; it restores the title saved in preferences
		// into the input box.
		String title = SpHelper.getNeedOneofInfor(this, "essaytitle");
		if(!TextUtils.isEmpty(title)){
			mEtTitle.setText(title);
		}
		mEtTitle.addTextChangedListener(new TextWatcher() {

                                            // Each change is written to preferences at once,
                                            // because judgeIsEmpty and every save read the title
                                            // from there, not from the EditText.
                                            @Override
                                            public void onTextChanged(CharSequence s, int arg1,
                                                                      int arg2, int arg3) {
                                                // 保存标题
                                                SpHelper.setNeedOneofInfor(MyEducationEssayActivity.this,
                                                        "essaytitle", s.toString());
                                            }

                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start,
                                                                          int count, int after) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {

                                            }
                                        }
		);

		// Builds the HTML and hands it to ChooseEssayTypeActivity as "content". This screen stays
		// open, so returning triggers onResume again.
		mTvNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (judgeIsEmpty()) {
					showAppSingleDialog(0, "保存失败", "标题和正文都不能为空", null, true, true);
				} else {
					Intent intent = new Intent(MyEducationEssayActivity.this, ChooseEssayTypeActivity.class);
					bodyString = getContent();
					LogPrintUtils.printSystem("content2ci" + bodyString);
					intent.putExtra("content", bodyString);
					startActivity(intent);
				}
			}
		});
	}

	/** 判断标题跟正文是否为空 */
	private boolean judgeIsEmpty() {
		int k = 0;
		for (EssayItemBean bean : DbManager.getDbManager().searchEssayData(mdbHelper.getWritableDatabase())) {
			if (TextUtils.equals(bean.getType(), "2")) {
				//统计内容不为空的文字项
				if (!TextUtils.isEmpty(bean.getContent())) {
					k++;
				}
			}
		}
		if (k < 1 || TextUtils.isEmpty(SpHelper.getNeedOneofInfor(this, "essaytitle"))) {
            return true;
		}
        return false;
	}

	/**
	 * Also written by the Next handler; getContent resets it to "" before building.
	 */
	private String bodyString = "";

	/* 获取短文正文 */
	private String getContent() {
		// Rows are written in the order searchEssayData returns them, using the class names
		// analysis looks for, so a saved body can be parsed back into the same rows.
		List<EssayItemBean> info = DbManager.getDbManager().searchEssayData(mdbHelper.getWritableDatabase());
		bodyString = "";
		for (EssayItemBean mInfor : info) {
			String content = "";
			switch (mInfor.getType()) {
				// type 1 小标题
				case "1":
					// Escaping keeps user text from closing tags or attributes in the generated
					// markup.
					content = escapeHtml(mInfor.getContent());
					bodyString += "<div class=\"small_title col-xs-12\">"
							+ content + "</div>";
					break;
				// type 2 word文字
				case "2":
					content = escapeHtml(mInfor.getContent());
					bodyString += "<div class=\"neirong col-xs-12\"><span>" + content
							+ "</span><span class=\"neirong_inf\"></span></div>";
					break;
				// type 3 img图片
				case "3":
					content = escapeHtml(mInfor.getContent());
					// The image address is escaped too, because it is placed inside a
					// double-quoted src attribute.
					String type = escapeHtml(mInfor.getImg());
					bodyString += "<div class=\"col-xs-12 neirong3\"><img src=\""
							+ type
							+ "\" /><p class=\"description\">"
							+ content
							+ "</p></div>";

					break;
			}
		}
		LogPrintUtils.printSystem("bodyString" + bodyString);
		return bodyString;
	}

	/**
	 * Escapes the five HTML-special characters one by one, so nothing is escaped twice. For
	 * example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. String.valueOf turns a null text into
	 * the literal "null".
	 */
	private static String escapeHtml(String text) {
		String s = String.valueOf(text);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

    @Override
    protected void onResume() {
        // The adapter is rebuilt from the database on every resume, so rows added or changed on
        // other screens show up here.
        super.onResume();

        // Restart base info and refresh
        mitemType = DbManager.getDbManager()
                .searchEssayData(mdbHelper.getWritableDatabase());
        LogPrintUtils.printSystem( "onresume()mitemType.size:" + mitemType.size());
        mAdapter = new MyRecyclerViewAdapter(MyEducationEssayActivity.this, mitemType);
        mRvEssay.setAdapter(mAdapter);
        if(mitemType.size()>0){
            // Scrolls to the last row; an empty list is skipped because position -1 is not valid.
            mRvEssay.smoothScrollToPosition(mitemType.size() - 1);
        }
        mRvEssay.setLayoutManager(new LinearLayoutManager(this));
        SimpleItemHelperCallback callback = new SimpleItemHelperCallback(
                mAdapter);
        // The previous helper is detached first, so repeated resumes do not leave several helpers
        // handling touches on the same RecyclerView.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRvEssay);
    }

    @Override
    protected void onWeightNumSelectComplete(String weight, String second,String num,String temp) {

    }

    @Override
	protected void mainAcitvityCommand(String commandStr) {
		super.mainAcitvityCommand(commandStr);
		LogPrintUtils.printSystem(MyEducationEssayActivity.class, "oncommand = "
				+ commandStr);

		// For "recycleviewimg#N", opens the camera chooser and records N. The chosen picture
		// arrives later in onImageComplete, and N then decides which row gets the uploaded image.
		if (commandStr.contains("recycleviewimg")) {
			showCameraOption();
			Location = commandStr.split("#")[1];
		}else if(commandStr.contains("delessaydata")){
			mitemType = DbManager.getDbManager()
					.searchEssayData(mdbHelper.getWritableDatabase());
			mAdapter = new MyRecyclerViewAdapter(MyEducationEssayActivity.this, mitemType);
			mRvEssay.setAdapter(mAdapter);
			mRvEssay.setLayoutManager(new LinearLayoutManager(this));
			SimpleItemHelperCallback callback = new SimpleItemHelperCallback(
					mAdapter);
			if (mItemTouchHelper != null) {
				mItemTouchHelper.attachToRecyclerView(null);
			}
			mItemTouchHelper = new ItemTouchHelper(callback);
			mItemTouchHelper.attachToRecyclerView(mRvEssay);
		}
	}

	@Override
	public void onClick(View v) {


	}

	@Override
	protected void msgReceive(Notice msg) {

	}

    @Override
    protected  void onpersonInfoSetComplet(String height, String weight){}

    @Override
	protected void onImageComplete(String imgName) {
		// Creates the image folder if needed before building the file path inside it.
		File imgPath = new File(ConstantValue.DATA_IMG_PATH);

		if (!imgPath.exists()) {
			imgPath.mkdirs();
		}

		File f = new File(ConstantValue.DATA_IMG_PATH + imgName);
		LogPrintUtils.printSystem("患教短文img = " + f);

		// Uploads only when a network is available; a finished upload reports back to
		// onHeadImageback through the listener set on the next line.
		if (NetStatus.checkNet(this)) {
			UpHeadPhotoTask upHeadPhototask = new UpHeadPhotoTask(this,
					AppParamater.connetsUpPhoto + "uploadFiles?uploadIdType=153", f, "2","essay");
			upHeadPhototask.setOnHeadBackClickListener(this);
			upHeadPhototask.execute();
		}else {
			Toast.makeText(MyEducationEssayActivity.this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
		}
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClickBack() {

		// Uses dialog 88 (leave without saving) when the essay is incomplete and dialog 99 (save
		// as draft?) otherwise; onPositive and onNegative act on the choice.
		if (judgeIsEmpty()) {
			showAppDialog(88,"提示","标题与正文都不能为空，返回将不保存为草稿！","确定返回","取消", true, true);
		}else {
			showAppDialog(99,"提示","是否保存为草稿，下次进来可直接编辑。","是","否", true, true);

		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the screen only closes through the dialog handlers.
		if (judgeIsEmpty()) {
			showAppDialog(88,"提示","标题与正文都不能为空，返回将不保存为草稿！","确定返回","取消", true, true);
		}else {
			showAppDialog(99,"提示","是否保存为草稿，下次进来可直接编辑。","是","否", true, true);

		}
	}

	/**
	 * Shows a progress dialog, which onRetContent dismisses. When isExitDraft is "1" it updates
	 * the draft under essayId; otherwise it creates a new essay, and onRetContent stores the id
	 * returned by the server.
	 */
	private void SaveEssay(String doctorId, String title, String summary,
                           String content, String knowledgeLabels, String shareToFans,
                           String state, String essayId, String isExitDraft) {
        if (NetStatus.checkNet(this)) {
            showAppProgressDialog(getString(R.string.str_loading), false);
            if (!TextUtils.isEmpty(isExitDraft)&&TextUtils.equals(isExitDraft,"1")) {//已经存在草稿
                LogPrintUtils.printSystem("更新短文");
                mUpdateEssayEngine
                        .updateEssay(
                                title,
                                summary,
                                content,
                                knowledgeLabels,
                                shareToFans,
                                essayId,
                                state,
                                "GET");
            } else {
                LogPrintUtils.printSystem("保存短文");
                mSaveEssayEngine
                        .getId(
                                doctorId,
                                title,
                                summary,
                                content,
                                knowledgeLabels,
                                shareToFans,
                                state,
                                "GET");
            }
        } else {
            // With no network nothing is sent; any open dialog is dismissed and an error toast is
            // shown.
            dismissCurAppDialog();
            showMsgShortTime(getString(R.string.str_net_error));

        }
    }

	/**
	 * Sends the delete request for the given id; the result arrives in onRetContent, which closes
	 * the screen on success.
	 */
	private void DelEssay(String essayId) {
		if (NetStatus.checkNet(this)) {
			showAppProgressDialog(getString(R.string.str_loading), false);
			mDelEssayEngine
					.delEssay(
							essayId,
							"GET");

		} else {
			dismissCurAppDialog();
			showMsgShortTime(getString(R.string.str_net_error));

		}
	}

    @Override
    protected void onPositive(int viewId) {
        // Dialog 1 confirms deletion, dialog 88 discards the local draft and title, and dialog 99
        // saves to the server.
        switch (viewId) {
            case 1:

                DelEssay(essayId);

                break;
            case 88:

				SpHelper.setNeedOneofInfor(this,"essaytitle","");
				DbManager.getDbManager().delEssayData(mdbHelper.getWritableDatabase());

				finishThis();
				break;

			case 99:
				isPreView = false;   //保存标记
				if(judgeIsEmpty()){

					showAppSingleDialog(0, "保存失败", "标题和正文都不能为空", null, true, true);

				}else {
					LogPrintUtils.printSystem("judgeIsEmpty" + judgeIsEmpty());
					// The screen closes right after the request is sent; its result still reaches
					// onRetContent, which shows the toast and stores a new id.
					SaveEssay(doctorId, SpHelper.getNeedOneofInfor(MyEducationEssayActivity.this, "essaytitle"), "", getContent(), ",", "0", "1", essayId, isExitDraft);
					finishThis();
				}

				break;



		}
	}

    @Override
    protected void onNegative(int viewId) {
		// Declining to save a draft clears the stored title and all rows, so the next new essay
		// starts empty.
		switch (viewId) {
			case 99:
				//不保存草稿，清空后返回
				SpHelper.setNeedOneofInfor(MyEducationEssayActivity.this,"essaytitle","");
				DbManager.getDbManager().delEssayData(mdbHelper.getWritableDatabase());
				finishThis();
				break;
		}
	}

	@Override
	public void onHeadImageback(String img) {

            // Stores the full address (upload base plus the returned name) in the row whose
            // position equals Location. The adapter is then refreshed at that same number, which
            // assumes positions match list indexes.
            ContentValues values = new ContentValues();
            values.put("img", AppParamater.connetsUpPhoto + img);
            DbManager.getDbManager().updateAnyById(
                    mdbHelper.getWritableDatabase(), "essay", "position",
                    new String[] { "" + this.Location }, values);
            mAdapter.notifyItemChanged(Integer.parseInt(Location));

	}

	/**
	 * Dismisses the progress dialog first, then handles the result by engine class; status 1 means
	 * success.
	 */
	@Override
	public <T extends BaseGSonBean> void onRetContent(
			Class<? extends BaseGSonEngine> clazz, T bean) {

		// 更新短文
		dismissCurAppDialog();
		if (clazz == UpdateEssayEngine.class && bean.getStatus() == 1) {
			LogPrintUtils.printSystem("isPreView" + isPreView);
			if(isPreView){
				Intent intent = new Intent();
				intent.setClass(this, BabyInforDetailActivity.class);

				intent.putExtra("title",SpHelper.getNeedOneofInfor(MyEducationEssayActivity.this, "essaytitle"));
				intent.putExtra("id",essayId);
				intent.putExtra("tag","essayedit");
				startActivity(intent);
			}else {

				showMsgShortTime("更新成功");
			}
		} else if (clazz == UpdateEssayEngine.class && bean.getStatus() != 1) {
			// A failed update shows a toast only when it was not started from preview.
			if(!isPreView) {
                showMsgShortTime("更新失败" + bean.getStatus());
            }
		}




		if (clazz == SaveEssayEngine.class && bean.getStatus() == 1) {

			// Records the new server id and marks the essay as an existing draft, so the next
			// preview or save goes through UpdateEssayEngine with this id.
			essayId = ((EssayIdInfoBean) bean).getIdInfo().getId();
			isExitDraft = "1";

			LogPrintUtils.printSystem("isPreView" + isPreView);
			if(isPreView){
				  Intent intent = new Intent();
				    intent.setClass(this, BabyInforDetailActivity.class);

				intent.putExtra("title",SpHelper.getNeedOneofInfor(MyEducationEssayActivity.this, "essaytitle"));
				intent.putExtra("id",essayId);
				intent.putExtra("tag","essayedit");
				startActivity(intent);


			}else {

				showMsgShortTime("已经保存为草稿");
			}


		} else if (clazz == SaveEssayEngine.class && bean.getStatus() != 1) {
			showMsgShortTime("草稿保存失败," + bean.getStatus());
		}

		// 删除短文
		if (clazz == DelEssayEngine.class && bean.getStatus() == 1) {
			showMsgShortTime("删除成功");
			finishThis();
		} else if (clazz == DelEssayEngine.class && bean.getStatus() != 1) {
			showMsgShortTime("删除失败," + bean.getStatus());
		}


	}
}
