/*
 * Shows a questionnaire web page whose url and title come from the starting Intent. Page load
 * progress drives a seek bar that hides itself when loading completes, and the page's own title
 * then replaces the Intent's title. Links are split by host between this WebView and an outside
 * viewer. The page can call back through an "openApp" JavaScript object. The back key steps
 * through web history before closing the screen.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.base.BaseActivity;

public class InvestigationWebView extends BaseActivity {
    TextView titleMain;
    ImageView backBtn;
    WebView wbInvestigation;
    private SeekBar mSeekBar; // 进度条

    /**
     * initWebSetting sets this as the WebView's user agent.
     */
    String ua = "Mozilla/5.0 (Linux; Android 4.3; Nexus 7 Build/JSS15Q) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2307.2 Safari/537.360123456789101112131415161718192021222324252627282930313233343536373839404142434445464748495051525354555657585960616263646566676869707172737475767778798081828384858687888990919293949596979899100101102103104105106107108109110111112113114115116117118119120121122123124125126127128129130131132133134135136137138139140141142143144145146147148149150151152153154155156157158159160161162163164165166167168169170171172173174175176177178179180181182183184185186187188189190191192193194195196197198199778899090988878";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_investigation_activity);
        activity=this;
        SetRelativiLayoutPadding(R.id.common_actionbar_layout);
        titleMain =  findViewById(R.id.title_main);
        backBtn =  findViewById(R.id.back_btn);
        wbInvestigation =  findViewById(R.id.wb_investigation);
        mSeekBar =  findViewById(R.id.SeekBar);
        // The settings, including JavaScript and the user agent, are applied before loadUrl so
        // they cover the first page.
        initWebSetting();
        Intent intent=getIntent();
        // These are final because the WebViewClient below captures investigationUrl to compare
        // hosts.
        final String investigationUrl=intent.getStringExtra("url");
        final String investigationTitle=intent.getStringExtra("title");
        titleMain.setText(investigationTitle);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        wbInvestigation.loadUrl(investigationUrl);
        WebChromeClient wcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The web progress is written into the seek bar, and the seek bar's own change
                // listener does the showing and hiding. At 40 the bar is visible; at 100 it is
                // hidden and the title switches to the page's title.
                mSeekBar.setProgress(newProgress);
            }
        };
        wbInvestigation.setWebChromeClient(wcc);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress >= 100) {
                    titleMain.setText(wbInvestigation.getTitle());
                    mSeekBar.setVisibility(View.GONE);// 隐藏进度条
                } else {
                    mSeekBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        wbInvestigation.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the survey's own server is shown here, where the page can reach openApp;
                // other sites open in the browser.
                if (Uri.parse(investigationUrl).getHost().equals(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true stops the WebView's own load, so a same-host URL loads only
                // through the explicit loadUrl call above.
                return true;
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting() {
        wbInvestigation.getSettings().setSupportZoom(false);
        wbInvestigation.getSettings().setDatabaseEnabled(true);
        wbInvestigation.getSettings().setBlockNetworkImage(false);
        wbInvestigation.getSettings().setUserAgentString(ua);
        wbInvestigation.getSettings().setJavaScriptEnabled(true);
        wbInvestigation.getSettings().setBuiltInZoomControls(true);
        wbInvestigation.getSettings().setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists from API 21 (Lollipop), so older devices keep the WebView
            // default.
            wbInvestigation.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        wbInvestigation.getSettings().setAppCacheEnabled(true);// 开启h5(APPCache)缓存功能
        wbInvestigation.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // DOM storage, database storage and the app cache are all enabled so pages can keep data
        // in the browser.
        wbInvestigation.getSettings().setDomStorageEnabled(true);
        // The object is exposed to page scripts as window.openApp. Its canBackReLoad override
        // steps back in web history and does nothing on the first page.
        wbInvestigation.addJavascriptInterface(new OpenApp(this){
            @Override
            public void canBackReLoad(){
                // 网页可后退时返回上一页
                if (wbInvestigation.canGoBack()) {
                    wbInvestigation.goBack();
                }
            }
        }, "openApp");
    }

    @Override
    public void onBackPressed() {
        // The hardware back key walks web history first and closes the screen only from the first
        // page, whereas the title bar's back button always finishes at once.
        if(wbInvestigation.canGoBack()){
            wbInvestigation.goBack();
        }else {
            super.onBackPressed();
        }
    }
}
