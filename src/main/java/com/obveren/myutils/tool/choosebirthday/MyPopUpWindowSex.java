/*
 * Popup with one non-looping wheel listing the given sex options, whose current choice is kept in
 * two static fields shared with any caller. The constructor seeds those fields from the first
 * option before any selection happens, and the supplied click listener is attached to the finish
 * view.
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

import java.util.List;

public class MyPopUpWindowSex extends PopupWindow {

	private View mView;
	private LoopView chooseSex;
	private TextView finish;
	private Context context;
	private List<String> sexData;
	public static String sex;
	/**
	 * One-based: wheel index 0 is stored as 1, in the constructor and in the listener alike.
	 */
	public static int position;

	public MyPopUpWindowSex(Activity context, List<String> sexData, View.OnClickListener onClickListener) {
		super(context);
		this.context = context;
		this.sexData = sexData;
		// sexData must be non-empty, or get(0) throws before the popup is built.
		sex = sexData.get(0);
		position = 1;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.choose_sex_diaolog, null);
		finish = (TextView) mView.findViewById(R.id.user_info_select_finish);
		chooseSex = (LoopView) mView.findViewById(R.id.user_info_choose_sex);
		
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

	}

	private void initLoopView() {
		
		//加载完监听
		chooseSex.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				sex = sexData.get(index);
				position = index+1;
			}
		});
        
		chooseSex.setItems(sexData);
		chooseSex.setInitPosition(0);
		chooseSex.setTextSize(22);
		chooseSex.setNotLoop();
    }
}
