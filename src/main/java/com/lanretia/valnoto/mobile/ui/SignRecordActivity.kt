/*
 * Shows a paged, searchable list of signing records. Auto refresh, pull-down and every search edit
 * call refreshData, and scrolling to the end calls loadMoreData. Both loaders write into the
 * shared SignRecordParams, wrap it in Params, and send it to getSignedPage as JSON. They share one
 * disposable, so starting a request cancels the previous one, and they track the page in
 * pageNumber. SignRecordAdapter binds each record to a row, and tapping a row opens that record's
 * detail screen.
 */
package com.lanretia.valnoto.mobile.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanretia.valnoto.mobile.R
import com.lanretia.valnoto.mobile.api.firstContact.FirstContactService
import com.lanretia.valnoto.mobile.base.BaseActivity
import com.lanretia.valnoto.mobile.http.RetrofitFactory
import com.lanretia.valnoto.mobile.model.Params
import com.lanretia.valnoto.mobile.model.SignRecordBean
import com.lanretia.valnoto.mobile.model.SignRecordParams
import com.lanretia.valnoto.mobile.ui.signed.SigneDetailsdActivity
import com.lanretia.valnoto.utils.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.imid.swipebacklayout.lib.app.SwipeBackActivity
import org.jetbrains.anko.startActivity

/**
 * 描述： 签约记录控制器
 */
class SignRecordActivity : SwipeBackActivity() {

    /**
     * Reused across requests. The search text and page number are written into it before each
     * call, so a load-more keeps the last query.
     */
    private val params by lazy { SignRecordParams() }
    private val mAdapter by lazy {
        SignRecordAdapter().apply {
            // The position indexes the adapter's current data, which refreshData replaces and
            // loadMoreData appends to.
            setOnItemClickListener { _, _, position ->
                val signedId = data[position].signedId
                startActivity<SigneDetailsdActivity>("signId" to signedId)
            }
        }
    }

    /**
     * The 1-based page of the last request. loadMoreData moves it forward and rolls it back when
     * that request does not succeed.
     */
    private var pageNumber = 1

    /**
     * Holds only the latest request. Each loader disposes it before starting, and onDestroy
     * disposes it so no callback touches views after the activity is gone.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_record)
        init()
        initViews()
        // Runs after initViews, so the refresh listener is already attached and the first page
        // loads through refreshData.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    private fun init() {
        BaseActivity.activity = this
        SetSwipeBackLayout(null)
        SetRelativiLayoutPadding(R.id.title)
        val title = findViewById<TextView>(R.id.title_main)
        title.text = "签约记录"
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.et_search).setOnClickListener{
            it.isFocusable = true
            it.isFocusableInTouchMode = true
        }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            // Every edit, including clearing the box, starts a fresh first-page query. An emptied
            // box sends an empty string as the condition.
            override fun afterTextChanged(p0: Editable?) {
                params.queryConditions = p0?.toString()
                refreshData()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        findViewById<RecyclerView>(R.id.rv_main).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_main).adapter = mAdapter
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { _ ->
            refreshData()
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener { _ ->
            loadMoreData()
        }
    }

    private fun refreshData() {
        // Cancels any pending refresh or load-more so an older response cannot overwrite the list.
        // finishLoadMore(false) closes a load-more spinner that the cancelled call would have left
        // open.
        disposable?.dispose()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
        pageNumber = 1
        params.pageNumber = pageNumber.toString()
        val service = RetrofitFactory.createService(FirstContactService::class.java)
        val gson = Gson().toJson(Params(params))
        disposable = service.getSignedPage(gson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)
                    // Only a result of "1" touches the list. Any other value just stops the
                    // refresh animation and keeps the old rows.
                    if ("1" == it.resData.result) {
                        findViewById<TextView>(R.id.tv_no_data).visibility = if(it.resData.signedList.isEmpty()) View.VISIBLE else View.GONE
                        mAdapter.replaceData(it.resData.signedList)
                        // A page with fewer than 10 rows is treated as the last one. For example,
                        // 7 rows turns load-more off, while 10 rows keeps it on.
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(if (it.resData.signedList.size < 10) true else false)
                    }
                }, {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                    ToastUtils.showToast(it.message.toString())
                })
    }

    private fun loadMoreData() {
        disposable?.dispose()
        // Incremented before the request so params carries the next page, for example 2 right
        // after the first page.
        pageNumber++
        params.pageNumber = pageNumber.toString()
        val service = RetrofitFactory.createService(FirstContactService::class.java)
        val gson = Gson().toJson(Params(params))
        disposable = service.getSignedPage(gson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
                    if ("1" == it.resData.result) {
                        mAdapter.addData(it.resData.signedList)
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(if (it.resData.signedList.size < 10) true else false)
                    } else {
                        // Rolls the page back so the next load-more asks for the same page again
                        // instead of skipping it.
                        pageNumber--
                    }
                }, {
                    // A network or parsing error also rolls the page back and closes the spinner
                    // as failed.
                    pageNumber--
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
                    ToastUtils.showToast(it.message.toString())
                })
    }


    inner class SignRecordAdapter : BaseQuickAdapter<SignRecordBean, BaseViewHolder>(R.layout.item_sign_record) {
        override fun convert(helper: BaseViewHolder?, item: SignRecordBean?) {
            helper?.apply {
                // Fields of the item go straight to setText, including null ones when the item or
                // a field is null.
                setText(R.id.tv_room, item?.signedHouses)
                setText(R.id.tv_customer_name, item?.customerName)
                setText(R.id.tv_manager_name, item?.userName)
                setText(R.id.tv_date, item?.signedDate)
                setText(R.id.tv_tag, item?.recordBusiness)
                // Records whose recordBusiness is exactly 签约 get the purple style. Any other
                // value, null included, gets the gray style.
                if ("签约" == item?.recordBusiness) {
                    setBackgroundRes(R.id.head, R.drawable.mode_from_list_purple)
                    setBackgroundRes(R.id.tv_tag, R.drawable.shape_solid_purple_corners_large)
                } else {
                    setBackgroundRes(R.id.head, R.drawable.mode_from_list_gray)
                    setBackgroundRes(R.id.tv_tag, R.drawable.shape_solid_gray_corners_large)
                }
            }
        }
    }
}
