package com.sec.alkahraba1.Activities.newui.services.account.movein;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sec.alkahraba1.models.RequestListResults;

import java.util.List;

/**
 * Holds the user's move-in requests (RequestListResults) that MoveInFragment shows in its request
 * list.
 */
public class MoveInReqListViewModel extends ViewModel {

    private MutableLiveData<List<RequestListResults>> result;

    public LiveData<List<RequestListResults>> getResult()
    {
        if ( result == null ) {
            result = new MutableLiveData <> ( );
        }
        return result;
    }
}
