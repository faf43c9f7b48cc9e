package com.tencent.wework.msg.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import unnamed.ResourceUtils

/** The introduction page of the voice customer service, which a VIP enterprise's administrator opens. */
class VoiceServiceIntroduceActivity : Activity() {

    companion object {
        private const val EXTRA_ID = "extra_id"

        fun start(id: Long, context: Context) {
            ResourceUtils.startActivity(context, Intent(context, VoiceServiceIntroduceActivity::class.java).putExtra(EXTRA_ID, id))
        }
    }
}
