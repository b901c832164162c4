/*
 * Full-screen chat screen that hosts a web page in UrlFragment and feeds it text that the user
 * types or speaks. Typed text is sent to the page as a JavaScript bridge call run in the hosted
 * web fragment. The voice button fills the input box from a speech-to-text dialog. onCreate adds
 * the web fragment only while mFragment is still null, then wires the input events.
 */
package com.dravator.basic.main.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView.OnEditorActionListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.ActivitySmartRobotBinding
import com.dravator.basic.main.fragment.UrlFragment
import app.helper.SiteConfig
import org.json.JSONObject

@Route(path = "/main/SmartRobotActivity")
class SmartRobotActivity:BaseViewBindingActivity<ActivitySmartRobotBinding>() {
    override fun fullScreen(): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null == mFragment) {
           // "&debug=true" is appended to the page path only for site option 49; the fragment is
           // tagged with UrlFragment's simple class name.
           addFragment(R.id.fl_container, UrlFragment.newInstance(WebBean(4,"智能机器人","MediaConvergenceXinhua-ROBOT?hideTopView=1&showstatusbar=0"+(if(SiteConfig.isSiteOption49())"&debug=true" else ""))), UrlFragment::class.java.simpleName)
        }
        initInputEvent()
    }
    private fun initInputEvent(){
        // On the send IME action the content is sent and false is returned; any other action
        // returns true, reporting it as consumed.
        viewBinding.inputEdt.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_SEND)) {
                sendContent()
                false
            } else {
                true
            }
        })
        viewBinding.voiceIv.setOnClickListener {
            // The keyboard is hidden first and the dialog opened 200 ms later, giving the keyboard
            // that time to close.
            DensityUtils.hideSoftInput(this,viewBinding.inputEdt)
            it.postDelayed({
                val service =
                    ARouter.getInstance().navigation(
                        SttService::class.java
                    )
                // If no SttService is registered the safe call does nothing; null or empty
                // recognized text leaves the input box untouched.
                service?.showTtsDialog(UMSLEnvelopeBuild.mContext) { text ->
                    if(!TextUtils.isEmpty(text)){
                        viewBinding.inputEdt.setText(text)
                        // The caret moves to the end of the recognized text, and the keyboard
                        // reopens 200 ms later.
                        viewBinding.inputEdt.setSelection(text?.length?:0)
                        viewBinding.inputEdt.postDelayed(Runnable {
                            DensityUtils.showSoftInput(this,viewBinding.inputEdt)
                        },200)
                    }
                }
            },200)
        }
    }
    private fun sendContent() {
        val paramsJSON = JSONObject()
        paramsJSON.put("content",viewBinding.inputEdt.text.toString())
        //通过jsbridge把输入内容发给网页
        val params = arrayOf<Any>("xhWebJSBridge", JSONObject())
        params[1] = JSONObject()
        (params[1] as JSONObject).put("actionName", "sendMessage")
        (params[1] as JSONObject).put("callbackActionName", "sendMessage")
        (params[1] as JSONObject).put("parameters", paramsJSON)
        // With params spread into the format, this yields
        // javascript:window.xhWebJSBridge.nativeCallJS({...}), where the object carries actionName
        // and callbackActionName "sendMessage" and the typed content under parameters.
        val js: String = java.lang.String.format("javascript:window.%s.nativeCallJS(%s)", *params)
        (mFragment as BaseWebViewFragment).evaluateJavascript(js)
        // The box is cleared only after the script has been handed to the web view.
        viewBinding.inputEdt.setText("")
    }
}
