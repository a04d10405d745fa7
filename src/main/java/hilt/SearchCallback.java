package hilt;

import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel;

import onstreet.qris.ui.SearchResultListener;

public final class SearchCallback implements SearchResultListener {
    public final ParkingDetailsFragment host;
    public SearchCallback(ParkingDetailsFragment host) {
        this.host = host;
    }

    @Override
    public void onResult(String query) {
        ParkingDetailsFragment fragment = host;
        ParkingDetailsViewModel viewModel = fragment.getViewModel();
        // The coordinates are read when the query fires, not when this callback was created.
        Double latitude = fragment.getLatitude();
        Double longitude = fragment.getLongitude();
        // Saved in the view model's scope, so the save is cancelled with the view model rather
        // than the fragment.
        viewModel.submitPhoneNumber(query, latitude, longitude);
    }
}
