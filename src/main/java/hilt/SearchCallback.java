package hilt;

import androidx.lifecycle.ViewModelKt;

import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel;

import i6.z_2;

import onstreet.qris.ui.SearchResultListener;

public final class SearchCallback implements SearchResultListener {
    public final ParkingDetailsFragment host;
    public SearchCallback(ParkingDetailsFragment host) {
        this.host = host;
    }

    @Override
    public void onQuery(String query) {
        ParkingDetailsFragment fragment = host;
        ParkingDetailsViewModel viewModel = fragment.getViewModel();
        // The coordinates are read when the query fires, not when this callback was created.
        Double latitude = fragment.getLatitude();
        Double longitude = fragment.getLongitude();
        // getClass throws if the fragment has no view model before a coroutine is launched.
        viewModel.getClass();
        // Launched in the view model's scope, so the search is cancelled with the view model
        // rather than the fragment.
        z_2.n(ViewModelKt.getViewModelScope(viewModel), null, 0,
                new QueryCoroutine(null, viewModel, latitude, longitude, query), 3);
    }
}
