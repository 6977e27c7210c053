/*
 * Reverse-geocodes a latitude and longitude off the UI thread and hands the text to
 * ARmod_subView.setPosAddress on the UI thread. The text is the locality and thoroughfare joined
 * by a space, or empty if anything fails.
 */
package kr.cyvavan.Camino.View;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 주소값을 가져오는 AsyncTask
 */
final class GeocodeTask extends AsyncTask
{
	final ARmod_subView owner;
	
	GeocodeTask(ARmod_subView subview)
	{
		super();
		owner = subview;
	}
	
	/**
	 * Expects exactly two strings, latitude then longitude, as loadAddress supplies them.
	 */
	private String reverseGeocode(String... coordinates)
	{
		StringBuilder strBuilder = new StringBuilder();
		try
		{
			// Uses the owner's application context and Korean locale, so address parts come back
			// in Korean where available.
			Geocoder geocoder = new Geocoder(owner.context.getApplicationContext(), Locale.KOREAN);
			float latitude = Float.valueOf(coordinates[0]).floatValue();
			float longitude = Float.valueOf(coordinates[1]).floatValue();
			
			// Requests at most one result; an empty list makes get(0) throw, which the final catch
			// turns into an empty string.
			List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
			Address address = list.get(0);
			
			Log.e("iNine" ,String.valueOf(address.getLocality()));
			
			// If only the locality is present, the result keeps a trailing space, for example
			// "City ".
			if (address.getLocality() != null)	{
				strBuilder.append(address.getLocality()).append(" ");
			}
			if (address.getThoroughfare() != null) {
				strBuilder.append(address.getThoroughfare());
			}
		}
		catch (IllegalStateException e)
		{
			System.out.println(e);
		}
		catch (IllegalArgumentException e)
		{
			System.out.println(e);
		}
		catch (IOException e)
		{
			System.out.println(e);
		}
		catch (Exception e) 
		{
			System.out.println(e);
		}
		return strBuilder.toString();	
	}
	/**
	 * loadAddress passes a String[], which arrives as this array, so the cast succeeds.
	 */
	protected final Object doInBackground(Object[] params)
	{
		return reverseGeocode((String[]) params);
	}
	
	protected final void onPostExecute(Object result)
	{
		owner.setPosAddress((String) result);
	}
}
