/*
 * Minimal style page that inflates fragment_home_item and, in initView, writes the fixed label
 * STYLEITEM2 into the float_play_bt text view; it loads no data.
 */
package com.music.box.fragment.stylefragment;

import android.widget.TextView;

import butterknife.BindView;

import com.music.box.R;
import com.dranevex.box.fragment.BaseFragment;

/**
 * 风格种类item
 */
public class StyleItemFragment2 extends BaseFragment {

	@BindView(R.id.float_play_bt)
	TextView textView;

	@Override
	protected void initView() {
		textView.setText("STYLEITEM2");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home_item;
	}

	@Override
	protected void initData() {

	}
}
