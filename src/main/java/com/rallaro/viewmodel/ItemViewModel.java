/*
 * Fetches invoices one page at a time by page number; a new InvoicesResponse, with its default
 * false status, marks failure.
 */
package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;

import com.rallaro.model.InvoicesResponse;

public class ItemViewModel extends ApiViewModel {

    /** One page of the user's invoices; status false on failure. */
    public LiveData<InvoicesResponse> loadInvoices(String token, int page) {
        return live(api.invoices(token, page), new InvoicesResponse());
    }
}
