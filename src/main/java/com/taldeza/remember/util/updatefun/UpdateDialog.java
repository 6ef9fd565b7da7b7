/*
 * Activity shown as the update prompt. It displays the changelog from its launch extras, which
 * UpdateChecker.showUpdateDialog builds. It either starts UpdateVersionService with the apkUrl
 * extra and closes, or just closes.
 */
package com.taldeza.remember.util.updatefun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.services.UpdateVersionService;

public class UpdateDialog extends Activity {
    private Context context = AppConfig.updateContext;
    private TextView yesButton;
    private TextView noButton;
    private TextView changelogText;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        yesButton = (TextView) findViewById(R.id.updatedialog_yes);
        noButton = (TextView) findViewById(R.id.updatedialog_no);
        changelogText = (TextView) findViewById(R.id.updatedialog_text_changelog);
        // The launch must carry extras; without them, the getString calls below fail on a null
        // Bundle.
        extras = getIntent().getExtras();
        changelogText.setText(extras.getString("changeLog"));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The intent is built with this activity, not with the context that
                    // UpdateChecker stored in AppConfig, which is null after
                    // UpdateChecker.release.
                    Intent updateIntent = new Intent().setClass(UpdateDialog.this, UpdateVersionService.class);
                    updateIntent.putExtra("apkUrl", extras.getString("apkUrl"));
                    startService(updateIntent);//下载安装apk
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When a newer version is found, the checker leaves manualUpdateCheck set, so
                    // declining here is where the flag gets cleared for that case.
                    if (AppConfig.manualUpdateCheck) {
                        AppConfig.manualUpdateCheck = false;
                    }

                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
