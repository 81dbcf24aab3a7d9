/*
 * Popup with two linked non-looping wheels, city and area; choosing a city swaps the area wheel to
 * that city's list taken from the parallel areaNames. city and area hold the current pick, and
 * getData joins them with a space. cityIndex remembers the chosen city, so an area selection reads
 * from the right inner list.
 */
package com.obveren.myutils.tool.choosebirthday;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obveren.myutils.R;

import java.util.Calendar;
import java.util.List;

public class RegionalChoice extends PopupWindow {

	private View mView;
	private LoopView cityview;
	private LoopView areaview;
	private TextView finish;
	private Context context;
	private List<String> cityNames;
	private List<List<String>> areaNames;
	private String city;
	private String area;
	private int cityIndex = 0;
	private int currentYear;
	public RegionalChoice(Activity context, List<String>  cityNames, List<List<String>>  areaNames, View.OnClickListener onClickListener) {
		super(context);
		this.context = context;
		this.cityNames = cityNames;
		this.areaNames = areaNames;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.choose_reginal_dialog, null);
		finish = (TextView) mView.findViewById(R.id.user_info_select_finish);
		cityview = (LoopView) mView.findViewById(R.id.city);
		areaview = (LoopView) mView.findViewById(R.id.area);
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
	}

	private void initLoopView() {
		city = cityNames.get(0);
		// Takes entry 1, not entry 0, of the first area list; after the removal at the end of this
		// method, that entry is the first one in the list, so the first list needs at least two
		// entries.
		area = areaNames.get(0).get(1);
		//加载完监听
		cityview.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				cityview.invalidate();
				areaview.invalidate();
				city = cityNames.get(index);
				cityIndex = index ;
				// cityNames and areaNames must have the same length, since city index i selects
				// area list i.
				areaview.setItems(areaNames.get(index));
				// A new city resets area to that city's first entry, matching the new items on the
				// area wheel.
				area = areaNames.get(index).get(0);
			}
		});
		areaview.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				area = areaNames.get(cityIndex).get(index);
				cityview.invalidate();
				areaview.invalidate();
			}
		});
		
		cityview.setItems(cityNames);
		cityview.setInitPosition(0);
		cityview.setTextSize(18);
		cityview.setNotLoop();
		
		areaview.setInitPosition(0);
		areaview.setTextSize(18);
		areaview.setNotLoop();
		areaview.setItems(areaNames.get(0));
		// Removes entry 0 from the caller's own first area list after it has been handed to
		// areaview, so later reads of areaNames.get(0), including those for city 0, see the
		// shortened list.
		areaNames.get(0).remove(0);
	}
    
	
	public String getData(){
		return city+" "+area;
	}
	
}
