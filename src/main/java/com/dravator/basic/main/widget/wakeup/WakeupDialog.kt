/*
 * A bottom dialog view that lists news items and keeps each row's play/pause icon in step with
 * audio playback. onCreateView inflates the layout, wires the title and close clicks, and installs
 * an empty WakeupListAdapter. showNewsList then fills it, and it must only be called after
 * onCreateView, since the adapter is lateinit. While attached, the view is registered with
 * EventBus. Each AudioPlayChangeEvent makes every row rebind its state icon through a payload, not
 * through a full rebind.
 */
package com.dravator.basic.main.widget.wakeup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.dravator.basic.common.base.BaseBottomDialogView
import com.dravator.basic.core.adapter.NewsListAdapter
import com.dravator.basic.dao.model.events.AudioPlayChangeEvent
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.main.R
import org.greenrobot.eventbus.ThreadMode
import com.chad.library.adapter.base.listener.OnItemClickListener

@SuppressLint("ViewConstructor")
class WakeupDialog(root: ViewGroup) : BaseBottomDialogView(root) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: WakeupListAdapter
    private lateinit var btnCancel: ImageView

    override fun onCreateView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_wakeup, null).apply {
            findViewById<View>(R.id.cvTitle).setOnClickListener {
                onCardTitleClicked(it)
            }
            btnCancel = findViewById(R.id.ivClose)
            btnCancel.setOnClickListener {
                onCloseClicked(it)
            }
            recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            // The adapter starts empty and gets its rows only from showNewsList.
            adapter = WakeupListAdapter(mutableListOf())
            recyclerView.adapter = adapter

        }
    }

    private fun onCardTitleClicked(view: View) {
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Registration is paired with unregistering in onDetach, so events stop reaching the view once
     * it leaves the window. EventBus throws if the same subscriber is registered twice without
     * unregistering in between.
     */
    override fun onAttach() {
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
    }

    override fun onShowingChanged(isShowing: Boolean) {
    }


    /**
     * Replaces the rows, installs the caller's click listener, and then refreshes the icons at
     * once by calling audioChange directly instead of waiting for an event. audioChange only
     * checks that the event is non-null, so any pageIdentityHashCode triggers the refresh.
     */
    fun showNewsList(
        list: List<NewsItemBean>?,
        pageIdentityHashCode: Int,
        itemClickListener: OnItemClickListener?
    ) {
        // A null or empty list leaves both the current rows and the current click listener
        // untouched.
        if (list.isNullOrEmpty()) {
            return
        }
        adapter.setList(list)
        adapter.setOnItemClickListener(itemClickListener)
        audioChange(AudioPlayChangeEvent(pageIdentityHashCode))
    }

    /**
     * EventBus delivers this on the main thread. Every row from 0 to itemCount is notified with
     * the audio payload, so WakeupListAdapter's payload convert updates only the state icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioChange(event: AudioPlayChangeEvent?) {
        if (event != null) {
            adapter.notifyItemRangeChanged(
                0,
                adapter.itemCount,
                NewsListAdapter.audioPlayChangePayload
            )
        }
    }

}
