package com.ixterio.amlaak.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixterio.amlaak.Classes.ActivityTools;
import com.ixterio.amlaak.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Shows the page in extra "url" (already percent-encoded) under the title in extra "title".
 */
public class WebViewActivity extends AppCompatActivity {
    /**
     * Kept as a field for onBackPressed.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        new ActivityTools(this).changeFont(3);

        TextView title = findViewById(R.id.web_view_title);
        webView = findViewById(R.id.web_view);
        String titleText = getIntent().getStringExtra("title");
        // A missing title keeps the layout's text.
        if (titleText != null)
            title.setText(titleText);

        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen instead of handing off to a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing url leaves the view blank.
        if (url != null)
            webView.loadUrl(url);
    }

    public void Finish_WebView(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen at its start.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
