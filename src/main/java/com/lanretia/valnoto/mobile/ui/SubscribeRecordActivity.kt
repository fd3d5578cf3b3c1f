/*
 * Shows a searchable, paged list of subscription records loaded from
 * FirstContactService.getSubscribePage, with pull-to-refresh and load-more. onCreate sets up the
 * title bar, then wires the search box, list and refresh layout, and finally starts an automatic
 * refresh that loads page 1. refreshData and loadMoreData share params, pageNumber and one
 * disposable, and each disposes the previous request before starting its own, so only the newest
 * response reaches the list. Tapping a row opens SubscriDetailsActivity for that record.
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
import com.lanretia.valnoto.mobile.model.Result
import com.lanretia.valnoto.mobile.model.SignRecordParams
import com.lanretia.valnoto.mobile.model.SubscribeRecord
import com.lanretia.valnoto.mobile.model.SubscribeRecordBean
import com.lanretia.valnoto.mobile.ui.subscribe.SubscriDetailsActivity
import com.lanretia.valnoto.utils.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.imid.swipebacklayout.lib.app.SwipeBackActivity
import org.jetbrains.anko.startActivity

class SubscribeRecordActivity : SwipeBackActivity() {
    /**
     * One request object is reused for every call, so the search text and page number written into
     * it carry over to later refreshes and load-mores.
     */
    private val params by lazy { SignRecordParams() }
    private val mAdapter by lazy {
        SubscribeRecordAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                (adapter.data[position] as SubscribeRecordBean).apply {
                    // The details screen receives the tapped record's id under the "subscribeId"
                    // key, and its customer as the customer's own list hands it on.
                    startActivity<SubscriDetailsActivity>("subscribeId" to subscribeId, "customerId" to customerId)
                }

            }
        }
    }

    /**
     * Last page requested: refresh resets it to 1, load-more raises it first and lowers it again
     * on failure. For example, after a refresh and two good load-mores it is 3, and a failed third
     * load-more takes it to 4 and back to 3.
     */
    private var pageNumber = 1
    /**
     * Holds the only request in flight, so starting a new one or destroying the screen cancels it
     * before its callback can touch the views.
     */
    private var disposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_record)
        init()
        // 初始化控件
        initViews()
        // autoRefresh fires the OnRefreshListener set in initViews, so it must come after
        // initViews; it is what loads the first page.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    private fun init() {
        BaseActivity.activity = this
        SetSwipeBackLayout(null)
        SetRelativiLayoutPadding(R.id.statusbarView)
        findViewById<TextView>(R.id.title_main).apply {
            text = "认购记录"
        }
    }

    private fun initViews() {


        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }


        //点击搜索框
        findViewById<EditText>(R.id.et_search).setOnClickListener {
            // The search box becomes focusable only after it is tapped.
            it.apply {
                isFocusable = true;
                isFocusableInTouchMode = true;
            }
        }
        //搜索框监听
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every text change stores the query and restarts from page 1; refreshData cancels
                // the previous request, so quick typing applies only the last query's result. A
                // null Editable leaves the query null.
                params.queryConditions = s?.toString()
                refreshData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        findViewById<RecyclerView>(R.id.rv_main).apply {
            layoutManager = LinearLayoutManager(this@SubscribeRecordActivity)
            adapter = mAdapter
        }

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refreshData()
                }

            })

            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadMoreData()
                }

            })
        }


    }

    //刷新数据
    private fun refreshData() {
        // Cancelling here also drops a pending load-more, so an old page cannot be appended after
        // the list is replaced.
        disposable?.dispose()
        // Stops any load-more animation whose request was just cancelled.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
        pageNumber = 1
        params.pageNumber = pageNumber.toString()
        disposable = RetrofitFactory.createService(FirstContactService::class.java)
                .getSubscribePage(Gson().toJson(Params(params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Result<SubscribeRecord>> {
                    override fun accept(result: Result<SubscribeRecord>) {
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)
                        // Only a result of "1" changes the list; any other value stops the refresh
                        // animation and leaves the rows and empty view as they were.
                        if ("1" == result.resData.result) {
                            findViewById<TextView>(R.id.tv_no_data).apply {
                                visibility = if (result.resData.subscribeList.isEmpty()) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            }
                            mAdapter.replaceData(result.resData.subscribeList)
                            // A full page is taken to be 10 rows: 7 rows sets no-more-data and
                            // turns off load-more, while exactly 10 leaves it on, even if no
                            // further page exists.
                            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(!(result.resData.subscribeList.size >= 10))
                        }

                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        // On a network or parsing error the old rows stay on screen and the
                        // message is shown as a toast.
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                        ToastUtils.showToast(t.message.toString())
                    }

                })
    }

    //加载更多数据
    private fun loadMoreData() {
        disposable?.dispose()
        // Raised before the request so that params asks for the next page.
        pageNumber++
        params.pageNumber = pageNumber.toString()
        disposable = RetrofitFactory.createService(FirstContactService::class.java)
                .getSubscribePage(Gson().toJson(Params(params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Result<SubscribeRecord>> {
                    override fun accept(result: Result<SubscribeRecord>) {
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
                        if ("1" == result.resData.result) {
                            // Appends rather than replaces, keeping earlier pages above the new
                            // rows.
                            mAdapter.addData(result.resData.subscribeList)
                            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(!(result.resData.subscribeList.size >= 10))
                        } else {
                            // Rolling back means the next load-more asks for the same page again.
                            pageNumber--
                        }

                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
                        // Same rollback as a non-"1" result, so a failed page is retried and never
                        // skipped.
                        pageNumber--
                        ToastUtils.showToast(t.message.toString())
                    }

                })
    }


    /**
     * Binds each record to the item_sign_record layout; as an inner class it belongs to this
     * activity.
     */
    inner class SubscribeRecordAdapter : BaseQuickAdapter<SubscribeRecordBean, BaseViewHolder>(R.layout.item_sign_record) {
        override fun convert(helper: BaseViewHolder?, item: SubscribeRecordBean?) {
            helper?.apply {
                // This default head background is always replaced by one of the two branches
                // below.
                setBackgroundRes(R.id.head, R.drawable.bg_item_head)
                setText(R.id.tv_room, item?.subscribeHouses)
                setText(R.id.tv_customer_name, item?.customerName)
                setText(R.id.tv_manager_name, item?.userName)
                setText(R.id.tv_date, item?.subscribeDate)
                setText(R.id.tv_tag, item?.recordBusiness)
                // Only the "认购" business type gets the red head and tag; any other value, or a
                // null item, gets gray.
                if ("认购" == item?.recordBusiness) {
                    setBackgroundRes(R.id.head, R.drawable.mode_from_list_red)
                    setBackgroundRes(R.id.tv_tag, R.drawable.shape_solid_red_corners_large)
                } else {
                    setBackgroundRes(R.id.head, R.drawable.mode_from_list_gray)
                    setBackgroundRes(R.id.tv_tag, R.drawable.shape_solid_gray_corners_large)
                }
            }
        }

    }


}
