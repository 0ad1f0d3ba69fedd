/*
 * Lets the logged-in user pick categories for an article and publish it. initData loads the user's
 * categories through GetEssayTypesEngine into a grid. The submit button gathers the chosen type
 * ids from SpHelper and calls SaveEssayEngine. A new category is added by the "addType" command,
 * which opens the picker with option 7 and then calls SaveEssayTypeEngine. All engines report to
 * onRetContent, which dispatches on the engine class and a status of 1.
 */
package com.seltenor.sdny.doctor.essay;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.ChooseEssayTypeGVAdapter;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.EducationTypeList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.GetEssayTypesEngine;
import com.seltenor.sdny.doctor.engine.SaveEssayEngine;
import com.seltenor.sdny.doctor.engine.SaveEssayTypeEngine;
import com.seltenor.sdny.doctor.engine.UpdateEssayEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.NumPickerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import xg.jusmki.network.base.NetStatus;

/**
 * 选择文章分类并发表文章
 */
public class ChooseEssayTypeActivity extends  NumPickerActivity  implements BaseGSonEngine.RetContentListener {
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.gvEssayType)
    GridView gvEssayType;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.ll_chose)
    LinearLayout ll_chose;


    private GetEssayTypesEngine mGetEssayTypesEngine;
    private SaveEssayTypeEngine mSaveEssayTypeEngine;
    private SaveEssayEngine mSaveEssayEngine;
    private UpdateEssayEngine mUpdateEssayEngine;

    private LoginBean mLoginBean;
    /**
     * The adapter and the submit handler both read this same list instance, so SetRefreshData
     * refills it in place instead of replacing it.
     */
    private List<EducationTypeList.EducationTypeListBean> educationTypeBeans;//分类列表
    private ChooseEssayTypeGVAdapter mGvAdapter;
    private String doctorId;
    private String name;
    private String title;
    private String content;
    /**
     * Sent as the needAudited argument of SaveEssay. It starts at "1" to match ischeck being true,
     * and the ll_chose toggle keeps the two in step.
     */
    private String needAudited="1";
    private boolean ischeck=true;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_choose_essay_type);
        ButterKnife.bind(this);
    }

    /**
     * Order matters here. The title and body are read first, and every engine gets this activity
     * as its listener before RequestData fires, so the category reply reaches onRetContent.
     */
    @Override
    protected void initData() {
        getIntentFrom();
        mHeaderWidget.setTitle("选择分类");
        mHeaderWidget.setOnButtonClickListener(this);


        mLoginBean = SpHelper.getUser(this);
        doctorId = mLoginBean.getUserId();

        mGetEssayTypesEngine = new GetEssayTypesEngine();
        mGetEssayTypesEngine.setRetContentListener(this);
        mSaveEssayTypeEngine = new SaveEssayTypeEngine();
        mSaveEssayTypeEngine.setRetContentListener(this);
        mSaveEssayEngine = new SaveEssayEngine();
        mSaveEssayEngine.setRetContentListener(this);
        mUpdateEssayEngine = new UpdateEssayEngine();
        mUpdateEssayEngine.setRetContentListener(this);
        RequestData(doctorId);

        educationTypeBeans = new ArrayList<>();
        mGvAdapter = new ChooseEssayTypeGVAdapter(educationTypeBeans,this);
        gvEssayType.setAdapter(mGvAdapter);


    }

    /**
     * The title is read from SpHelper under "essaytitle", not from the Intent. Only the body
     * arrives, as the "content" extra, and it is null when that extra is absent.
     */
    private void getIntentFrom() {
        Intent intent = getIntent();
        title = SpHelper.getNeedOneofInfor(this,"essaytitle");
        content = intent.getStringExtra("content");
    }

    @Override
    protected void initListener() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拿到checkbox  点击所有id for循环取出type就ok了
                List<String> typeIdsList = new ArrayList<>();
                // For each loaded category, this reads the SpHelper string stored under
                // "typeInfoBeans" plus its type id. If that string contains "true" anywhere, its
                // second '#'-separated field is taken as the id, so a matching value must hold at
                // least one '#'.
                for (int i=0;i<educationTypeBeans.size();i++){
                    String TypeInfoBeans = SpHelper.getNeedOneofInfor(ChooseEssayTypeActivity.this,"typeInfoBeans" + educationTypeBeans.get(i).getTypeId());

                    LogPrintUtils.printSystem(ChooseEssayTypeActivity.class,"标签type = " + TypeInfoBeans);

                    if(TypeInfoBeans.contains("true")){
                        String[] split = TypeInfoBeans.split("#");
                        String type = split[1];
                        typeIdsList.add(type);
                    }

                }
                // Ids are joined with a comma after each one. For example, chosen ids 3 and 5 give
                // "3,5,", which the substring below trims to "3,5".
                String typeIdsListStr = "";
                Iterator<String> iterator = typeIdsList.iterator();
                while (iterator.hasNext()){
                    typeIdsListStr += iterator.next() +",";
                }
                //适配判断
                if(typeIdsListStr.length() < 2){
                    // Reached only when nothing was chosen. The joined string is then empty, while
                    // any chosen id yields at least one character plus its comma.
                    showMsgShortTime("请选择一个分类");
                    return;
                }

                String typeIds = typeIdsListStr.substring(0, typeIdsListStr.length()-1);
                LogPrintUtils.printSystem("已选择类型 = " + typeIds);

                // The subtitle is sent empty and editorType as "0", together with the stored
                // title, the Intent body, the joined ids and the current needAudited.
                SaveEssay(doctorId,title,"",content,typeIds,needAudited,"0");
            }
        });
        // Toggles review: the icon, the text colour and needAudited change together, so
        // needAudited is "1" exactly when ischeck is true.
        ll_chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ischeck){
                    ischeck=false;
                    iv_check.setBackgroundResource(R.drawable.essay_unchecked);
                    tv_text.setTextColor(getResources().getColor(R.color.main_word));
                    needAudited="0";
                }else{
                    ischeck=true;
                    iv_check.setBackgroundResource(R.drawable.essay_checked);
                    tv_text.setTextColor(getResources().getColor(R.color.main_blue));
                    needAudited="1";
                }
            }
        });
    }

    /**
     * Each request helper is guarded by NetStatus.checkNet. Offline, only a toast appears and no
     * engine call is made, so onRetContent is not reached.
     */
    private void RequestData(String doctorId) {
        if (NetStatus.checkNet(this)){
            showAppProgressDialog(getString(R.string.str_loading),false);
            mGetEssayTypesEngine.getEssayType(doctorId,"GET");
        }else {
            showMsgShortTime(getString(R.string.str_net_error));
        }
    }



    /**
     * Reached from onpersonInfoSetComplet with the entered category name. A status-1 reply makes
     * onRetContent call RequestData, so the grid shows the new category.
     */
    private void AddType(String doctorId,String name) {
        if (NetStatus.checkNet(this)){
            showAppProgressDialog(getString(R.string.str_loading),false);
            mSaveEssayTypeEngine.getId(doctorId,name,"GET");
        }else {
            showMsgShortTime(getString(R.string.str_net_error));
        }
    }

    /**
     * Unlike the other helpers, the offline branch also dismisses any open dialog.
     */
    private void SaveEssay(String doctorId,String title,String subtitle,String articleBody,String typeIds,String needAutidited,String editorType) {
        if (NetStatus.checkNet(this)){
            showAppProgressDialog(getString(R.string.str_loading),false);
            mSaveEssayEngine.getId(doctorId,title,subtitle,articleBody,typeIds,needAutidited,editorType,"GET");
        }else {
            dismissCurAppDialog();
            showMsgShortTime(getString(R.string.str_net_error));
        }
    }

    private void UpdateEssay(String doctorId,String articleId,String title,String subtitle,String articleBody,String typeIds,String editorType,String needAutidited) {
        if (NetStatus.checkNet(this)){
            showAppProgressDialog(getString(R.string.str_loading),false);
            mUpdateEssayEngine.updateEssay(articleId,title,subtitle,articleBody,typeIds,needAutidited,editorType,"GET");
        }else {
            showMsgShortTime(getString(R.string.str_net_error));
        }
    }

    /**
     * Refills the shared list so the submit handler sees the new items, then installs a fresh
     * adapter over it.
     */
    private void SetRefreshData(List<EducationTypeList.EducationTypeListBean> typeListBeans) {
        educationTypeBeans.clear();
        educationTypeBeans.addAll(typeListBeans);

        mGvAdapter = new ChooseEssayTypeGVAdapter(educationTypeBeans,this);
        gvEssayType.setAdapter(mGvAdapter);
        mGvAdapter.notifyDataSetChanged();
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Option "7" is the reply to the picker that mainAcitvityCommand opens with 7. The entered
     * name is kept in the name field and sent as a new category, and other options are ignored.
     */
    @Override
    protected void onpersonInfoSetComplet( String option ,  String name ) {
        switch (option) {
            case "7":
                this.name = name;
                AddType(doctorId,name);
                break;
        }
    }

    @Override
    protected void onWeightNumSelectComplete( String weightAllInt ,  String weightAllFloat ,  String hbAllInt ,  String hbAllFloat ) {

    }

    /**
     * The base class sees every command first. "addType" then opens the picker with option 7.
     */
    @Override
    protected void mainAcitvityCommand( String command ) {
        super.mainAcitvityCommand( command );
        switch (command) {
            case "addType":
                showPersonInfoOption(7,20);
                break;
        }
    }

    /**
     * Dismisses the progress dialog on every reply, then compares engineClass by identity against
     * each engine class. Status 1 means success; any other status is toasted with its value
     * appended, so status 0 on a save ends the message in "0".
     */
    @Override
    public <T extends BaseGSonBean> void onRetContent( Class<? extends BaseGSonEngine> engineClass ,  T content ) {
        dismissCurAppDialog();
        if( engineClass==GetEssayTypesEngine.class&& content.getStatus() ==1){
            SetRefreshData(((EducationTypeList) content).getEducationTypeList());
        }else if(engineClass==GetEssayTypesEngine.class&& content.getStatus() !=1){
            showMsgShortTime("类型获取失败"+content.getStatus());
        }
        if( engineClass ==SaveEssayTypeEngine.class&& content.getStatus() ==1){
            RequestData(doctorId);
        }else if(engineClass==SaveEssayTypeEngine.class&& content.getStatus() !=1){
            showMsgShortTime("类型保存失败"+content.getStatus());
        }
        if( engineClass ==SaveEssayEngine.class&& content.getStatus() ==1){
            showMsgShortTime("发表成功！");
            // Uses FLAG_ACTIVITY_CLEAR_TOP, so if EducationalEssayActivity is already in the task,
            // the activities above it, including this one, are closed.
            Intent intent=new Intent(ChooseEssayTypeActivity.this,EducationalEssayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if(engineClass==SaveEssayEngine.class&& content.getStatus() !=1){
            showMsgShortTime("发表失败"+content.getStatus());
        }

    }
}
