/*
 * Checks that CustomLoadMoreView shows exactly one state view for each load-more state of a
 * BaseQuickAdapter. A one-row adapter with LoadMoreModule gets the custom view as its footer.
 * shown() lays the list out at 480 by 800, takes the footer at the last adapter position, and
 * lists which of the four state views are visible. The test moves the module through loading,
 * fail, complete and end, and expects one matching view for each.
 */
package com.lormelix.xxawww.tqtqttq

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomLoadMoreViewTest {

    /**
     * A single item, "a", so the footer sits at adapter position 1.
     */
    class Adapter : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, mutableListOf("a")),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(android.R.id.text1, item)
        }
    }

    @Test
    fun footerShowsTheViewOfEachState() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With no item animator, a state change rebinds the footer without pending animations.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); itemAnimator = null }
        activity.setContentView(list)
        val adapter = Adapter()
        val module = adapter.loadMoreModule
        module.loadMoreView = CustomLoadMoreView()
        // With auto load off, binding the footer does not itself switch to loading, so only the
        // test's calls change the state.
        module.isAutoLoadMore = false
        // Setting a listener enables load-more; without one, the module adds no footer.
        module.setOnLoadMoreListener { }
        list.adapter = adapter
        val states = listOf(R.id.eqnh_seggn, R.id.vqiis_xqiazix, R.id.fgll_ofrttk, R.id.zybl_jgpfqs_tsrjb)
        fun shown(): List<Int> {
            // Measures and lays out again each time, so the footer's holder is bound with the
            // current state.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
            val footer = list.findViewHolderForAdapterPosition(adapter.itemCount - 1)!!.itemView
            return states.filter { footer.findViewById<View>(it).visibility == View.VISIBLE }
        }

        // Before any call, the footer shows the same view as after loadMoreComplete.
        assertEquals(listOf(R.id.vqiis_xqiazix), shown())
        module.loadMoreToLoading()
        assertEquals(listOf(R.id.eqnh_seggn), shown())
        module.loadMoreFail()
        assertEquals(listOf(R.id.zybl_jgpfqs_tsrjb), shown())
        module.loadMoreComplete()
        assertEquals(listOf(R.id.vqiis_xqiazix), shown())
        module.loadMoreEnd()
        assertEquals(listOf(R.id.fgll_ofrttk), shown())
    }
}
