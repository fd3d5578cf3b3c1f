/*
 * Hosts a titled WebView page and adds native actions on top of it. Callers build the start intent
 * through the companion helpers, which turn a page key and its parameters into a URL with a JSON
 * "body" query and pass it on with a title. Once a page finishes loading, the header's more button
 * appears only on customer-detail pages. It opens a popup menu whose choices fetch the current
 * customer detail through WebHelper and then save the customer to contacts, open a new-form
 * screen, or pick a consultant in a second popup and send the assignment through HttpHelper.
 */
package com.lanretia.valnoto.mobile.ui.web

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanretia.valnoto.mobile.R
import com.lanretia.valnoto.mobile.application.EmmApplication
import com.lanretia.valnoto.mobile.base.BaseActivity
import com.lanretia.valnoto.mobile.model.GetConsultantList
import com.lanretia.valnoto.mobile.ui.from.NewFromActivity
import com.lanretia.valnoto.mobile.ui.web.helper.HttpHelper
import com.lanretia.valnoto.mobile.ui.web.helper.WebHelper
import com.quavalor.product.tools.PickerView
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_web.*
import kotlinx.android.synthetic.main.popu_zp.view.*
import org.jetbrains.anko.startActivity
import org.json.JSONObject

/**
 * The URL and title extras must be set on the start intent, which jump and createIntent both do.
 */
class WebActivity : BaseActivity() {
    /**
     * Backing list for mAdapter, with one title and icon pair per row. The item click handler
     * looks up rows here by position, so it must hold the same rows the adapter shows.
     */
    private val mActions: MutableList<Pair<String, Int>> = mutableListOf()

    /**
     * Binds each pair's text and drawable to one row of the more-menu list.
     */
    private val mAdapter =
        object : BaseQuickAdapter<Pair<String, Int>, BaseViewHolder>(R.layout.item_pop_more, mActions) {
            override fun convert(helper: BaseViewHolder, item: Pair<String, Int>) {
                helper.setText(R.id.tv_title, item.first)
                helper.setImageResource(R.id.iv_icon, item.second)
            }

        }

    /**
     * The name last picked in the consultant picker, which is matched against mConsultants when
     * the confirm button is pressed.
     */
    private var mSelectedConsultantName: String? = null
    /**
     * Refilled from each consultant-list response so that a picked name can be mapped back to its
     * user id.
     */
    public val mConsultants: MutableList<GetConsultantList.ConsultantList> = mutableListOf()

    private lateinit var mUrl: String
    private lateinit var mTitle: String

    private lateinit var mWebHelper: WebHelper

    private lateinit var mMorePopup: PopupWindow
    private lateinit var mDistributionPopup: PopupWindow
    private lateinit var mConsultantPickerView: PickerView

    /**
     * The setup order matters. initData must run first because initView reads mTitle, and the
     * popups are built before loadUrl so that the more button and progress callbacks never see
     * uninitialised lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web)
        SetRelativiLayoutPadding(R.id.main_head_top_rela)
        initData()
        initView()
        initWebView()
        initPopupWindow()

        webView.loadUrl(mUrl)
    }

    /**
     * Back first walks the WebView's history and only closes the screen when there is no earlier
     * page.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun initData() {
        mUrl = intent.getStringExtra(KEY_URL)
        mTitle = intent.getStringExtra(KEY_TITLE)

        mWebHelper = WebHelper(this)
    }

    private fun initView() {
        title_main.text = mTitle
        back_btn.setOnClickListener { onBackPressed() }
        // Passes the current WebView URL so the menu contents match the page being shown.
        more_btn.setOnClickListener {
            val url = webView.url

            showMoreView(url, main_head_top_rela)
        }
    }

    /**
     * Only URLs containing "customer_detail" open a menu, and any other URL does nothing. The row
     * list is rebuilt on each open, so changes to the stored flags take effect without restarting
     * the screen.
     */
    private fun showMoreView(url: String, tagView: View) {
        when {
            url.contains("customer_detail") -> { // 客户详情
                mAdapter.replaceData(getCustomerDetailMoreActions())

                if (!mMorePopup.isShowing) {
                    mMorePopup.showAsDropDown(tagView)
                }
            }
        }
    }

    /**
     * Configures the WebView settings, including the fixed user agent and mixed content, and sets
     * both clients before the first loadUrl in onCreate.
     */
    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun initWebView() {
        val settings = webView.settings

        settings.setSupportZoom(false)//支持缩放，默认为true
        settings.databaseEnabled = true
        settings.blockNetworkImage=false
        settings.userAgentString=UA
        //支持JS
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        if (Build.VERSION.SDK_INT >= 21) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        settings.setAppCacheEnabled(true )
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.domStorageEnabled = true

        // Drives the progress bar and, when loading reaches 100, shows or hides the more button
        // for the final URL and copies the page title into the header.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                seekBar.progress = newProgress

                if (newProgress >= 100) {
                    val url = view.url
                    showMoreButton(url)
                    title_main.text = view.title
                    seekBar.visibility = View.GONE
                } else {
                    seekBar.visibility = View.VISIBLE
                }
            }
        }

        // Every navigation is handed to WebHelper, and its return value decides whether the
        // WebView loads the URL itself.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return mWebHelper.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    private fun initPopupWindow() {
        // 初始化更多菜单的 弹出layout
        initMorePopupWindow()

        // 初始化分配的菜单
        initDistributionPopupWindow()
    }
    /**
     * The click handler matches on the row title rather than the position, so the menu order can
     * change without breaking the actions.
     */
    private fun initMorePopupWindow() {
        //更多菜单条目点击
        mAdapter.setOnItemClickListener { _, _, position ->
            mMorePopup.dismiss()
            // This reads mActions directly, which relies on replaceData having refilled the list
            // the adapter was built with.
            val title = mActions[position].first
            when (title) {
                DISTRIBUTION.first -> {
                    distribution()
                }
                ADD_RECRUIT.first -> {
                    addRecruit()
                }
                ADD_TO_CONTACTS.first -> {
                    add2Contacts()
                }
            }
        }

        // 初始化 PopView
        val popView = LayoutInflater.from(this).inflate(R.layout.pop_more, null)

        // 设置PopView 宽高
        mMorePopup = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mMorePopup.isFocusable = true // 获取焦点
        mMorePopup.isOutsideTouchable = true

        // 返回键关闭弹窗
        popView.isFocusable = true
        popView.isFocusableInTouchMode = true
        // Returning false leaves the back key unconsumed after the popup is dismissed.
        popView.setOnKeyListener { _: View, keyCode: Int, _: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mMorePopup.dismiss()
            }
            false
        }
        // A tap on the popup's root view outside the list closes the menu.
        popView.setOnClickListener { mMorePopup.dismiss() }

        val recyclerView = popView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter
    }

    /**
     * Builds the bottom consultant picker once. showDistributionPopupWindow later only swaps its
     * data and shows it.
     */
    private fun initDistributionPopupWindow() {
        val pvLayout = LayoutInflater.from(this).inflate(R.layout.popu_zp, null)
        mDistributionPopup = PopupWindow(pvLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        mDistributionPopup.isFocusable = true
        mDistributionPopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mDistributionPopup.isOutsideTouchable = true

        pvLayout.isFocusable = true//设置view获取焦点
        pvLayout.isFocusableInTouchMode = true
        pvLayout.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mDistributionPopup.dismiss()
            }
            false
        }

        mConsultantPickerView = pvLayout.findViewById<View>(R.id.select_pick) as PickerView

        pvLayout.setOnClickListener {
            mDistributionPopup.dismiss()
        }
        pvLayout.dis_btn.setOnClickListener {
            mDistributionPopup.dismiss()
        }
        // This empty listener consumes taps on the inner panel so they do not reach pvLayout's
        // dismiss handler.
        pvLayout.relative_all.setOnClickListener {
            // 这行代码阻止propvworkview点击后消失
        }

        // The picked name is matched against mConsultants. With no match, for example if no pick
        // was made, nothing is sent. With a match, the customer id is read from the page's detail
        // before the assignment request is sent.
        pvLayout.shuerbtn.setOnClickListener {
            // 隐藏pop
            mDistributionPopup.dismiss()

            // 关闭pop之后拿到
            val consultant = mConsultants.find { it.consultantUserName == mSelectedConsultantName }
            consultant?.let {
                mWebHelper.doAfterGetCustomerDetail(webView) {
                    // 请求接口，分配
                    HttpHelper.distributionConsultant(this, consultant.consultantUserId, it.customerId)
                }
            }
        }
        // Tracks the picker's current text so the confirm handler can look it up later.
        mConsultantPickerView.setOnSelectListener { text, _ -> mSelectedConsultantName = text }
        mConsultantPickerView.setSelected(0)
    }

    /**
     * Uses the same "customer_detail" test as showMoreView, so the button is only visible when the
     * menu would have rows.
     */
    private fun showMoreButton(url: String) {
        more_btn.visibility =
                if (url.contains("customer_detail")) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
    }

    /**
     * Adding to contacts is always listed first, followed by the optional rows in a fixed order.
     * For example, if isDistributionCustomer is "1" and FormDetailsType is "1" but isAddPaydeposit
     * is "0", the result is [contacts, distribution].
     */
    private fun getCustomerDetailMoreActions(): MutableList<Pair<String, Int>> {
        val actions =  mutableListOf(ADD_TO_CONTACTS)
        if ("1" == EmmApplication.getData("isDistributionCustomer")) {
            actions.add(DISTRIBUTION)
        }
        // The new-form row needs both stored flags to equal "1".
        if ("1" == EmmApplication.getData("FormDetailsType") && "1" == EmmApplication.getData("isAddPaydeposit")) {
            actions.add(ADD_RECRUIT)
        }
        return actions
    }

    private fun add2Contacts() {
        // Null name or phone fields become empty strings before they are written.
        mWebHelper.doAfterGetCustomerDetail(webView) { customerDetail ->
            add2Contacts(customerDetail.customerName?:"", customerDetail.customerPhone?:"")
        }
    }

    /**
     * Asks for WRITE_CONTACTS at the moment of use and shows a toast for each outcome: saved, save
     * failed, or permission refused.
     */
    @SuppressLint("CheckResult")
    private fun add2Contacts(name: String, tel: String) {
        // 请求写通讯录权限
        RxPermissions(this)
                .request(Manifest.permission.WRITE_CONTACTS)
                .subscribe {
                    if (it) {
                        // 获取权限成功
                        if (Util.insertUser2Contacts(this@WebActivity, name, tel)) {
                            EmmApplication.T("已成功添加到通讯录")
                        } else {
                            EmmApplication.T("添加到通讯录失败！请检查信息和权限是否正确")
                        }
                    } else {
                        EmmApplication.T("获取权限失败")
                    }
                }
    }


    /**
     * Fetches the consultants first, so the picker only opens once the list has been returned.
     */
    private fun distribution() {
        HttpHelper.getConsultantList(this@WebActivity) {
            showDistributionPopupWindow(it)
        }
    }

    /**
     * Replaces both the cached consultants and the picker's names, keeping the two lists
     * index-aligned.
     */
    private fun showDistributionPopupWindow(consultantList: List<GetConsultantList.ConsultantList>) {
        val list = mutableListOf<String>()
        mConsultants.clear()
        mConsultants.addAll(consultantList)

        consultantList.forEach {
            list.add(it.consultantUserName)
        }

        mConsultantPickerView.setData(list)

        // The isShowing check stops a second tap from stacking another showAtLocation on a popup
        // that is already open.
        if (!mDistributionPopup.isShowing) {
            mDistributionPopup.showAtLocation(webView, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Passes the current page's customerId on to the new-form screen.
     */
    private fun addRecruit() {
        // 先拿到客户数据
        mWebHelper.doAfterGetCustomerDetail(webView) {
            // 跳转到新增认筹界面
            startActivity<NewFromActivity>("customerId" to it.customerId)
        }
    }

    companion object {
        /**
         * The user agent string sent with every request from this WebView.
         */
        private const val UA="Mozilla/5.0 (Linux; Android 4.3; Nexus 7 Build/JSS15Q) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2307.2 Safari/537.360123456789101112131415161718192021222324252627282930313233343536373839404142434445464748495051525354555657585960616263646566676869707172737475767778798081828384858687888990919293949596979899100101102103104105106107108109110111112113114115116117118119120121122123124125126127128129130131132133134135136137138139140141142143144145146147148149150151152153154155156157158159160161162163164165166167168169170171172173174175176177178179180181182183184185186187188189190191192193194195196197198199778899090988878"

        private const val KEY_URL = "KEY_URL"
        private const val KEY_TITLE = "KEY_TITLE"

        /**
         * Each row's title string doubles as its key in the click handler, so the three titles
         * must stay distinct.
         */
        private val ADD_TO_CONTACTS = Pair("添加到通讯录", R.drawable.more_message)
        private val DISTRIBUTION = Pair("分配", R.drawable.more_allot)
        private val ADD_RECRUIT = Pair("新增认筹", R.drawable.more_form)

        /**
         * The generated overloads let Java callers leave out param. The URL is run through
         * handleUrl before it is placed in the intent.
         */
        @JvmOverloads
        fun jump(context: Context, url: String, title: String, param: Map<String, String> = mutableMapOf()) {
            context.startActivity<WebActivity>(
                    KEY_URL to handleUrl(url, param),
                    KEY_TITLE to title
            )
        }

        /**
         * Calls updateUrl before reading urlStr, so the base address comes from the state that
         * call leaves behind. Shared common parameters are added after the caller's map, so they
         * win on duplicate keys. For example, a map containing only customerId=42 yields
         * urlStr?body={"params":{"customerId":"42", plus the common parameters}}.
         */
        private fun handleUrl(url: String, queryParam: Map<String, String>): String {
            EmmApplication.updateUrl(url)
            val body = mutableMapOf<String, String>().apply {
                putAll(queryParam)
                putAll(Util.getCommonParam())
            }
            return EmmApplication.urlStr + "?body=" + JSONObject(mapOf("params" to body)).toString()
        }

        /**
         * Builds the same extras as jump but returns the intent for callers that start it
         * themselves.
         */
        @JvmOverloads
        fun createIntent(context: Context, url: String, title: String, param: Map<String, String> = mutableMapOf()): Intent {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(KEY_URL, handleUrl(url, param))
            intent.putExtra(KEY_TITLE, title)
            return intent
        }

        /**
         * Opens the new-customer page with the fixed busNumType and busNum values.
         */
        fun jump2AddCustomer(context: Context) {
            jump(context, "customer_add", "新建客户", mutableMapOf<String, String>().apply {
                set("busNumType", "1")
                set("busNum", "01")
            })
        }

        fun jump2CustomerDetail(context: Context, customerId: String) {
            jump(context, "customer_detail", "客户详情", createJump2CustomerDetailParam(customerId))
        }

        fun createJump2CustomerDetailIntent(context: Context, customerId: String): Intent {
            return createIntent(context, "customer_detail", "客户详情", createJump2CustomerDetailParam(customerId))
        }

        /**
         * Shared by jump2CustomerDetail and createJump2CustomerDetailIntent so that both send
         * identical parameters.
         */
        private fun createJump2CustomerDetailParam(customerId: String) =
                mutableMapOf<String, String>().apply {
                    set("busNumType", "1")
                    set("busNum", "01")
                    set("customerId", customerId)
                }
    }
}
