/*
 * Thin base for casino screens that forwards both constructors and onCreate to BaseFragment.
 */
package com.galnerex.casino.ui;

import android.os.Bundle;

import com.valtario.android.BaseFragment;

public class CasinoBaseFragment extends BaseFragment {

	public CasinoBaseFragment() {
		super();
	}
	public CasinoBaseFragment(int layoutRes) {
		super(layoutRes);
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
