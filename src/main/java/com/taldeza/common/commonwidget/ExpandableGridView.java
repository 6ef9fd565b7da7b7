/*
 * A GridView whose height is measured under an AT_MOST spec of the largest size a MeasureSpec can
 * carry. It therefore reports a height that holds all of its rows, which lets it sit inside a
 * scrolling parent.
 */
package com.taldeza.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ExpandableGridView extends GridView {
        
        public ExpandableGridView(Context context, AttributeSet attrs) {  
            super(context, attrs);  
        }
        
        public ExpandableGridView(Context context) {  
            super(context);  
        }
        
        public ExpandableGridView(Context context, AttributeSet attrs, int defStyle) {  
            super(context, attrs, defStyle);  
        }
  
        @Override  
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        	
            // largest size a MeasureSpec can carry, so every row is measured
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            // Only the height spec is replaced; the parent's width spec passes through unchanged.
            super.onMeasure(widthMeasureSpec, expandSpec);  
        }  
  
    }
