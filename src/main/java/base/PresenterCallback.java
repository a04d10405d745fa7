package base;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.selvinor.enforcer.presentation.base.CustomLocationActivity;

import java.util.List;

/**
 * Location updates of a CustomLocationActivity: each result stores the last reported fix in the
 * activity's latitude and longitude.
 */
public final class PresenterCallback extends LocationCallback {
  private final CustomLocationActivity activity;

  public PresenterCallback(CustomLocationActivity activity) {
    this.activity = activity;
  }

  /**
   * The last location in the list is used. An empty list sets both coordinates to null, clearing
   * any earlier fix.
   */
  @Override
  public void onLocationResult(LocationResult result) {
    List<Location> locations = result.getLocations();
    Location p = locations.isEmpty() ? null : locations.get(locations.size() - 1);
    activity.latitude = p == null ? null : p.getLatitude();
    activity.longitude = p == null ? null : p.getLongitude();
  }
}
