/*
 * Hosts the customer list screen in selection mode. On creation it inflates the layout and sets
 * the title and back button. It then places a CustomerFragment into the content container with the
 * IS_SELECT argument set to true.
 */
package com.lanretia.valnoto.mobile.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.lanretia.valnoto.mobile.R
import com.lanretia.valnoto.mobile.base.BaseActivity
import com.lanretia.valnoto.mobile.fragment.CustomerFragment
import me.imid.swipebacklayout.lib.app.SwipeBackActivity

/**
 * 描述： 选择用户控制器
 */
class CustomerListActivity : SwipeBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_list)
        init()
    }

    private fun init() {
        // Points BaseActivity's shared activity field at this screen, so code that reads that
        // field sees this activity while it is open.
        BaseActivity.activity = this
        SetSwipeBackLayout(null)
        SetRelativiLayoutPadding(R.id.title)
        val title = findViewById<TextView>(R.id.title_main)
        title.text = "选择用户"
        val back = findViewById<ImageView>(R.id.back_btn)
        back.setOnClickListener { finish() }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // 以选择模式显示客户列表
        val customerFragment = CustomerFragment()
        val bundle = Bundle()
        bundle.putBoolean("IS_SELECT", true)
        customerFragment.arguments = bundle
        // Uses replace rather than add, so a second run of init leaves one fragment in the
        // container instead of stacking two.
        fragmentTransaction.replace(R.id.content, customerFragment).commit()
    }

}
