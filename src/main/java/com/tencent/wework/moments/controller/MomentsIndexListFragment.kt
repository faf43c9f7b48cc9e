package com.tencent.wework.moments.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.contact.api.IUserManager
import com.tencent.wework.foundation.model.pb.WxtimelineModel
import unnamed.MomentsIndexListRepo
import unnamed.StringUtil

/**
 * The moments index: the posts changed since the last look (new comments, likes), newest first.
 */
class MomentsIndexListFragment : SuperFragment() {

    /** What to load: the posts changed after updateTime, while more remain. */
    data class RequestParam(val updateTime: Long, val hasMore: Boolean)

    /** A loaded page (sns null when there is none), with the asked and the answered hasMore. */
    data class ResponseData(val sns: WxtimelineModel.SnsInfoLList?, val cachedHasMore: Boolean, val hasMore: Boolean)

    private lateinit var adapter: ArrayAdapter<CharSequence>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(inflater.context)
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1)
        list.adapter = adapter
        // The local copy answers first, then the server; each answer replaces the rows.
        MomentsIndexListRepo.requestData(RequestParam(-1, true), { data: ResponseData -> show(data) }, { _: Int, _: Any -> })
        return list
    }

    /** A row a post: its author, text and time. */
    private fun show(data: ResponseData) {
        val infos = data.sns?.infos ?: return
        IUserManager.get().getUserByIdWithScene(LongArray(infos.size) { infos[it].sns.authorVid }, 24, 0L) { _, users ->
            adapter.clear()
            for (info in infos) {
                val author = users?.firstOrNull { it != null && it.remoteId == info.sns.authorVid }?.displayName ?: ""
                adapter.add(author + "\n" + StringUtil.utf8String(info.sns.content) + "\n" + MomentsMainActivity.timeOf(info.sns.createTime))
            }
        }
    }
}
