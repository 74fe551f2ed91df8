/*
 * Fetches the PayFort payment data for globals.bpid, shows its contract accounts as a searchable
 * single-choice list, and opens PayBillsActivity for the chosen account. onCreate sets up the
 * action bar and then calls getPayFortPaymentAPI, which shows a loading indicator and sends the
 * request asynchronously. setPayBillsView runs only on a successful response with a non-empty
 * result list; it wires up the RecyclerView, the search listener and the proceed button. Each
 * search change attaches a new inner adapter over a filtered sublist, so the selection lives in
 * whichever adapter is attached at the time. The proceed handler maps that adapter's selected row
 * back to its index in the full result list.
 */
package com.sec.alkahraba1.Activities.newui.paybills;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.models.PayFortCA;
import com.sec.alkahraba1.models.PayFortResp;
import com.sec.alkahraba1.models.PayFortRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayBillListActivity extends AB_Activity {

	/**
	 * Assigned only in setPayBillsView, so it stays null until a non-empty response arrives; the
	 * search and proceed listeners read it later to find the adapter currently shown.
	 */
	private RecyclerView rv_paybills1;
	private Globals globals = Globals.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paybillsfragment);

		super.superTitleBackArray(R.string.billing_services);

		ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}

		getPayFortPaymentAPI();
	}

	private void getPayFortPaymentAPI() {
		MyApiEndpointInterface apiInterface = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

		// The request takes globals.bpid and a fixed path string; the call is asynchronous and
		// reports back through the callback below.
		final Call<PayFortRespAdapter> call = apiInterface.getPayFortPayment(globals.bpid, "PayFortCA/PayFortPayment");
		ReusableMethods.Loading(this);
		call.enqueue(new Callback<PayFortRespAdapter>() {
			@Override
			public void onResponse(Call<PayFortRespAdapter> call, final Response<PayFortRespAdapter> response) {
				ReusableMethods.CloseLoading();
				if (response.isSuccessful()) {
					// An empty result list still closes the loading indicator, but the list,
					// search and proceed button are never set up.
					if (!response.body().getD().getPayFortCA().getResults().isEmpty()) {
						setPayBillsView(response.body().getD());
					}
				} else {
					ReusableMethods.CloseLoading();
					ReusableMethods.handleError(PayBillListActivity.this, response);
				}
			}

			@Override
			public void onFailure(Call<PayFortRespAdapter> call, Throwable t) {
				// A network failure only closes the loading indicator and shows no message.
				ReusableMethods.CloseLoading();
			}
		});
	}

	private void setPayBillsView(final PayFortResp results) {
		rv_paybills1 = (RecyclerView) findViewById(R.id.rv_paybills);
		Button bt_proceed = (Button) findViewById(R.id.bt_proceed);

		// The search view in which user can search through the list of ContractAccounts
		SearchView sv = (SearchView) findViewById(R.id.searchview);

		// Changing the search text filed appearance
		EditText searchEditText = (EditText) sv.findViewById(R.id.search_src_text);
		searchEditText.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

		// Filtering the list according to search queries
		sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String s) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String query) {
				// Matching is a case-insensitive substring test on the contract account number;
				// for example, the query "45" keeps "0012345" and drops "0098760".
				List<PayFortCA> filteredList = new ArrayList<>();
				for (int i = 0; i < results.getPayFortCA().getResults().size(); i++) {
					final String text = results.getPayFortCA().getResults().get(i).getContractAccount().toLowerCase();
					if (text.contains(query.toLowerCase())) {
						filteredList.add(results.getPayFortCA().getResults().get(i));
					}
				}
				List<PayFortCA> listToSearch;
				// If no results are found, then show the entire list when user searches with nothing
				if (filteredList.size() == 0 && query.length() == 0) {
					listToSearch = results.getPayFortCA().getResults();
				} else {
					listToSearch = filteredList;
				}
				// A new adapter starts with no selection, so each keystroke resets the choice to
				// the first row of the filtered list.
				PayBillsRecyclerViewAdapter1 adapter = new PayBillsRecyclerViewAdapter1(listToSearch);
				rv_paybills1.setAdapter(adapter);
				// Returning false tells the SearchView that the listener did not fully handle the
				// event.
				return false;
			}
		});

		// Adding a divider in between list items
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		rv_paybills1.addItemDecoration(dividerItemDecoration);

		// Setting up the initial list view with the entire ContractAccounts list
		FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
		// Items are laid out left to right in rows that wrap onto new lines instead of a single
		// column.
		flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
		flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
		flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
		rv_paybills1.setLayoutManager(flexboxLayoutManager);
		final PayBillsRecyclerViewAdapter1 payBillsRecyclerViewAdapter = new PayBillsRecyclerViewAdapter1(results.getPayFortCA().getResults());
		rv_paybills1.setAdapter(payBillsRecyclerViewAdapter);
		// Sets the number of off-screen item views kept before recycling to the full list size, so
		// bound holders and their selection flags are kept rather than reused.
		rv_paybills1.setItemViewCacheSize(results.getPayFortCA().getResults().size());

		// Proceeds to the next screen with the selected account once clicked
		bt_proceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayBillsRecyclerViewAdapter1 shown = (PayBillsRecyclerViewAdapter1) rv_paybills1.getAdapter();
				// Translates the filtered position into the full list; for example, with full list
				// [A,B,C,D] and filter result [B,D], selecting row 1 (D) gives indexOf 3. A
				// negative adapter selection yields -1, which triggers the validation error.
				int selected = shown.accountSelected() < 0 ? -1 : results.getPayFortCA().getResults().indexOf(shown.mValues.get(shown.accountSelected()));
				if (selected >= 0) {
					Intent intent = new Intent(PayBillListActivity.this, PayBillsActivity.class);
					// The whole response goes along with the index, and PayBillsActivity reads it
					// back with getSerializableExtra.
					intent.putExtra("PayFortResp", results);
					intent.putExtra("SelectedItem", selected);
					PayBillListActivity.this.startActivity(intent);
				} else {
					ReusableMethods.displayError(PayBillListActivity.this, getString(R.string.VALIDATION_SELECT_CONTRACT_ACCOUNT_RECORD));
				}
			}
		});
	}

	/**
	 * Single-choice adapter: mSelectedPosition and mSelectedHolder track the one checked row, and
	 * each holder's mChecked flag drives its radio button and background.
	 */
	private class PayBillsRecyclerViewAdapter1 extends RecyclerView.Adapter<PayBillsRecyclerViewAdapter1.ViewHolder> {

		private final List<PayFortCA> mValues;

		private ViewHolder mSelectedHolder;
		/**
		 * -1 means no choice yet; the first bind of position 0 claims the selection.
		 */
		private int mSelectedPosition = -1;

		public PayBillsRecyclerViewAdapter1(List<PayFortCA> results) {
			mValues = results;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.paybill_list_item, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder, final int position) {

			final PayFortCA account = mValues.get(position);

			holder.tv_val1.setText(account.getContractAccount());

			// An empty alias is shown as "-".
			if(account.getAlias().isEmpty())
			{
				holder.tv_val6.setText("-");
			}
			else
			{
				holder.tv_val6.setText(account.getAlias());
			}



			// The first row is selected by default the first time it is bound.
			if (mSelectedPosition == -1 && position == 0) {
				mSelectedHolder = holder;
				mSelectedPosition = position;
				holder.mChecked = true;
			}

			// Checked rows get the orange tint and unchecked rows the gray one, so reused holders
			// are repainted on every bind.
			if (holder.mChecked) {
				holder.rbselect.setChecked(true);
				holder.llitem.setBackgroundColor(getResources().getColor(R.color.colorSecOrange_10));
			} else {
				holder.rbselect.setChecked(false);
				holder.llitem.setBackgroundColor(getResources().getColor(R.color.colorSecGray9_60));
			}

			holder.rbselect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// When a different row is clicked, the previously selected holder is unchecked
					// and repainted first, keeping at most one row checked.
					if (position != mSelectedPosition) {
						mSelectedHolder.rbselect.setChecked(false);
						mSelectedHolder.mChecked = false;
						mSelectedHolder.llitem.setBackgroundColor(getResources().getColor(R.color.colorSecGray9_60));
					}

					holder.llitem.setBackgroundColor(getResources().getColor(R.color.colorSecOrange_10));
					holder.rbselect.setChecked(true);
					holder.mChecked = true;
					mSelectedPosition = position;
					mSelectedHolder = holder;
				}
			});
		}

		@Override
		public int getItemCount() {
			return mValues.size();
		}

		/**
		 * The result is a position in this adapter's list, which may be a filtered subset, not in
		 * the full result list.
		 */
		public int accountSelected() {
			return mSelectedPosition;
		}

		private class ViewHolder extends RecyclerView.ViewHolder {

			public boolean b_selected;
			View mView;
			TextView tv_val1;
			RadioButton rbselect;
			boolean mChecked;
			LinearLayout llitem;
			TextView tv_val6;

			public ViewHolder(View view) {
				super(view);
				mView = view;
				tv_val1 = (TextView) view.findViewById(R.id.contractId);
				tv_val6 = (TextView) view.findViewById(R.id.aliasName);
				// The item layout's root view must be a LinearLayout, because the whole item is
				// cast to one and used for the background colour.
				llitem = (LinearLayout) view;
				rbselect = (RadioButton) view.findViewById(R.id.rb_select1);
				mChecked = false;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, not only the up arrow, goes back.
		onBackPressed();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
