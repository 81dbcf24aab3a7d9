/*
 * Shows a popup with three wheel pickers for year, month and day, prefilled from a millisecond
 * timestamp, and formats the picked date as a year-month-day string. The constructor's order
 * matters: setData turns the timestamp into zero-based wheel positions and currentYear bounds the
 * year list. Only then do showYears, showMonths and showDays fill the wheels and set their
 * starting positions. Selecting a year, month or day calls show, which redraws the wheels and
 * rebuilds the day list in place for the chosen month and leap year. getchooseTime maps the
 * wheels' selected indices back through parallel number lists.
 */
package com.obveren.myutils.tool.choosebirthday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obveren.myutils.R;
import com.obveren.myutils.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyPopUpWindowChooseDate extends PopupWindow {

	private View mView;
	private LoopView lpYear;
	private LoopView lpMonth;
	private LoopView lpDays;
	private LoopView chooseSex;
	private TextView finish;
	/**
	 * Zero-based wheel indices: the year counts from 1900, and month and day count from 1; each
	 * stays 0 if setData cannot set it.
	 */
	private int positionYear;
	private int positionMonth;
	private int positionDay;
	private Context context;
	private List<String> sexData;
	private long birthLong;
	private int currentYear;
	/**
	 * Parallel to the label lists: index i of a wheel maps to entry i here, so labels such as "5月"
	 * never need parsing.
	 */
	private List<Integer> yearNumber;
	private List<Integer>  monthNumber;
	private List<Integer>  daysNumber;
	ArrayList<String> years;
	/**
	 * Created once and refilled in place by daysUpdate; after showDays, lpDays holds this same
	 * list object.
	 */
	ArrayList<String> days =new ArrayList<String>();
	/**
	 * Static, so these values are shared by all instances and readable from other classes after a
	 * selection or a getchooseTime call.
	 */
	public static String sex;
	public static String year;
	public static String month;
	public static String day;
	public static String chooseTime;

	public MyPopUpWindowChooseDate(Activity context, View.OnClickListener onClickListener, long birthLong) {
		super(context);
		this.context = context;
		this.birthLong = birthLong;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.choose_birth_diaolog, null);
		finish = (TextView) mView.findViewById(R.id.user_info_select_finish);
		chooseSex = (LoopView) mView.findViewById(R.id.user_info_choose_sex);
		lpYear = (LoopView) mView.findViewById(R.id.year);
		lpDays = (LoopView) mView.findViewById(R.id.days);
		lpMonth = (LoopView) mView.findViewById(R.id.month);
		yearNumber = new ArrayList<>();
		monthNumber = new ArrayList<>();
		daysNumber = new ArrayList<>();
		// The listeners set here write the static year, month and day; showYears, showMonths and
		// showDays later call setListener on the same wheels again.
		initLoopView();
		finish.setOnClickListener(onClickListener);
		// 配置这个pop 1.view 2.width 3.height
		this.setContentView(mView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(context.getResources().getDimensionPixelOffset(
				R.dimen.user_info_dialog_height));
		this.setFocusable(true); // 设置pop是否可以点击
		this.setBackgroundDrawable(new ColorDrawable(0xeef6f6f6));
		this.setAnimationStyle(R.style.livePopStyle);
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		// Must run before the show methods, which read positionYear, positionMonth and positionDay
		// for the starting positions and the day count.
		setData();
		
		showYears();
		showMonths();
		showDays();
		
		show();
	}

	private void initLoopView() {
		
		//加载完监听
		lpYear.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				year = yearNumber.get(index)+"";
			}
		});
		lpMonth.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				month = monthNumber.get(index)+"";
			}
		});
		lpDays.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				day = daysNumber.get(index)+"";
			}
		});
    }

    private void showYears(){
		years = new ArrayList<String>();
        // Covers 1900 through currentYear + 1, so index i is year 1900 + i, the same offset
        // setData applies.
        for(int i = 1900; i < currentYear + 2; i++){
			years.add(i + "年");
			yearNumber.add(i);
        }
        
        // 设置监听
		lpYear.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				positionYear = index;
				lpYear.invalidate();
				// A year change matters for February, because daysUpdate applies the leap rule to
				// positionYear.
				show();
			}
		});
        
		lpYear.setItems(years);
		lpYear.setInitPosition(positionYear);
		lpYear.setTextSize(22);
	}


	private void showMonths(){
		ArrayList<String> months = new ArrayList<String>();
		for(int i = 1; i < 13; i++){
			monthNumber.add(i);
			months.add(i + "月");
		}
        // 设置监听
		lpMonth.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				// Index 0 to 11; daysUpdate adds 1 to get the calendar month.
				positionMonth = index;
				show();
			}
		});
		lpMonth.setItems(months);
		lpMonth.setInitPosition(positionMonth);
		lpMonth.setTextSize(22);
	}
	
	private void showDays(){
		daysUpdate();
	
		// 设置监听
		lpDays.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				positionDay = index;
				show();
			}
		});
		lpDays.setItems(days);
		lpDays.setInitPosition(positionDay);
		lpDays.setTextSize(22);
	}

	private void show(){
		lpMonth.invalidate();
		lpYear.invalidate();	
		lpDays.invalidate();
		daysUpdate();
	}

	/**
	 * Rebuilds days and daysNumber for the month at positionMonth. Months 1, 3, 5, 7, 8, 10 and 12
	 * get 31 entries and months 4, 6, 9 and 11 get 30. February gets 29 or 28 by the Gregorian
	 * rule on the selected year: 2000 gives 29, 1900 gives 28.
	 */
	private void daysUpdate() {
		days.clear();
		daysNumber.clear();
		if ((1 + positionMonth) == 1
				|| (1 + positionMonth) == 3
				|| (1 + positionMonth) == 5
				|| (1 + positionMonth) == 7
				|| (1 + positionMonth) == 8
				|| (1 + positionMonth) == 10
				|| (1 + positionMonth) == 12) {
			for (int i = 1; i < 32; i++) {
				daysNumber.add(i);
				days.add(i + "日");
			}
		} else if ((1 + positionMonth) == 4
				|| (1 + positionMonth) == 6
				|| (1 + positionMonth) == 9
				|| (1 + positionMonth) == 11) {
			for (int i = 1; i < 31; i++) {
				daysNumber.add(i);
				days.add(i + "日");
			}
		} else {
			// positionYear is an offset from 1900
			int selectedYear = positionYear + 1900;
			if ((selectedYear % 4 == 0 && selectedYear % 100 != 0)
					|| selectedYear % 400 == 0) {
				for (int i = 1; i < 30; i++) {
					// For February only, daysNumber stores the day minus one, so the label "1日"
					// maps to 0; getchooseTime adds the 1 back for month 2.
					daysNumber.add(i - 1);
					days.add(i + "日");
				}
			} else {
				for (int i = 1; i < 29; i++) {
					daysNumber.add(i - 1);
					days.add(i + "日");
				}
			}
		}
	}
	
	private void setData(){
		try {
			// DateUtil returns day, month and year as strings; if a parse fails, the exception is
			// swallowed and any position not yet assigned stays 0.
			positionDay = Integer.parseInt(DateUtil.getDays(birthLong))-1;
			positionMonth = Integer.parseInt(DateUtil.getMonth(birthLong))-1;
			positionYear = Integer.parseInt(DateUtil.getYear(birthLong))-1900;
		} catch (Exception e) {

		}
	}
	
	/**
	 * Builds "yyyy-MM-dd" with the month and day padded to two digits, so wheels on 1990, 3 and 7
	 * give "1990-03-07". For February the stored day is one lower, so the pad test is < 9 and 1 is
	 * added: a stored 8 means day 9 and gives "-09".
	 */
	public String getchooseTime(){
		chooseTime = ""+yearNumber.get(lpYear.getSelectedItem());
		if (monthNumber.get(lpMonth.getSelectedItem())<10) {
			chooseTime = chooseTime + "-0"+monthNumber.get(lpMonth.getSelectedItem());
		}else{
			chooseTime = chooseTime + "-"+monthNumber.get(lpMonth.getSelectedItem());
		}
		if (2 == (monthNumber.get(lpMonth.getSelectedItem()))) {
			if(daysNumber.get(lpDays.getSelectedItem())<9){
				chooseTime = chooseTime + "-0"+(daysNumber.get(lpDays.getSelectedItem())+1);
			}else {
				chooseTime = chooseTime + "-"+(daysNumber.get(lpDays.getSelectedItem())+1);
			}
		}else {
			if(daysNumber.get(lpDays.getSelectedItem())<10){
				chooseTime = chooseTime + "-0"+daysNumber.get(lpDays.getSelectedItem());
			}else {
				chooseTime = chooseTime + "-"+daysNumber.get(lpDays.getSelectedItem());
			}
		}
		Intent intent = new Intent();
		intent.putExtra("returnChooseAge", (currentYear-yearNumber.get(positionYear))+"岁");
		intent.putExtra("returnChooseBirth", chooseTime);
		return chooseTime;
		
	}
}
