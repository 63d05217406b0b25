/*
 * Shows the feedback page: a header with a back arrow and a centered title, a QR code image loaded
 * from a path under HttpClient's base url, and a tappable group number. The back arrow closes the
 * page. Tapping the number copies a number from the string resources to the clipboard and shows a
 * confirmation toast. start opens the page with a plain intent on the caller's context.
 */
package com.talbenia.kankanzhuan.mvp.ui.feedback;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.net.HttpClient;

public class FeedbackQuestionActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView FBack, FFinsh,FQRCode;
    public TextView FTitle,FCopyNumber;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackQuestionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_main_feedback_question_layout);
        FBack = findViewById(R.id.back_news_iv);
        FTitle = findViewById(R.id.news_title_tv);
        FFinsh = findViewById(R.id.finsh_page_iv);
        FQRCode = findViewById(R.id.sdk_feed_back_qrcode);
        FCopyNumber = findViewById(R.id.str_sdk_feed_back_copy_number);
        // The close icon is hidden, and only the back arrow and the number get click handlers.
        FFinsh.setVisibility(View.GONE);
        FBack.setOnClickListener(this::onClick);
        FCopyNumber.setOnClickListener(this::onClick);
        FTitle.setText(getResources().getString(R.string.str_sdk_feed_back_title));
        FTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // The QR code image is the string resource's path on the SDK's server. Glide ties the load
        // to this activity's lifecycle.
        Glide.with(this).load(HttpClient.baseUrl() + getResources().getString(R.string.str_sdk_feed_back_url)).into(FQRCode);
    }

    @Override
    public void onClick(View v) {
        // Both clickable views send their clicks here, and the branches tell them apart by view
        // id.
        if (v.getId() == R.id.back_news_iv) {//返回
            finish();
        } else if (v.getId() == R.id.str_sdk_feed_back_copy_number) {//复制反馈群号
            // Gets the system clipboard service; setText replaces whatever the clipboard held
            // before.
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
            clipboardManager.setText(getResources().getString(R.string.str_sdk_feed_back_qun_copy_number));
            Toast.makeText(this, getResources().getString(R.string.srt_sdk_feed_back_copy_number_success), Toast.LENGTH_SHORT).show();
        }
    }
}
