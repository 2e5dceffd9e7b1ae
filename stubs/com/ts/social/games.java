// Stand-in for the maker's more-games screen (com.ts.social.games): a title and a Close button.
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class games extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screen(this, "More games");
	}

	/** Shows a plain screen made in code: the title, then a Close button; returns it for more views. */
	static LinearLayout screen(final Activity activity, String title) {
		LinearLayout ly = new LinearLayout(activity);
		ly.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(activity);
		text.setText(title);
		ly.addView(text);
		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.finish();
			}
		});
		ly.addView(close);
		activity.setContentView(ly);
		return ly;
	}
}
