/*
 * Redeems a rewards code for a fan asynchronously and posts a RewardsCodeEvent.RewardsCodeRedeemed
 * to bus on both success and failure. On success the event carries the points earned and the new
 * balance. On failure it carries an error built from the Retrofit error code and message, and an
 * analytics error event is also queued. Only the failure path calls addError.
 */
package com.daldalor.fan_engine.services

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager

import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.api.core.ApiResponse
import com.daldalor.fan_engine.api.core.RetrofitCallback
import com.daldalor.fan_engine.api.core.RetrofitFactory
import com.daldalor.fan_engine.api.core.RetrofitResponse
import com.daldalor.fan_engine.api.endpoints.RewardsCodeEndpoints
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent
import com.daldalor.fan_engine.api.events.rewardscode.RedeemRewardsCodeErrorEvent
import com.daldalor.fan_engine.api.events.rewardscode.RewardsCodeEvent
import com.daldalor.fan_engine.api.models.rewardscode.RedeemRewardsCodeRequest
import com.daldalor.fan_engine.api.models.rewardscode.RedeemRewardsCodeResponse

class RewardsCodeService: BaseService() {

    private val api: RewardsCodeEndpoints by lazy { RetrofitFactory.getInstance().create(RewardsCodeEndpoints::class.java) }

    fun redeemRewardsCode(request: RedeemRewardsCodeRequest) {
        api.redeemRewardsCode(
            fanId = request.fanId,
            code = request.code
        ).enqueue(RetrofitCallback(object :
            RetrofitResponse<ApiResponse<RedeemRewardsCodeResponse>> {
            // A null response or null data still posts the event, leaving rewardsPointsEarned and
            // balance at the defaults RewardsCodeRedeemed gives them.
            override fun onSuccess(response: ApiResponse<RedeemRewardsCodeResponse>?) {
                val event = RewardsCodeEvent.RewardsCodeRedeemed().apply {
                    response?.data?.let {
                        rewardsPointsEarned = it.rewardsPointsEarned
                        balance = it.balance
                    }
                }
                bus.post(
                    event
                )
            }

            override fun onFailure(error: RetrofitErrorEvent?) {

                // A null error yields a null errorEvent, which is passed to addError unchanged.
                val errorEvent = error?.run {
                    RedeemRewardsCodeErrorEvent(
                        errorCode = errorCode,
                        errorMessage = errorMessage
                    )
                }

                bus.post(RewardsCodeEvent.RewardsCodeRedeemed().addError(
                    errorEvent
                ))

                // As in the other services, stack frame index 2 supplies the line number and
                // method name for the error event.
                AnalyticsDataManager.getInstance().addToEventsQueue(AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error?.errorMessage, RewardsCodeService::class.java.canonicalName, Thread.currentThread().stackTrace[2].lineNumber, Thread.currentThread().stackTrace[2].methodName))

            }
        }))
    }
}
