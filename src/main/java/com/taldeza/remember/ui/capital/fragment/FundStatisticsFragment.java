/*
 * Shows a list of repayment records grouped by day, under a summary of the record count, the
 * repaid principal and the profit. initContent inflates the summary header, installs a
 * sticky-header decoration and an adapter over the shared items list, then asks the presenter to
 * load; reloadData repeats the same request. showPayData flattens each day into one type-1 header
 * row followed by type-3 detail rows, refreshes the adapter and fills the summary. Tapping a
 * detail row opens its details screen, and updateLoadStatus shows an empty screen with an
 * add-record button when items is empty.
 */
package com.taldeza.remember.ui.capital.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.commonwidget.TwoItemTextView;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.DateFormatUtil;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.common.util.SpannableBuilder;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.CapitalPayData;
import com.taldeza.remember.ui.capital.activity.FundStatisticsActivity;
import com.taldeza.remember.ui.capital.contract.CapitalContract;
import com.taldeza.remember.ui.capital.model.CapitalModel;
import com.taldeza.remember.ui.capital.presenter.CapitalPresenter;
import com.taldeza.remember.ui.capital.view.CollectItem;
import com.taldeza.remember.ui.capital.view.StickyHeaderDecoration;
import com.taldeza.remember.ui.takepen.activity.RegularDetailsActivity;
import com.taldeza.remember.ui.takepen.activity.TakePenActivity;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.BaseMultiItemQuickAdapter;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class FundStatisticsFragment extends RadioBaseFragment<CapitalPresenter.PayPresenter, CapitalModel.PayModel> implements CapitalContract.PayView, BaseQuickAdapter.OnItemClickListener {
  FundStatisticsActivity activity;
  StatisticsAdapter adapter;
  View headerView;
  /**
   * The adapter is built over this same list, so showPayData refills it in place with clear and
   * add and then calls notifyDataSetChanged.
   */
  private List<CollectItem> items = new ArrayList<>();

  public FundStatisticsFragment() {
  }

  @Override public void initContent() {
    activity = (FundStatisticsActivity) getActivity();

    // Inflated into top_view and kept, because fillSummary writes the totals into it only after
    // data arrives.
    headerView = View.inflate(getContext(), R.layout.item_fund_statistics_top, top_view);

    StickyHeaderDecoration decoration = new StickyHeaderDecoration();
    // Rows of view type 1, the day headers built in showPayData, are the ones that stick, and the
    // filter below accepts every position for that type.
    decoration.setHeaderType(Integer.valueOf(1));

    decoration.addFilter(1, new StickyHeaderDecoration.DecorationFilter() {
      @Override public boolean accept(RecyclerView parent, int position) {
        return true;
      }
    });

    recycleView.addItemDecoration(decoration);

    adapter = new StatisticsAdapter(items);
    recycleView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    // Same request as reloadData.
    mPresenter.loadPay(0, "0", "0");
  }

  /**
   * Amounts of 10,000,000 or more are divided by 10,000 and get the 万 suffix, so 12,345,678 is
   * shown as formatNumber(1234.5678) + "万", while 9,999,999 is formatted as it is.
   */
  private void fillSummary(View view, CapitalPayData.SummaryBean summary) {
    TwoItemTextView num = (TwoItemTextView) view.findViewById(R.id.num);
    TwoItemTextView repayment = (TwoItemTextView) view.findViewById(R.id.repayment);
    TwoItemTextView income = (TwoItemTextView) view.findViewById(R.id.income);

    // The count arrives as a string and is shown unchanged.
    String strNum = summary.getCount_num();
    double repa = summary.getSum_amount_gain();
    String strRepa = (repa >= 10000000) ? (NumberFormatUtils.formatNumber(repa / 10000) + "万") : (NumberFormatUtils.formatNumber(repa));
    double inc = summary.getSum_profit();
    String strInc = (inc >= 10000000) ? (NumberFormatUtils.formatNumber(inc / 10000) + "万") : (NumberFormatUtils.formatNumber(inc));

    num.setTitleText(strNum);
    repayment.setTitleText(strRepa);
    income.setTitleText(strInc);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      default:
        break;
    }
  }

  @Override public void reload() {

  }

  @Override public void showLoading() {

  }

  /**
   * Null data is ignored, leaving the current rows, summary and load status untouched.
   */
  @Override public void showPayData(CapitalPayData data) {
    if (data != null) {
      // Cleared before the empty check, so an empty list leaves no stale rows and
      // updateLoadStatus shows the empty screen.
      items.clear();
      List<CapitalPayData.ListBean> list = data.getList();

      if (!list.isEmpty()) {
        ListIterator<CapitalPayData.ListBean> it = list.listIterator();

        while (it.hasNext()) {
          CapitalPayData.ListBean next = it.next();

          // header
          CollectItem headerItem = new CollectItem(1);
          // The adapter later parses this label with Long.parseLong, so cur_day must be a numeric
          // string.
          headerItem.setLabel(next.getCur_day());
          items.add(headerItem);

          // item
          ListIterator<CapitalPayData.ListBean.ListBeans> listBeansListIterator = next.getList().listIterator();
          while (listBeansListIterator.hasNext()) {
            CapitalPayData.ListBean.ListBeans nextItem = listBeansListIterator.next();
            // Detail rows use type 3, matching the layout registered in StatisticsAdapter; the
            // bean carries the values convert displays and the investId used on click.
            CollectItem item = new CollectItem(3);
            item.setLabel(nextItem.getEnd_time());

            item.setBean(nextItem);
            // True for every row of a day except its last, so a day with three rows gives true,
            // true, false; convert shows the line view only when this is true.
            item.setLast(listBeansListIterator.hasNext());
            items.add(item);
          }
        }

      }
      // The summary is filled even when the list was empty.
      adapter.notifyDataSetChanged();
      fillSummary(headerView, data.getSummary());
    }
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Header rows do nothing; position is used directly as an index into items, the list the
    // adapter displays.
    int itemViewType = adapter.getItemViewType(position);
    if (itemViewType != 1) {
      Bundle bundle = new Bundle();

      String id = items.get(position).getBean().getInvestId();
      bundle.putString("platId", id);
      // The analytics event is sent before navigation, and the invest id travels under the key
      // "platId".
      MobclickAgent.onEvent(mContext, "payment_detail_list_click");

      ActivityNavigator.launchWithBundle(mActivity, RegularDetailsActivity.class, bundle);
    }
  }

  @Override public void showLoading(String str) {
    loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
  }

  /**
   * With no rows, the tip switches to the empty state and its button is restyled to open
   * TakePenActivity; the return keeps the finish state from overriding it.
   */
  @Override public void updateLoadStatus() {
    if (items.isEmpty()) {
      loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
      loadedTip.getImg_tip_logo().setImageResource(R.drawable.no_statistics_empty);
      loadedTip.setTips("你貌似还没有记过账，添加记录后再来吧!");
      TextView tv = loadedTip.getBt_operate();

      tv.setText("添加一笔记账");
      tv.setVisibility(View.VISIBLE);
      tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_4e8b));
      tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.assetstatistics_add), null,
          null, null);
      // 5.5 dp is converted to pixels and truncated by the int cast.
      tv.setCompoundDrawablePadding((int) AppUtils.dpToPx(5.5f));
      tv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ActivityNavigator.launch(FundStatisticsFragment.this.mActivity, TakePenActivity.class);
        }
      });
      return;
    }
    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
  }

  /**
   * The message goes both to the tip and to a toast.
   */
  @Override public void showError(String msg) {
    loadedTip.setTips(msg);
    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
    ToastUtils.show(msg);
  }

  @Override public void initPresenter() {
    mPresenter.attach(this, mModel);
  }

  @Override public void reloadData() {
    mPresenter.loadPay(0, "0", "0");
  }

  /**
   * Registers layouts for view types 1 and 3, the two types showPayData creates; convert branches
   * on the same numbers.
   */
  class StatisticsAdapter extends BaseMultiItemQuickAdapter<CollectItem, BaseViewHolder> {

    public StatisticsAdapter(List<CollectItem> data) {
      super(data);
      addItemType(1, R.layout.item_header);
      addItemType(3, R.layout.item_fund_statistics_new);
    }

    @Override protected void convert(BaseViewHolder helper, CollectItem item) {
      switch (helper.getItemViewType()) {
        case 3:
          CapitalPayData.ListBean.ListBeans bean = item.getBean();
          TextView topText = (TextView) helper.getView(R.id.text_top);
          TextView middleText = (TextView) helper.getView(R.id.text_middle);
          TextView bottomText = (TextView) helper.getView(R.id.text_bottom);
          helper.getView(R.id.line).setVisibility(item.isLast() ? View.VISIBLE : View.GONE);
          // Same 万 rule as fillSummary: 10,000,000 or more is shown divided by 10,000.
          double repa = bean.getSum_amount();
          String strRepa = (repa >= 10000000) ? (NumberFormatUtils.formatNumber(repa / 10000)
              + "万") : (NumberFormatUtils.formatNumber(repa));

          SpannableBuilder amount = new SpannableBuilder("回款本金:\u2000").appendSpans(strRepa,
              new ForegroundColorSpan(ContextCompat.getColor(FundStatisticsFragment.this.mContext, R.color.color_F9942F)),
              new RelativeSizeSpan(1f));

          double inc = bean.getSum_profit();
          String strInc = (inc >= 10000000) ? (NumberFormatUtils.formatNumber(inc / 10000) + "万")
              : (NumberFormatUtils.formatNumber(inc));

          SpannableBuilder profit =
              new SpannableBuilder("回款收益:\u2000").appendSpans(strInc, new ForegroundColorSpan(
                  ContextCompat.getColor(FundStatisticsFragment.this.mContext, R.color.color_1D2F49)), new RelativeSizeSpan(1f));
          topText.setText(bean.getShow_title() + "(" + bean.getPhase() + ")");
          middleText.setText(amount);
          bottomText.setText(profit);
          ImageView topImg = (ImageView) helper.getView(R.id.image_left);
          // The company logo is loaded resized to 30 by 30.
          ImageLoader.loadResized(mContext, topImg, bean.getCompany_logo(), 30, 30);
          break;
        case 1:
          TextView header = (TextView) helper.getView(R.id.header_text);
          // Long.parseLong throws NumberFormatException if the header label is not a numeric
          // string.
          String label = DateFormatUtil.formatDate(DateFormatUtil.DATE_PATTERN,
              Long.parseLong(item.getLabel()));
          header.setText(label);
          break;
      }
    }
  }

}
