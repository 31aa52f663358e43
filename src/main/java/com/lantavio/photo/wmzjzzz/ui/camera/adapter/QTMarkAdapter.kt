/*
 * Binds the list of watermark templates, where each FeatureItem's type code picks one of the
 * fifteen layouts registered in init. The base adapter calls convert for each row it shows, and
 * convert branches on the holder's view type to fill that layout's views. Every branch marks the
 * selected row and shows the template title. Most branches also show a place name read from
 * SpUtils, type 7 shows the current month, and type 11 adds latitude and longitude. Location
 * values are read anew on every bind, so stored changes appear once the rows are bound again.
 */
package com.lantavio.photo.wmzjzzz.ui.camera.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R
import com.twrwuia.olxjjejx.DateUtils
import com.twrwuia.olxjjejx.SpUtils
import com.weltetia.ixallxs.vasrqssx.FeatureItem

/**
 * Passing null as the data starts the adapter with no items. The context parameter is not declared
 * as a property, so it is not visible in convert; the context used there is the one the base
 * adapter supplies.
 */
class QTMarkAdapter(context: Context): BaseMultiItemQuickAdapter<FeatureItem, BaseViewHolder>(null) {
    init {
        // Type codes 1 to 15 must match what each FeatureItem item reports. The else branch in
        // convert only fills views and never supplies a layout for an unregistered type.
        addItemType(1, R.layout.pihaafv_bepmb_uzgdmud)
        addItemType(2, R.layout.ithp_uvzfhg)
        addItemType(3, R.layout.cctagxf_vgtvfb)
        addItemType(4, R.layout.lwiwgf_yqyt_pkesjm)
        addItemType(5, R.layout.dbehw_eohzlql_okxvsy)
        addItemType(6, R.layout.qkbuhlc_aictjf)
        addItemType(7, R.layout.rcmjlsh_otntmm)
        addItemType(8, R.layout.gxwsxpr_omeed_qopi)
        addItemType(9, R.layout.gdozakk_tiatif_ltjwaak)
        addItemType(10, R.layout.ggprm_iqxss_buruy)
        addItemType(11, R.layout.zessmn_jfoqwx)
        addItemType(12, R.layout.vhofg_vapxkv_lehc)
        addItemType(13, R.layout.pnpwgzj_rsrkvo_ptczr)
        addItemType(14, R.layout.vpdk_cizlvk_fphez)
        addItemType(15, R.layout.tzvo_mzaq)
    }

    private var intentType = 3
    /**
     * Rows reuse recycled holders, so each branch sets every view it fills on each call, or values
     * from the previous item would stay on screen. The branch is chosen by helper.itemViewType,
     * which is the type code the base adapter took from the item and used to pick the registered
     * layout.
     */
    override fun convert(helper: BaseViewHolder, item: FeatureItem) {
        when (helper.itemViewType) {
            1 -> {
                // A selected item gets the highlight drawable, and an unselected one gets resource
                // 0, which removes the background. Without that reset, a recycled holder that last
                // showed a selected item would keep its highlight. Example: select true gives
                // xwjtn_yhuwfhv, and select false gives no background.
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
                // The place name is read from SpUtils on every bind. If it is null or empty, for
                // example before any location has been stored, the fixed text 我在这里 is shown
                // instead of a blank or a value left over from a recycled row. The same rule holds
                // in each branch below that shows an address.
                val city: String? = SpUtils.getString("location_city_aoiname")
                if(city.isNullOrEmpty()){
                    helper.setText(R.id.vasmu_hpslo_xkbq, "我在这里") // 地址
                } else {
                    helper.setText(R.id.vasmu_hpslo_xkbq, city) // 地址
                }
            }
            2 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
                // The text is a fixed prefix joined to the app_name string resource. The context
                // here is the adapter's inherited context, not the constructor parameter.
                helper.setText(R.id.ysyrvki_pshk, "铭记这一刻- -"+context.getString(R.string.app_name)) // 我的浮水印
                val city: String? = SpUtils.getString("location_city_aoiname")
                if(city.isNullOrEmpty()){
                    helper.setText(R.id.vasmu_hpslo_xkbq, "我在这里") // 地址
                } else {
                    helper.setText(R.id.vasmu_hpslo_xkbq, city) // 地址
                }
            }
            3 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
                val city: String? = SpUtils.getString("location_city_aoiname")
                if(city.isNullOrEmpty()){
                    helper.setText(R.id.vasmu_hpslo_xkbq, "我在这里") // 地址
                } else {
                    helper.setText(R.id.vasmu_hpslo_xkbq, city) // 地址
                }
            }
            4 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
                val city: String? = SpUtils.getString("location_city_aoiname")
                if(city.isNullOrEmpty()){
                    helper.setText(R.id.vasmu_hpslo_xkbq, "我在这里") // 地址
                } else {
                    helper.setText(R.id.vasmu_hpslo_xkbq, city) // 地址
                }
            }
            5 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
                val city: String? = SpUtils.getString("location_city_aoiname")
                if(city.isNullOrEmpty()){
                    helper.setText(R.id.vasmu_hpslo_xkbq, "我在这里") // 地址
                } else {
                    helper.setText(R.id.vasmu_hpslo_xkbq, city) // 地址
                }
            }
            // Types 6, 9 and 15 set only the selection background and the title. This branch fills
            // no address, date or coordinates.
            6 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
            }
            // Type 7 shows the month in place of an address.
            7 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
                // The date is taken from DateUtils on each bind, so it follows the current month
                // without storing anything.
                helper.setText(R.id.vnwdyzm_slysah, DateUtils.currentMonthUp()) // 日期
            }
            8 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
                val city: String? = SpUtils.getString("location_city_aoiname")
                if(city.isNullOrEmpty()){
                    helper.setText(R.id.vasmu_hpslo_xkbq, "我在这里") // 地址
                } else {
                    helper.setText(R.id.vasmu_hpslo_xkbq, city) // 地址
                }
            }
            9 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
            }
            10 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
                val city: String? = SpUtils.getString("location_city_aoiname")
                if(city.isNullOrEmpty()){
                    helper.setText(R.id.vasmu_hpslo_xkbq, "我在这里") // 地址
                } else {
                    helper.setText(R.id.vasmu_hpslo_xkbq, city) // 地址
                }
            }
            // Type 11 is the only branch that shows coordinates, which are read under their own
            // SpUtils keys, separate from the place name.
            11 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
                val city: String? = SpUtils.getString("location_city_aoiname")
                if(city.isNullOrEmpty()){
                    helper.setText(R.id.vasmu_hpslo_xkbq, "我在这里") // 地址
                } else {
                    helper.setText(R.id.vasmu_hpslo_xkbq, city) // 地址
                }
                //经纬度
                val latitude: String? = SpUtils.getString("location_city_latitude")
                // Both coordinates must be present. If either is null or empty, both views show
                // --, so a half-filled pair is never displayed. Stored values are shown as they
                // are, with no formatting or rounding.
                val longitude: String? = SpUtils.getString("location_city_longitude")
                if(latitude.isNullOrEmpty() || longitude.isNullOrEmpty()){
                    helper.setText(R.id.uozns_rogypfb_yoeyzy, "--") // 纬度
                    helper.setText(R.id.thehrwx_dweiy_qrcil, "--") // 经度
                } else {
                    helper.setText(R.id.uozns_rogypfb_yoeyzy, latitude.toString()) // 纬度
                    helper.setText(R.id.thehrwx_dweiy_qrcil, longitude.toString()) // 经度
                }
            }
            12 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
                val city: String? = SpUtils.getString("location_city_aoiname")
                if(city.isNullOrEmpty()){
                    helper.setText(R.id.vasmu_hpslo_xkbq, "我在这里") // 地址
                } else {
                    helper.setText(R.id.vasmu_hpslo_xkbq, city) // 地址
                }
            }
            13 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
                val city: String? = SpUtils.getString("location_city_aoiname")
                if(city.isNullOrEmpty()){
                    helper.setText(R.id.vasmu_hpslo_xkbq, "我在这里") // 地址
                } else {
                    helper.setText(R.id.vasmu_hpslo_xkbq, city) // 地址
                }
            }
            14 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
                val city: String? = SpUtils.getString("location_city_aoiname")
                if(city.isNullOrEmpty()){
                    helper.setText(R.id.vasmu_hpslo_xkbq, "我在这里") // 地址
                } else {
                    helper.setText(R.id.vasmu_hpslo_xkbq, city) // 地址
                }
            }
            15 -> {
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
            }
            else -> { //默认布局
                // Reached only for a view type outside 1 to 15. It fills the same three views as
                // the address branches.
                helper.setBackgroundResource(R.id.joko_gwce_uzanrl, if (!item.select) 0 else R.drawable.xwjtn_yhuwfhv) // 背景色
                helper.setText(R.id.mark_template_title, item.title)//模板名称
                val city: String? = SpUtils.getString("location_city_aoiname")
                if(city.isNullOrEmpty()){
                    helper.setText(R.id.vasmu_hpslo_xkbq, "我在这里") // 地址
                } else {
                    helper.setText(R.id.vasmu_hpslo_xkbq, city) // 地址
                }
            }
        }
    }
}
