/*
 * Keeps the player's credits, bet and sound flag in fields and stores them as one row of a SQLite
 * score table at the given path. getScore opens or creates the database and loads the row into the
 * fields. If the query fails, it creates the table and a default row, and if there are several
 * rows it keeps only the first. updateScore writes the fields back to the row whose id was last
 * loaded, so getScore must run before it.
 */
package com.ts.craps;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public class gameScore{
	
	String dbPath;
	/**
	 * Holds the ids of the rows read by the last fillValues call, in cursor order.
	 */
	List<String> recID = new ArrayList<String>();
	/**
	 * All three values are stored as text, and fillValues parses credits and bet back with
	 * Integer.parseInt.
	 */
	String CREATE_TABLE_SCORE = "create table score (id integer primary key autoincrement, credits text not null, bet text not null, sound text not null);"; 
	int nAmount;
	int nBet;
	int id;
	boolean bSound;

	void setPath(String sPath){
		dbPath = sPath;
	}
	
	void setSound(boolean bValue){
		bSound = bValue;
	}
	
	boolean getSound(){
		return bSound;
	}

	void setAmount(int nValue){
		nAmount = nValue;
	}
	
	int getAmount(){
		return nAmount;
	}
	
	int getBet(){
		return nBet;
	}
	
	void setBet(int nBetCtr){
		nBet = nBetCtr;
	}
	
	/**
	 * Walks every row and overwrites the fields on each one, so the last row's values win,
	 * including id.
	 */
	void fillValues(Cursor cur){
		cur.moveToFirst();
		int numcols = cur.getColumnCount();
		recID.clear();
		while (cur.getPosition() < cur.getCount()){
			for (int idx = 0; idx < numcols; idx++) {
				String name = cur.getColumnName(idx);
				String value = cur.getString(idx);
				// Columns are matched by name, ignoring case, so the order of columns in the table
				// does not matter.
				if (name.equalsIgnoreCase("credits"))
					nAmount = Integer.parseInt(value);
				else if (name.equalsIgnoreCase("bet"))
					nBet = Integer.parseInt(value);
				else if (name.equalsIgnoreCase("sound")) {
					// Any stored text other than "true" (ignoring case) turns sound off.
					if (value.equalsIgnoreCase("true"))
						bSound = true;
					else bSound = false;
				}
				else if (name.equalsIgnoreCase("id")) {
					id = Integer.parseInt(value);
					recID.add(value);


				}

			}
			cur.moveToNext();
		}
		
	}

	void getScore(String sfilename ){
		dbPath = sfilename;
		SQLiteDatabase db = null;
		String SELECT_SCORE = "select * from score";
		try {
			db = SQLiteDatabase.openDatabase(
					dbPath, 
					null, 
					SQLiteDatabase.CREATE_IF_NECESSARY);
			    Cursor cur=null;
			    try {
			    	cur = db.rawQuery(SELECT_SCORE,new String[]{});
			    	if (cur != null){
			    		fillValues(cur);
			    	}
				} catch (SQLiteException e1) {
					db.execSQL(CREATE_TABLE_SCORE);
					addNewRecord(db);
				}
				
				// keep only the first record and drop any duplicates
				if (recID.size() > 1) {
					db.beginTransaction();
					for(int k = 1; k < recID.size(); k++){
						String recordId = recID.get(k);
					
						if (! sfilename.equalsIgnoreCase("")) 
							db.execSQL("DELETE FROM score WHERE id="+recordId);
					}
					db.setTransactionSuccessful();
					db.endTransaction();  
					// Example: rows 1 and 2 with credits 100 and 250. Row 2 is deleted, id becomes
					// 1, and updateScore writes 250, the last row read, into row 1.
					id = Integer.parseInt(recID.get(0));
					updateScore();
				}
				else if (recID.size() == 0)
					addNewRecord(db);

			    if (cur != null)
			    	cur.close();
			
			
				
			} catch (Exception e) {
			}	 
			if (db != null)
			db.close();
	}
	
	void addNewRecord(SQLiteDatabase db){
		String SELECT_SCORE = "select * from score";
		db.beginTransaction();
		// The default row has 100 credits, a bet of 1 and the current sound flag, and the id is
		// set by autoincrement.
		db.execSQL("INSERT INTO score " +
                "VALUES(null, '100' , '1' , '" +
                (bSound ? "true" : "false") +"')");
		db.setTransactionSuccessful();
		db.endTransaction();   
		
		// The table is read again so that id and recID pick up the id the database assigned.
		Cursor cur = db.rawQuery(SELECT_SCORE,new String[]{});
		if (cur != null){
    		fillValues(cur);
    		cur.close();
    	}

	}

	
	/**
	 * Opens its own connection from dbPath, so setPath or getScore must have set the path first.
	 */
	void updateScore(){
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(
					dbPath, 
					null, 
					SQLiteDatabase.CREATE_IF_NECESSARY);
			
			db.beginTransaction();
			String sSnd = (bSound ? "true": "false" );
			db.execSQL("UPDATE score SET credits='"+nAmount
					+"', bet='"+nBet+"', sound='"+sSnd+"' where id="+id);
			db.setTransactionSuccessful();
		} catch (Exception e) {
		}
		
		if (db != null)
		{
			// endTransaction commits only if setTransactionSuccessful was reached; otherwise the
			// update is rolled back.
			db.endTransaction();
			db.close();
		}
	}
	
}
