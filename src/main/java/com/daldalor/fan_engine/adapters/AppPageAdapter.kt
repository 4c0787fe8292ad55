/*
 * Feeds a RecyclerView a list of AppPageElement rows, optionally preceded by one profile header
 * row. setAppPages stores the list and the showProfile flag, then redraws every row.
 * getItemViewType, getItemCount and getAppPageByPosition all read that flag, so position 0 is the
 * header only while the flag is set, and each element index is then shifted by one. Each element
 * row hands its element to the bound view and forwards taps to clickHandler, which may stay null.
 */
package com.daldalor.fan_engine.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.api.models.apppage.AppPageElement
import com.daldalor.fan_engine.databinding.LayoutAppPageElementBinding
import com.daldalor.fan_engine.databinding.LayoutRecycleProfileViewBinding

/**
 * The context only supplies the LayoutInflater for new rows; the parent's own context is not used.
 */
class AppPageAdapter(private var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var PROFILE = 0
    private val APP_PAGE = 1
    /**
     * Read when a tap happens, not at bind time, so a handler assigned after binding still
     * receives clicks.
     */
    var clickHandler:AppPageClickHandler? = null

    // Stable ids are always enabled; item ids are the positions
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }
    private var appPages: List<AppPageElement>? = null
    private var showProfile = false
    /**
     * A null list counts as zero elements, so with showProfile true only the header row is shown.
     */
    fun setAppPages(appPages:List<AppPageElement>?,showProfile:Boolean){
        this.appPages = appPages
        this.showProfile = showProfile
        notifyDataSetChanged()
    }

    interface AppPageClickHandler{
        fun onAppPageClicked(appPageElement: AppPageElement?)
    }

    override fun getItemViewType(position: Int): Int {
        // With showProfile false, position 0 is an ordinary element row.
        return if(showProfile && position == 0 ) PROFILE else APP_PAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            PROFILE -> {
                ProfileViewHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.layout_recycle_profile_view, parent, false
                    )
                )
            }
            APP_PAGE -> {
                AppPageViewHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.layout_app_page_element, parent, false
                    )
                )
            }else -> {
               // An unknown view type is logged and still gets an element row rather than
               // throwing.
               Log.w("onCreateViewHolder:",viewType.toString())
               AppPageViewHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.layout_app_page_element, parent, false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the position instead of read from the holder; both come from
        // getItemViewType, so the casts below match the holder created for that type.
        when (getItemViewType(position)) {
            PROFILE -> {
                setupProfile(viewHolder as ProfileViewHolder)
            }
            APP_PAGE -> {
                setupAppPage(viewHolder as AppPageViewHolder,getAppPageByPosition(position))
            }
        }
    }

    /**
     * For example, three elements with showProfile true give 4 rows, positions 0 to 3.
     */
    override fun getItemCount(): Int = realItemCount + if(showProfile) 1 else 0

    private val realItemCount:Int
    get() {
        return appPages?.size ?: 0
    }

    inner class ProfileViewHolder(val layout: LayoutRecycleProfileViewBinding) : RecyclerView.ViewHolder(
        layout.root
    )

    inner class AppPageViewHolder(val layout: LayoutAppPageElementBinding) : RecyclerView.ViewHolder(layout.root)

    private fun getAppPageByPosition(position: Int):AppPageElement?{
       /**
        * Removes the header slot: with showProfile true, position 3 maps to index 2, and an
        * out-of-range index yields null instead of throwing. appPages is non-null here because
        * element positions only exist when the list has items.
        */
       val offsetPosition = position - if(showProfile) 1 else 0
       return if(offsetPosition >= 0 && offsetPosition < appPages!!.size){
           appPages!![offsetPosition]
       } else{
           null
       }
    }


    private fun setupAppPage(vh: AppPageViewHolder, appPageElement: AppPageElement?){
        vh.layout.appPageElementView.setupAppPageElement(appPageElement)
        // The listener captures this row's element and replaces any listener left on a recycled
        // view.
        vh.layout.appPageElementView.setOnClickListener { clickHandler?.onAppPageClicked(appPageElement) }
    }

    private fun setupProfile(vh: ProfileViewHolder){

    }

    /**
     * Ids equal positions, so the id tied to a given element changes whenever rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
