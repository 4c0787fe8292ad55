/*
 * Shows one product's name, description, formatted reward price and cropped image in a title-less
 * dialog built from a data-binding layout, and closes when the close button is tapped. The binding
 * is only created in onCreate, so the layout's views can be used only after the dialog has first
 * been shown.
 */
package com.daldalor.fan_engine.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import androidx.databinding.DataBindingUtil

import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.api.models.order.Product
import com.daldalor.fan_engine.databinding.DialogRewardsMoreInformationBinding
import com.daldalor.fan_engine.utilities.ImageHelper
import com.daldalor.fan_engine.utilities.Utils

class ProductInformationDialog(
  context: Context,
  val product: Product,
) : Dialog(context) {

  private lateinit var layout: DialogRewardsMoreInformationBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must come before setContentView, because Android throws if a window feature is requested
    // after content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    layout = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_rewards_more_information, null, false)
    setContentView(layout.root)

    layout.productName.text = product.name
    layout.productDescription.text = product.description
    // The price is converted to a Double before formatting, so the balance formatter receives it
    // as a floating-point value.
    layout.rewardsTextView.text = Utils.getFormattedRewardsBalance(product.price.toDouble())
    ImageHelper.loadImage(context, product.getCLCroppedURL(), layout.productImageView, R.drawable.product_rewards_default)

    layout.closeButton.setOnClickListener {
      dismiss()
    }
  }

}
