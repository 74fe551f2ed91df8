// Stand-in for Play services SmsRetrieverClient: starting the consent listener succeeds; with no
// SMS here, no SMS_RETRIEVED broadcast follows.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {

    SmsRetrieverClient(Context context) {
    }

    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        return Tasks.forResult(null);
    }
}
