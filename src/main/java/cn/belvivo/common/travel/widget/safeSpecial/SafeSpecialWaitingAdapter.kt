/*
 * Binds each title bean to one row of the waiting message bar: a start icon, an animated end icon
 * and a text. Rows are recycled through a ViewHolder kept in the view's tag. An icon with no URL
 * is hidden rather than loaded.
 */
package cn.belvivo.common.travel.widget.safeSpecial

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import belvivo.sdk.uximage.UXImageLoader
import belvivo.sdk.uximage.UXImageView
import cn.gartania.business.R
import cn.gartania.business.module.service.safespecial.SafeSpecialWaitingTitleBean

@SuppressLint("OverrideDetector")
class SafeSpecialWaitingAdapter(
    private val context: Context,
    private val titleList: MutableList<SafeSpecialWaitingTitleBean>
) : BaseAdapter() {

    /**
     * Reads the shared list each time, so changes to it appear after notifyDataSetChanged.
     */
    override fun getCount(): Int = titleList.size

    override fun getItem(position: Int): Any = titleList[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var _convertView: View
        var viewHolder: ViewHolder
        // A new row is inflated only when no recycled view is offered. Otherwise its holder is
        // read back from the tag set here.
        if (convertView == null) {
            _convertView = LayoutInflater.from(context).inflate(
                R.layout.common_travel_item_safe_special_msg_bar_wait,
                parent,
                false
            )
            viewHolder = ViewHolder(_convertView)
            _convertView.tag = viewHolder
        } else {
            _convertView = convertView
            viewHolder = _convertView.tag as ViewHolder
        }
        // An empty list leaves the row unbound.
        if (titleList.isEmpty()) {
            return _convertView
        }
        // A position outside 0..size-1 also returns the row as it is, so a stale position never
        // throws.
        if (position >= 0 && position <= titleList.size - 1) {
            titleList[position].run {
                // Visibility is set on every bind because a recycled row may still show the
                // previous title's icon.
                if (this.icon.isNullOrEmpty()) {
                    viewHolder.startIcon.visibility = View.GONE
                } else {
                    UXImageLoader.with(viewHolder.startIcon).url(this.icon).autoSize(true).staticImage(true).show()
                    viewHolder.startIcon.visibility = View.VISIBLE
                }
                if (this.gifIcon.isNullOrEmpty()) {
                    viewHolder.endIcon.visibility = View.GONE
                } else {
                    // The animated end icon plays once, through loopCount(1).
                    UXImageLoader.with(viewHolder.endIcon).url(this.gifIcon).autoSize(true).loopCount(1).show()
                    viewHolder.endIcon.visibility = View.VISIBLE
                }
                viewHolder.text.text = this.text
            }
        }

        return _convertView
    }

    inner class ViewHolder(itemView: View) {
        /**
         * The !! throws if the inflated layout lacks this id.
         */
        val startIcon: UXImageView = itemView.findViewById(R.id.iv_content_start_icon)!!
        val endIcon: UXImageView = itemView.findViewById(R.id.iv_content_end_icon)!!
        val text: TextView = itemView.findViewById(R.id.tv_content)!!
    }
}
