package com.taldeza.common;

import com.taldeza.remember.R;

/**
 * The common module's resources, which live in the app's R.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class anim {
        public static final int push_left_in = R.anim.push_left_in;
        public static final int push_left_out = R.anim.push_left_out;
    }

    public static final class color {
        public static final int black = R.color.black;
        public static final int blue_508 = R.color.blue_508;
        public static final int colorAccent = R.color.colorAccent;
        public static final int gray_C7C = R.color.gray_C7C;
        public static final int white = R.color.white;
    }

    public static final class dimen {
        public static final int space_3 = R.dimen.space_3;
    }

    public static final class drawable {
        public static final int back1 = R.drawable.back1;
        public static final int ic_empty_picture = R.drawable.ic_empty_picture;
        public static final int ic_image_loading = R.drawable.ic_image_loading;
        public static final int photo = R.drawable.photo;
        public static final int plat_logo_default_pic = R.drawable.plat_logo_default_pic;
    }

    public static final class id {
        public static final int id_tv_loading_dialog_text = R.id.id_tv_loading_dialog_text;
        public static final int bt_operate = R.id.bt_operate;
        public static final int img_tip_logo = R.id.img_tip_logo;
        public static final int progress_tip = R.id.progress_tip;
        public static final int tv_tips = R.id.tv_tips;
    }

    public static final class layout {
        public static final int dialog_loading = R.layout.dialog_loading;
        public static final int common_loading_tip = R.layout.common_loading_tip;
    }

    public static final class string {
        public static final int action_sheet_cancel = R.string.action_sheet_cancel;
        public static final int loading = R.string.loading;
        public static final int loading_tip_empty = R.string.loading_tip_empty;
        public static final int loading_tip_error = R.string.loading_tip_error;
    }

    public static final class style {
        public static final int CustomProgressDialog = R.style.CustomProgressDialog;
    }

    public static final class styleable {
        public static final int[] MultipleText = R.styleable.MultipleText;
        public static final int MultipleText_titleColor = R.styleable.MultipleText_titleColor;
        public static final int MultipleText_contentColor = R.styleable.MultipleText_contentColor;
        public static final int MultipleText_titleSize = R.styleable.MultipleText_titleSize;
        public static final int MultipleText_contentSize = R.styleable.MultipleText_contentSize;
        public static final int MultipleText_lineSpace = R.styleable.MultipleText_lineSpace;
        public static final int MultipleText_gravity = R.styleable.MultipleText_gravity;
        public static final int MultipleText_text = R.styleable.MultipleText_text;
        public static final int MultipleText_contentText = R.styleable.MultipleText_contentText;
        public static final int MultipleText_itemOrientation = R.styleable.MultipleText_itemOrientation;

        public static final int[] TextLineView = R.styleable.TextLineView;
        public static final int TextLineView_lineHeight = R.styleable.TextLineView_lineHeight;
        public static final int TextLineView_lineWidthType = R.styleable.TextLineView_lineWidthType;
        public static final int TextLineView_lineColor = R.styleable.TextLineView_lineColor;

        public static final int[] selectControl = R.styleable.selectControl;
        public static final int selectControl_control_drawable = R.styleable.selectControl_control_drawable;
    }
}
