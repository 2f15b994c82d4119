package com.talrimex.selfie.generation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrimex.selfie.generation.MainActivity;
import com.talrimex.selfie.generation.R;

import fr.obtetix.dna.core.Application;

import java.util.Arrays;
import java.util.List;

/**
 * The header of the screens after the tutorial: menu, logo and ranking, or back and done on the
 * screens that edit or share a picture.
 */
public class Header extends Fragment implements View.OnClickListener {

	private static final List<String> CUSTOM_STATES = Arrays.asList("custom", "share", "gallery");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_header, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		getView().findViewById(R.id.header_menu).setOnClickListener(this);
		getView().findViewById(R.id.header_ranking).setOnClickListener(this);
		getView().findViewById(R.id.header_back).setOnClickListener(this);
		getView().findViewById(R.id.header_done).setOnClickListener(this);
		// The header is created when its state opens, after MainActivity has been told of it.
		setState(Application.getApplication().stateManager.getOpenedState());
	}

	public void setState(String state) {
		if (getView() != null) {
			boolean custom = CUSTOM_STATES.contains(state);
			getView().findViewById(R.id.header_default_container).setVisibility(custom ? View.GONE : View.VISIBLE);
			getView().findViewById(R.id.header_custom_container).setVisibility(custom ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_menu:
				((MainActivity) getActivity()).showMenu();
				break;
			case R.id.header_ranking:
				Application.getApplication().stateManager.setState("ranking");
				break;
			case R.id.header_back:
				getActivity().onBackPressed();
				break;
			case R.id.header_done:
				((MainActivity) getActivity()).done();
				break;
		}
	}
}
