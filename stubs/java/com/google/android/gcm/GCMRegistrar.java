/*
 * Stand-in for Google Cloud Messaging's client library (com.google.android.gcm), which can't be
 * had here. Written for this app's calls only: no Google service is reached. register() makes a
 * registration id on the device, keeps it, and delivers it to the app's GCMIntentService as a
 * REGISTRATION intent; the other calls read or undo that registration.
 */
package com.google.android.gcm;

import java.util.UUID;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_SENDER_IDS = "senderIds";

	private GCMRegistrar() {
	}

	/** Throws IllegalStateException when the manifest does not declare the app's GCMIntentService. */
	public static void checkManifest(Context context) {
		try {
			context.getPackageManager().getServiceInfo(serviceComponent(context), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("No service " + serviceComponent(context).getClassName() + " in the manifest");
		}
	}

	/** The stored registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	/** Registers the device for the given senders and hands the new id to the app's GCMIntentService. */
	public static void register(Context context, String... senderIds) {
		String registrationId = "APA" + UUID.randomUUID().toString().replace("-", "");
		preferences(context).edit().putString(PROPERTY_REG_ID, registrationId)
				.putString(PROPERTY_SENDER_IDS, String.join(",", senderIds)).commit();
		context.startService(serviceIntent(context, ACTION_REGISTRATION).putExtra(EXTRA_REGISTRATION_ID, registrationId));
	}

	/** Whether the device holds a registration. */
	public static boolean isRegistered(Context context) {
		return getRegistrationId(context).length() > 0;
	}

	/** Tells the app's GCMIntentService that the device is unregistered. */
	public static void unregister(Context context) {
		context.startService(serviceIntent(context, ACTION_REGISTRATION).putExtra(EXTRA_UNREGISTERED, context.getPackageName()));
	}

	/** Forgets the registration id. */
	public static void clearRegistrationId(Context context) {
		preferences(context).edit().remove(PROPERTY_REG_ID).commit();
	}

	/** Forgets the senders the device was registered for. */
	public static void clearSenderIds(Context context) {
		preferences(context).edit().remove(PROPERTY_SENDER_IDS).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private static ComponentName serviceComponent(Context context) {
		return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
	}

	private static Intent serviceIntent(Context context, String action) {
		return new Intent(action).setComponent(serviceComponent(context));
	}
}
