/*
 * Binds five views of an InvestmentRecordActivity to its fields by resource id, and clears them
 * again. bind looks up each id in source through the finder, as a required view, and casts it to
 * the field's type. unbind sets the same five fields to null, so the activity must not touch them
 * after unbinding.
 */
package com.taldeza.remember.ui.investmentrecord.activty;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.remember.R;
import com.taldeza.remember.widget.DropDownMenu;
import com.taldeza.remember.widget.TitleBar;

public class InvestmentRecordActivity$$ViewBinder<T extends InvestmentRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The field description is passed to both the lookup and the cast, so a missing view or a
        // view of the wrong type is reported with the field's name.
        target.record_title_bar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.record_title_bar, "field 'record_title_bar'"), R.id.record_title_bar, "field 'record_title_bar'");
        target.mDropDownMenu = (DropDownMenu) finder.castView((View) finder.findRequiredView(source, R.id.drop_down_menu, "field 'mDropDownMenu'"), R.id.drop_down_menu, "field 'mDropDownMenu'");
        target.rl_by_platform_investment = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_by_platform_investment, "field 'rl_by_platform_investment'"), R.id.rl_by_platform_investment, "field 'rl_by_platform_investment'");
        target.investment_by_platform_recycleView = (IRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.investment_by_platform_recycleView, "field 'investment_by_platform_recycleView'"), R.id.investment_by_platform_recycleView, "field 'investment_by_platform_recycleView'");
        target.loadedTip_by_platfrom = (LoadingTip) finder.castView((View) finder.findRequiredView(source, R.id.loadedTip_by_platfrom, "field 'loadedTip_by_platfrom'"), R.id.loadedTip_by_platfrom, "field 'loadedTip_by_platfrom'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the five fields that bind assigns, which drops the activity's references
        // to those views.
        target.record_title_bar = null;
        target.mDropDownMenu = null;
        target.rl_by_platform_investment = null;
        target.investment_by_platform_recycleView = null;
        target.loadedTip_by_platfrom = null;
    }
}
