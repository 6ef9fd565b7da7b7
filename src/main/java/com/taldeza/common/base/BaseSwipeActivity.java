package com.taldeza.common.base;

import android.view.View;

/**
 * Base for the secondary screens; it behaves like BaseActivity (no swipe-back gesture). Its
 * subclasses are the click listeners of their own views, so each one provides onClick(View).
 */
public abstract class BaseSwipeActivity<T, E> extends BaseActivity<T, E> implements View.OnClickListener {
}
