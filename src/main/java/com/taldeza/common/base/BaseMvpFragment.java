package com.taldeza.common.base;

/**
 * BaseFragment with the refresh hooks of the calendar list pages.
 */
public abstract class BaseMvpFragment<T, E> extends BaseFragment<T, E> {

    public void refreshData() {
    }

    public void refreshCalendarList() {
    }
}
