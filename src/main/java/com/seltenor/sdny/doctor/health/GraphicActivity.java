/*
 * Shows one patient's health readings for a month as a time chart above a list of records, with
 * tabs and previous/next month navigation. initData reads the request from the launching intent,
 * and loadhealthsoc asks findRecordsEngine for the records. onRetContent receives the result and
 * calls initGraph, which builds the chart through getChartGraphicalView, mbuildDataset,
 * buildRenderer and setChartSettings, then fills the list through setReFresh. The fields drtype
 * and onisget are shared by these steps and drive a two-request sequence for blood pressure, while
 * Fyear and Fmonth hold the month that is shown and requested.
 */
package com.seltenor.sdny.doctor.health;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.ChartDbListAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.HealthDateDB;
import com.seltenor.sdny.doctor.bean.HealthDateList;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.findRecordsEngine;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import xg.jusmki.network.base.NetStatus;

/**
 * Acts as its own click listener for the header, tabs and month arrows, and as the engine's result
 * listener, so every server reply arrives in onRetContent.
 */
public class GraphicActivity extends AbstractDemoChart implements View.OnClickListener, RetContentListener{

	private HeaderWidget mHeaderWidget;
	private SQLiteDatabase db;
	private MDatebaseHelper mdbHelper;

	private LinearLayout chart_show1;
	private LinearLayout chart_show2;
	private LinearLayout llEmpty;
	private ListView lvList;
	private ChartDbListAdapter mChartDbListAdapter;
	/**
	 * Backs the list adapter, so setReFresh changes this same list in place and does not replace
	 * it.
	 */
	private List<HealthDateDB> mHealthDateDBList; 
	private RelativeLayout tab1;
	private RelativeLayout tab2;
	private RelativeLayout tab3;
	
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tvempty;
	private TextView recordUnit;
	private ImageView ivBar1;
	private ImageView ivBar2;
	private ImageView ivBar3;
	private TextView tvpre;
	private TextView tvnext;
	
	private String TABLE="health_detection";
	private HealthDateDB mHealthDateDB;
	private HealthDateList mHealthDateList;
	private HealthDateList mHealthDateList2;
	private String Fyear="2014";
	private String Fmonth="12";
	private String unit="kg";
	private String drtype ="101";
	/**
	 * Holds the first character of drtype, which is sent as the record category in each request,
	 * so "101" gives "1".
	 */
	private String oneTypeInAll ="1";
	private String AllTitle ="体重";
	/**
	 * Bottom of the y axis and of the pan range; mhigh is the top of the pan range only.
	 */
	private int mlow = 30;
	private int mhigh = 150;
	private findRecordsEngine mfindRecordsEngine;
	private String myId = "0";
	private String toUserId;
	private double averge = 0;
	/**
	 * Set once the first of the two blood pressure replies has arrived and the second request is
	 * pending.
	 */
	private boolean onisget = false;
	private boolean twoisget = false;
	@Override
	protected void initUI() {
		setContentView(R.layout.activity_graphic);
		
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		chart_show1 = (LinearLayout) findViewById(R.id.chart_show);
		chart_show2 = (LinearLayout) findViewById(R.id.chart_show2);
		llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
		lvList = (ListView) findViewById(R.id.lvList);

		tab1= (RelativeLayout) findViewById(R.id.tab1);
		tab2= (RelativeLayout) findViewById(R.id.tab2);
		tab3= (RelativeLayout) findViewById(R.id.tab3);
		tv1= (TextView) findViewById(R.id.tv1);
		tv2= (TextView) findViewById(R.id.tv2);
		tv3= (TextView) findViewById(R.id.tv3);
		tvempty= (TextView) findViewById(R.id.tvempty);
		recordUnit= (TextView) findViewById(R.id.recordUnit);
		ivBar1= (ImageView) findViewById(R.id.ivBar1);
		ivBar2= (ImageView) findViewById(R.id.ivBar2);
		ivBar3= (ImageView) findViewById(R.id.ivBar3);
		tvpre = (TextView) findViewById(R.id.tvpre);
		tvnext = (TextView) findViewById(R.id.tvnext);
	}

	@Override
	protected void initData() {
		mfindRecordsEngine = new findRecordsEngine(GraphicActivity.this);
		mfindRecordsEngine.setRetContentListener(GraphicActivity.this);
		mHeaderWidget.setOnButtonClickListener(this);
		
		// The database is opened here but only its helper is used again, to close it in onDestroy.
		mdbHelper=new MDatebaseHelper(GraphicActivity.this, "myhealthdb.db3", null, 1);
		db=mdbHelper.getWritableDatabase();
		Intent intent =getIntent();
		Fyear=intent.getStringExtra("Fyear");
		Fmonth=intent.getStringExtra("Fmonth");
		unit=intent.getStringExtra("unit");
		drtype =intent.getStringExtra("drtype");
		AllTitle = intent.getStringExtra("AllTitle");
		// Falls back to 0 when the extra is missing, which also sets the lowest value shown on the
		// y axis.
		mlow = intent.getIntExtra("mlow", 0);
		mhigh = intent.getIntExtra("mhigh",0);
		myId = intent.getStringExtra("myId");
		toUserId = intent.getStringExtra("toUserId");
		mHeaderWidget.setTitle(AllTitle+"分析建议");
//		将记录数值设为蓝色
		ivBar1.setBackgroundResource(R.color.main_blue);
		tv1.setTextColor(getResources().getColor(R.color.main_blue));
		recordUnit.setText("记录数值("+unit+")");
		mHealthDateDBList = new ArrayList<HealthDateDB>();
		mChartDbListAdapter =new ChartDbListAdapter(GraphicActivity.this, mHealthDateDBList);
		lvList.setAdapter(mChartDbListAdapter);
		
		// Assumes drtype is non-empty; a missing extra leaves it null and this line throws.
		oneTypeInAll=""+drtype.charAt(0);
		loadhealthsoc(oneTypeInAll,Fyear+Fmonth);
	}

	@Override
	protected void initListener() {
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tvpre.setOnClickListener(this);
		tvnext.setOnClickListener(this);
	}
	
	/**
	 * Rebuilds the chart from mHealthDateList each time, after removing the previous chart view so
	 * charts don't stack.
	 */
	private void initGraph(){
		chart_show1.removeAllViews();
		GraphicalView chartView=getChartGraphicalView(GraphicActivity.this);
		llEmpty.setVisibility(View.GONE);
		// A null view means the month has no records, so the list is emptied as well.
		if (chartView == null) {
			setReFresh(new ArrayList<HealthDateDB>());
			llEmpty.setVisibility(View.VISIBLE);
			tvempty.setText("您还没有存储"+Fyear+"年"+Fmonth+"月数据哦");
		} else {
			chart_show1.addView(chartView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// The list shows the first series, which for blood pressure is the data from the first
			// reply.
			setReFresh(mHealthDateList.getSaleList());
		}
	}
	
	/**
	 * Returns null when the first list has no records. Otherwise it plots two series against
	 * dates: for drtype 106 these are the two blood pressure lists, and for any other type the
	 * same values twice.
	 */
	public GraphicalView getChartGraphicalView(Context context) {
	    String[] titles;
	    if(drtype.equals("106")){
	    	titles = new String[] { "高血压", "低血压" };
	    }else{
	    	titles = new String[] { AllTitle, "" };
	    }
		
	    List<Date[]> x = new ArrayList<Date[]>();
	    List<double[]> values = new ArrayList<double[]>();
	    int length = titles.length;
	    // Only the first list's length is used, so the loops below read that many entries from the
	    // second list too.
	    int looplong=mHealthDateList.getLength();
	    if(looplong == 0){
	    	return null;
	    }else{
	    double[] values0 = new double[looplong];
	    int year = 0;
		int month = 0;
	    int day = 0;
	    int tday = 0;
		averge = 0;
		// Runs once per title (twice), so averge is added to twice. With readings 60 and 70 it
		// reaches 260, and dividing by two records gives 130.
		for (int i = 0; i < length; i++) {
			x.add(new Date[looplong]);
			for (int k = 0; k < looplong; k++) {
				HealthDateDB mHealthDateDB = mHealthDateList.getSaleList().get(k);
				String drdid = mHealthDateDB.getDrid();
				// Each record's id must start with eight digits in the form yyyyMMdd; a shorter or
				// non-numeric id throws here.
				year=Integer.parseInt(drdid.substring(0, 4));
				month=Integer.parseInt(drdid.substring(4, 6));
				day=Integer.parseInt(drdid.substring(6, 8));
				
				// Keeps the day of the first record for the left end of the x axis, while day ends
				// on the last record's day.
				if(k==0){
					tday=day;
				}
				
				double dvalue = Double.parseDouble(mHealthDateDB.getDrvalue());
				
				// The deprecated Date constructor counts years from 1900 and months from zero, so
				// a record id starting 20141205 becomes 5 Dec 2014.
				x.get(i)[k] = new Date(year - 1900, month - 1, day);
				values0[k] = dvalue;
				averge += dvalue;
			}
		}
		
		// Divides by the record count only, so in the example above averge is 130 and the y axis
		// later tops out at 140.
		averge /=looplong;
		double[] values1;
		if(drtype.equals("106")){
			String oldDrtype = drtype;
			drtype = "106";
			drtype = oldDrtype;
			// The second list is read by index up to the first list's length, so it must hold at
			// least as many records.
			values1 = new double[looplong];
		    for (int k = 0; k < looplong; k++) {
		    	HealthDateDB mHealthDateDB1 = mHealthDateList2.getSaleList().get(k);
		    	double dvalue1 = Double.parseDouble(mHealthDateDB1.getDrvalue());
		    	values1[k] = dvalue1;
		    }
		}else{
			// Without a second list, the second series repeats the first one's values under an
			// empty title.
			values1 = new double[looplong];
			for(int k = 0;k<looplong;k++){
				HealthDateDB mHealthDateDB1 = mHealthDateList.getSaleList().get(k);
		    	double dvalue1 = Double.parseDouble(mHealthDateDB1.getDrvalue());
		    	values1[k] = dvalue1;
			}
		}
		
//		根据组数放入数组
		values.add(values0);
		values.add(values1);
		//绘制自定义图表
		XYMultipleSeriesDataset dataset = mbuildDataset(titles, x, values);
		
		// Blue is used for the first series and red for the second, matching the order of titles
		// and values.
		int[] colors = new int[]{context.getResources().getColor(R.color.main_blue),Color.RED};   
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE, PointStyle.CIRCLE };
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles, true);
	    // The x range runs from one day before the first record to one day after the last. Records
	    // on 5 and 20 December 2014 give a range from 4 to 21 December.
	    setChartSettings(renderer, AllTitle+"曲线图("+unit+")",Fyear+"年"+Fmonth+"月", unit, new Date(year - 1900, month - 1, tday-1).getTime(), new Date(year - 1900, month - 1, day+1).getTime(), mlow, averge+10, Color.GRAY,Color.LTGRAY);
	    renderer.setShowAxes(true);
	    renderer.setShowGrid(true);
		renderer.setFitLegend(false);
	    renderer.setMarginsColor(context.getResources().getColor(R.color.back_chart));
	    renderer.setMargins(new int []{20,70,15,70});
		renderer.setBackgroundColor(context.getResources().getColor(R.color.back_chart));
	    renderer.setApplyBackgroundColor(true);
	    renderer.setLabelsColor(Color.BLACK);
		renderer.setAxesColor(Color.BLUE);
		renderer.setGridColor(context.getResources().getColor(R.color.chart_grid));
		renderer.setXLabelsColor(context.getResources().getColor(R.color.word_back));
	    renderer.setYLabelsColor(0, context.getResources().getColor(R.color.word_back));
	    renderer.setLabelsTextSize(20f); //各种标签尺寸
	    renderer.setPointSize(5f);
	    renderer.setLegendTextSize(15f);
	    renderer.setYLabelsPadding(30f);
	    renderer.setYLabelsAlign(Paint.Align.CENTER);
	    renderer.setAxisTitleTextSize(25);
	    renderer.setChartTitleTextSize(40);
	    renderer.setBarSpacing(1);
	    renderer.setXRoundedLabels(true);
	    renderer.setLegendHeight(100);
	      // Pan limits are ordered xMin, xMax, yMin, yMax. Out-of-range days roll over, so for
	      // month 12 of 2014 the limits run from Dec 0, which becomes Nov 30, to Dec 32, which
	      // becomes Jan 1.
	      renderer.setPanLimits(new double[] {new Date(year - 1900, month - 1, 0).getTime(), new Date(year - 1900, month - 1, 32).getTime(), mlow, mhigh});
	    // Shows each point's value above it for both series.
	    int length3 = renderer.getSeriesRendererCount();
	    for (int i = 0; i < length3; i++) {
	      SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
	      seriesRenderer.setDisplayChartValues(true);
	      seriesRenderer.setChartValuesSpacing(20f);
	      seriesRenderer.setChartValuesTextSize(20f);
	      seriesRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
	    }
	    // Draws a time chart, so the x values are millisecond timestamps and the axis labels use
	    // the month/day pattern.
	    return ChartFactory.getTimeChartView(context, dataset, renderer, "MM/dd");
	  }
	}
	
	/**
	 * 绘制自定义表格  数据的提供者
	 * @param titles
	 * @param xValues
	 * @param yValues
	 * @return XYMultipleSeriesDataset
	 */
	  protected XYMultipleSeriesDataset mbuildDataset(String[] titles,
	      List<Date[]> xValues, List<double[]> yValues) {
	    // Pairs the i-th date array with the i-th value array; each pair must have equal lengths,
	    // or the inner loop reads past the values.
	    XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	    int length = titles.length;
	    for (int i = 0; i < length; i++) {
	      XYSeries series = new XYSeries(titles[i]);
	      Date[] dates = xValues.get(i);
	      double[] points = yValues.get(i);
	      int seriesLength = dates.length;
	      for (int k = 0; k < seriesLength; k++) {
	        series.add(dates[k].getTime(), points[k]);
	      }
	      dataset.addSeries(series);
	    }
	    return dataset;
	  }
	  
	  /**
	   * Adds one line renderer per colour, so styles must have at least as many entries as colors.
	   */
	  protected XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles, boolean fill) {
	    XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	    int length = colors.length;
	    for (int i = 0; i < length; i++) {
	      XYSeriesRenderer r = new XYSeriesRenderer();
	      r.setColor(colors[i]);
	      r.setPointStyle(styles[i]);
	      r.setLineWidth(5f);
	      r.setPointStrokeWidth(20f);
	      renderer.addSeriesRenderer(r);
	    }
	    return renderer;
	  }
	  
	  @Override
	protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle, double xMin,
	      double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
	    renderer.setChartTitle(title);
	    renderer.setXTitle(xTitle);
	    renderer.setYTitle(yTitle);
	    renderer.setXAxisMin(xMin);
	    renderer.setXAxisMax(xMax);
	    renderer.setYAxisMin(yMin);
	    renderer.setYAxisMax(yMax);
	    renderer.setAxesColor(axesColor);
	    renderer.setLabelsColor(labelsColor);
	  }
	
	  
//	  刷新列表数据
		private void setReFresh(List<HealthDateDB> list){
			// Clearing and refilling the adapter's own list, then notifying it, keeps the ListView
			// bound to the same data.
			mHealthDateDBList.clear();
			mHealthDateDBList.addAll(list);
			mChartDbListAdapter.notifyDataSetChanged();
		}

		@Override
		public void onClick(View v) {
			// The tabs only switch which chart container is visible and which tab is highlighted;
			// the arrows change the month and fetch again.
			int id=v.getId();
			switch(id){
			case R.id.tab1:
				clearAllBar();
				chart_show1.setVisibility(View.VISIBLE);
				chart_show2.setVisibility(View.GONE);
				ivBar1.setBackgroundResource(R.color.main_blue);
				tv1.setTextColor(getResources().getColor(R.color.main_blue));
				break;
			case R.id.tab2:
				clearAllBar();
				ivBar2.setBackgroundResource(R.color.main_blue);
				tv2.setTextColor(getResources().getColor(R.color.main_blue));
				
				chart_show2.setVisibility(View.VISIBLE);
				chart_show1.setVisibility(View.GONE);
				break;
			case R.id.tab3:
				clearAllBar();
				chart_show1.setVisibility(View.GONE);
				chart_show2.setVisibility(View.GONE);
				ivBar3.setBackgroundResource(R.color.main_blue);
				tv3.setTextColor(getResources().getColor(R.color.main_blue));
				break;
				
			// Makes the chart visible again in case another tab hid it, since the new data is
			// drawn into chart_show1.
			case R.id.tvpre:
				chart_show1.setVisibility(View.VISIBLE);
				getPreYearMonth();
				loadhealthsoc(oneTypeInAll,Fyear+Fmonth);
				break;
			case R.id.tvnext:
				chart_show1.setVisibility(View.VISIBLE);
				getNextYearMonth();
				loadhealthsoc(oneTypeInAll,Fyear+Fmonth);
				break;
			}
		}
		
		/**
		 * Does nothing but show a toast when there is no network; otherwise it shows a progress
		 * dialog that onRetContent dismisses.
		 */
		private void loadhealthsoc(String typeT,String mmyear) {
			if(NetStatus.checkNet(GraphicActivity.this)){
			showAppProgressDialog(getString(R.string.str_loading), false);
			// drtype is sent along with the request, and onRetContent uses its current value to
			// decide whether a second request is needed.
			mfindRecordsEngine.FindRecords(toUserId, typeT, mmyear,"GET",drtype);
			}else{
				Toast.makeText(GraphicActivity.this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
				// Resets the blood pressure sequence so that a failed second request does not
				// leave it half done.
				resetPressureRequest();
			}
		}

		/**
		 * Restores drtype to 105 only if the first reply had already arrived, so that the next
		 * load starts again from the first request.
		 */
		private void resetPressureRequest(){
			if(onisget){
				onisget = false;
				drtype = "105";
			}
		}
		
		  private void getPreYearMonth(){
				// Steps back across the year boundary, so January 2015 becomes December 2014;
				// Fmonth must be two-digit for this test to match.
				if(Fmonth.equals("01")){
					Fyear = ""+(Integer.parseInt(""+Fyear)-1);
					Fmonth="12";
				}else{
					Fmonth = format(Integer.parseInt(""+Fmonth)-1);
				}
			}
			
			private void getNextYearMonth(){
				// Steps forward across the year boundary, so December 2014 becomes January 2015.
				if(Fmonth.equals("12")){
					Fyear =""+(Integer.parseInt(""+Fyear)+1);
					Fmonth = "01";
				}else{
					Fmonth = format(Integer.parseInt(""+Fmonth)+1);
				}
			}

			/**
			 * Pads to two digits so the month joins the year as yyyyMM, so 3 gives "03".
			 */
			private String format(int mmonth){
				String mmonthTemp = ""+mmonth;
				if(mmonthTemp.length()==1){
					mmonthTemp="0"+mmonthTemp;
				}
				return mmonthTemp;
			}
		  
		/**
		 * Resets all three tabs to the plain colour before the chosen one is highlighted.
		 */
		private void clearAllBar(){
			ivBar1.setBackgroundResource(R.color.bar_normal);
			ivBar2.setBackgroundResource(R.color.bar_normal);
			ivBar3.setBackgroundResource(R.color.bar_normal);
			tv1.setTextColor(getResources().getColor(R.color.word_back));
			tv2.setTextColor(getResources().getColor(R.color.word_back));
			tv3.setTextColor(getResources().getColor(R.color.word_back));
		}

		/**
		 * Handles every engine reply. Status 1 carries data, 101 means no records for the month,
		 * and any other status is a failure.
		 */
		@Override
		public <T extends BaseBean> void onRetContent(
				Class<? extends BaseEngine> clsClz, T bean) {
			dismissCurAppDialog();
			if (clsClz == findRecordsEngine.class) {
				if (bean.getStatus() == 1) {
					llEmpty.setVisibility(View.GONE);
//					血压分两次请求：第一次取高压数据，第二次取低压数据
					if(drtype.equals("105")||drtype.equals("106")){
						if(!onisget){
							 onisget = true;
							 drtype = "106";
							 mHealthDateList = (HealthDateList) bean;
							 // Sends the second request with category "1" instead of oneTypeInAll.
							 loadhealthsoc("1",Fyear+Fmonth);
						}else{
							showMsgShortTime("同步分析数据成功");
							mHealthDateList2 = (HealthDateList) bean;
							initGraph();
							// Clears the flag only after initGraph, because getChartGraphicalView
							// still reads drtype as 106 to draw both lists.
							onisget = false;
							drtype = "105";
						}
					}else{
					showMsgShortTime("同步分析数据成功");
					mHealthDateList = (HealthDateList) bean;
					initGraph();
					}
				}else if (bean.getStatus() == 101) {
					 // Resets any pending blood pressure step, then clears the chart and list and
					 // shows the empty message for the month.
					 resetPressureRequest();
					 chart_show1.removeAllViews();
					 setReFresh(new ArrayList<HealthDateDB>());
					 llEmpty.setVisibility(View.VISIBLE);
					 tvempty.setText("该病人还没有存储"+Fyear+"年"+Fmonth+"月数据哦");
				}else{
					// Resets the pressure sequence here as well, so that a retry starts from the
					// first request.
					resetPressureRequest();
					showMsgShortTime("同步失败数据，请检查网络");
				}
			}
			
		}

		@Override
		protected void msgReceive(Notice msg) {
		}

		@Override
		protected void onDestroy() {
			// Closes the database helper that initData opened before the activity goes away.
			if (mdbHelper != null) {
				mdbHelper.close();
			}
			super.onDestroy();
		}
}
