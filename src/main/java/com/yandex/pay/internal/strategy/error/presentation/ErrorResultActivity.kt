package com.yandex.pay.internal.strategy.error.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.yandex.pay.YPayResult

/** Ends a payment that has no way to run with Failure "unresolved payment strategy". */
class ErrorResultActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(1, Intent().putExtra("result_key", YPayResult.Failure("unresolved payment strategy", null)))
        finish()
    }
}
