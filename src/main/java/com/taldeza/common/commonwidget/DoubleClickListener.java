/*
 * Groups clicks into pairs and calls onDoubleClick when the second click of a pair comes within
 * 1000 ms of the first.
 */
package com.taldeza.common.commonwidget;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    private int clickCount = 0;
    private long firstClickTime = 0;       //第一次点击时间
    private long secondClickTime = 0;      //第二次点击时间


    @Override
    public void onClick(View v) {
        clickCount++;
        if (clickCount == 1) {
            firstClickTime = System.currentTimeMillis();      //记录第一次点击时间
        } else if (clickCount == 2) {
            secondClickTime = System.currentTimeMillis();  //记录第二次点击时间
            if (secondClickTime - firstClickTime < 1000) {
                onDoubleClick(v);               //自定义双击方法
            }
            // Every second click resets the pair. For example, clicks at 0 and 1200 ms fire
            // nothing, and a third click at 1500 ms starts a new pair instead of matching the one
            // at 1200.
            clickCount = 0;
            firstClickTime = 0;
            secondClickTime = 0;
        }
    }

    protected abstract void onDoubleClick(View v);
}
