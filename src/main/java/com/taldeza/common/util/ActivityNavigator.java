/*
 * Static helpers that start another Activity from a given Activity. Each one builds an explicit
 * Intent to the target class, attaches a fixed set of extras under fixed string keys, starts it,
 * and then calls overridePendingTransition with the same push-left enter and exit animations. Most
 * helpers call startActivity; the two web-page helpers and launchForResult call
 * startActivityForResult with REQUEST_CODE, so the caller's onActivityResult receives that code
 * when the started page finishes. The receiving Activity must read each extra with the same key
 * and type written here: for example, "id" is an int in launchWithId but a String in
 * launchWithIdAndName and launchWithFullInfo.
 */
package com.taldeza.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taldeza.remember.R;
import com.taldeza.common.basebean.SerializableMap;

import java.io.Serializable;
import java.util.List;

public class ActivityNavigator {
    /**
     * Request code passed by all three startActivityForResult calls in this class. A caller's
     * onActivityResult can compare requestCode against it, but every such launch shares this one
     * value, so it cannot tell them apart.
     */
    public static final int REQUEST_CODE = 200;

    //跳转
    public static void launch(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        // overridePendingTransition is called right after the start call so the push-left
        // animations replace the default transition for this launch; every helper repeats this
        // pair.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //传输list实体类
    public static void launchWithList(Activity activity, Class<?> cls, List list) {
        Intent intent = new Intent(activity, cls);
        // The cast requires the list's runtime class to implement Serializable, as ArrayList does;
        // any other list throws ClassCastException here before anything is started.
        intent.putExtra("list", (Serializable) list);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //传输map实体类,base模块下创建map实体类，map实现Serializable接口
    public static void launchWithMap(Activity activity, Class<?> cls, SerializableMap myMap) {
        Intent intent = new Intent(activity, cls);
        Bundle bundle = new Bundle();
        // The map goes into a Bundle under "serializableMap" and the Bundle is merged into the
        // Intent's extras, so the receiver reads it with getSerializableExtra("serializableMap").
        bundle.putSerializable("serializableMap", myMap);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //传输id
    public static void launchWithId(Activity activity, Class<?> cls, int id) {
        Intent intent = new Intent(activity, cls);
        // Stored as an int extra, so the receiver must use getIntExtra("id", ...); other helpers
        // here store "id" as a String.
        intent.putExtra("id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //传输type
    public static void launchWithType(Activity activity, Class<?> cls, boolean type) {
        Intent intent = new Intent(activity, cls);
        // "type" is a boolean here but a String in launchWithFullInfo, so the receiver has to know
        // which helper started it.
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //传输key
    public static void launchWithKey(Activity activity, Class<?> cls, String key) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("key", key);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //传输ID，name
    public static void launchWithIdAndName(Activity activity, Class<?> cls, String id, String name) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //传输ID，name,satus
    public static void launchWithIdNameStatus(Activity activity, Class<?> cls, String id, String name, String satuts) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        // The status is stored under the key "satuts"; launchWithFullInfo writes its status under
        // the same key, so one receiver can read either launch.
        intent.putExtra("satuts", satuts);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //传输extra1，extra2
    public static void launchWithExtras(Activity activity, Class<?> cls, int extra1, String extra2) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("extra1", extra1);
        intent.putExtra("extra2", extra2);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //传输id, name, satus, type, own_type
    public static void launchWithFullInfo(Activity activity, Class<?> cls, String id, String name, String satus, String type, String own_type) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("satuts", satus);
        intent.putExtra("type", type);
        intent.putExtra("own_type", own_type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //传输bundle参数
    public static void launchWithBundle(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //加参数跳转
    public static void launchWebPage(Activity activity, Class<?> cls, String path, String title) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("path", path);
        // The target page must read the address from "path" and its title from "webtitle".
        intent.putExtra("webtitle", title);
        activity.startActivityForResult(intent, REQUEST_CODE);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //加bundle参数跳转
    public static void launchWebPageWithBundle(Activity activity, Class<?> cls, String path, String title,
                                               Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("path", path);
        intent.putExtra("webtitle", title);
        // The bundle is merged after "path" and "webtitle" are set, so a bundle entry with either
        // key overwrites the value set just above.
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //跳转，page返回使用返回参数，page返回回调执行 onActivityResult
    public static void launchForResult(Activity activity, Class<?> cls) {
        // No extras are attached; the result arrives in the calling Activity's onActivityResult
        // with REQUEST_CODE.
        activity.startActivityForResult(new Intent(activity, cls), REQUEST_CODE);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
