/*
 * Hands screens LiveData backed by FetchDataRepository. Admin details, profile and markets are
 * fetched there and read from its static holders, so every instance and caller share one value of
 * each. Referral and payment details go into this instance's own holders through the repository's
 * fetch helper.
 */
package com.teltevik.Mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.teltevik.Models.AdminDetaisModel;
import com.teltevik.Models.MarketListModel;
import com.teltevik.Models.PaymentDetailsModel;
import com.teltevik.Models.ProfileDetailsModal;
import com.teltevik.Models.ReferDetailModel;

import java.util.List;

/**
 * Each call fetches afresh. What the pull to refresh reloads lives in FetchDataRepository; the
 * refer and payment details belong to this view model alone.
 */
public class DataViewModel extends AndroidViewModel {
    private final MutableLiveData<List<ReferDetailModel>> referDetails = new MutableLiveData<>();
    private final MutableLiveData<List<PaymentDetailsModel>> paymentDetails = new MutableLiveData<>();

    public DataViewModel(@NonNull Application application) {
        super(application);
        // Set on every construction. It is the application context, not an activity, so the static
        // field holds nothing that dies with a screen.
        FetchDataRepository.context = application;
    }

    public LiveData<List<AdminDetaisModel>> getAdminDetailsall() {
        FetchDataRepository.getAdminDetailsall();
        return FetchDataRepository.adminDetails;
    }

    public LiveData<List<ProfileDetailsModal>> profileDetails() {
        FetchDataRepository.profileDetails();
        return FetchDataRepository.profile;
    }

    public LiveData<List<MarketListModel>> getMarketlistmodel() {
        FetchDataRepository.marketListModel();
        return FetchDataRepository.markets;
    }

    public LiveData<List<ReferDetailModel>> getReferEarnDetail() {
        FetchDataRepository.fetch(FetchDataRepository.api().getReferDetails(), referDetails);
        return referDetails;
    }

    public LiveData<List<PaymentDetailsModel>> fetchSavePaymentList() {
        FetchDataRepository.fetch(FetchDataRepository.api().getPaymentDetails(), paymentDetails);
        return paymentDetails;
    }

    /**
     * Only returns the shared holder and starts no fetch, so its value changes only when the
     * repository sets it.
     */
    public LiveData<String> getwalletbalance() {
        return FetchDataRepository.walletbalance;
    }
}
