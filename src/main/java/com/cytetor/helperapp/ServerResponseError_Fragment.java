/*
 * Shows an error panel with a try-again button. A tap replaces this fragment in its parent
 * container with parentFragment and hands over this fragment's own arguments, so that screen is
 * rebuilt with the same inputs. parentFragment must be set before the button is tapped, and the
 * host must be a FragmentActivity for getSupportFragmentManager.
 */
package com.cytetor.helperapp;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class ServerResponseError_Fragment extends Fragment {
	public Fragment parentFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps its fields, including parentFragment, across configuration
		// changes such as rotation.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.server_response_error, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Button btnTryAgain = (Button) getView().findViewById(R.id.server_response_error_try_again);
		btnTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

				parentFragment.setArguments(getArguments());
				// The container id comes from this fragment's view parent, so the replacement
				// lands in the same slot this panel occupies.
				ft.replace(((ViewGroup) getView().getParent()).getId(), parentFragment, "HELLO");

				ft.commit();
			}
		});
	}

}
