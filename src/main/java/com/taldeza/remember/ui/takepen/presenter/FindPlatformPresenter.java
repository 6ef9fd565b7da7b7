/*
 * Loads the platform list, gives each entry a sort letter from the first pinyin letter of its
 * name, and orders the list alphabetically, with names outside A–Z grouped under "#" at the end.
 * The network result arrives through a ProgressSubscriber, the pinyin work and the sort run on an
 * io thread, and the sorted list reaches the view on the main thread. Both subscriptions go to
 * mRxManager, and a request failure reaches showErrorTip.
 */
package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.FindPlatformData;
import com.taldeza.remember.ui.takepen.contract.FindPlatformContract;
import com.taldeza.remember.util.CharacterParser;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPlatformPresenter extends FindPlatformContract.FindPlatformPresenter {

    @Override
    public void loadPlatforms(final boolean showLoading) {
        mRxManager.add(mModel.requestPlatforms()
                .subscribe(new ProgressSubscriber<List<FindPlatformData>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // showLoading only decides whether the view shows a loading message when
                        // the request starts.
                        if (showLoading) {
                            mView.showLoading("正在加载中..");
                        }
                    }

                    @Override
                    protected void onSuccess(final List<FindPlatformData> list) {
                        //先按首字母排序，再交给界面显示
                        mRxManager.add(Observable.create(new Observable.OnSubscribe<List<FindPlatformData>>() {
                            @Override
                            public void call(Subscriber<? super List<FindPlatformData>> subscriber) {
                                CharacterParser characterParser = CharacterParser.getInstance();

                                // The list is changed in place: each item gets its sort letter,
                                // and the same list object is then sorted and emitted.
                                for (int i = 0; i < list.size(); i++) {
                                    String pinyin = characterParser.convertToPinyin(list.get(i).getName());
                                    String sortString = pinyin.substring(0, 1).toUpperCase();

                                    // 正则表达式，判断首字母是否是英文字母
                                    if (sortString.matches("[A-Z]")) {
                                        list.get(i).setSortLetters(sortString);
                                    } else {
                                        // Any first character that is not A–Z after upper-casing
                                        // falls under "#".
                                        list.get(i).setSortLetters("#");
                                    }
                                }

                                // Order rules: equal letters compare as 0, "#" sorts after every
                                // letter, "@" sorts before all, and other letters compare
                                // alphabetically; e.g. "B" against "#" returns -1, so B comes
                                // first. Collections.sort is stable, so names that share a letter
                                // keep the server's order.
                                Collections.sort(list, new Comparator<FindPlatformData>() {
                                    @Override
                                    public int compare(FindPlatformData lhs, FindPlatformData rhs) {
                                        if (lhs == null || rhs == null) {
                                            return 0;//相等
                                        } else if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
                                            return 0;
                                        } else if (lhs.getSortLetters().equals("@")
                                                || rhs.getSortLetters().equals("#")) {
                                            return -1;
                                        } else if (lhs.getSortLetters().equals("#")
                                                || rhs.getSortLetters().equals("@")) {
                                            return 1;
                                        } else {
                                            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
                                        }

                                    }
                                });
                                subscriber.onNext(list);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<List<FindPlatformData>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(List<FindPlatformData> list) {
                                        // Runs on the main thread because of observeOn, so the
                                        // view can update its widgets directly.
                                        mView.showPlatforms(list);
                                    }
                                }));
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
