/*
 * Lets the user type a new platform account name and submit it through the attached presenter.
 * Tapping the 完成 action reads the field, rejects blank input with a toast, and otherwise passes
 * the text to requestAddAccount. A length filter on the field limits what can be typed.
 * onAddSuccess toasts, records an analytics event, hands the new id back to the caller and closes
 * the screen, while showErrorTip only shows the error text.
 */
package com.taldeza.remember.ui.plataccount.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.taldeza.common.base.BaseActivity;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.ui.plataccount.contract.AccountNameContract;
import com.taldeza.remember.ui.plataccount.model.PlatAccountNameRepository;
import com.taldeza.remember.ui.plataccount.presenter.AccountNamePresenter;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class AddPlatAccountActivity extends BaseActivity<AccountNamePresenter, PlatAccountNameRepository> implements AccountNameContract.AccountNameView {

    @Bind(R.id.add_plat_account_title)
    TitleBar add_plat_account_title;
    @Bind(R.id.et_add_plat_account)
    EditText et_add_plat_account;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_plat_account;
    }

    @Override
    public void initPresenter() {
        // Attaches this screen as the view and mModel as the model on mPresenter, which the 完成
        // action later calls.
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.color_4e8b);
        add_plat_account_title.setBackgroundResource(R.color.color_4e8b);
        add_plat_account_title.setTitle("添加账号");
        add_plat_account_title.setTitleColor(R.color.white);
        add_plat_account_title.setLeftText("取消");
        add_plat_account_title.getmLeftText().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        add_plat_account_title.setActionTextColor(Color.WHITE);
        add_plat_account_title.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                String name = et_add_plat_account.getText().toString();
                // Empty or blank text shows a toast and sends nothing. Any other text is sent
                // untrimmed.
                if (TextUtils.isEmpty(name.trim())) {
                    showShortToast("请填写账号");
                } else {
                    mPresenter.requestAddAccount(name);
                }
            }
        });


        // Caps the name at 16 units. Chars below 128 count one and all others count two, so 8
        // full-width chars fill it. The current text outside the range being replaced and the
        // whole inserted text are counted.
        InputFilter lengthfilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int count = 0;//长度计数,全角算两个长度
                int destEnd;
                // Counts the kept characters of the current text and stops once count passes 16,
                // so destEnd ends just past the character that crossed the limit, or at
                // dest.length().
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
                // When the kept text alone already exceeds 16, the replacement returned is the
                // current text up to, but not including, the character that crossed the limit.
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
                    // Leaving out the character that crossed the limit keeps the total at 16 or
                    // less. Example: with 14 ASCII chars kept, typing "中a" gives 16 after 中 and 17
                    // after a, so sourceEnd is 2 and only "中" is inserted. With 15 kept, 中 alone
                    // reaches 17, so nothing is inserted.
                    result = source.subSequence(0, count > 16 ? sourceEnd - 1 : sourceEnd);
                }
                return result;
            }
        };
        // setFilters replaces any filters the field already had, so this is the only rule applied.
        et_add_plat_account.setFilters(new InputFilter[]{lengthfilter});
    }

    @Override
    public void onAddSuccess(String pnameId) {
        ToastUtils.show("添加成功");
        MobclickAgent.onEvent(mContext, "add_plat_account_complete");

        Intent i = new Intent();
        i.putExtra("id", pnameId);
        // Returns pnameId to the starting activity under the extra "id" with result code 400
        // rather than RESULT_OK.
        setResult(400, i);
        finish();
    }

    @Override
    public void showLoading(String s) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String error) {
        ToastUtils.show(error);
    }

    /**
     * Each call to finish, including the one after a successful add, plays account_method_out as
     * the exit animation and no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.account_method_out);
    }
}
