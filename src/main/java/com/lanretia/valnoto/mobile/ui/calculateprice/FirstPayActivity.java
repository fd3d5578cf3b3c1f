/*
 * Shows either a list of down-payment ratios or a list of preset loan rates, chosen by the "TYPE"
 * intent extra, and returns the result by writing static fields of CalculatePriceActivity before
 * finishing. TYPE "1" fills the list with ratio rows, and tapping one turns totalAmount_ into a
 * down-payment amount at once. TYPE "2" fills it with rate presets and shows the business rate,
 * multiplier and fund rate fields. TextWatchers keep those fields to two decimals and at most
 * 999.99, and recompute the derived rates from them. sure_btn then copies the results out.
 */
package com.lanretia.valnoto.mobile.ui.calculateprice;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.ListInfo;
import com.quavalor.product.tools.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 首付比例 列表选择 key [FirstPrice]
 */
public class FirstPayActivity extends SwipeBackActivity {

	/**
	 * Views are bound in initView, which must run before initBtn attaches listeners to them.
	 */
	TextView title_main;
	MyListView listview;
	LinearLayout first_pay_linear, linea_best_linear;

	EditText housesSumPrice_view, businessLoanRate_f_view, businessLoan_ed,
			businessLoan_Rate, fundLoanRate_f_view;

	TextView pr_name, textview1;
	ImageView back_btn;
	Button sure_btn;
	/**
	 * Replaced in onCreate by the intent extra; any value other than "1" or "2", null included,
	 * matches neither branch in initView, so the list stays empty.
	 */
	private String TYPE = "1";
	String writetype = "1";
	LinearLayout fundLoanRate_f_ll, businessLoanRate_f_ll;
	/**
	 * Holds rows for both modes, filled once by either SetDeta or SetDeta2; the adapter, the row
	 * click handler and sure_btn all index into this same list.
	 */
	List<ListInfo> listfirstpay = new ArrayList<ListInfo>();
	FisrtPayAdapter adapter;
	/**
	 * Starts at 3, which in the rate list is the first group's 1.00 row (5.15 / 3.25), the same
	 * values SetDeta2 puts in the fields, so pressing sure without tapping a row labels the result
	 * with that row's name.
	 */
	private int selectposition = 3;
	private SwipeBackLayout mSwipeBackLayout;
	// 折算情况的多少值 
	String fundLoanRate_f_view_number ="";
	/**
	 * Total price as text; it caps the house price input and is the base for the ratio amount, so
	 * it must stay parseable as a double.
	 */
	private String totalAmount_;

	@Override
	protected void onResume() {
		// Registers this screen as BaseActivity.activity on every resume, not only on create, so
		// the shared reference points here again after returning from another screen.
		BaseActivity.activity = FirstPayActivity.this;
		super.onResume();
	}

	private static final String TAG = "FirstPayActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_pay_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		BaseActivity.activity = FirstPayActivity.this;
		totalAmount_ = getIntent().getStringExtra("totalAmount_");
		Log.v(TAG, "totalAmount_:"+totalAmount_);
		// A missing, empty or "null" extra becomes "0", so the later Double.valueOf calls always
		// get a number; with "0" any positive house price is capped back to 0.
		if ("".equals(totalAmount_) || "null".equals(totalAmount_)
				|| totalAmount_ == null) {
			totalAmount_ = "0";
		}
		TYPE = getIntent().getStringExtra("TYPE");
		initView();
		SetRelativiLayoutPadding(R.id.relative_);
		initBtn();
	}

	private void initView() {
		title_main = (TextView) findViewById(R.id.title_main);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		housesSumPrice_view = (EditText) findViewById(R.id.housesSumPrice_view);
		listview = (MyListView) findViewById(R.id.list_first_pay);
		first_pay_linear = (LinearLayout) findViewById(R.id.first_pay_linear);
		linea_best_linear = (LinearLayout) findViewById(R.id.linea_best_linear);
		businessLoanRate_f_view = (EditText) findViewById(R.id.businessLoanRate_f_view);
		fundLoanRate_f_view = (EditText) findViewById(R.id.fundLoanRate_f_view);
		pr_name = (TextView) findViewById(R.id.pr_name);
		businessLoanRate_f_ll = (LinearLayout) findViewById(R.id.businessLoanRate_f_ll);
		fundLoanRate_f_ll = (LinearLayout) findViewById(R.id.fundLoanRate_f_ll);
		businessLoan_ed = (EditText) findViewById(R.id.businessLoan_ed);
		businessLoan_Rate = (EditText) findViewById(R.id.businessLoan_Rate);
		sure_btn = (Button) findViewById(R.id.sure_btn_firstpay);
		textview1 = (TextView) findViewById(R.id.textview1);

		// Only the rate mode keeps the confirm button; in ratio mode a row tap finishes the screen
		// itself.
		if ("1".equals(TYPE)) {// 首付比例
			title_main.setText(getString(R.string.ui_ppo_1));
			sure_btn.setVisibility(View.GONE);
		} else if ("2".equals(TYPE)) {// 贷款利息
			title_main.setText(getString(R.string.ui_ppo_2));
		}
		// SetDeta2 also puts the default values into the fields; it runs here, before initBtn adds
		// the TextWatchers, so those setText calls do not trigger the recalculations, which is why
		// it writes the derived fields directly.
		if ("1".equals(TYPE)) {
			SetDeta();
			first_pay_linear.setVisibility(View.VISIBLE);
			linea_best_linear.setVisibility(View.GONE);
			pr_name.setText("或者选择常用比例");
		} else if ("2".equals(TYPE)) {
			SetDeta2();
			first_pay_linear.setVisibility(View.GONE);
			linea_best_linear.setVisibility(View.VISIBLE);
			pr_name.setText("或者选择常用利率");
		}

		// CalculatePriceActivity.loantype_ picks which result rows show: 1 shows only the fund
		// rate, 2 only the business rate, 3 both; any other value leaves the layout's own
		// visibility.
		if (CalculatePriceActivity.loantype_ == 1) {
			fundLoanRate_f_ll.setVisibility(View.VISIBLE);
			businessLoanRate_f_ll.setVisibility(View.GONE);
		} else if (CalculatePriceActivity.loantype_ ==2) {
			businessLoanRate_f_ll.setVisibility(View.VISIBLE);
			fundLoanRate_f_ll.setVisibility(View.GONE);
		}else if (CalculatePriceActivity.loantype_ ==3) {
			businessLoanRate_f_ll.setVisibility(View.VISIBLE);
			fundLoanRate_f_ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adds a focus-loss formatter to a field: a leading dot gets a "0" in front, text with no dot
	 * gets ".00" added, and text with no digits becomes "0.00". The result goes through
	 * EmmApplication.drop3, e.g. "5" becomes drop3("5.00"). setText here fires the field's
	 * TextWatcher again.
	 */
	private void setdate(final EditText ed) {
		ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {// 失去焦点
					String value = ed.getText().toString().trim();
					if (value.startsWith(".")) {
						value = "0" + value;
					}
					List<String> lista = SetList(value,
							".");
					if (lista != null && lista.size() > 0) {
						// SetList drops empty tokens, so "5." and "5" both give one token and both
						// become "5.00".
						if (lista.size() == 1) {
							ed.setText(EmmApplication.drop3(lista.get(0) + ".00"));
						} else {
							ed.setText(EmmApplication.drop3(value));
						}

					} else {
						ed.setText("0.00");
					}

				}
			}
		});
	}

	/**
	 * Wires every listener. The focus formatters and watchers on the two business inputs drive
	 * businessLoanRate_f_view and fundLoanRate_f_view, and the row clicks feed those inputs. Each
	 * setText in a watcher calls the same watcher again before the outer call continues.
	 */
	private void initBtn() {
		setdate(businessLoan_ed);
		businessLoan_ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				String editAbleString = s.toString().trim();
				if (EmmApplication.isNull(editAbleString)) {
					// Two dots in the text, e.g. "5.1.5": the text goes through
					// EmmApplication.replace with "." and "" and is divided by 100. If that leaves
					// 515 the field becomes drop3 of 5.15, and the method returns before the cap
					// and the multiply steps.
					if (s.toString().indexOf(".") >= 0
							&& s.toString().indexOf(".",
									s.toString().indexOf(".") + 1) > 0) {
						// 已经重复输入了小数点
						Log.v(TAG, "商业利率 已重复输入 小数点");
						String noPoint = businessLoan_ed.getText().toString();// 原来的值
						Double v = Double.valueOf(EmmApplication.replace(".", "", noPoint)) / 100;
						businessLoan_ed.setText(EmmApplication.drop3(v + ""));
						businessLoan_ed.setSelection(businessLoan_ed.getText()
								.toString().trim().length());
						return;
					}
					// A lone dot cannot be parsed by Double.valueOf, so the watcher waits for more
					// input.
					if (".".equals(editAbleString)) {
						return;
					}
					// Over 999.99 the text is replaced by "999.99"; that setText re-enters this
					// watcher, and this call then goes on with the capped text.
					if (Double.valueOf(businessLoan_ed.getText().toString()) > 999.99) {
						Log.v(TAG, "商业利率 数字长度大于999.99，此次编辑无效");
						businessLoan_ed.setText("999.99");
						
					}
					// More than two digits after the dot drops the last character, e.g. "5.155"
					// becomes "5.15". The cut uses the length of the text this call started with.
					List<String> lista = SetList(businessLoan_ed.getText()
							.toString().trim(), ".");
					if (lista != null && lista.size() > 0) {
						if (lista.size() == 1) {
						} else {
							if (lista.get(1).length() > 2) {
								businessLoan_ed.setText(EmmApplication.drop3(businessLoan_ed
										.getText().toString()
										.substring(0, editAbleString.length() - 1)));
								businessLoan_ed.setSelection(businessLoan_ed
										.getText().toString().length());
							}

						}
					}

					// 商业利率与倍率 在商业利率不为空的情况下，发生变化即操作
					String BUSINESSLOANRATENUMBER = "";
					// The multiplier comes from businessLoan_Rate when its text passes
					// EmmApplication.isNull; otherwise "1.00" is used, which leaves the business
					// rate unchanged.
					if (EmmApplication.isNull(businessLoan_Rate.getText().toString().trim())) {
						BUSINESSLOANRATENUMBER = businessLoan_Rate.getText()
								.toString().trim();
					} else {
						BUSINESSLOANRATENUMBER = "1.00";
					}
					// Derived business rate = multiplier × business base rate, e.g. 0.85 × 5.15 =
					// 4.3775, passed through drop3 before it is shown.
					businessLoanRate_f_view.setText(EmmApplication.drop3(Double
							.valueOf(BUSINESSLOANRATENUMBER)
							* Double.valueOf(businessLoan_ed.getText()
									.toString().trim())
							+ ""));

				}
			}

		});

		setdate(businessLoan_Rate);
		businessLoan_Rate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				String editAbleString = s.toString().trim();
				// Same dot, cap and two-decimal steps as the business rate watcher, applied to the
				// multiplier field.
				if (EmmApplication.isNull(editAbleString)) {
					if (s.toString().indexOf(".") >= 0
							&& s.toString().indexOf(".",
									s.toString().indexOf(".") + 1) > 0) {
						// 已经重复输入了小数点
						Log.v(TAG, "倍率 已重复输入 小数点");
						String noPoint = businessLoan_Rate.getText().toString();// 原来的值
						Double v = Double.valueOf(EmmApplication.replace(".", "", noPoint)) / 100;
						businessLoan_Rate.setText(EmmApplication.drop3(v + ""));
						businessLoan_Rate.setSelection(businessLoan_Rate
								.getText().toString().trim().length());
						return;
					}
					if (".".equals(editAbleString)) {
						return;
					}
					if (Double.valueOf(businessLoan_Rate.getText().toString()) > 999.99) {
						Log.v(TAG, "商业利率 数字长度大于999.99，此次编辑无效");
						businessLoan_Rate.setText("999.99");
						
					}
					List<String> lista = SetList(businessLoan_Rate.getText()
							.toString().trim(), ".");
					if (lista != null && lista.size() > 0) {
						if (lista.size() == 1) {
						} else {
							if (lista.get(1).length() > 2) {
								businessLoan_Rate.setText(EmmApplication.drop3(businessLoan_Rate
										.getText().toString()
										.substring(0, editAbleString.length() - 1)));
								businessLoan_Rate.setSelection(businessLoan_Rate
										.getText().toString().length());
							}

						}
					}

					// 商业利率与倍率 在商业利率不为空的情况下，发生变化即操作
					if (EmmApplication.isNull(businessLoan_ed.getText().toString().trim())) {
						Log.v(TAG, "商业利率不为空");
						// Recomputes the derived business rate with the new multiplier, e.g. 1.10
						// × 5.15 = 5.665 before drop3.
						businessLoanRate_f_view.setText(EmmApplication.drop3(Double
								.valueOf(businessLoan_Rate.getText().toString()
										.trim())
								* Double.valueOf(businessLoan_ed.getText()
										.toString().trim()) + ""));
					}

					// 公积金利率 = 倍率 * 所选公积金基准利率
					if (EmmApplication.isNull(fundLoanRate_f_view_number)) {
						// Fund rate = multiplier × chosen fund base rate, e.g. 1.10 × 3.25 = 3.575
						// before drop3. Editing the multiplier by hand therefore overwrites any
						// fund rate typed earlier.
						fundLoanRate_f_view.setText(EmmApplication.drop3(Double
								.valueOf(businessLoan_Rate.getText().toString()
										.trim())
								* Double.valueOf(fundLoanRate_f_view_number) + ""));
					}

				}
			}

		});

		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FirstPayActivity.this.finish();
			}
		});
		
		housesSumPrice_view.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Caps the typed house price at totalAmount_: with a total of "120", typing 150
				// resets the text to "120" and shows a toast. The reset fires this watcher again,
				// and the value then passes.
				if (s != null && s.length() > 0) {
					if (".".equals(s.toString().trim())) {
						return;
					}
					if (Double.valueOf(s.toString().trim()) > Double
							.valueOf(totalAmount_)) {
						housesSumPrice_view.setText(totalAmount_);
						EmmApplication.Ts("不能超过总价");
					}
				}
			}
		});
		
		setdate(fundLoanRate_f_view);
		fundLoanRate_f_view.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null && s.length() > 0) {
					String du = fundLoanRate_f_view.getText().toString().trim();
					if (".".equals(du)) {
						return;
					}
					// The fund rate field gets only the cap and decimal trim; no other field is
					// derived from it.
					if(Double.valueOf(du) > 999.99){
						Log.v(TAG, "商业利率 数字长度大于999.99，此次编辑无效");
						fundLoanRate_f_view.setText("999.99");
					}else{
						List<String> lista = SetList(fundLoanRate_f_view
								.getText().toString().trim(), ".");
						if (lista != null && lista.size() > 0) {
							if (lista.size() == 1) {
							} else {
								if (lista.get(1).length() > 2) {
									fundLoanRate_f_view
											.setText(EmmApplication.drop3(fundLoanRate_f_view
													.getText()
													.toString()
													.substring(
															0,
															du.length() - 1)));
									fundLoanRate_f_view
											.setSelection(fundLoanRate_f_view
													.getText().toString()
													.length());
								}
				
							}
						}
					}
					
				}
			}
		});
		
		housesSumPrice_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME done hides the keyboard, stores the typed price as
				// CalculatePriceActivity.FirstPrice without rounding, and closes the screen.
				if (actionId == EditorInfo.IME_ACTION_DONE) { 
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					Log.v(TAG, "完成");
					CalculatePriceActivity.FirstPrice = housesSumPrice_view.getText().toString().trim();
					FirstPayActivity.this.finish();
					return true;
				}
				return false;
			}
		});

		sure_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copies both derived rates out through EmmApplication.removed.
				CalculatePriceActivity.fundLoanRate_price = EmmApplication.removed(fundLoanRate_f_view.getText()
						.toString());
				CalculatePriceActivity.businessLoanRate_price = EmmApplication.removed(businessLoanRate_f_view.getText()
						.toString());
				
	
				
				// flag_ counts rows whose number or number2 differ from the business base rate and
				// the chosen fund base rate (fundLoanRate_f_view_number, not the derived rate). If it
				// equals the list size, no preset matched and the label becomes custom input. All
				// four rows of one date share number and number2, so a match only finds the group,
				// and the label comes from selectposition.
				int flag_ = 0;
				for (int i = 0; i < listfirstpay.size(); i++) {
					if(listfirstpay.get(i).getNumber().equals(businessLoan_ed.getText().toString().trim())){
						if(listfirstpay.get(i).getNumber2().equals(fundLoanRate_f_view_number)){
						}else{
							flag_ ++;
						}
					}else{
						flag_ ++;
					}
				}
				// flag_ equal to the size means no row matched. Otherwise the name comes from
				// selectposition, which is 3 if no row was tapped, even when the match was another
				// group.
				if(flag_ == listfirstpay.size()){
					CalculatePriceActivity.loanRate_name = "自定义输入";
				}else{
					if(selectposition>= 0){
						CalculatePriceActivity.loanRate_name = listfirstpay.get(selectposition).getName();
					}
				}
				// The multiplier text is returned as is, without the focus-loss formatting if the
				// field still has focus.
				CalculatePriceActivity.Rate = businessLoan_Rate.getText().toString();
				FirstPayActivity.this.finish();
			}
		});
	}

	/**
	 * Splits on every character of d with StringTokenizer, dropping empty tokens: "5.15" gives
	 * ["5", "15"], ".5" gives ["5"], and "" gives an empty list, never null.
	 */
	private List<String> SetList(String VALUES, String d) {
		List<String> d_list = new ArrayList<String>();

		StringTokenizer st = new StringTokenizer(VALUES, d);
		while (st.hasMoreTokens()) {
			d_list.add(st.nextToken());
		}
		return d_list;
	}

	// 设置贷款利率的 deta
	private void SetDeta2() {
		// 15年8月26利率 上限和下限
		ListInfo listInfo = new ListInfo();
		// Sixteen rows in groups of four; rows in a group share number (business base rate) and
		// number2 (fund base rate) and differ only in rate (1.10, 0.85, 0.70, 1.00). Tapping a row
		// copies these three values into the inputs.
		listInfo.setName("15年8月26利率上限（1.1倍）");
		listInfo.setNumber("5.15");// 月供利息基准利率
		listInfo.setNumber2("3.25");// 公积金基准利率
		listInfo.setRate("1.10");
		listfirstpay.add(listInfo);

		listInfo = new ListInfo();
		listInfo.setName("15年8月26利率下限（85折）");
		listInfo.setNumber("5.15");
		listInfo.setNumber2("3.25");// 公积金基准利率
		listInfo.setRate("0.85");
		listfirstpay.add(listInfo);

		listInfo = new ListInfo();
		listInfo.setName("15年8月26利率下限（7折）");
		listInfo.setNumber("5.15");
		listInfo.setNumber2("3.25");// 公积金基准利率
		listInfo.setRate("0.70");
		listfirstpay.add(listInfo);

		listInfo = new ListInfo();
		listInfo.setName("15年8月26基准利率");
		listInfo.setNumber("5.15");
		listInfo.setNumber2("3.25");// 公积金基准利率
		listInfo.setRate("1.00");
		listfirstpay.add(listInfo);

		// 15年6月28利率 上限和下限
		ListInfo listInfo1 = new ListInfo();
		listInfo1.setName("15年6月28利率上限（1.1倍）");
		listInfo1.setNumber("5.40");
		listInfo1.setNumber2("3.50");// 公积金基准利率
		listInfo1.setRate("1.10");
		listfirstpay.add(listInfo1);

		ListInfo listInfo2 = new ListInfo();
		listInfo2.setName("15年6月28利率下限（85折）");
		listInfo2.setNumber("5.40");
		listInfo2.setNumber2("3.50");// 公积金基准利率
		listInfo2.setRate("0.85");
		listfirstpay.add(listInfo2);

		ListInfo listInfo3 = new ListInfo();
		listInfo3.setName("15年6月28利率下限（7折）");
		listInfo3.setNumber("5.40");
		listInfo3.setNumber2("3.50");// 公积金基准利率
		listInfo3.setRate("0.70");
		listfirstpay.add(listInfo3);

		listInfo3 = new ListInfo();
		listInfo3.setName("15年6月28基准利率");
		listInfo3.setNumber("5.40");
		listInfo3.setNumber2("3.50");// 公积金基准利率
		listInfo3.setRate("1.00");
		listfirstpay.add(listInfo3);

		// 15年5月11利率 上限和下限
		ListInfo listInfo01 = new ListInfo();
		listInfo01.setName("15年5月11利率上限（1.1倍）");
		listInfo01.setNumber("5.56");
		listInfo01.setNumber2("3.75");// 公积金基准利率
		listInfo01.setRate("1.10");
		listfirstpay.add(listInfo01);

		ListInfo listInfo02 = new ListInfo();
		listInfo02.setName("15年5月11利率上下限（85折）");
		listInfo02.setNumber("5.56");
		listInfo02.setNumber2("3.75");// 公积金基准利率
		listInfo02.setRate("0.85");
		listfirstpay.add(listInfo02);

		ListInfo listInfo03 = new ListInfo();
		listInfo03.setName("15年5月11利率下限（7折）");
		listInfo03.setNumber("5.56");
		listInfo03.setNumber2("3.75");// 公积金基准利率
		listInfo03.setRate("0.70");
		listfirstpay.add(listInfo03);

		listInfo03 = new ListInfo();
		listInfo03.setName("15年5月11基准利率");
		listInfo03.setNumber("5.56");
		listInfo03.setNumber2("3.75");// 公积金基准利率
		listInfo03.setRate("1.00");
		listfirstpay.add(listInfo03);

		// 15年3月1利率 上限和下限
		ListInfo listInfo04 = new ListInfo();
		listInfo04.setName("15年3月1利率上限（1.1倍）");
		listInfo04.setNumber("5.90");
		listInfo04.setNumber2("4.00");// 公积金基准利率
		listInfo04.setRate("1.10");
		listfirstpay.add(listInfo04);

		ListInfo listInfo05 = new ListInfo();
		listInfo05.setName("15年3月1利率上下限（85折）");
		listInfo05.setNumber("5.90");
		listInfo05.setNumber2("4.00");// 公积金基准利率
		listInfo05.setRate("0.85");
		listfirstpay.add(listInfo05);

		ListInfo listInfo06 = new ListInfo();
		listInfo06.setName("15年3月1利率下限（7折）");
		listInfo06.setNumber("5.90");
		listInfo06.setNumber2("4.00");// 公积金基准利率
		listInfo06.setRate("0.70");
		listfirstpay.add(listInfo06);

		listInfo06 = new ListInfo();
		listInfo06.setName("15年3月1基准利率");
		listInfo06.setNumber("5.90");
		listInfo06.setNumber2("4.00");// 公积金基准利率
		listInfo06.setRate("1.00");
		listfirstpay.add(listInfo06);
		adapter = new FisrtPayAdapter();
		listview.setAdapter(adapter);
		// 初始化
		businessLoan_ed.setText("5.15");
		businessLoan_Rate.setText("1.00");
		fundLoanRate_f_view.setText("3.25");
		fundLoanRate_f_view_number = "3.25";
		businessLoanRate_f_view.setText("5.15");

	}

	// 设置首付比例的 deta
	private void SetDeta() {
		// Ratio rows carry only a name; the row click handler reads the number in the name to
		// compute the amount.
		ListInfo listInfo = new ListInfo();
		listInfo.setName("1成");
		listfirstpay.add(listInfo);

		ListInfo listInfo1 = new ListInfo();
		listInfo1.setName("2成");
		listfirstpay.add(listInfo1);

		ListInfo listInfo2 = new ListInfo();
		listInfo2.setName("2.5成");
		listfirstpay.add(listInfo2);

		ListInfo listInfo3 = new ListInfo();
		listInfo3.setName("3成");
		listfirstpay.add(listInfo3);

		ListInfo listInfo4 = new ListInfo();
		listInfo4.setName("4成");
		listfirstpay.add(listInfo4);

		ListInfo listInfo5 = new ListInfo();
		listInfo5.setName("5成");
		listfirstpay.add(listInfo5);

		ListInfo listInfo6 = new ListInfo();
		listInfo6.setName("6成");
		listfirstpay.add(listInfo6);

		ListInfo listInfo7 = new ListInfo();
		listInfo7.setName("7成");
		listfirstpay.add(listInfo7);

		ListInfo listInfo8 = new ListInfo();
		listInfo8.setName("8成");
		listfirstpay.add(listInfo8);

		ListInfo listInfo9 = new ListInfo();
		listInfo9.setName("9成");
		listfirstpay.add(listInfo9);

		adapter = new FisrtPayAdapter();
		listview.setAdapter(adapter);
	}

	/**
	 * Lists listfirstpay and handles taps; the isSelect flag on each ListInfo decides which row
	 * shows the selected icon.
	 */
	class FisrtPayAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listfirstpay.size();
		}

		@Override
		public Object getItem(int position) {
			return listfirstpay.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// 设置位置 并刷新
		public void SetPositiong(int potiong) {
			// Clears every flag and then sets one, so at most one row is selected; -1 leaves none
			// selected.
			for (int i = 0; i < listfirstpay.size(); i++) {
				listfirstpay.get(i).setSelect(false);
			}
			if (potiong != -1) {
				listfirstpay.get(potiong).setSelect(true);
			}
			notifyDataSetChanged();
		}

		/**
		 * Reuses the recycled view and its holder via setTag and getTag. The click listener is set
		 * again on each bind because a recycled view can hold a different position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHoudler_ viewHodler;

			if (convertView == null) {
				convertView = LayoutInflater.from(FirstPayActivity.this)
						.inflate(R.layout.first_pay_item, null);
				viewHodler = new ViewHoudler_();
				viewHodler.content_ = (TextView) convertView
						.findViewById(R.id.content_);
				viewHodler.select_icon = (ImageView) convertView
						.findViewById(R.id.select_icon);
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (ViewHoudler_) convertView.getTag();
			}
			if (listfirstpay.get(position).isSelect()) {
				viewHodler.select_icon.setImageResource(R.drawable.ico_selt);
			} else {
				viewHodler.select_icon.setImageResource(R.drawable.ico_delt_no);
			}
			viewHodler.content_.setText(listfirstpay.get(position).getName());

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectposition = position;
					adapter.SetPositiong(position);
					// Ratio mode: FirstPrice = drop2(total × value from the name ÷ 10), e.g. if
					// EmmApplication.removeFirst gives 3 for a total of 200, the amount is drop2
					// of 60.0.
					if ("1".equals(TYPE)) {
						CalculatePriceActivity.FirstPrice = "" + EmmApplication.drop2(""+Double.valueOf(totalAmount_)
								 * Double.valueOf(EmmApplication.removeFirst(listfirstpay.get(position).getName()))/10);
						FirstPayActivity.this.finish();
						return;
					}
					// fundLoanRate_f_view_number must be set before the two setText calls. The
					// multiplier watcher they trigger reads it to recompute the fund rate, and it
					// recomputes the business rate after the base rate has changed.
					String  fundLoanRate_f_view_number_f = listfirstpay.get(position).getNumber2();
					fundLoanRate_f_view_number =    fundLoanRate_f_view_number_f      ;
					businessLoan_ed.setText(listfirstpay.get(position).getNumber());
					businessLoan_Rate.setText(listfirstpay.get(position).getRate());
				}
			});

			return convertView;
		}

	}

	/**
	 * Caches the row's text and icon views so a recycled row skips findViewById.
	 */
	public static class ViewHoudler_ {
		TextView content_;
		ImageView select_icon;
	}
}
