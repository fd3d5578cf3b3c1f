/*
 * Shows the result of a loan calculation and lets the user share it as an image. onCreate reads
 * the project, customer, rate and loan-type extras from the launching Intent. initView then binds
 * the views and builds the rate label from those extras, initBtn wires the back and share buttons,
 * and SetViewDate fills the amounts from the calculation held in the static
 * EmmApplication.getcalculate. Sharing renders the scroll view's content into a PNG temp file and
 * hands its Uri to an ACTION_SEND chooser.
 */
package com.lanretia.valnoto.mobile.ui.calculateprice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetCalculatePrice;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 计算结果界面
 */
@SuppressLint("NewApi")
public class EndPriceActivity extends SwipeBackActivity {

    private static final String TAG = "EndPriceActivity";
    TextView title_main;
    ImageView back_btn;
    ImageView more_btn;
    ScrollView srcollview_;
    TextView loanTotal_view, repaymentTotal_view, paymentInterest_view; //应还款金额、还款总额、支付利息
    TextView loanMonth_view, monthlyRepayment_view, loanTotal2_view; //贷款月数、月还款额、应还款金额
    TextView repaymentTotal2_view, paymentInterest2_view, loanMonth2_view;  //还款总额、支付利息、贷款月数
    TextView firstMonthRepayment_view, monthlyDecline_view;     //首月还款额、每月递减
    TextView pr_name;   //项目名称
    TextView customerName_view;   //客户名称
    TextView customerPhone_view;   //客户电话

    //贷款模式
    TextView businessLoanRate_textview;
    TextView fundLoanRate_textview;
    TextView fundLoanRate_Prompt;
    TextView businessLoanRate_Prompt;
    /**
     * These hold the Intent extras so initView can read them; they start as empty strings, but
     * getStringExtra replaces them with null when an extra is absent.
     */
    String pr_namestr = "";
    String customerName = "";
    String customerPhone = "";
    LinearLayout linear_bean;
    String businessLoanRate = "";
    String fundLoanRate = "";
    /**
     * Loan mode from the extra: 1 shows only the fund rate, 2 only the business rate with its
     * multiplier label, and 3 shows both; an absent extra gives 0, which leaves the rate views as
     * laid out.
     */
    int loantype_;
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * Rate multiplier as a decimal string; initView parses it with Double.valueOf to choose
     * between the 倍 and 折 labels.
     */
    String Rate = "";

    @Override
    protected void onResume() {
        // Stores this screen in the static BaseActivity.activity on every resume, so the field
        // points here again after the user returns from the share chooser.
        BaseActivity.activity = this;
        super.onResume();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.endprice_activity);
        SetSwipeBackLayout(mSwipeBackLayout);
        BaseActivity.activity = this;
        // The extras must be read before initView, which uses them to fill the name, phone and
        // rate views.
        pr_namestr = getIntent().getStringExtra("pr_namestr");
        customerName = getIntent().getStringExtra("customerName");
        customerPhone = getIntent().getStringExtra("customerPhone");
        businessLoanRate = getIntent().getStringExtra("businessLoanRate");
        fundLoanRate = getIntent().getStringExtra("fundLoanRate");
        loantype_ = getIntent().getIntExtra("loantype_", 0);
        Rate = getIntent().getStringExtra("Rate");

        initView();

        SetRelativiLayoutPadding(R.id.common_actionbar_layout);

        // initBtn needs back_btn, more_btn and srcollview_, which initView looked up.
        initBtn();

        // Filled last, once every result TextView is bound.
        SetViewDate();
    }

    private void SetViewDate()
    {
        // A result must already be stored in EmmApplication.getcalculate before this screen
        // starts. Totals and interest are shown in 万元, monthly amounts in 元 and durations in 月.
        // The unsuffixed getters feed the first group of views and the getters ending in 2 feed
        // the second group.
        GetCalculatePrice getcalculate = EmmApplication.getcalculate;

        loanTotal_view.setText(getcalculate.getLoanTotal() + "万元");
        repaymentTotal_view.setText(getcalculate.getRepaymentTotal() + "万元");
        loanMonth_view.setText(getcalculate.getLoanMonth() + "月");
        monthlyRepayment_view.setText(getcalculate.getMonthlyRepayment() + "元");
        loanTotal2_view.setText(getcalculate.getLoanTotal2() + "万元");
        repaymentTotal2_view.setText(getcalculate.getRepaymentTotal2() + "万元");
        paymentInterest2_view.setText(getcalculate.getPaymentInterest2() + "万元");
        paymentInterest_view.setText(getcalculate.getPaymentInterest() + "万元");
        loanMonth2_view.setText(getcalculate.getLoanMonth2() + "月");
        firstMonthRepayment_view.setText(getcalculate.getFirstMonthRepayment() + "元");
        monthlyDecline_view.setText(getcalculate.getMonthlyDecline() + "元");
    }

    private void initView()
    {
        title_main = (TextView) findViewById(R.id.title_main);
        title_main.setText("计算结果");
        back_btn = (ImageView) findViewById(R.id.back_btn);
        more_btn = (ImageView) findViewById(R.id.more_btn);

        linear_bean = (LinearLayout) findViewById(R.id.linear_bean);
        srcollview_ = (ScrollView) findViewById(R.id.srcollview_);
        loanTotal_view = (TextView) findViewById(R.id.loanTotal_view);
        repaymentTotal_view = (TextView) findViewById(R.id.repaymentTotal_view);
        paymentInterest_view = (TextView) findViewById(R.id.paymentInterest_view);
        loanMonth_view = (TextView) findViewById(R.id.loanMonth_view);
        monthlyRepayment_view = (TextView) findViewById(R.id.monthlyRepayment_view);
        loanTotal2_view = (TextView) findViewById(R.id.loanTotal2_view);
        repaymentTotal2_view = (TextView) findViewById(R.id.repaymentTotal2_view);
        paymentInterest2_view = (TextView) findViewById(R.id.paymentInterest2_view);
        loanMonth2_view = (TextView) findViewById(R.id.loanMonth2_view);
        firstMonthRepayment_view = (TextView) findViewById(R.id.firstMonthRepayment_view);
        monthlyDecline_view = (TextView) findViewById(R.id.monthlyDecline_view);

        pr_name = (TextView) findViewById(R.id.pr_name);
        // The value is shown when EmmApplication.isNull returns true and replaced by "--"
        // otherwise; the customer name and phone below follow the same rule.
        if (EmmApplication.isNull(pr_namestr))
        {
            pr_name.setText(pr_namestr);
        }
        else
        {
            pr_name.setText("--");
        }

        customerName_view = (TextView) findViewById(R.id.customerName_view);
        if (EmmApplication.isNull(customerName))
        {
            customerName_view.setText(customerName);
        }
        else
        {
            customerName_view.setText("--");
        }
        customerPhone_view = (TextView) findViewById(R.id.customerPhone_view);
        if (EmmApplication.isNull(customerPhone))
        {
            customerPhone_view.setText(customerPhone);
        }
        else
        {
            customerPhone_view.setText("--");
        }

        businessLoanRate_textview = (TextView) findViewById(R.id.businessLoanRate_textview);
        fundLoanRate_textview = (TextView) findViewById(R.id.fundLoanRate_textview);
        fundLoanRate_Prompt = (TextView) findViewById(R.id.fundLoanRate_Prompt);
        businessLoanRate_Prompt = (TextView) findViewById(R.id.businessLoanRate_Prompt);
        String drop_ = "";
        // Builds the multiplier label. Above 1, the raw string is shown as a 倍 factor, so "1.1"
        // gives "(1.1倍)". Exactly 1 gives the fixed "(1.00 倍)". Below 1, the rate becomes a 折
        // discount.
        if (Double.valueOf(Rate) > 1)
        {
            drop_ = "(" + Rate + "倍)";

        }
        else if (Double.valueOf(Rate) == 1)
        {
            drop_ = "(1.00 倍)";
        }
        else
        {
            // Scales the rate to a percentage and truncates it with the int cast, so 0.855 gives
            // 85. The digits then pass through EmmApplication.drop2, and EmmApplication.replace is
            // applied with "0" and "" to the wrapped "(x折)" text.
            int i = (int) (Double.valueOf(Rate) * 100);
            String x = "" + i;
            x = EmmApplication.drop2(x);
            drop_ = EmmApplication.replace("0", "", "(" + x + "折)");
        }
        // The prompt and value views are reused per mode. In mode 1 the business prompt carries
        // the "贷款利率：" caption and the fund prompt names 公积金. In modes 2 and 3 the fund prompt
        // carries the multiplier label, with ",公积金" appended in mode 3. Any other loantype_ leaves
        // all four views untouched.
        if (loantype_ == 1)
        {
            businessLoanRate_Prompt.setText("贷款利率：");
            businessLoanRate_textview.setText("");
            fundLoanRate_textview.setText(fundLoanRate + "%");
            fundLoanRate_Prompt.setText("公积金");
        }
        else if (loantype_ == 2)
        {
            businessLoanRate_Prompt.setText("贷款利率：商业");
            fundLoanRate_Prompt.setText(drop_);
            businessLoanRate_textview.setText(businessLoanRate + "%");
            fundLoanRate_textview.setText("");
        }
        else if (loantype_ == 3)
        {
            businessLoanRate_Prompt.setText("贷款利率：商业");
            fundLoanRate_Prompt.setText(drop_ + ",公积金");
            businessLoanRate_textview.setText(businessLoanRate + "%");
            fundLoanRate_textview.setText(fundLoanRate + "%");
        }
    }

    private void initBtn()
    {
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        more_btn.setVisibility(View.VISIBLE);
        more_btn.setImageResource(R.drawable.ico_share);
        more_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Intent and the capture are rebuilt on each tap, so every share reflects the
                // screen as currently laid out.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                File bbitmap = getScrollViewBitmap(srcollview_);
                // When capture yields no file, the chooser still opens, only without EXTRA_STREAM.
                if (bbitmap != null && bbitmap.exists() && bbitmap.isFile())
                {
                    Uri imageUri = Uri.fromFile(bbitmap);
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "分享到:"));
            }
        });
    }

    /**
     * 截取分享图的部分
     */
    public static File getScrollViewBitmap(ScrollView scrollView)
    {
        int h = 0;
        File myCaptureFile = null;
        try
        {
            // File.createTempFile makes a uniquely named file in the directory from
            // EmmApplication.getDatePatch, using a prefix from EmmApplication.geTimes. On
            // IOException the file stays null and nothing is written, though the bitmap is still
            // drawn.
            myCaptureFile = File.createTempFile(EmmApplication.geTimes(), ".png", new File(EmmApplication.getDatePatch()));
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        // 获取ScrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++)
        {
            // Sums the children's heights to get the full content height rather than the visible
            // viewport; for example, a 2400px child in a 1600px-high ScrollView gives a
            // 2400px-high image.
            h += scrollView.getChildAt(i).getHeight();
        }
        Log.d(TAG, "实际高度:" + h);
        Log.d(TAG, " 高度:" + scrollView.getHeight());// 创建对应大小的bitmap
        // Bitmap.createBitmap throws for a zero width or height, so the view must already be laid
        // out when this runs.
        Bitmap bitmap = Bitmap
                .createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        FileOutputStream fos = null;
        try
        {
            if (myCaptureFile != null)
            {
                fos = new FileOutputStream(myCaptureFile.toString());
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        if (fos != null)
        {
            try
            {
                // A false return from compress is turned into an IOException so that it takes the
                // same cleanup path as a write error.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos))
                {
                    throw new IOException("PNG compress returned false");
                }
                fos.flush();
                fos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                try
                {
                    fos.close();
                }
                catch (IOException ignored)
                {
                }
                // The stream is closed first, then the partial file is removed so no broken PNG is
                // left in the directory.
                myCaptureFile.delete();
                myCaptureFile = null;
            }
        }
        // A failed write deletes the temp file and returns null.
        return myCaptureFile;
    }
}
