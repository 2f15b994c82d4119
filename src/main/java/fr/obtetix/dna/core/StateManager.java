/*
 * Drives fragment navigation from the XML resource R.xml.config. In it, each named state lists
 * add, replace and remove actions on fragments in container views, plus an optional transition and
 * whether it joins the back stack. setContext must come first: it binds an activity, registers for
 * back-stack changes and parses the config into the states, fragments and transitions maps.
 * setState then either pops back to a state already on the back stack or commits a new transaction
 * for it. openedState follows the current state through setState and onBackStackChanged, the
 * listener is told each time a state opens, and an emptied back stack finishes the activity.
 */
package fr.obtetix.dna.core;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;

import fr.obtetix.dna.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class StateManager implements FragmentManager.OnBackStackChangedListener {
    /**
     * These names are also the XML tag names of a state's actions in the config.
     */
    public static final String ACTION_ADD = "add";
	public static final String ACTION_REMOVE = "remove";
	public static final String ACTION_REPLACE = "replace";

	private final Application app;
	private FragmentActivity activity;
	private HashMap<String, State> states;
	private HashMap<String, FragmentDescriptor> fragments;
	private HashMap<String, TransitionDescriptor> transitions;
	private FragmentManager fragmentManager;
	/**
	 * Holds the id of the state last opened; it is "" right after setContext, so any real id
	 * opens.
	 */
	private String openedState;

	public interface StateManagerListener {
		public void onOpenState(String stateId);
	}

    private StateManagerListener listener;

	public StateManager(Application app) {
        this.app = app;
    }

	/**
	 * reset runs first, so the config and references from a previous activity do not survive. The
	 * listener is set only when the activity implements StateManagerListener.
	 */
	public void setContext(FragmentActivity activity) {
		reset();
		if (activity instanceof StateManagerListener)
			listener = (StateManagerListener) activity;
		this.activity = activity;
		fragmentManager = activity.getSupportFragmentManager();
		fragmentManager.addOnBackStackChangedListener(this);
		openedState = "";
		parseConfig();
	}

	public void reset() {
		if (states != null)
			states.clear();
		if (fragments != null)
			fragments.clear();
		if (transitions != null)
			transitions.clear();
		if (fragmentManager != null)
			fragmentManager = null;
		if (activity != null)
			activity = null;
		if (listener != null)
			listener = null;
	}

	public void setState(String aStateId, Bundle... ahParams) {
		if (aStateId.equals(openedState)) {
			Log.w("StateManager.setState()", "state " + aStateId + " is already opened");
			return;
		} else if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0 && hasState(aStateId)) {
			fragmentManager.popBackStack(aStateId, 0);
			openedState = aStateId;
			if (listener != null)
				listener.onOpenState(aStateId);
		} else {
			String previousState = openedState;
			// Set before the transaction is built, and restored if a fragment class cannot be
			// loaded or created.
			openedState = aStateId;
			if (fragmentManager == null)
				throw new RuntimeException("You need to call StateManager.setContext(FragmentActivity) first");

			if (states.containsKey(aStateId)) {
				// Null when no Bundle is passed. Otherwise later Bundles overwrite the same keys
				// from earlier ones, and every fragment of the state gets this one Bundle.
				Bundle params = mergeArgs(ahParams);
				try {
					State state = states.get(aStateId);
					FragmentTransaction ft = fragmentManager.beginTransaction();
					if (state.isAddToBackStack())
						ft.addToBackStack(aStateId);

					// A state with no transition, or an unknown one, keeps the default animations.
					TransitionDescriptor transition = transitions.get(state.getTransition());
					if (transition != null)
						ft.setCustomAnimations(transition.getIn(), transition.getOut(), transition.getBackIn(), transition.getBackOut());

					// The three lists are read in step, with index i being one action.
					for (int i = 0; i < state.getFragments().size(); i++) {
						FragmentDescriptor fragment = fragments.get(state.getFragments().get(i));
						String action = state.getActions().get(i);
						// Container ids are looked up by resource name, and an unknown or missing
						// name yields 0.
						int container = state.getContainers().get(i) == null ? 0 : activity.getResources().getIdentifier(state.getContainers().get(i), "id", activity.getPackageName());

						Fragment frag = null;
						if (fragment != null) {
							// The class name is the app package plus the stored path: package
							// "a.b" and path ".ui.Home" give "a.b.ui.Home". newInstance needs a
							// public no-argument constructor.
							Class<?> clazz = Class.forName(app.getPackageName() + fragment.getClassPath());
							frag = (Fragment) clazz.newInstance();
							if (params != null)
								frag.setArguments(params);
						}

						// Add and replace need a known fragment id; without one, the action does
						// nothing.
						if (action.equals(ACTION_ADD) && frag != null) {
							ft.add(container, frag, fragment.getId());
						} else if (action.equals(ACTION_REPLACE) && frag != null) {
							// Replace is skipped when the fragment with this tag is already shown
							// in the same container, so it is not recreated.
							if(!containerHasFragment(container, fragmentManager.findFragmentByTag(fragment.getId()))) {
								ft.replace(container, frag, fragment.getId());
							}
						} else if (action.equals(ACTION_REMOVE)) {
							// A remove with no known "what" clears every fragment whose view sits
							// in the container. Otherwise only the fragment with that tag is
							// removed.
							if (fragment == null) {
								for (Fragment f : fragmentManager.getFragments()) {
									if(containerHasFragment(container, f)) {
										ft.remove(f);
									}
								}
							} else if (fragmentManager.findFragmentByTag(fragment.getId()) != null)
								ft.remove(fragmentManager.findFragmentByTag(fragment.getId()));
						}
					}
					// The commit runs asynchronously. A back-stacked state is announced by
					// onBackStackChanged once committed; others are announced here, before their
					// fragments are attached.
					ft.commit();
					if (listener != null && !state.isAddToBackStack())
						listener.onOpenState(aStateId);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					openedState = previousState;
				} catch (InstantiationException e) {
					e.printStackTrace();
					openedState = previousState;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					openedState = previousState;
				}
			} else {
				Log.e(this.getClass().getSimpleName(), "the state " + aStateId + " is not defined");
			}
		}
	}

	/**
	 * True only when the fragment's view is a direct child of a ViewGroup whose id equals
	 * container; a fragment without a view never matches.
	 */
	private boolean containerHasFragment(int container, Fragment frag) {
		return frag != null &&
				frag.getView() != null &&
				frag.getView().getParent() != null &&
				frag.getView().getParent() instanceof ViewGroup &&
				((ViewGroup) frag.getView().getParent()).getId() == container;
	}

	/**
	 * Matches back-stack entry names, which setState sets to state ids.
	 */
	private boolean hasState(String aStateId) {
		int count = fragmentManager.getBackStackEntryCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				if (fragmentManager.getBackStackEntryAt(i).getName().equals(aStateId))
					return true;
			}
		}
		return false;
	}

	private Bundle mergeArgs(Bundle[] ahParams) {
		Bundle params = null;
		if (ahParams != null && ahParams.length > 0) {
			params = new Bundle();
			for (int i = 0; i < ahParams.length; i++) {
				if (ahParams[i] != null)
					params.putAll(ahParams[i]);
			}
		}
		return params;
	}

	/**
	 * Reads <fragments classpath> holding <fragment id class> entries, and <transition id in out
	 * backIn backOut> with animation names turned into anim resource ids. It also reads <state id
	 * transition addToBackStack> holding add, replace and remove tags with what and where
	 * attributes. A state is stored only at its end tag. XML or IO errors are printed and leave
	 * the maps with whatever was read before them.
	 */
	private void parseConfig() {
		String classpath = "";
		states = new HashMap<>();
		fragments = new HashMap<>();
		transitions = new HashMap<>();

		try {
			XmlResourceParser parser = activity.getResources().getXml(R.xml.config);

			// The first next() moves off the document start onto the first tag, so the loop begins
			// after that tag and never handles it.
			parser.next();
			State currentState = null;
			int eventType = parser.next();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				switch (parser.getEventType()) {
					case XmlResourceParser.START_TAG:
						if (parser.getName().equals("fragments")) {
							// The prefix applies to fragment tags read after it, until the next
							// fragments tag, and is "" without the attribute: classpath ".ui." and
							// class "Home" give ".ui.Home".
							classpath = parser.getAttributeValue(null, "classpath") != null ?
									parser.getAttributeValue(null, "classpath") :
									"";
						} else if (parser.getName().equals("fragment")) {
							FragmentDescriptor f = new FragmentDescriptor();
							for (int i = 0; i < parser.getAttributeCount(); i++) {
								String attributeName = parser.getAttributeName(i);
								if (attributeName.equals("id"))
									f.setId(parser.getAttributeValue(i));
								else if (attributeName.equals("class"))
									f.setClassPath(classpath + parser.getAttributeValue(i));
							}
							fragments.put(f.getId(), f);
						} else if (parser.getName().equals("transition")) {
							// Each animation name resolves to an anim resource id, or to 0 when no
							// such resource exists.
							TransitionDescriptor t = new TransitionDescriptor();
							for (int i = 0; i < parser.getAttributeCount(); i++) {
								String attributeName = parser.getAttributeName(i);
								if (attributeName.equals("id"))
									t.setId(parser.getAttributeValue(i));
								else if (attributeName.equals("in"))
									t.setIn(activity.getResources().getIdentifier(parser.getAttributeValue(i), "anim", activity.getPackageName()));
								else if (attributeName.equals("out"))
									t.setOut(activity.getResources().getIdentifier(parser.getAttributeValue(i), "anim", activity.getPackageName()));
								else if (attributeName.equals("backIn"))
									t.setBackIn(activity.getResources().getIdentifier(parser.getAttributeValue(i), "anim", activity.getPackageName()));
								else if (attributeName.equals("backOut"))
									t.setBackOut(activity.getResources().getIdentifier(parser.getAttributeValue(i), "anim", activity.getPackageName()));
							}
							transitions.put(t.getId(), t);
						} else if (parser.getName().equals("state")) {
							// A new State starts on the back stack. The addToBackStack attribute,
							// read as a boolean with default true, can turn that off.
							currentState = new State();
							for (int i = 0; i < parser.getAttributeCount(); i++) {
								String attributeName = parser.getAttributeName(i);
								if (attributeName.equals("id"))
									currentState.setId(parser.getAttributeValue(i));
								else if (attributeName.equals("transition"))
									currentState.setTransition(parser.getAttributeValue(i));
								else if (attributeName.equals("addToBackStack"))
									currentState.setAddToBackStack(parser.getAttributeBooleanValue(i, true));
							}
						} else if ((parser.getName().equals(ACTION_ADD) || parser.getName().equals(ACTION_REPLACE) || parser.getName().equals(ACTION_REMOVE)) && currentState != null) {
							String fragment = null;
							String container = null;
							for (int i = 0; i < parser.getAttributeCount(); i++) {
								String attributeName = parser.getAttributeName(i);
								if (attributeName.equals("what"))
									fragment = parser.getAttributeValue(i);
								else if (attributeName.equals("where"))
									container = parser.getAttributeValue(i);
							}
							// A missing what or where is stored as null; a null where becomes
							// container id 0 in setState.
							currentState.addAction(parser.getName(), fragment, container);
						}
						break;

					case XmlResourceParser.END_TAG:
						if (parser.getName().equals("state")) {
							// addAction grows the three lists together, so this check passes for
							// the states built here.
							if (checkState(currentState)) {
								states.put(currentState.getId(), currentState);
							} else {
								// This exception is not caught here, so it escapes parseConfig and
								// setContext.
								throw new RuntimeException("please check the parameters for state " + currentState.getId());
							}
						}
						break;
				}
				eventType = parser.next();
			}
			parser.close();

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private boolean checkState(State aState) {
		return (aState.getFragments() != null) &&
				(aState.getContainers() != null) &&
				(aState.getActions() != null) &&
				(aState.getFragments().size() == aState.getContainers().size()) &&
				(aState.getContainers().size() == aState.getActions().size());
	}

	/**
	 * Represents one navigation state. Actions, fragments and containers are parallel lists, and
	 * entry i holds an action name, a fragment id and a container resource name.
	 */
	private class State {
		private String id;
		private String transition;
		private boolean addToBackStack;
		private ArrayList<String> actions;
		private ArrayList<String> fragments;
		private ArrayList<String> containers;

		public State() {
			addToBackStack = true;
			actions = new ArrayList<>();
			fragments = new ArrayList<>();
			containers = new ArrayList<>();
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public ArrayList<String> getFragments() {
			return fragments;
		}

		public ArrayList<String> getContainers() {
			return containers;
		}

		public String getTransition() {
			return transition;
		}

		public void setTransition(String transition) {
			this.transition = transition;
		}

		public ArrayList<String> getActions() {
			return actions;
		}

		public void addAction(String action, String fragment,String container) {
			actions.add(action);
			fragments.add(fragment);
			containers.add(container);
		}

		public boolean isAddToBackStack() {
			return addToBackStack;
		}

		public void setAddToBackStack(boolean addToBackStack) {
			this.addToBackStack = addToBackStack;
		}
	}

	private class FragmentDescriptor {
		private String id;
		private String classPath;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getClassPath() {
			return classPath;
		}

		public void setClassPath(String classPath) {
			this.classPath = classPath;
		}
	}

	private class TransitionDescriptor {
		private String id;
		/**
		 * Anim resource ids passed to setCustomAnimations; 0 means the name was not found, which
		 * setCustomAnimations treats as no animation.
		 */
		private int in, out;
		private int backIn, backOut;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getIn() {
			return in;
		}

		public void setIn(int in) {
			this.in = in;
		}

		public int getOut() {
			return out;
		}

		public void setOut(int out) {
			this.out = out;
		}

		public int getBackIn() {
			return backIn;
		}

		public void setBackIn(int backIn) {
			this.backIn = backIn;
		}

		public int getBackOut() {
			return backOut;
		}

		public void setBackOut(int backOut) {
			this.backOut = backOut;
		}
	}

	public String getOpenedState() {
		return openedState;
	}

	/**
	 * Changes only the recorded state, leaving fragments and the back stack as they are, so the
	 * next setState compares against this value.
	 */
	public void setOpenedState(String openedState) {
		this.openedState = openedState;

	}

	/**
	 * Runs after back-stack commits and pops, and the top entry's name is the opened state's id.
	 * Once the stack is empty, for example after Back from the first back-stacked state, the
	 * activity finishes.
	 */
	@Override
	public void onBackStackChanged() {
		if (fragmentManager.getBackStackEntryCount() > 0) {
			openedState = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
			if (listener != null)
				listener.onOpenState(openedState);
		} else {
			activity.finish();
		}
	}
}
