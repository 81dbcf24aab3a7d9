/*
 * Fills an emoji pager with five grid pages of twenty image names each, and wires every grid so
 * that a tap either appends a smiley to an EditText or deletes backward from its cursor.
 * initExpression must run first: it builds the shared static name list that getGridChildView
 * slices, then sets the pager's dot indicator and adapter. A tapped name is resolved by reflection
 * on the class named in the constructor. That class's public static String field of the same name
 * supplies the text passed to SmileUtils.getSmiledText.
 */
package com.obveren.myutils.tool.biaoqing;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.obveren.myutils.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ExpressionUtils {
	private Context context;

	private RollPagerView vPager;
	/**
	 * Static, so every instance shares it and each initExpression call overwrites it;
	 * getGridChildView reads it, so it must be filled before any page is built.
	 */
	private static List<String> reslist;
	/**
	 * Fully qualified class name passed to Class.forName on each tap; that class needs public
	 * static String fields named like the grid entries.
	 */
	private String smileUtilClassName;

	public ExpressionUtils(Context context,RollPagerView expresspager,String smileUtilClassName) {
		this.context = context;
		this.vPager = expresspager;
		this.smileUtilClassName = smileUtilClassName;
	}

	public void initExpression(final EditText editText) {
		// 100 names exactly fill the five pages of 20 built below.
		reslist = getExpressionRes(100);
		vPager.setHintView(new ColorPointHintView(context,context.getResources().getColor(R.color.text_orange), context.getResources().getColor(R.color.gray)));
		
		// 符合条件的添加图片源
		List<View> gridchildViews = new ArrayList<View>();
		View gridview1 = getGridChildView(1,editText);
		View gridview2 = getGridChildView(2, editText);
		View gridview3 = getGridChildView(3, editText);
		View gridview4 = getGridChildView(4, editText);
		View gridview5 = getGridChildView(5, editText);
		gridchildViews.add(gridview1);
		gridchildViews.add(gridview2);
		gridchildViews.add(gridview3);
		gridchildViews.add(gridview4);
		gridchildViews.add(gridview5);
		
		ExpressionPagerAdapter mExpressionPagerAdapter = new ExpressionPagerAdapter(gridchildViews);
		vPager.setAdapter(mExpressionPagerAdapter);
	}



	/**
	 * Returns "ee_1" through "ee_<count>". Zero or a negative count gives an empty list.
	 */
	public List<String> getExpressionRes(int count) {
		List<String> reslist = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			String filename = "ee_" + i;
			reslist.add(filename);
		}
		return reslist;

	}

	private View getGridChildView(int i, final EditText editText) {
		// Each call inflates a fresh layout, so every page gets its own grid, adapter and click
		// listener bound to the same EditText.
		View view = View.inflate(context, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		// Page i takes entries (i-1)*20 up to i*20, so page 5 gets ee_81 to ee_100. A page beyond
		// count/20 makes subList throw.
		list.addAll(reslist.subList((i - 1) * 20, i * 20));

		final Expression2Adapter expressionAdapter = new Expression2Adapter(
				context, 1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String filename = expressionAdapter.getItem(position);
				try {
					if (filename != "delete_expression") { // 不是删除键，显示表情
						// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
						Class clz = Class.forName(smileUtilClassName);
						// getField finds only public fields, and get(null) needs the field to be
						// static; a missing class or field throws, the catch below only prints it,
						// and nothing is appended.
						Field field = clz.getField(filename);
						editText.append(SmileUtils.getSmiledText(context, (String)field.get(null)));
					} else { // 删除文字或者表情
						if (!TextUtils.isEmpty(editText.getText())) {

							int selectionStart = editText.getSelectionStart();// 获取光标的位置
							// A cursor at 0 has nothing before it, so nothing is deleted.
							// Otherwise the code finds the last '[' before the cursor; if the text
							// from there up to the cursor is a SmileUtils key, the whole token is
							// removed, else one character. For example, with "ab[x]" before the
							// cursor (position 5) and "[x]" a key, positions 2 to 5 go; if it is
							// not a key, only position 4 goes.
							if (selectionStart > 0) {
								String body = editText.getText().toString();
								String tempStr = body.substring(0,selectionStart);
								int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
								if (i != -1) {
									CharSequence cs = tempStr.substring(i,selectionStart);
									if (SmileUtils.containsKey(cs.toString()))
										editText.getEditableText().delete(i,selectionStart);
									else
										editText.getEditableText().delete(
												selectionStart - 1,
												selectionStart);
								} else {
									// No '[' before the cursor, so only the single character just
									// before it is removed.
									editText.getEditableText().delete(
											selectionStart - 1, selectionStart);
								}
							}
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		return view;
	}
}
