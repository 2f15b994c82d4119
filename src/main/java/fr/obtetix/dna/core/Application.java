package fr.obtetix.dna.core;

import fr.obtetix.dna.utils.ImagesLoader;

/**
 * The application class the manifest names. It keeps the running instance and the shared
 * framework services: the state manager and the images loader.
 */
public class Application extends android.app.Application {

	private static Application instance;

	public StateManager stateManager;
	public ImagesLoader imagesLoader;

	public static Application getApplication() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		stateManager = new StateManager(this);
		imagesLoader = new ImagesLoader();
	}
}
