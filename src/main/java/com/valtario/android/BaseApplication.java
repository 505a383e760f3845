package com.valtario.android;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * The application class named in the manifest. ApplicationObject is set before any database or
 * preference use, since those read it as their Context.
 */
public class BaseApplication extends Application {
	public static BaseApplication ApplicationObject;

	@Override
	public void onCreate() {
		super.onCreate();
		ApplicationObject = this;
		// Returns the existing app when FirebaseInitProvider already made one.
		FirebaseApp.initializeApp(this);
	}
}
