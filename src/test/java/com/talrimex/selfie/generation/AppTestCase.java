package com.talrimex.selfie.generation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.facebook.Session;
import com.talrimex.selfie.generation.models.LegalsModel;
import com.talrimex.selfie.generation.models.StatsManager;
import com.talrimex.selfie.generation.models.UserModel;

import fr.obtetix.dna.core.Application;
import fr.obtetix.dna.net.twitter.TwitterModel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import host.Host;
import stubs.ApiServer;
import stubs.TwitterServer;

/**
 * Runs the app from its own start on the host, against the stand-in servers. The app's
 * singletons outlive a test in Robolectric's sandbox, so each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected ApiServer api;
	protected TwitterServer twitter;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	/** The signed-in user's id: a new one for each account, as the API stand-in keeps its users. */
	protected String me;
	private static int accounts = 0;

	@Before
	public void setUpHost() throws IOException {
		for (Class<?> singleton : new Class<?>[] { UserModel.class, StatsManager.class, LegalsModel.class, TwitterModel.class })
			ReflectionHelpers.setStaticField(singleton, "instance", null);
		Session.setActiveSession(null);
		System.clearProperty("facebook.account");
		api = ApiServer.start();
		twitter = TwitterServer.start();
		Host.install();
	}

	@After
	public void closeApp() {
		if (controller != null)
			controller.pause().stop().destroy();
		Host.run(100);
	}

	/** Launches the app and runs it until the given state opens. */
	protected MainActivity launch(String untilState) {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		waitFor(untilState);
		return activity;
	}

	protected String state() {
		return Application.getApplication().stateManager.getOpenedState();
	}

	protected void waitFor(String state) {
		if (!Host.until(() -> state.equals(state())))
			throw new AssertionError("expected state " + state + " but was " + state());
		Host.run(400);
	}

	protected void open(String state, Bundle args) {
		Application.getApplication().stateManager.setState(state, args);
		waitFor(state);
	}

	protected Fragment fragment() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
	}

	protected void click(int id) {
		View view = activity.findViewById(id);
		if (view == null || !view.performClick())
			throw new AssertionError("no clickable view " + activity.getResources().getResourceEntryName(id));
		Host.run(100);
	}

	/** Taps the drawer menu's item at the given position. */
	protected void menu(int position) {
		android.widget.ListView menu = (android.widget.ListView) activity.findViewById(R.id.main_menu);
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		Host.run(100);
	}

	/** Signs the Facebook stand-in into an account with the given friends (id, first name, last name). */
	protected void facebookAccount(String... friends) throws IOException {
		me = String.valueOf(5000 + ++accounts);
		StringBuilder json = new StringBuilder("{\"id\":\"" + me + "\",\"first_name\":\"Jane\",\"last_name\":\"doe\",\"email\":\"jane@example.com\",\"friends\":[");
		for (int i = 0; i < friends.length; i += 3)
			json.append(i > 0 ? "," : "").append("{\"id\":\"" + friends[i] + "\",\"first_name\":\"" + friends[i + 1] + "\",\"last_name\":\"" + friends[i + 2] + "\"}");
		File file = File.createTempFile("account", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), json.append("]}").toString().getBytes("UTF-8"));
		System.setProperty("facebook.account", file.getAbsolutePath());
	}

	/** Signs in through the tutorial's connect button. */
	protected void signIn() {
		launch("tutorial");
		click(R.id.tutorial_facebook_connect);
		waitFor("selfie");
	}
}
