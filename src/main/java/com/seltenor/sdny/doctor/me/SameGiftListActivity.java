/*
 * Shows the gifts of one group as swipeable pages inside a dialog-styled screen, with a row of dot
 * buttons as the page indicator. initUI reads the groupId extra and finds the views. initData
 * connects the gift-list engine to this activity and requests the list. onRetContent passes a
 * successful result to setPager, which inflates one page and adds one dot per gift. Changing page
 * moves the highlighted dot, and a touch that starts outside the content box closes the screen.
 */
package com.seltenor.sdny.doctor.me;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.GetGiftList;
import com.seltenor.sdny.doctor.bean.GiftBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.GetSameLevelGiftListEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

public class SameGiftListActivity extends BaseActivity implements RetContentListener{
    private LoginBean mLoginBean;
    private GetSameLevelGiftListEngine mGetSameLevelGiftListEngine;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private LayoutInflater mLayoutInflater;
    /**
     * Pages for the pager, one inflated view per gift in list order. The adapter reads this list
     * directly, so it must be filled before notifyDataSetChanged is called.
     */
    private List<View> mViewList;
    private MyPagerAdapter mAdapter;
    /**
     * The dot currently drawn as selected, kept so the next page change can reset it to the normal
     * drawable.
     */
    private Button mPreSelectedBt;

    private String groupId = "";
    private LinearLayout ll_pager_num;
    private LinearLayout ll_layout;
    private ViewPager vpager;
    /**
     * Index of the page shown first. setPager sets it to the last gift whose status string is "1"
     * and leaves it at 0 when none match.
     */
    private int curpage = 0;

    /**
     * Edges of ll_layout and the touch point. They are recomputed on every ACTION_DOWN in
     * dispatchTouchEvent and read only there.
     */
    private int X = 0;
    private int Y = 0;
    private int top = 0;
    private int bottom = 0;
    private int left = 0;
    private int right = 0;

    /**
     * Called from initUI; groupId is sent to the engine exactly as read here. getStringExtra
     * yields null when the extra is absent.
     */
    private void getPreInfo(){
        groupId = getIntent().getStringExtra("groupId");
    }
    @Override
    protected void initUI() {
        InitSystemBarColor(true, R.color.black);
        setContentView(R.layout.dialog_levelgift);
        getPreInfo();
        ll_pager_num = (LinearLayout) findViewById(R.id.ll_pager_num);
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        vpager = (ViewPager) findViewById(R.id.vpager);
    }

    @Override
    protected void initData() {
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mOptions;
        mLoginBean = SpHelper.getUser(this);
        mGetSameLevelGiftListEngine = new GetSameLevelGiftListEngine();
        // Replies from the engine come back to this activity through onRetContent.
        mGetSameLevelGiftListEngine.setRetContentListener(this);

        mViewList = new ArrayList<View>();
        mAdapter = new MyPagerAdapter();
        // The adapter starts with an empty page list; pages appear once setPager fills the list
        // and notifies the adapter.
        vpager.setAdapter(mAdapter);
        loadData();
    }

    @Override
    protected void initListener() {
        vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Null only when no dot has been selected yet.
                if(mPreSelectedBt != null) {
                    mPreSelectedBt.setBackgroundResource(R.drawable.point_gift_normal);
                }
                // Dots are added in the same order as pages, so the page position is also the
                // dot's child index.
                Button btn = (Button) ll_pager_num.getChildAt(position);
                btn.setBackgroundResource(R.drawable.point_gift_select);
                mPreSelectedBt = btn;
            }
        });
    }

    private void loadData() {
        // Without a stored user, a dialog with id 888 is shown instead of sending a request.
        // Confirming that dialog is handled in onPositive.
        if(mLoginBean == null) {
            showIsLogin(getString(R.string.toLogin), "去登录~",888);
            return ;
        }
        // The progress dialog opened here is dismissed in onRetContent. Without a network
        // connection, only a toast is shown and no request is made.
        if(NetStatus.checkNet(this)){
            showAppProgressDialog("加载中...", false);
            mGetSameLevelGiftListEngine.getList(groupId, mLoginBean.getUserId(), "GET");
        }else{
            Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void setPager(List<GiftBean> giftBean) {
        mLayoutInflater = getLayoutInflater();
        // Each gift adds one page view to mViewList and one 10dp square dot with 5dp margins on
        // every side. dip2px converts those sizes to pixels for the screen density.
        for (int i = 0; i < giftBean.size(); i++) {
            mViewList.add(mLayoutInflater.inflate(R.layout.item_samelevelgift, null));
            Button btn = new Button(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(SameGiftListActivity.this,10),DensityUtil.dip2px(SameGiftListActivity.this,10));
            layoutParams.setMargins(DensityUtil.dip2px(SameGiftListActivity.this,5),DensityUtil.dip2px(SameGiftListActivity.this,5),
                    DensityUtil.dip2px(SameGiftListActivity.this,5),DensityUtil.dip2px(SameGiftListActivity.this,5));
            btn.setLayoutParams(layoutParams);
            btn.setBackgroundResource(R.drawable.point_gift_normal);
            ll_pager_num.addView(btn);
        }
        // The adapter is notified only once all pages are in the list, so getCount reports the new
        // size.
        mAdapter.notifyDataSetChanged();
        // For statuses "0", "1", "1", curpage ends at 2, because each later match overwrites an
        // earlier one.
        for (int j = 0; j < giftBean.size(); j++) {
            if("1".equals(giftBean.get(j).getStatusString())){
                curpage = j;
            }
            mImageLoader.displayImage(AppParamater.connetsUpPhoto+giftBean.get(j).getImage(),
                    (ImageView) mViewList.get(j).findViewById(R.id.iv_picture), mOptions);
            ((TextView) mViewList.get(j).findViewById(R.id.tv_Name)).setText(giftBean.get(j)
                    .getName().trim());
        }
        // The first dot is highlighted directly below rather than through the page-change
        // listener.
        vpager.setCurrentItem(curpage);
        mPreSelectedBt = (Button) ll_pager_num.getChildAt(curpage);
        // 列表为空时没有指示点
        if (mPreSelectedBt != null) {
            mPreSelectedBt.setBackgroundResource(R.drawable.point_gift_select);
        }
    }

    @Override
    protected void onPositive(int id) {
        super.onPositive(id);
        // Id 888 is the login prompt from loadData; confirming it opens LoginActivity and closes
        // this screen.
        if(id == 888){
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finishThis();
        }
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    /**
     * Each page object is the page view itself, taken from mViewList by position.
     */
    class MyPagerAdapter extends PagerAdapter {
        //获取要滑动的控件的数量
        @Override
        public int getCount() {
            return mViewList.size();
        }

        //来判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are their own key objects, so an identity comparison is enough to match a view
            // to its key.
            return arg0 == arg1;
        }

        //将当前位置position的View添加到viewpager中，并且把当前View返回
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViewList.get(position), 0);
            return mViewList.get(position);
        }

        //将不再需要的页面从viewpager中移除
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViewList.get(position));// 删除页卡
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The bounds come from ll_layout's on-screen position and size. With the box at (100, 200)
        // and 300 by 400 pixels, left is 100, right 400, top 200 and bottom 600.
        switch (ev.getAction())
        {
            // 按下时若落在内容区域之外则关闭页面
            case MotionEvent.ACTION_DOWN:
                int[] location = new int[2];
                ll_layout.getLocationOnScreen(location);
                top = location[1];
                bottom = location[1]+ll_layout.getHeight();
                left = location[0];
                right = location[0]+ll_layout.getWidth();

                X = (int) ev.getX();
                Y = (int) ev.getY();
                // All four edges count as inside. A press at (50, 300) fails the left test, so
                // flag is false and the screen closes.
                boolean flag =(X>=left?true:false)&(X<=right?true:false)&(Y>=top?true:false)&(Y>bottom?false:true);
                if (!flag) {
                  finishThis();
                }
                break;
        }
        // The event is still passed on after finishThis, so views receive the press as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engine, T bean) {
        // The dialog is dismissed for every reply, before the engine and status are checked. A
        // status other than 1 leaves the pager empty.
        dismissCurAppDialog();
        // 获取同级礼品列表
        if (engine == GetSameLevelGiftListEngine.class) {
            if (bean.getStatus() == 1) {
                setPager(((GetGiftList) bean).getSaleList());
            }
        }
    }
}
