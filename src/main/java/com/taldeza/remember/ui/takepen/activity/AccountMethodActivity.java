/*
 * Shows a list of repayment methods passed in by the caller and lets the user pick one. initView
 * reads the list and the current choice from the intent extras, and the adapter marks the item
 * whose numeric value equals selectedValue. A click stores the new value, returns the picked item
 * under "account_method_data" with result code 250, and closes the screen. Every close, including
 * this one, goes through finish and plays the exit animation.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseActivity;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.AccountMethodData;
import com.taldeza.remember.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description : 还款方式列表</p>
 */
public class AccountMethodActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    TitleBar titleBar;
    @Bind(R.id.recycleView)
    IRecyclerView recyclerView;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * initView replaces this with the list from the "data" extra, so the empty list is only seen
     * before that.
     */
    private List<AccountMethodData> accountMethods = new ArrayList<>();
    private BaseRecyclerAdapter<AccountMethodData> adapter;
    /**
     * Value of the row drawn as selected. It is 3 until initView reads "default_value", which also
     * falls back to 3 when the extra is absent.
     */
    private int selectedValue = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_method;
    }

    @Override
    public void initPresenter() {}

    @Override
    public void initView() {
        setStatusBarColor(R.color.color_4e8b);
        titleBar.setLeftTextColor(ContextCompat.getColor(mContext,R.color.white));
        titleBar.setTitle("还款方式");
        titleBar.setLeftText("取消");
        titleBar.getmLeftText().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        selectedValue = getIntent().getIntExtra("default_value", 3);

        // The cast is unchecked, so a wrong element type in the "data" extra only fails when an
        // item is read.
        accountMethods = (List<AccountMethodData>) getIntent().getSerializableExtra("data");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<AccountMethodData>(mContext,R.layout.item_account_method_layout,accountMethods) {
            @Override
            public void convert(ViewHolder holder, AccountMethodData data) {
                TextView textView = (TextView) holder.getView(R.id.tv_item_account_method_name);
                ImageView imageView = (ImageView) holder.getView(R.id.iv_item_account_method_select);
                textView.setText(data.getName());

                // getValue must be a decimal integer string, because parseInt throws
                // NumberFormatException otherwise. Example: with selectedValue 3, the item whose
                // value is "3" gets selected_on and every other item gets selected_off.
                if (Integer.parseInt(data.getValue()) == selectedValue) {
                    imageView.setImageResource(R.drawable.selected_on);
                } else {
                    imageView.setImageResource(R.drawable.selected_off);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and load-more are off; the list comes only from the intent.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener<AccountMethodData>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, AccountMethodData data, int position) {
                selectedValue = Integer.parseInt(data.getValue());
                // Redraws the rows so convert sees the new selectedValue.
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("account_method_data",data);
                // The caller gets the chosen item in onActivityResult with result code 250, not
                // RESULT_OK.
                setResult(250,intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, AccountMethodData data, int position) {
                return false;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Android needs this call right after super.finish() to affect this transition. It uses no
        // enter animation for the screen underneath and account_method_out for this one.
        overridePendingTransition(0, R.anim.account_method_out);
    }
}
