/*
 * Shows the platform accounts passed in by the caller as a list in which each row can be renamed
 * or deleted through the presenter. initView reads the list and a pnameId string from the intent,
 * drops the first entry, and builds the adapter, whose row buttons open confirmation dialogs.
 * onEditSuccess and onDeleteSuccess patch the list and adapter in place and set isUpdate. When
 * isUpdate is set, a what=10 message is posted on PLAT_ACCOUNT_EVENT on closing through 完成 or the
 * left button, on deleting the last row, or on any key press. Changes to the account named like
 * pnameId post what=20 or what=15 at once.
 */
package com.taldeza.remember.ui.plataccount.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.PlatAccountData;
import com.taldeza.remember.ui.plataccount.contract.AccountOperationContract;
import com.taldeza.remember.ui.plataccount.model.PlatAccountListRepository;
import com.taldeza.remember.ui.plataccount.presenter.AccountListPresenter;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class EditorPlatAccountActivity extends BaseActivity<AccountListPresenter, PlatAccountListRepository> implements AccountOperationContract.AccountOperationView {
    @Bind(R.id.editor_plat_account_title_bar)
    TitleBar editor_plat_account_title_bar;
    @Bind(R.id.editor_plat_account_rv)
    RecyclerView editor_plat_account_rv;

    private TextView editor_right_text;

    private List<PlatAccountData> accountList = new ArrayList<>();
    private BaseRecyclerAdapter<PlatAccountData> adapter;

    /**
     * Holds the "pnameId" extra. The success callbacks compare the old account name against it to
     * decide whether to post what=20 or what=15.
     */
    private String pnameId;

    /**
     * Set by each successful edit or delete and never cleared. It decides whether what=10 is
     * posted when the screen closes or a key is pressed.
     */
    private boolean isUpdate = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_editor_plat_account;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.color_4e8b);
        editor_plat_account_title_bar.setBackgroundResource(R.color.color_4e8b);
        editor_plat_account_title_bar.setTitle("编辑平台账号");
        editor_plat_account_title_bar.setTitleColor(R.color.white);
        editor_plat_account_title_bar.setLeftText("取消");
        editor_plat_account_title_bar.getmLeftText().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        editor_plat_account_title_bar.setActionTextColor(Color.WHITE);

        Intent data = getIntent();
        // The extra must hold a non-empty list of PlatAccountData. remove(0) drops its first
        // entry, so that entry is never shown, and a null or empty list makes the call throw.
        accountList = (List<PlatAccountData>) data.getSerializableExtra("plat_account_data");
        pnameId = data.getStringExtra("pnameId");
        accountList.remove(0);
        editor_right_text = (TextView) editor_plat_account_title_bar.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                // Posts what=10 only after at least one successful edit or delete, then closes.
                // The left button below does the same.
                if (isUpdate) {
                    mRxManager.post(AppConfig.PLAT_ACCOUNT_EVENT, new Message().setWhat(10));
                }
                finish();
            }
        });

        editor_plat_account_title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdate) {
                    mRxManager.post(AppConfig.PLAT_ACCOUNT_EVENT, new Message().setWhat(10));
                }
                finish();
            }
        });

        initAdapter();
    }

    /**
     * Builds a new filter for each edit dialog with the same rule as the add screen: a 16-unit cap
     * where ASCII counts one and other chars two, and the character that crosses the cap is
     * dropped. Example: a field holding 16 ASCII chars accepts nothing more, while one holding 15
     * still takes a single ASCII char.
     */
    private InputFilter createNameFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int count = 0;//长度计数,全角算两个长度
                int destEnd;
                for (destEnd = 0; count <= 16 && destEnd < dest.length(); destEnd++) {
                    char c = dest.charAt(destEnd);
                    if (destEnd >= dstart && destEnd < dend) {
                        continue;
                    }
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }

                CharSequence result;
                if (count > 16) {
                    result = dest.subSequence(0, destEnd - 1);
                } else {
                    int sourceEnd;
                    for (sourceEnd = 0; count <= 16 && sourceEnd < source.length(); sourceEnd++) {
                        char c = source.charAt(sourceEnd);
                        if (c < 128) {
                            count = count + 1;
                        } else {
                            count = count + 2;
                        }
                    }
                    result = source.subSequence(0, count > 16 ? sourceEnd - 1 : sourceEnd);
                }
                return result;
            }
        };
    }

    private void initAdapter() {
        adapter = new BaseRecyclerAdapter<PlatAccountData>(mContext, R.layout.item_editor_plat_account_layout, accountList) {
            @Override
            public void convert(ViewHolder holder, final PlatAccountData item) {
                // Captured when the row is bound. The dialogs pass it to the presenter, and it
                // returns as the row index in onEditSuccess and onDeleteSuccess, so rows must be
                // rebound whenever indexes shift.
                final int position = holder.getItemPosition();
                TextView tv_plat_account_name = (TextView) holder.getView(R.id.tv_item_editor_plat_account_name);
                TextView tv_item_editor_plat_account_editor = (TextView) holder.getView(R.id.tv_item_editor_plat_account_editor);
                TextView tv_item_editor_plat_account_delete = (TextView) holder.getView(R.id.tv_item_editor_plat_account_delete);

                tv_plat_account_name.setText(item.getPname());
                tv_item_editor_plat_account_editor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            final View view = View.inflate(EditorPlatAccountActivity.this.mContext, R.layout.dialog_plat_account_editor_layout, null);
                            final EditText editText = (EditText) view.findViewById(R.id.ed_plat_account_editor);
                            // The filter is set before setText, so the preloaded name also goes
                            // through the 16-unit rule. The cursor is then put at the end of the
                            // name.
                            editText.setFilters(new InputFilter[]{
                                    createNameFilter()
                            });
                            editText.setText(item.getPname());
                            editText.setSelection(item.getPname().length());
                            new AlertDialog.Builder(EditorPlatAccountActivity.this.mContext).setTitle("编辑").setView(view)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Emptiness is checked after trimming, and the
                                            // trimmed text is what gets sent. The id, position and
                                            // old name go along so the callback can locate the
                                            // row.
                                            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                                                mPresenter.editAccount(editText.getText().toString().trim(),
                                                        item.getId(), position, item.getPname());
                                            }
                                        }
                                    }).setNegativeButton("取消", null).show();

                        } catch (Exception e) {
                            // Any failure while building or showing the dialog is printed, and no
                            // dialog appears.
                            e.printStackTrace();
                        }

                    }
                });

                tv_item_editor_plat_account_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting needs a second confirmation. The message tells the user that
                        // the account's bookkeeping records are not deleted with it.
                        new AlertDialog.Builder(EditorPlatAccountActivity.this.mContext).setTitle("删除").setMessage("确定删除该账号？删除该账号后并不会删除该账号下的记账数据")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sends the account id, the bound position and the old
                                        // name. onDeleteSuccess gets the position and name back.
                                        mPresenter.deleteAccount(item.getId(), position, item.getPname());
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                });
            }

        };
        editor_plat_account_rv.setLayoutManager(new LinearLayoutManager(mContext));
        editor_plat_account_rv.setAdapter(adapter);
    }

    public void initData() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.account_method_out);
    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onEditSuccess(int position, String newName, String pnameId, String pname) {
        MobclickAgent.onEvent(mContext, "change_plat_account");
        ToastUtils.show("修改成功");
        isUpdate = true;
        accountList.get(position).setPname(newName);
        adapter.notifyItemChanged(position);
        if (pname.equals(this.pnameId)) {
            mRxManager.post(AppConfig.PLAT_ACCOUNT_EVENT, new Message().setWhat(20).setObj(newName));
        }
    }

    @Override
    public void onDeleteSuccess(int position, String pnameId, String pname) {
        ToastUtils.show("删除成功");
        MobclickAgent.onEvent(mContext, "delete_plat_account");
        isUpdate = true;
        adapter.notifyItemRemoved(position);
        accountList.remove(position);

        if (position != accountList.size()) {
            adapter.notifyItemRangeChanged(position, accountList.size() - position);
        }

        // Deleting the account whose name equals this.pnameId posts what=15.
        if (pname.equals(this.pnameId)) {
            mRxManager.post(AppConfig.PLAT_ACCOUNT_EVENT, new Message().setWhat(15));
        }

        // An emptied list closes the screen. isUpdate was set to true above, so what=10 is always
        // posted first.
        if (accountList.size() == 0) {
            if (isUpdate) {
                mRxManager.post(AppConfig.PLAT_ACCOUNT_EVENT, new Message().setWhat(10));
            }
            finish();
        }
    }


    @Override
    public void showErrorTip(String error) {
        ToastUtils.show(error);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isUpdate) {
            mRxManager.post(AppConfig.PLAT_ACCOUNT_EVENT, new Message().setWhat(10));
        }
        return super.onKeyDown(keyCode, event);
    }
}
