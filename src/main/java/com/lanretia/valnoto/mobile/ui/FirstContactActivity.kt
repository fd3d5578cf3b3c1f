/*
 * Shows one customer's first-contact record and, if the follow-up contact has not been saved yet,
 * lets the user fill it in and save it. onCreate reads the customer from the intent, fills the
 * header views, then runs three requests in parallel: contact record, contact-way dictionary and
 * server time. Their combined result decides whether the follow-up section is read-only or
 * editable. Saving posts the chosen dictionary id, the server time and the typed text, then locks
 * the form. Every subscription goes into one CompositeDisposable that is cleared in onDestroy.
 */
package com.lanretia.valnoto.mobile.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanretia.valnoto.mobile.R
import com.lanretia.valnoto.mobile.api.firstContact.FirstContactService
import com.lanretia.valnoto.mobile.application.EmmApplication
import com.lanretia.valnoto.mobile.base.BaseActivity
import com.lanretia.valnoto.mobile.customview.BottomSheet
import com.lanretia.valnoto.mobile.http.RetrofitFactory
import com.lanretia.valnoto.mobile.model.AddContactWayParams
import com.lanretia.valnoto.mobile.model.BaseResult
import com.lanretia.valnoto.mobile.model.ContactWayBean
import com.lanretia.valnoto.mobile.model.DictionaryList
import com.lanretia.valnoto.mobile.model.GetContactWayParams
import com.lanretia.valnoto.mobile.model.GetCustomerList
import com.lanretia.valnoto.mobile.model.GetDictionaryParams
import com.lanretia.valnoto.mobile.model.Params
import com.lanretia.valnoto.mobile.model.Result
import com.lanretia.valnoto.mobile.model.ServerTimeBean
import com.lanretia.valnoto.utils.CommonUtils
import com.lanretia.valnoto.utils.ToastUtils
import com.google.gson.Gson
import com.lidroid.xutils.util.LogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import me.imid.swipebacklayout.lib.app.SwipeBackActivity
import xf.tools.Loading

class FirstContactActivity : SwipeBackActivity() {
    companion object {
        /**
         * Intent extra key; the starter must put a GetCustomerList.CustomerList under it, because
         * init casts the extra without a check.
         */
        const val CUSTOMER = "CUSTOMER"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_contact)
        init()
    }

    /**
     * Holds the loading and saving subscriptions so onDestroy can dispose them and late responses
     * do not touch views of a finished activity.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun init() {
        BaseActivity.activity = this
        SetSwipeBackLayout(null)
        SetRelativiLayoutPadding(R.id.rl_title)
        // The cast throws if the extra is missing or of another type, so customer is always set
        // before initViews reads it.
        customer = intent.getSerializableExtra(CUSTOMER) as GetCustomerList.CustomerList
        initViews()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.title_main).text = "首次接触信息"
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.iv_call).setOnClickListener {
            call(customer.mobile)
        }
        findViewById<TextView>(R.id.tv_name).text = customer.customerName
        // Only the exact string "1" shows the star; any other value, including null, hides it.
        findViewById<ImageView>(R.id.iv_star).visibility = if (customer.star == "1") View.VISIBLE else View.GONE
        // Any value other than "1", null included, is shown as the second label.
        findViewById<TextView>(R.id.tv_sex).text = if (customer.customerSex == "1") "男" else "女"
        findViewById<TextView>(R.id.tv_level).text = customer.intentionLevel
        findViewById<TextView>(R.id.tv_come_status).text = customer.customerOrigin
        findViewById<TextView>(R.id.tv_sign_status).text = customer.customerStatus
        findViewById<TextView>(R.id.tv_phone).text = customer.mobile
        // Runs only after the header is filled, so the loading dialog covers just the network
        // part.
        initData()
    }

    private fun initData() {
        Loading.showDialogForLoading(this, "正在加载……", false, true, 30000)
        val observable1 = RetrofitFactory.createService(FirstContactService::class.java)
                .getContactWay(Gson().toJson(Params(GetContactWayParams(CommonUtils.getVersion(),
                        EmmApplication.getData(EmmApplication.merchantId),
                        EmmApplication.getToken(),
                        EmmApplication.getUserId_2(),
                        EmmApplication.getProjectCode(),
                        EmmApplication.getProjectID(),
                        EmmApplication.getPackageManager(2),
                        customer.customerId
                ))))
        val observable2 = RetrofitFactory.createService(FirstContactService::class.java)
                .getDictionaryList(Gson().toJson(Params(GetDictionaryParams(CommonUtils.getVersion(),
                        EmmApplication.getPackageManager(2),
                        EmmApplication.getData(EmmApplication.merchantId),
                        EmmApplication.getProjectID(),
                        "01", "11", "1"))))
        val observable3 = RetrofitFactory.createService(FirstContactService::class.java)
                .getServerTime()

        // zip emits once, and only after all three requests have emitted; if any of them fails,
        // the error goes to onError and onGetFirstContact is not called. The loading dialog is
        // hidden only inside onGetFirstContact on the success path.
        disposables.add(Observable.zip(observable1, observable2, observable3, Function3 { o1: Result<ContactWayBean>, o2: Result<DictionaryList>, o3: Result<ServerTimeBean> ->
            AllData(o1, o2, o3)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    onGetFirstContact(data.contactWay.resData as ContactWayBean,
                            data.dictionary.resData as DictionaryList,
                            data.serverTime.resData as ServerTimeBean)
                }, { e ->
                    onError(e)
                }))
    }

    private fun onGetFirstContact(contactWay: ContactWayBean, ways: DictionaryList, serverTime: ServerTimeBean) {
        Loading.hideDialogForLoading()
        LogUtils.d(contactWay.toString())
        // All three responses must report "1"; if even one does not, no data is shown, saving is
        // hidden and the error texts of all three are joined in one toast.
        if (contactWay.result == "1" && ways.result == "1" && serverTime.result == "1") {
            // With a first contact on record, a blank ftContactWay1 means the follow-up is still
            // open and can be edited; otherwise it is shown read-only.
            if (!contactWay.ftContactWay.isNullOrBlank()) {
                findViewById<TextView>(R.id.tv_contact_way).text = contactWay.ftContactWayName
                findViewById<TextView>(R.id.tv_contact_date).text = contactWay.ftContactTime
                findViewById<TextView>(R.id.tv_phone_content).text = contactWay.ftContactContent
                if (contactWay.ftContactWay1.isNullOrBlank()) {
                    enableEdit(ways, serverTime)
                } else {
                    setVisitData(contactWay)
                }
            } else {
                // With no first contact on record, its rows and separators are hidden and the
                // follow-up fields are shown read-only, so no save path is offered.
                findViewById<RelativeLayout>(R.id.rl_contact_way).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_contact_date).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_communication_content).visibility = View.GONE
                findViewById<View>(R.id.separator_contact_way).visibility = View.GONE
                findViewById<View>(R.id.separator_contact_date).visibility = View.GONE
                findViewById<View>(R.id.separator_part).visibility = View.GONE
                setVisitData(contactWay)
            }
        } else {
            findViewById<Button>(R.id.btn_save).visibility = View.GONE
            ToastUtils.showToast("服务器异常：${contactWay.errorMsg}${ways.errorMsg}${serverTime.errorMsg}")
        }
    }

    private fun enableEdit(ways: DictionaryList, serverTime: ServerTimeBean) {
        // Local state captured by both listeners below; -1 means nothing chosen yet, and
        // updateFirstContact refuses to save in that case.
        var selectedWayIndex = -1
        findViewById<RelativeLayout>(R.id.rl_contact_way1).setOnClickListener {
            val bottomSheet = BottomSheet()
            // The names keep the order of rqBusNumList, so the index returned by the sheet also
            // indexes rqBusNumList when the dictionaryId is looked up on save.
            val data = ways.rqBusNumList.map { it.dictionaryName }
            bottomSheet.data = data
            bottomSheet.listener = {
                selectedWayIndex = it
                findViewById<TextView>(R.id.tv_contact_way1).text = bottomSheet.data[it]
            }
            bottomSheet.show(supportFragmentManager, "contactWay")
        }
        // Shows only the first 11 characters, and throws if the string is shorter than that; the
        // full serverTime string is what gets saved.
        findViewById<TextView>(R.id.tv_contact_date1).text = serverTime.serverTime.substring(0, 11)
        val editText = findViewById<EditText>(R.id.et_come_content)
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // Passes the full server time, not the shortened text that is displayed.
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            updateFirstContact(selectedWayIndex, ways, serverTime.serverTime)
        }
    }

    private fun disableEdit() {
        // An empty listener replaces the one from enableEdit, so the picker no longer opens once a
        // save has succeeded.
        findViewById<RelativeLayout>(R.id.rl_contact_way1).setOnClickListener { }
        val editText = findViewById<EditText>(R.id.et_come_content)
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
        findViewById<Button>(R.id.btn_save).visibility = View.GONE
    }

    /**
     * Fills the follow-up fields from the stored record and hides the save button, so the record
     * can only be viewed.
     */
    private fun setVisitData(contactWay: ContactWayBean) {
        findViewById<Button>(R.id.btn_save).visibility = View.GONE
        findViewById<TextView>(R.id.tv_contact_way1).text = contactWay.ftContactWayName1
        findViewById<TextView>(R.id.tv_contact_date1).text = contactWay.ftContactTime1
        findViewById<EditText>(R.id.et_come_content).setText(contactWay.ftContactContent1, null)
        findViewById<Button>(R.id.btn_save).visibility = View.GONE
    }

    private fun updateFirstContact(selectedWayIndex: Int, ways: DictionaryList, date: String) {
        val context = findViewById<EditText>(R.id.et_come_content).text.toString()
        // Both a chosen way and non-empty text are required; whitespace-only text passes because
        // only isNotEmpty is checked.
        if (selectedWayIndex != -1 && context.isNotEmpty()) {
            Loading.showDialogForLoading(this, "正在更新首触信息……", false, true, 30000)
            // The arguments are positional; the three nulls fill parameters that this screen
            // leaves unset, before the way id, date and content.
            val data = AddContactWayParams(CommonUtils.getVersion(),
                    EmmApplication.getData(EmmApplication.merchantId),
                    EmmApplication.getToken(),
                    EmmApplication.getUserId_2(),
                    EmmApplication.getProjectCode(),
                    EmmApplication.getProjectID(),
                    EmmApplication.getPackageManager(2),
                    customer.customerId,
                    null,
                    null,
                    null,
                    ways.rqBusNumList[selectedWayIndex].dictionaryId,
                    date,
                    context)
            disposables.add(RetrofitFactory.createService(FirstContactService::class.java)
                    .addContactWay(Gson().toJson(Params(data)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result: Result<BaseResult> ->
                        Loading.hideDialogForLoading()
                        // Only result "1" locks the form; on any other result the fields stay
                        // editable so the user can try again.
                        if (result.resData.result == "1") {
                            disableEdit()
                            ToastUtils.showToast("保存成功")
                        } else {
                            ToastUtils.showToast("保存失败${result.resData.errorMsg}")
                        }
                    }, { e ->
                        onError(e)
                    }))
        } else {
            ToastUtils.showToast("请选择接触方式和沟通内容后再保存～")
        }
    }

    /**
     * Set once in init from the intent and read by the header, the load request and the save
     * request.
     */
    lateinit var customer: GetCustomerList.CustomerList
}
