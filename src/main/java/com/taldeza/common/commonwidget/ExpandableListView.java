/*
 * A ListView that measures its height with an AT_MOST spec of the largest size a MeasureSpec can
 * carry, so it reports a height that holds every row.
 */
package com.taldeza.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ExpandableListView extends ListView {

	public ExpandableListView(Context context) {
		super(context);
	}

	public ExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// largest size a MeasureSpec can carry, so every row is measured
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		// The width spec from the parent is passed on unchanged.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
