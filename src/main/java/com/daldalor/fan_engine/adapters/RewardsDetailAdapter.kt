/*
 * Shows a list of string pairs as RecyclerView rows, putting each pair's first string in a header
 * TextView and its second string in a detail TextView. The list is taken at construction and read
 * directly on each bind, so later changes to it appear only after a notify call.
 */
package com.daldalor.fan_engine.adapters

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daldalor.fan_engine.R

class RewardsDetailAdapter(val detailCells: ArrayList<Pair<String,String>>):
    RecyclerView.Adapter<RewardsDetailAdapter.RewardsDetailItemViewHolder>() {
    class RewardsDetailItemViewHolder(val layout: View) : RecyclerView.ViewHolder(layout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardsDetailAdapter.RewardsDetailItemViewHolder {
        val itemCell = LayoutInflater.from(parent.context).inflate(R.layout.cell_rewards_detail_item,parent,false)
        return RewardsDetailItemViewHolder(itemCell)
    }

    override fun onBindViewHolder(holder: RewardsDetailItemViewHolder, position: Int) {
        val layout = holder.layout
        val cell = detailCells[position]
        setupDetailCell(layout,cell)
    }


    override fun getItemCount(): Int = detailCells.size

    /**
     * Looks both TextViews up by id on every bind; the view must contain them, or the text
     * assignment throws.
     */
    fun setupDetailCell(view: View?, cell:Pair<String,String>){
        val header = view!!.findViewById<TextView>(R.id.headerTextView)
        val detailText = view.findViewById<TextView>(R.id.detailTextView)
        header.text = cell.first
        detailText.text = cell.second
    }
}
