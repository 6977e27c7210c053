/*
 * Stand-in for Google Cloud Messaging's client library (com.google.android.gcm), which can't be
 * had here. Written for this app's calls only. The app's GCMIntentService extends it: a
 * REGISTRATION intent with an id reaches onRegistered(id), one that says "unregistered" reaches
 * onUnregistered(String), and a RECEIVE intent (a push message) reaches onMessage(Context, Intent).
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + String.join(",", senderIds));
	}

	/** The device was registered with this id. */
	protected abstract void onRegistered(String registrationId);

	/** A push message arrived. */
	protected abstract void onMessage(Context context, Intent intent);

	/** The device was unregistered, or registering failed: the text says which. */
	protected abstract void onUnregistered(String message);

	@Override
	protected final void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if (GCMRegistrar.ACTION_RECEIVE.equals(action)) {
			onMessage(getApplicationContext(), intent);
		} else if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
			String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
			if (registrationId != null) {
				onRegistered(registrationId);
			} else if (intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED) != null) {
				onUnregistered("unregistered");
			} else {
				onUnregistered("SERVICE_NOT_AVAILABLE");
			}
		}
	}
}
