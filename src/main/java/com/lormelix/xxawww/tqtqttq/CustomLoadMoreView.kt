/*
 * Supplies the load-more footer for a BRVAH list adapter: getRootView inflates one footer layout,
 * and each of the other four overrides returns the view inside it for one state (loading, load
 * complete, no more data, load failed), so the base class can show the view that matches the
 * current state.
 */
package com.lormelix.xxawww.tqtqttq

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R

/**
 * Description: <BRVAH上啦加载动画><br>
 */
class CustomLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.tuqulw_jwriy)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.eqnh_seggn)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.vqiis_xqiazix)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.fgll_ofrttk)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.zybl_jgpfqs_tsrjb)
    }
}
