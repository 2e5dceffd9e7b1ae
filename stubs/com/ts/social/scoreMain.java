// Stand-in for the maker's score screen and score server (com.ts.social.scoreMain). No server is
// reached: what it would keep (the device key, each device's latest backup) is kept in the table
// scoreserver of the database at DBPath.
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ts.utility.usageDB;

import java.io.File;
import java.io.StringReader;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class scoreMain extends Activity {

	public static String gameName = "", gameScore = "", DBPath = "", devKey = "";
	public static boolean bRichest;
	public static ScoreRecoverListner listner;

	private static final String SERVER = "scoreserver";
	private static final long BACKUP_INTERVAL = 10 * 60 * 1000;
	private static Timer backupTimer;
	private TextView status;

	/** Makes DBPath's folder when it is missing, then reads the device key kept there ("" for none). */
	public static void getUniqueID() {
		new File(DBPath).getParentFile().mkdirs();
		devKey = usageDB.getValue(SERVER, "devkey", "");
	}

	/** Hands out a new device key, as the server would, and keeps it. */
	public static void retrieveUniqueID() {
		devKey = UUID.randomUUID().toString();
		usageDB.updateValue(SERVER, "devkey", devKey);
	}

	/** Backs up the game at once, then at intervals; a later call replaces the earlier timer. */
	public static synchronized void ScheduleBackup() {
		if (backupTimer != null)
			backupTimer.cancel();
		backupTimer = new Timer(true);
		backupTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				usageDB.updateValue(SERVER, "backup " + devKey, listner.prepareBackupData());
			}
		}, 0, BACKUP_INTERVAL);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ly = games.screen(this, gameName + ": " + gameScore);
		status = new TextView(this);
		ly.addView(status, 1);
		Button restore = new Button(this);
		restore.setText("Restore");
		restore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				restore();
			}
		});
		ly.addView(restore, 2);
	}

	/** Parses this device's latest backup back into the game, then tells whether that worked. */
	void restore() {
		String backup = usageDB.getValue(SERVER, "backup " + devKey, "");
		if (backup.equals("")) {
			status.setText("Nothing is backed up yet");
			return;
		}
		boolean restored = false;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(new InputSource(new StringReader(backup)), new TiddaService1.ParseDataSet());
			restored = listner.dataReceived();
		} catch (Exception e) {
		}
		status.setText(restored ? "Score restored: " + gameScore : "Restore failed");
	}
}
