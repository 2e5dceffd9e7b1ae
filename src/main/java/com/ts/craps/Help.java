/*
 * Shows the help layout as a separate screen and closes it when the ok button is pressed. The menu
 * constants are not used in this code.
 */
package com.ts.craps;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class Help extends Activity {
	
	 public static final int MENU_ITEM_START = Menu.FIRST;
	 public static final int MENU_ITEM_PREF = Menu.FIRST + 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        Button bt1 = (Button) findViewById(R.id.ok);
     
        bt1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// finish() ends this activity without setting a result, so the screen that opened
				// it comes back.
				finish();
			}
		});
    }
}
