/*
 * Loads the picture from imageUrl into the dialog's image view and gives the dialog two ways to
 * close: the picture and the close button. Only a tap on the picture reaches the CompleteListener.
 */
package com.taldeza.remember.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.taldeza.common.util.ImageLoader;
import com.taldeza.remember.R;
import com.taldeza.remember.callback.CompleteListener;

/**
 * Shows the sweepstakes picture; a tap on it closes the dialog and calls the prize listener.
 */
public class SweepstakesDialog extends Dialog {
    private CompleteListener prizeClickListener;

    public SweepstakesDialog(Activity activity, String imageUrl) {
        super(activity, R.style.widget_dialog);
        setContentView(R.layout.dialog_sweepstakes);
        ImageView image = (ImageView) findViewById(R.id.sweepstakes_img);
        ImageLoader.load(activity, image, imageUrl);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onComplete runs. With no listener set, the tap
                // only closes it.
                dismiss();
                if (prizeClickListener != null) {
                    prizeClickListener.onComplete();
                }
            }
        });
        findViewById(R.id.sweepstakes_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPrizeClickListener(CompleteListener listener) {
        prizeClickListener = listener;
    }
}
