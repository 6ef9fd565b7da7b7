/*
 * Launch screen. The presenter is attached in initPresenter and asked for the advert in initData.
 * It answers through showAdvert or showErrorTip, and both of these schedule the same runnable that
 * opens MainActivity and finishes this screen.
 */
package com.taldeza.remember.ui.main.activity;

import android.os.Handler;
import android.widget.ImageView;

import com.taldeza.common.base.BaseActivity;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.AdvortData;
import com.taldeza.remember.ui.login.contract.AdvertContract;
import com.taldeza.remember.ui.login.model.AdvertModel;
import com.taldeza.remember.ui.login.presenter.AdvertPresenter;

/**
 * The launch screen (AdvertContract's view): shows the launch advert for two seconds, then goes on
 * to MainActivity; without an advert it goes on at once.
 */
public class AdvertActivity extends BaseActivity<AdvertPresenter, AdvertModel> implements AdvertContract.AdvertView {

    /**
     * Runs on the thread that created the activity, so the runnable can start activities and
     * finish this one.
     */
    private final Handler handler = new Handler();
    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            // The runnable finishes this screen after opening MainActivity, so going back does not
            // return to the advert.
            ActivityNavigator.launch(mContext, MainActivity.class);
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_advert;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initData() {
        mPresenter.loadAdvert();
    }

    @Override
    public void showAdvert(AdvortData advortData) {
        ImageLoader.load(this, (ImageView) findViewById(R.id.advert_img), advortData.getImg());
        handler.postDelayed(openMain, 2000);
    }

    @Override
    public void showErrorTip(String msg) {
        // On an error the runnable is posted with no delay, so the app moves on without showing
        // anything.
        handler.post(openMain);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps a screen that has already been destroyed from
        // opening MainActivity later.
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }
}
