/*
 * Fetches account data, privacy and terms documents and the sponsor list through asynchronous
 * Retrofit calls, and reports each outcome by posting an event on the inherited bus. Every request
 * follows one pattern. On success the data, sometimes first stored in the AccountManager
 * singleton, is posted in a typed event. On failure the same event type is posted with null data
 * and the error attached, and an error event is queued for analytics. Only the sponsor request
 * guards against overlapping calls.
 */
package com.daldalor.fan_engine.services;

import android.util.Log;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitFactory;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.endpoints.AccountEndpoints;
import com.daldalor.fan_engine.api.events.AccountEvent;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.api.models.Account;
import com.daldalor.fan_engine.api.models.PrivacyTerms;
import com.daldalor.fan_engine.api.models.Sponsor;
import com.daldalor.fan_engine.managers.AccountManager;

import java.util.List;

public class AccountService extends BaseService {

    /**
     * Built once for each service instance from the shared Retrofit factory, and used by every
     * request below.
     */
    private final AccountEndpoints api = RetrofitFactory.getInstance().create(AccountEndpoints.class);
    private boolean isLoadingSponsors;

    /**
     * Package-private, so instances can only be created from within this package.
     */
    AccountService() {
    }

    /**
     * The account is stored in AccountManager before the event is posted, so subscribers that read
     * the manager see the new account.
     */
    public void getAccount() {
        api.getAccount().enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Account>>() {
            @Override
            public void onSuccess(ApiResponse<Account> apiResponse) {
                AccountManager.getInstance().setAccount(apiResponse.data);
                bus.post(new AccountEvent.AccountFetched(apiResponse.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                // Subscribers must check for the attached error, since the data is null on
                // failure.
                bus.post(new AccountEvent.AccountFetched(null)
                        .addError(error));
                // The reported line number and method name are taken from index 2 of the current
                // thread's stack while the failure callback runs. They describe that call chain
                // rather than the place where the request was made.
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(),
                        AccountService.class.getCanonicalName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Uses the same endpoint as getTermsAndConditions. Only the event type posted differs, so
     * subscribers tell the two apart by event class.
     */
    public void getPrivacyPolicy(String privacyId) {
        api.getPrivacyOrTerms(privacyId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<PrivacyTerms>>() {
            @Override
            public void onSuccess(ApiResponse<PrivacyTerms> apiResponse) {
                bus.post(new AccountEvent.PrivacyPolicyFetched(apiResponse.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                bus.post(new AccountEvent.PrivacyPolicyFetched(null)
                        .addError(error));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(),
                        AccountService.class.getCanonicalName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    public void getTermsAndConditions(String privacyId) {
        api.getPrivacyOrTerms(privacyId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<PrivacyTerms>>() {
            @Override
            public void onSuccess(ApiResponse<PrivacyTerms> apiResponse) {
                bus.post(new AccountEvent.TermsAndConditionsFetched(apiResponse.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                bus.post(new AccountEvent.TermsAndConditionsFetched(null)
                        .addError(error));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(),
                        AccountService.class.getCanonicalName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * A call made while a request is in flight returns without posting any event. The flag is
     * cleared in both callbacks, so a later call can retry.
     */
    public void getSponsors() {
        if (isLoadingSponsors)
            return;

        isLoadingSponsors = true;
        api.getSponsors().enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Sponsor>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Sponsor>> apiResponse) {
                isLoadingSponsors = false;
                Log.v("sponsors_fetched", apiResponse.data.toString());
                // As with the account, the list is stored in AccountManager before SponsorsFetched
                // is posted.
                AccountManager.getInstance().setSponsorList(apiResponse.data);
                bus.post(new AccountEvent.SponsorsFetched(apiResponse.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                isLoadingSponsors = false;
                bus.post(new AccountEvent.SponsorsFetched(null)
                        .addError(error));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(),
                        AccountService.class.getCanonicalName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber(),
                        Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }
}
