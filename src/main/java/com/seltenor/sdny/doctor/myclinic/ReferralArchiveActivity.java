/*
 * Shows referral records as six pages in one ViewPager, split into two groups of three status
 * pages. The launching intent's type chooses the header title and the two group titles. Two
 * indicators follow the same pager. The top one maps each page to its group (page / 3), and the
 * lower one has one tab per page. Selecting a page calls loadData with that page's index, and
 * loadData checks the network first.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.PagerViewAdapter;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.DensityUtil;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

import xg.jusmki.network.base.NetStatus;

public class ReferralArchiveActivity extends BaseActivity {

    /**
     * Values of the "type" intent extra: 1 chooses the outgoing titles and 2 chooses the incoming
     * titles.
     */
    public static final int Type_Send = 1;
    public static final int Type_Receive = 2;

    @BindView(R.id.mHeaderWidget)
    HeaderWidget mMHeaderWidget;
    @BindView(R.id.magic_indicator1)
    MagicIndicator mMagicIndicator1;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator2)
    MagicIndicator mMagicIndicator2;
    private PagerViewAdapter mViewAdapter;
    private int type;
    private List<View> mViewList;

    private int loadtype = Type_Send;
    /**
     * Six tab labels, one per pager page, with the three statuses repeated for each group. Indexes
     * 0 to 2 belong to group 0 and indexes 3 to 5 belong to group 1.
     */
    private String[] mData = new String[]{
            "未处理", "处理中", "已完成",
            "未处理", "处理中", "已完成"};
    private List<String> mTitleList = new ArrayList<>();
    private List<String> mDataList = Arrays.asList(mData);

    /**
     * Needs the header widget to be bound already, so it runs from initData after initUI. When the
     * type is 0 (missing) or unknown, mTitleList stays empty and the top indicator shows no
     * titles.
     */
    private void getPreInfo() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) return;
        switch (type) {
            case Type_Send:
                mMHeaderWidget.setTitle("转出记录");
                mTitleList.add("转诊给医院");
                mTitleList.add("转诊给好友");
                break;
            case Type_Receive:
                mMHeaderWidget.setTitle("接收记录");
                mTitleList.add("接收医院转诊");
                mTitleList.add("接收好友转诊");
                break;
            default:
                break;
        }

    }


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_referralarchive);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        getPreInfo();
        mViewList = new ArrayList<>();
        // Each page inflates its own copy of the same list layout. The six views must match the
        // six entries in mDataList, because the pager index is used as the tab index.
        View v1 = LayoutInflater.from(mContext).inflate(R.layout.list_withrefreshview, null);
        View v2 = LayoutInflater.from(mContext).inflate(R.layout.list_withrefreshview, null);
        View v3 = LayoutInflater.from(mContext).inflate(R.layout.list_withrefreshview, null);
        View v4 = LayoutInflater.from(mContext).inflate(R.layout.list_withrefreshview, null);
        View v5 = LayoutInflater.from(mContext).inflate(R.layout.list_withrefreshview, null);
        View v6 = LayoutInflater.from(mContext).inflate(R.layout.list_withrefreshview, null);
        mViewList.add(v1);
        mViewList.add(v2);
        mViewList.add(v3);
        mViewList.add(v4);
        mViewList.add(v5);
        mViewList.add(v6);
        mViewAdapter = new PagerViewAdapter(mViewList);
        mViewPager.setAdapter(mViewAdapter);

        initMagicIndicator1();
        initMagicIndicator2();

    }

    @Override
    protected void initListener() {
        mMHeaderWidget.setOnButtonClickListener(this);

    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    private void initMagicIndicator1() {

        mMagicIndicator1.setBackgroundResource(R.drawable.frame_empty_radius_line_minorline);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Two groups for a known type, zero otherwise.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextColor(mContext.getResources().getColor(R.color.main_word));
                simplePagerTitleView.setClipColor(mContext.getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does nothing if the current page is already inside this
                        // group's range [index*3, index*3+3). Otherwise it jumps to the group's
                        // first page. For example, tapping group 1 while on page 2 fails 3 <= 2
                        // and moves to page 3; tapping it while on page 4 does nothing.
                        if (index * 3 <= mViewPager.getCurrentItem()
                                && (index + 1) * 3 > mViewPager.getCurrentItem()) {
                        } else {
                            mViewPager.setCurrentItem(index * 3);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float with = context.getResources().getDimension(R.dimen.dip_forty);
                float yoff = DensityUtil.dip2px(context, 0.5f);
                // The line is the height of the dip_forty dimension minus half a dip at the top
                // and bottom, so it fills the tab area while staying inside the bordered
                // background.
                indicator.setLineHeight(with - 2 * yoff);
                indicator.setRoundRadius(DensityUtil.dip2px(context, 5));
                indicator.setYOffset(yoff);
                indicator.setColors(mContext.getResources().getColor(R.color.main_blue));
                return indicator;
            }
        });
        mMagicIndicator1.setNavigator(commonNavigator);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset is kept only when scrolling away from page 2 or page 5, the last page
                // of a group. For example, at position 1 (1+1)%3 is 2, so the offset is zeroed and
                // the line stays on group 0. At position 2 the offset is kept, so the line slides
                // toward group 1 only while the pager crosses from one group to the other.
                if ((position + 1) % 3 != 0) {
                    positionOffset = 0;
                    positionOffsetPixels = 0;
                }
                // Integer division turns the page into its group: pages 0 to 2 give 0 and pages 3
                // to 5 give 1.
                mMagicIndicator1.onPageScrolled(position / 3, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator1.onPageSelected(position / 3);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator1.onPageScrollStateChanged(state);
            }
        });
    }

    private void initMagicIndicator2() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustCustomMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.main_word));
                simplePagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.main_blue));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setMinScale(0.88f);
                // Each tab is one third of the screen wide, so three status tabs fill the width
                // and the other group's tabs scroll into view.
                int width = ClientUtils.getScreenX(mContext) / 3;
                simplePagerTitleView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps straight to the tapped page, which triggers onPageSelected and
                        // therefore loadData.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setXOffset(DensityUtil.dip2px(mContext, 20));
                indicator.setMode(0);
                indicator.setColors(mContext.getResources().getColor(R.color.main_blue));
                return indicator;
            }
        });
        mMagicIndicator2.setNavigator(commonNavigator);
        // Both indicators add their own listener to the same pager, so every page change updates
        // both.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator2.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator2.onPageSelected(position);
                // Data is requested here when a page is selected.
                loadData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator2.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * When offline, it shows a short network-error message and the page keeps whatever it already
     * displays.
     */
    private void loadData(int position) {
        if (NetStatus.checkNet(mContext)) {
            LogPrintUtils.printSystem(ReferralArchiveActivity.class, "page = " + position);
            switch (position) {
                default:
                    break;
            }
        } else {
            DialogManager.showMsgShortTime(mContext.getResources().getString(R.string.str_net_error));
        }

    }
}
