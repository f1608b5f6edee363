/*
 * Runs Alipay payments for Flutter. onMethodCall routes "pay" to pay, which answers the call at
 * once and runs PayTask.payV2 on a new thread. That thread posts the raw result, with the caller's
 * _id, to mHandler, which emits true or false for that _id on the event channel. Both channels are
 * registered in init, so constructing the object is enough. eventSink is a companion field, so the
 * most recent listener across instances gets every event.
 */
package org.valnerex.pay

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alipay.sdk.app.PayTask
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlipayPlugin(var activity: Activity, flutterEngine: FlutterEngine) : ViewModel(), MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    private val TAG = AlipayPlugin::class.java.name
    private val NKN_PAY_ALIPAY = "org.valnerex.pay/alipay"
    private val NKN_PAY_ALIPAY_EVENT = "org.valnerex.pay/alipay/event"

    companion object {
        var eventSink: EventChannel.EventSink? = null
    }

    init {
        val method = MethodChannel(flutterEngine.dartExecutor, NKN_PAY_ALIPAY)
        method.setMethodCallHandler(this)

        val event = EventChannel(flutterEngine.dartExecutor, NKN_PAY_ALIPAY_EVENT)
        event.setStreamHandler(this)
    }

    /**
     * The no-argument Handler constructor binds to the constructing thread's looper, so results
     * from the pay thread are handled there.
     */
    private val mHandler : Handler = Handler { msg: Message ->
        val resultData : Map<String?, *> = msg.obj as Map<String?, *>
        val payResult : Map<String?, String?> = resultData["data"] as Map<String?, String?>
        val _id : Any? = resultData["_id"]

        Log.d("payResult", payResult.toString())
        // Only resultStatus "9000" counts as success; any other code, or a missing one, gives
        // result false.
        if (payResult["resultStatus"] == "9000") { //支付成功
            //支付成功后处理业务
            viewModelScope.launch(Dispatchers.Main) {
                eventSink?.success(hashMapOf("_id" to _id, "result" to true))
            }
        } else { //支付失败
            viewModelScope.launch(Dispatchers.Main) {
                eventSink?.success(hashMapOf("_id" to _id, "result" to false))
            }
        }
        // Returning false lets the message fall through to Handler.handleMessage.
        false
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "pay" -> pay(call, result)
            else -> {
                result.notImplemented()
            }
        }
    }

    private fun pay(call: MethodCall, result: MethodChannel.Result) {
        val id = call.argument<String>("_id")
        val params = call.argument<String>("params")

        // Dart gets no payment outcome here; it must match the later event by _id.
        result.success(null)

        //异步调起支付
        val runnable = Runnable {
            val alipay = PayTask(activity)
            // payV2 blocks until the Alipay flow ends, so it runs off the main thread.
            val payResult: Map<String, String> = alipay.payV2(params, true)
            val msg = Message()
            msg.obj = hashMapOf("data" to payResult, "_id" to id)
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(runnable)
        payThread.start()
    }
}
