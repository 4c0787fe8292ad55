package com.daldalor.fan_engine.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.activities.BaseActivity
import com.daldalor.fan_engine.api.models.alert.Alert
import com.daldalor.fan_engine.databinding.CellNotificationMessageBinding
import com.daldalor.fan_engine.utilities.DateUtils
import com.daldalor.fan_engine.utilities.PreferenceUtils

import java.util.Date

@Suppress("ConvertArgumentToSet")
class AlertBoxAdapter(private val context:Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var clickHandler:AlertClickHandler? = null
    /**
     * Holds the alerts ordered newest first; see setAlertData.
     */
    private var alertList = setOf<Alert>()
    fun setAlertData(alertData:Set<Alert>){
        // Newest createdAt comes first. The sorted set treats alerts with equal createdAt as one
        // entry, so only one of them is kept.
        alertList = alertData.toSortedSet(compareByDescending { it.createdAt })
        notifyDataSetChanged()
    }

    interface AlertClickHandler{
        fun onAlertClicked(alert: Alert)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding:CellNotificationMessageBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cell_notification_message,parent,false)
        return AlertViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getAlertByAbsolutePosition(position)?.let {
            setupAlertMessage(holder as AlertViewHolder, it, position)
        }
    }

    override fun getItemCount(): Int = realItemCount

    inner class AlertViewHolder(val layout: CellNotificationMessageBinding) : RecyclerView.ViewHolder(layout.root)

    val realItemCount:Int
        get() {
            return alertList.size
        }

    /**
     * An out-of-range position gives null and the row is left unbound. elementAt walks the set, so
     * each lookup takes time linear in the position.
     */
    private fun getAlertByAbsolutePosition(position:Int):Alert?{
        return if(position >= 0 && position < alertList.size){
            alertList.elementAt(position)
        }else{
            null
        }
    }

    private fun setupAlertMessage(vh: AlertViewHolder, alert: Alert, index: Int){
        // Compares the alert's creation date with the last time the inbox was opened
        val prevOpenedTimeStr = PreferenceUtils.getPreferenceStr("AlertInboxOpenedTime")
        val prevOpenedTime: Date? = if (prevOpenedTimeStr != null) BaseActivity.serverDateFormat(prevOpenedTimeStr) else null
        // If no inbox-open time is stored, or the stored one yields no date, every alert counts as
        // unread.
        val isUnread: Boolean = prevOpenedTime == null || DateUtils.compareByDate(prevOpenedTime, alert.createdAt) == 1
        vh.layout.alertLayout.setUpAlertMessage(context, alert,isUnread)
        val alertButtonLayout = vh.layout.alertLayout.findViewById<RelativeLayout>(R.id.alertButtonLayout)
        // Set on every bind so a recycled row reports the alert it now shows.
        alertButtonLayout.setOnClickListener{clickHandler?.onAlertClicked(alert)}
    }

}
