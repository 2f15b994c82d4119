package com.talrimex.selfie.generation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LaunchTest extends AppTestCase {
	@Test
	public void opensOnSplashThenPromotion() {
		launch("splash");
		assertEquals("SplashScreen", fragment().getClass().getSimpleName());
		waitFor("push");
	}
}
