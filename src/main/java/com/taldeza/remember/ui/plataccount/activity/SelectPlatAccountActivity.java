/*
 * Screen that lists the user's platform accounts and returns the one picked to the caller. The
 * activity attaches PlatAccountPresenter to PlatAccountRepository and asks it to load accounts.
 * The list comes back through showAccounts, which rebuilds platAccounts with a placeholder row in
 * front before the adapter redraws. selectedId marks the ticked row and is shared by the adapter,
 * the edit action and the item click. Reloads also come from bus events and from the add screen's
 * result.
 */
package com.taldeza.remember.ui.plataccount.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.PlatAccountData;
import com.taldeza.remember.ui.plataccount.contract.AccountListContract;
import com.taldeza.remember.ui.plataccount.model.PlatAccountRepository;
import com.taldeza.remember.ui.plataccount.presenter.PlatAccountPresenter;
import com.taldeza.remember.widget.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SelectPlatAccountActivity extends BaseActivity<PlatAccountPresenter, PlatAccountRepository> implements View.OnClickListener, AccountListContract.AccountListView {

    @Bind(R.id.select_plat_account_title)
    TitleBar select_plat_account_title;
    @Bind(R.id.select_plat_account_rv)
    RecyclerView select_plat_account_rv;
    @Bind(R.id.ll_select_plat_account_no_data)
    LinearLayout ll_select_plat_account_no_data;
    @Bind(R.id.rl_select_plat_account_add)
    RelativeLayout rl_select_plat_account_add;
    @Bind(R.id.select_plat_account_loading)
    LoadingTip select_plat_account_loading;

    /**
     * Backing list of the adapter. showAccounts fills it in place so the adapter keeps the same
     * reference, and once any account has loaded, index 0 holds the placeholder row.
     */
    private List<PlatAccountData> platAccounts = new ArrayList<>();
    private BaseRecyclerAdapter<PlatAccountData> adapter;
    /**
     * Id of the ticked row. "0" is the placeholder's id, but initView replaces this value with the
     * caller's extra, which may be null; in that case no row is ticked.
     */
    private String selectedId = "0";
    /**
     * Kept so showAccounts and showError can hide the edit action when there is nothing to edit.
     */
    private TextView editButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_plat_account;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.color_4e8b);
        select_plat_account_title.setBackgroundResource(R.color.color_4e8b);
        select_plat_account_title.setTitle("选择平台账号");
        select_plat_account_title.setLeftTextColor(ContextCompat.getColor(mContext, R.color.white));
        select_plat_account_title.setLeftText("取消");
        select_plat_account_title.getmLeftText().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        select_plat_account_title.setActionTextColor(-1);

        selectedId = this.getIntent().getStringExtra("pname_id");

        editButton = (TextView) select_plat_account_title.addAction(new TitleBar.TextAction("编辑") {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(mContext, EditorPlatAccountActivity.class);
                // The list passed to the editor includes the placeholder row at index 0. The cast
                // works because platAccounts is an ArrayList.
                intent.putExtra("plat_account_data", (Serializable) platAccounts);
                intent.putExtra("pnameId", selectedId);
                startActivity(intent);
                overridePendingTransition(R.anim.account_method_in, 0);
            }
        });

        // Any message on this event reloads the list without the loading indicator. Message 15
        // first resets the selection to the placeholder, so the reload draws the placeholder as
        // ticked.
        mRxManager.on(AppConfig.PLAT_ACCOUNT_EVENT, new Action1<Message>() {
            @Override
            public void call(Message message) {
                handleMessage(message);
            }

            public void handleMessage(Message message) {
                switch (message.getWhat()) {
                    case 15:
                        selectedId = "0";
                        break;
                }
                mPresenter.loadAccounts(false);
            }
        });

        // initAdapter must run before initListeners, which sets the item listener on the adapter
        // and starts the first load.
        initAdapter();
        initListeners();
    }

    private void initAdapter() {
        adapter = new BaseRecyclerAdapter<PlatAccountData>(mContext, R.layout.item_select_plat_account_layout, platAccounts) {
            @Override
            public void convert(ViewHolder holder, PlatAccountData data) {
                TextView item_select_plat_account = (TextView) holder.getView(R.id.tv_item_select_plat_account);
                ImageView item_select_plat_account_img = (ImageView) holder.getView(R.id.iv_item_select_plat_account_img);

                View line_item_select_plat_account_first = holder.getView(R.id.line_item_select_plat_account_first);
                View line_item_select_plat_account_bottom = holder.getView(R.id.line_item_select_plat_account_bottom);
                // Only the first row shows the top divider and hides the bottom one; every later
                // row does the reverse.
                if (holder.getItemPosition() == 0) {
                    line_item_select_plat_account_first.setVisibility(View.VISIBLE);
                    line_item_select_plat_account_bottom.setVisibility(View.GONE);
                } else {
                    line_item_select_plat_account_first.setVisibility(View.GONE);
                    line_item_select_plat_account_bottom.setVisibility(View.VISIBLE);
                }

                item_select_plat_account.setText(data.getPname());
                // Ticks the row whose id equals selectedId. Both branches set the state because
                // rows are recycled and would otherwise keep an old tick.
                if (data.getId().equals(selectedId))
                    item_select_plat_account_img.setSelected(true);
                else
                    item_select_plat_account_img.setSelected(false);
            }
        };
        select_plat_account_rv.setLayoutManager(new LinearLayoutManager(mContext));
        select_plat_account_rv.setAdapter(adapter);
    }

    private void initListeners() {
        rl_select_plat_account_add.setOnClickListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener<PlatAccountData>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, PlatAccountData data, int position) {
                // Updates the tick before finishing, then returns the chosen id and name in a
                // bundle under result code 300. Picking the placeholder returns id "0".
                selectedId = data.getId();
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("platAccountId", data.getId());
                bundle.putString("platAccountName", data.getPname());
                intent.putExtra("select_plat_account_data", bundle);
                setResult(300, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, PlatAccountData data, int position) {
                return false;
            }
        });
        mPresenter.loadAccounts(true);

        select_plat_account_loading.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                mPresenter.loadAccounts(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_plat_account_add://添加平台
                // Request code 550 is not checked in onActivityResult, which reacts to result code
                // 400 alone.
                startActivityForResult(new Intent(mContext, AddPlatAccountActivity.class), 550);
                overridePendingTransition(R.anim.account_method_in, 0);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation runs on every finish, including the one after an item is picked.
        overridePendingTransition(0, R.anim.account_method_out);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads silently only when a result Intent came back with result code 400.
        // Other codes and a null Intent change nothing.
        if (data != null) {
            switch (resultCode) {
                case 400://添加平台账号
                    mPresenter.loadAccounts(false);
                    break;
            }
        }
    }

    @Override
    public void showAccounts(List<PlatAccountData> accounts) {
        // A null list leaves the screen as it is and does not trigger a redraw.
        if (accounts != null) {
            if (accounts.size() > 0) {
                select_plat_account_rv.setVisibility(View.VISIBLE);
                ll_select_plat_account_no_data.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
                // Replaces the contents, then puts a placeholder row with id "0" at index 0, so
                // the visible rows are the server accounts plus one.
                platAccounts.clear();
                platAccounts.addAll(accounts);
                PlatAccountData data = new PlatAccountData();
                data.setPname("不使用账号");
                data.setId("0");
                platAccounts.add(0, data);
                // Ten server accounts make 11 rows, which hides the add row; nine make 10 rows and
                // keep it visible.
                if (platAccounts.size() >= 11) {
                    rl_select_plat_account_add.setVisibility(View.GONE);
                } else {
                    rl_select_plat_account_add.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty result shows the no-data view and the add row but does not clear
                // platAccounts, so the hidden list keeps its earlier rows.
                select_plat_account_rv.setVisibility(View.GONE);
                ll_select_plat_account_no_data.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                rl_select_plat_account_add.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading(String msg) {
        select_plat_account_loading.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void hideLoading() {
        select_plat_account_loading.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showError(String msg) {
        select_plat_account_loading.setLoadingTip(LoadingTip.LoadStatus.error);
        // The list's visibility is left as it was; only the edit action is hidden.
        editButton.setVisibility(View.GONE);
    }
}
