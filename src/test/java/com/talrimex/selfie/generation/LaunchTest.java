package com.talrimex.selfie.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fr.obtetix.dna.core.Application;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void opensOnSplash() {
		Host.install();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Host.run(100);
		assertEquals("splash", Application.getApplication().stateManager.getOpenedState());
		assertNotNull(controller.get().getSupportFragmentManager().findFragmentById(R.id.main_container));
		Host.run(3000);
		System.out.println("STATE " + Application.getApplication().stateManager.getOpenedState());
	}
}
