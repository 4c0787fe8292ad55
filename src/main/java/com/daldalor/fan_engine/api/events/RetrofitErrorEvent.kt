/*
 * Error event holding an integer code, zero by default, and an optional message.
 */
package com.daldalor.fan_engine.api.events

open class RetrofitErrorEvent(val errorCode: Int = 0, val errorMessage: String?) {

  companion object {
    const val ERR_NETWORK = 1
  }
}
