/*
 * Shows a searchable, paged list of unpaid receivables fetched from
 * FirstContactService.getNonpaymentPage, one row per SignReturnMoneyBean. Opening the screen
 * triggers an automatic pull-to-refresh. Refreshing or editing the search text reloads page 1.
 * Pulling up appends the next page. The query text and page number live in one shared params
 * object. Each new request disposes the previous one, so only the latest response reaches the
 * list.
 */
package com.lanretia.valnoto.mobile.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanretia.valnoto.mobile.R
import com.lanretia.valnoto.mobile.api.firstContact.FirstContactService
import com.lanretia.valnoto.mobile.base.BaseActivity
import com.lanretia.valnoto.mobile.http.RetrofitFactory
import com.lanretia.valnoto.mobile.model.Params
import com.lanretia.valnoto.mobile.model.SignReturnMoneyBean
import com.lanretia.valnoto.mobile.model.SignReturnMoneyParams
import com.lanretia.valnoto.utils.ToastUtils
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_sign_return_money.*
import me.imid.swipebacklayout.lib.app.SwipeBackActivity

class SignReturnMoneyActivity : SwipeBackActivity() {

    private lateinit var mAdapter: SignReturnAdapter
    /**
     * Reused for every request, so the current search text also applies to load-more pages.
     */
    private val params by lazy { SignReturnMoneyParams() }
    /**
     * One-based page counter, copied into params.pageNumber as a string before each request.
     */
    private var pageNumber = 1
    /**
     * Holds the only request still in flight; replacing it without disposing would let an older
     * response overwrite newer data.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_return_money)
        init()
        initViews()
        // Fires the refresh listener registered in initViews, so initViews must run first.
        refresh_layout.autoRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    private fun init() {
        BaseActivity.activity = this
        SetSwipeBackLayout(null)
        SetRelativiLayoutPadding(R.id.back_btn)
        title_main.text = "签约回款提醒"
    }

    private fun initViews() {
        back_btn.setOnClickListener { finish() }
        // Tapping the field switches on focus so it can take keyboard input.
        et_search.setOnClickListener {
            it.isFocusable = true
            it.isFocusableInTouchMode = true
        }
        et_search.addTextChangedListener(object : TextWatcher {
            // Every edit, including clearing the field, starts a fresh page-1 query; a null
            // Editable sends a null condition.
            override fun afterTextChanged(s: Editable?) {
                params.queryConditions = s?.toString()
                refreshData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        mAdapter = SignReturnAdapter()
        rv_main.layoutManager = LinearLayoutManager(this)
        rv_main.adapter = mAdapter
        refresh_layout.setOnRefreshListener { refreshData() }
        refresh_layout.setOnLoadMoreListener { loadMoreData() }
    }

    private fun refreshData() {
        disposable?.dispose()
        // Closes any load-more spinner whose request the dispose above just cancelled.
        refresh_layout.finishLoadMore(false)
        pageNumber = 1
        params.pageNumber = pageNumber.toString()
        val call = RetrofitFactory.createService(FirstContactService::class.java)
        val req = Gson().toJson(Params(params))
        disposable = call.getNonpaymentPage(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    refresh_layout.finishRefresh(true)
                    // Only a result of "1" updates the list; any other result ends the spinner and
                    // leaves the rows as they were.
                    if ("1" == it.resData.result) {
                        tv_no_data.visibility = if (it.resData.nonpaymentList.isEmpty()) View.VISIBLE else View.GONE
                        mAdapter.replaceData(it.resData.nonpaymentList)
                        // a page with fewer than 10 items is the last one
                        refresh_layout.setNoMoreData(it.resData.nonpaymentList.size < 10)
                    }
                }, Consumer {
                    refresh_layout.finishRefresh(false)
                    ToastUtils.showToast(it.message.toString())
                })
    }

    private fun loadMoreData() {
        // This also cancels a refresh that is still running.
        disposable?.dispose()
        // The page is advanced before the call and rolled back on failure: if page 2 fails,
        // pageNumber returns to 1, so the next pull asks for page 2 again.
        pageNumber += 1
        params.pageNumber = pageNumber.toString()
        val call = RetrofitFactory.createService(FirstContactService::class.java)
        val req = Gson().toJson(Params(params))
        disposable = call.getNonpaymentPage(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    refresh_layout.finishLoadMore(true)
                    if ("1" == it.resData.result) {
                        // Appends rows after the existing ones rather than replacing them.
                        mAdapter.addData(it.resData.nonpaymentList)
                        refresh_layout.setNoMoreData(it.resData.nonpaymentList.size < 10)
                    } else {
                        pageNumber -= 1
                    }
                }, Consumer {
                    refresh_layout.finishLoadMore(false)
                    pageNumber -= 1
                    ToastUtils.showToast(it.message.toString())
                })
    }

    /**
     * Binds each row's text views from one bean and prefixes the uncollected amount with a
     * currency sign.
     */
    inner class SignReturnAdapter : BaseQuickAdapter<SignReturnMoneyBean, BaseViewHolder>(R.layout.item_sign_return_money) {
        override fun convert(helper: BaseViewHolder?, item: SignReturnMoneyBean?) {
            helper?.run {
                setText(R.id.tv_room, item?.combinedName)
                setText(R.id.tv_sales_man, item?.userName)
                setText(R.id.tv_customer, item?.customerName)
                setText(R.id.tv_date, item?.receivablesDate)
                setText(R.id.tv_money, "¥${item?.uncollectedAmount}")
                setText(R.id.tv_left_time, item?.receivablesDay)
            }
        }
    }

}
