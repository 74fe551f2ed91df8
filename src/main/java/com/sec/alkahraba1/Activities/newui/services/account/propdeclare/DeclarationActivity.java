/*
 * Runs the property declaration screen as its own activity with a new DeclarationFragment and
 * keeps a static ContractAdapter flag set for the activity's lifetime. It also relays the
 * attachment flow: a bottom-sheet choice opens the camera or the document picker, and a successful
 * result is prepared for upload and handed to ContractAdapter to post. The language is applied
 * before super.onCreate so that inflated text uses g.lang.
 */
package com.sec.alkahraba1.Activities.newui.services.account.propdeclare;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Activities.ActionBottomDialogFragment;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.ContractAdapter;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.PayLoadTawasulAttachment;

/**
 * Hosts DeclarationFragment outside the dashboard. propdecActivityFlag tells the fragment to
 * finish this activity when done; the camera/gallery choice of a declared account comes back
 * here and goes to ContractAdapter, as on the dashboard.
 */
public class DeclarationActivity extends AppCompatActivity implements ActionBottomDialogFragment.ItemClickListener {

    private Globals g = Globals.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ReusableMethods.changeLang(getBaseContext(), g.lang);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declaration);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.property_declaration);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Set before the fragment transaction is committed, so the fragment sees the flag from its
        // first callbacks.
        ContractAdapter.propdecActivityFlag = true;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.declaration_container, DeclarationFragment.newInstance())
                .commit();
    }

    @Override
    protected void onDestroy() {
        // Cleared so that ContractAdapter no longer sees this activity as open. When the activity
        // is recreated, the new onCreate sets it again.
        ContractAdapter.propdecActivityFlag = false;
        super.onDestroy();
    }

    @Override
    public void onItemClick(String item) {
        // The item is matched against the localized labels, so the dialog must send these same
        // string resources. Any other item is ignored.
        if (item.equals(getString(R.string.action_camera))) {
            ReusableMethods.openCamera(this);
        } else if (item.equals(getString(R.string.action_import))) {
            ReusableMethods.openDocument(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns without uploading anything.
        if (resultCode != RESULT_OK) {
            return;
        }
        String json = null;
        String mimeType = null;
        // Request code 1001 is treated as a camera capture sent as image/jpeg, and 42 as a picked
        // document whose MIME type comes from the content resolver. Any other code leaves json
        // null, so nothing is posted.
        if (requestCode == 1001) {
            json = ReusableMethods.prepareCameraImageForUpload(this, data);
            mimeType = "image/jpeg";
        } else if (requestCode == 42) {
            json = ReusableMethods.prepareFileForUpload(this, data);
            mimeType = getContentResolver().getType(data.getData());
        }
        // A null result from either prepare call skips the upload.
        if (json != null) {
            PayLoadTawasulAttachment attachment = new PayLoadTawasulAttachment();
            attachment.setFileContent(json);
            ContractAdapter.prepPostDeclarationAttachmentsAPI(attachment, mimeType);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
