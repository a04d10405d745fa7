/*
 * Writes a list of points and a version number into an Android Parcel as numbered fields inside a
 * header block. Reading back goes through the shared CREATOR.
 */
package app.geometry;

import serialization.ParcelWriter;

import parceling.ParcelableBase;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

public final class PointsParcelable extends ParcelableBase
{
	public static final Parcelable.Creator<PointsParcelable> CREATOR;
	static 
	{
		CREATOR = (Parcelable.Creator)new PointsCreator(0);
	}

	public final PointF[] points;

	public final int version;

	@Override
	public final void writeToParcel( Parcel dest, int flags )
	{
		// Fields go out in id order, points under id 2 and version under id 3. endHeader gets the
		// position that beginHeader returned, so every field write has to stay between these two
		// calls.
		int beginHeader = ParcelWriter.beginHeader( dest, 20293 );
		ParcelWriter.writeArray( dest, 2, (PointF[]) points, flags );
		ParcelWriter.writeIntHeader( dest, 3, 4 );
		dest.writeInt( version );
		ParcelWriter.endHeader( dest, beginHeader );
	}

	public PointsParcelable( PointF[] points , int version )
	{
		this.points = points;
		this.version = version;
	}
}
