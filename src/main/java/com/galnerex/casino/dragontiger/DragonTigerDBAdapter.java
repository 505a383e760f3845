/*
 * Stores casinos, dragon-tiger tables, the games played at each table and the numbers recorded in
 * each game in one local SQLite database, and maps rows to and from the pojo objects. Every method
 * borrows a readable or writable database from a single shared helper, and most of them read their
 * cursor fully and close it before returning. New casino, table, game and number rows are written
 * with send_result 'N'; the searchXNotSend methods collect those pending rows with joined names,
 * and the matching updateXSendResult methods flip one row to 'Y'. The helper creates the schema on
 * a fresh install and, when upgrading an older database, moves the numbers under per-table games.
 */
package com.galnerex.casino.dragontiger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnerex.casino.pojo.Casino;
import com.galnerex.casino.pojo.DragonTigerTable;
import com.galnerex.casino.pojo.DragonTigerTableGame;
import com.galnerex.casino.pojo.DragonTigerTableNumber;
import com.valtario.android.BaseApplication;
import com.valtario.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Process-wide access point; callers reach it through getInstance, so all of them share one
 * DatabaseHelper and its cached connection.
 */
public class DragonTigerDBAdapter {
	/**
	 * Passed to SQLiteOpenHelper; raising it makes the next open call onUpgrade with the stored
	 * version as oldVersion.
	 */
	private static final int DATABASE_VERSION = 3;

    /**
     * Created once in the private constructor and never replaced, so every method below opens the
     * same database file.
     */
    private DatabaseHelper dbHelper;

    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    private static DragonTigerDBAdapter instance;
    /**
     * Synchronized so that two threads calling at the same time cannot both see null and build two
     * adapters with two helpers.
     */
    public
	static synchronized DragonTigerDBAdapter getInstance() {
    	if (instance == null) {
    		instance = new DragonTigerDBAdapter();
    	}
    	return instance;
    }
    
    /**
     * Runs only from getInstance, so dbHelper is always null here; building the helper needs the
     * application context to be available already.
     */
    private DragonTigerDBAdapter() {
    	if (dbHelper == null){
    		dbHelper = new DatabaseHelper();
    	}
	}
    
    /**
     * Hands out the writable database itself; the caller must not close it, because every other
     * method of this adapter reuses the same connection.
     */
    public SQLiteDatabase getDatabase() {
    	return dbHelper.getWritableDatabase();
    }
    
    /**
     * Returns the game with the highest _id for the given table, or null when the table has no
     * games or does not exist. The join on dragon_tiger_table makes a game whose table row was
     * deleted invisible here. Because _id is autoincrement, the highest _id is the game inserted
     * last.
     */
    public DragonTigerTableGame obtainLastestTableGame(long dragonTigerId) {
    	
    	SQLiteDatabase mDb = dbHelper.getReadableDatabase();
    	String sql = "SELECT c.*  "
    			+ " FROM dragon_tiger_table a, dragon_tiger_table_game c \n"
    			+ " WHERE a._id = c.dragon_tiger_table_id AND a._id = " + dragonTigerId + " ORDER BY c._id DESC  LIMIT 1 ";
    	
    	DragonTigerTableGame r = null;
    	Cursor cursor = mDb.rawQuery(sql, null);
    	
    	// Only the first row matters, since the query is limited to one row.
    	if (cursor.moveToFirst()) {
    		r = new DragonTigerTableGame();
    		
    		r.setTableGameSeq(cursor.getLong(cursor.getColumnIndex("_id")));
    		r.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
    		r.setDragonCount(cursor.getLong(cursor.getColumnIndex("dragon_count")));
    		r.setTieCount(cursor.getLong(cursor.getColumnIndex("tie_count")));
    		r.setTigerCount(cursor.getLong(cursor.getColumnIndex("tiger_count")));
    		r.setDragonTigerTableSeq(cursor.getLong(cursor.getColumnIndex("dragon_tiger_table_id")));
    	}
    	
    	cursor.close();
    	return r;
    }
    
    /**
     * Returns -1 when the table holds zero or one game; otherwise it returns the number of rows
     * deleted, which is 1, or 0 when tableGame's _id does not belong to any row. Example: a table
     * with three games lets any one of them go, but once two are deleted the last call returns -1.
     * The rows in dragon_tiger_table_number that point at the deleted game keep their
     * table_game_id.
     */
    public long deleteTableGame(DragonTigerTableGame tableGame) {
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	// the last remaining game of a table is never deleted
    	Cursor cursor = db.rawQuery("SELECT * FROM dragon_tiger_table_game WHERE dragon_tiger_table_id = " + tableGame.getDragonTigerTableSeq() , 
    			null);
    	// The count covers every game of the table the passed game claims to belong to, so a game
    	// with a wrong table id is checked against the other table.
    	int c = cursor.getCount();
		cursor.close();
		
		if (c < 2) {
			return -1;
		}
		else {
			return db.delete("dragon_tiger_table_game", " _id = " + tableGame.getTableGameSeq(), null);
		}
    	
    }
    
    /**
     * Returns the new row id, or -1 for a null argument or when SQLiteDatabase.insert fails.
     */
    public long insertDragonTigerTableNumber(DragonTigerTableNumber p) {
    	if (p == null) {
    		return -1;
    	}
    	
    	ContentValues v = new ContentValues();

    	v.put("value", p.getValue());
    	v.put("tiger", p.getTiger());
    	v.put("dragon", p.getDragon());
    	v.put("tie", p.getTie());
    	// The insert time is stamped here, not taken from p, as a 14-digit local time. Its fixed
    	// width lets the text comparisons on input_date in the queries below follow time order.
    	v.put("input_date", new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
    	// 'N' marks the number as not yet sent, so searchTableNumberListByNotSend will pick it up.
    	v.put("send_result", "N");
    	v.put("member_id", p.getMemberSeq());
    	v.put("table_game_id", p.getTableGameSeq());
    	
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	return db.insert("dragon_tiger_table_number", null, v);
    }

    /**
     * Collects numbers from every game of the table whose input_date is strictly after tableGame's
     * start time. There is no upper bound, so numbers of later games are included too. A number
     * stamped in the same second as the start string is left out.
     */
    public Map<Long, DragonTigerTableNumber> loadTableNumberByDragonTiger(long dragonTigerId, DragonTigerTableGame tableGame) {
    	Map<Long, DragonTigerTableNumber> r = new TreeMap<Long, DragonTigerTableNumber>();
    	
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	// The table id is bound as a parameter, while the start time is pasted in as a quoted
    	// literal.
    	Cursor cursor = db.rawQuery("SELECT * FROM dragon_tiger_table_number WHERE table_game_id IN (SELECT _id FROM dragon_tiger_table_game WHERE dragon_tiger_table_id = ?)"
    			+ " and input_date > '" + tableGame.getStartTime() +"' order by _id asc  " , 
    			new String[] { String.valueOf(dragonTigerId) });
		
		DragonTigerTableNumber p = null; 
		while (cursor.moveToNext()) {
			p = new DragonTigerTableNumber();
			p.setTableNumberSeq(cursor.getLong(cursor.getColumnIndex("_id")));
			p.setInputDate(cursor.getString(cursor.getColumnIndex("input_date")));
			p.setTableGameSeq(cursor.getLong(cursor.getColumnIndex("table_game_id")));
			p.setValue(cursor.getString(cursor.getColumnIndex("value")));
			p.setTiger(cursor.getLong(cursor.getColumnIndex("tiger")));
			p.setDragon(cursor.getLong(cursor.getColumnIndex("dragon")));
			p.setTie(cursor.getLong(cursor.getColumnIndex("tie")));
			
			// Keyed by the number's _id in a TreeMap, so iteration order is oldest _id first,
			// matching the query order.
			r.put(p.getTableNumberSeq(), p);
			
		}
		
		cursor.close();
		return r;
    }
	
    /**
     * Only the game's _id is used. Returns the game's numbers oldest first, or an empty list when
     * there are none.
     */
    public List<DragonTigerTableNumber> loadTableNumberListByGame(DragonTigerTableGame tableGame) {
    	List<DragonTigerTableNumber> r = new ArrayList<DragonTigerTableNumber>();
    	
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	Cursor cursor = db.rawQuery("SELECT * FROM dragon_tiger_table_number WHERE table_game_id = " + tableGame.getTableGameSeq() 
    			+ " order by _id asc  " , 
    			null);
		
		DragonTigerTableNumber p = null; 
		while (cursor.moveToNext()) {
			p = new DragonTigerTableNumber();
			p.setTableNumberSeq(cursor.getLong(cursor.getColumnIndex("_id")));
			p.setInputDate(cursor.getString(cursor.getColumnIndex("input_date")));
			p.setTableGameSeq(cursor.getLong(cursor.getColumnIndex("table_game_id")));
			p.setValue(cursor.getString(cursor.getColumnIndex("value")));
			p.setTiger(cursor.getLong(cursor.getColumnIndex("tiger")));
			p.setDragon(cursor.getLong(cursor.getColumnIndex("dragon")));
			p.setTie(cursor.getLong(cursor.getColumnIndex("tie")));
			
			r.add(p);
			
		}
		
		cursor.close();
		return r;
    }
	
    /**
     * Runs the same query and mapping as loadTableNumberListByGame: the numbers whose
     * table_game_id is the game's _id, oldest first, or an empty list.
     */
    public List<DragonTigerTableNumber> loadTableNumberListByTableGame(DragonTigerTableGame tableGame) {
    	List<DragonTigerTableNumber> r = new ArrayList<DragonTigerTableNumber>();
    	
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	Cursor cursor = db.rawQuery("SELECT * FROM dragon_tiger_table_number WHERE table_game_id = " + tableGame.getTableGameSeq() 
    			+ " order by _id asc  " , 
    			null);
		
		DragonTigerTableNumber p = null; 
		while (cursor.moveToNext()) {
			p = new DragonTigerTableNumber();
			p.setTableNumberSeq(cursor.getLong(cursor.getColumnIndex("_id")));
			p.setInputDate(cursor.getString(cursor.getColumnIndex("input_date")));
			p.setTableGameSeq(cursor.getLong(cursor.getColumnIndex("table_game_id")));
			p.setValue(cursor.getString(cursor.getColumnIndex("value")));
			p.setTiger(cursor.getLong(cursor.getColumnIndex("tiger")));
			p.setDragon(cursor.getLong(cursor.getColumnIndex("dragon")));
			p.setTie(cursor.getLong(cursor.getColumnIndex("tie")));
			
			r.add(p);
			
		}
		
		cursor.close();
		return r;
    }
	
    /**
     * Returns one page of the numbers recorded for this table between tableGame's start time and
     * the next game's start time, both bounds exclusive, oldest first. start is the zero-based
     * offset and query is the end index. Example: start 20, query 50 gives LIMIT 20, 30, the 21st
     * to the 50th matching rows.
     */
    public List<DragonTigerTableNumber> loadTableNumberListByDragonTigerNStartTime(long dragonTigerId, DragonTigerTableGame tableGame, int start, int query) {
    	List<DragonTigerTableNumber> r = new ArrayList<DragonTigerTableNumber>();
    	
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	
    	// the next game's start time bounds this game's numbers
    	Cursor cursor = db.rawQuery("SELECT * FROM dragon_tiger_table_game WHERE dragon_tiger_table_id = " + dragonTigerId 
    			+ " and _id > " + tableGame.getTableGameSeq() +" order by _id asc " , null);
		// The first later game by _id supplies the upper bound; when tableGame is the table's
		// newest game, DateUtils.getCurrentTime() is used instead. That value is compared as text
		// against input_date.
		String endTime = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("start_time"))
				: DateUtils.getCurrentTime();
		cursor.close();

		// Numbers are matched by time window across all games of the table, not by table_game_id,
		// so the result depends on input_date and the start times following the same text order.
		cursor = db.rawQuery("SELECT * FROM dragon_tiger_table_number WHERE table_game_id IN (SELECT _id FROM dragon_tiger_table_game WHERE dragon_tiger_table_id = ?)"
    			+ " AND input_date > '" + tableGame.getStartTime() +"' AND input_date < '" + endTime +"' order by _id asc  " 
    			+ "limit " + start + ", " + (query - start),
    			new String[] { String.valueOf(dragonTigerId) });
		
		DragonTigerTableNumber p = null; 
		while (cursor.moveToNext()) {
			p = new DragonTigerTableNumber();
			p.setTableNumberSeq(cursor.getLong(cursor.getColumnIndex("_id")));
			p.setInputDate(cursor.getString(cursor.getColumnIndex("input_date")));
			p.setTableGameSeq(cursor.getLong(cursor.getColumnIndex("table_game_id")));
			p.setValue(cursor.getString(cursor.getColumnIndex("value")));
			p.setTiger(cursor.getLong(cursor.getColumnIndex("tiger")));
			p.setDragon(cursor.getLong(cursor.getColumnIndex("dragon")));
			p.setTie(cursor.getLong(cursor.getColumnIndex("tie")));
			
			r.add(p);
			
		}
		
		cursor.close();
		return r;
    }
	
    /**
     * Only name, casino and input date are written; type, count_zero and setting stay NULL.
     * Returns the new row id or -1.
     */
    public long insertDragonTiger(DragonTigerTable p) {
    	ContentValues v = new ContentValues();

    	v.put("name", p.getName());
    	v.put("casino_id", p.getCasinoSeq());
    	v.put("input_date", p.getInputDate());
    	v.put("send_result", "N");
    	
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	return db.insert("dragon_tiger_table", null, v);
    }

    /**
     * send_result is not changed here, so an edited table already marked 'Y' is not queued again.
     * Returns the number of rows updated, 0 when no row has that _id.
     */
    public long updateDragonTiger(DragonTigerTable p) {

    	ContentValues v = new ContentValues();

    	v.put("name", p.getName());
    	v.put("casino_id", p.getCasinoSeq());
    	v.put("input_date", p.getInputDate());

    	SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.update("dragon_tiger_table", v, "_id = " + p.getTableSeq(), null);
    }

    /**
     * Deletes only the table row; its games and numbers stay, and the joined queries below stop
     * returning them.
     */
    public long deleteDragonTiger(long dragonTigerId) {
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	return db.delete("dragon_tiger_table", "_id = " + dragonTigerId, null);
    }

    /**
     * The caller owns the returned Cursor and must close it.
     */
    public Cursor loadDragonTigerByCasino(long casinoSeq) {

    	SQLiteDatabase db = dbHelper.getReadableDatabase();

    	String sql = "SELECT a.* "
    			+ "FROM dragon_tiger_table a  "
    			+ " WHERE a.casino_id = " + casinoSeq + " order by a._id asc  ";

    	// Rows come back in _id order, one per table of the casino, with all columns of
    	// dragon_tiger_table.
    	return db.rawQuery(sql, null);
    }

    /**
     * Same rows as loadDragonTigerByCasino, but mapped into a list and with the cursor closed. A
     * casino without tables gives an empty list.
     */
    public List<DragonTigerTable> searchDragonTigerByCasino(long casinoSeq) {

    	SQLiteDatabase db = dbHelper.getReadableDatabase();

    	String sql = "SELECT * "
    			+ "FROM dragon_tiger_table a  "
    			+ " WHERE a.casino_id = " + casinoSeq + " order by _id asc  ";

    	Cursor cursor = db.rawQuery(sql, null);
    	List<DragonTigerTable> result = new ArrayList<DragonTigerTable>();
    	while (cursor.moveToNext()) {
    		DragonTigerTable t = new DragonTigerTable();
    		t.setTableSeq(cursor.getLong(cursor.getColumnIndex("_id")));
    		t.setName(cursor.getString(cursor.getColumnIndex("name")));
    		t.setType(cursor.getString(cursor.getColumnIndex("type")));
    		t.setCountZero(cursor.getString(cursor.getColumnIndex("count_zero")));
    		t.setInputDate(cursor.getString(cursor.getColumnIndex("input_date")));
    		t.setCasinoSeq(cursor.getLong(cursor.getColumnIndex("casino_id")));
    		result.add(t);
    	}
    	cursor.close();

    	return result;
    }

    /**
     * Returns the number of rows deleted, 0 when the id is unknown.
     */
    public long deleteDragonTigerTableNumber(long tableNumberSeq) {
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	return db.delete("dragon_tiger_table_number", "_id = " + tableNumberSeq, null);
    }

    /**
     * Dragon, tiger and tie counts are left NULL; 'N' queues the game for
     * searchGameStartTimeByNotSend. Returns the new row id or -1.
     */
    public long insertTableGame(DragonTigerTableGame p) {
    	ContentValues v = new ContentValues();

    	v.put("start_time", p.getStartTime());
    	v.put("dragon_tiger_table_id", p.getDragonTigerTableSeq());
    	v.put("send_result", "N");

    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	return db.insert("dragon_tiger_table_game", null, v);
    }
    
    /**
     * Games of one table, newest _id first, or an empty list when there are none.
     */
    public List<DragonTigerTableGame> loadGameStartTimeByDragonTiger(long dragonTigerSeq) {

    	List<DragonTigerTableGame> r = new ArrayList<DragonTigerTableGame>();
    	
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	Cursor cursor = db.rawQuery("SELECT * FROM dragon_tiger_table_game WHERE dragon_tiger_table_id = " + dragonTigerSeq + " order by _id desc  " , 
    			null);
		
    	DragonTigerTableGame p = null; 
    	
		while (cursor.moveToNext()) {
			p = new DragonTigerTableGame();
			p.setTableGameSeq(cursor.getLong(cursor.getColumnIndex("_id")));
			p.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
			p.setDragonCount(cursor.getLong(cursor.getColumnIndex("dragon_count")));
			p.setTieCount(cursor.getLong(cursor.getColumnIndex("tie_count")));
			p.setTigerCount(cursor.getLong(cursor.getColumnIndex("tiger_count")));
			p.setDragonTigerTableSeq(cursor.getLong(cursor.getColumnIndex("dragon_tiger_table_id")));
			
			r.add(p);
		}
		
		cursor.close();
        return r;
    }

    /**
     * Every game of every table in _id order; the caller owns the returned Cursor and must close
     * it.
     */
    public Cursor loadGameStartTimeByDragonTiger() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sql = "SELECT * "
                + "FROM dragon_tiger_table_game  "
                + " order by _id asc  ";

        return db.rawQuery(sql, null);
    }

    /**
     * Every stored number in _id order; the caller owns the returned Cursor and must close it.
     */
    public Cursor loadDragonTigerTableNumberAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * "
                + "FROM dragon_tiger_table_number  "
                + " order by _id asc  ";

        return db.rawQuery(sql, null);
    }
    
    /**
     * 'N' queues the casino for searchCasinoAllNotSend. Returns the new row id or -1.
     */
    public long insertCasino(Casino p) {
    	ContentValues v = new ContentValues();
    	
    	v.put("name", p.getName());
    	v.put("location_id", p.getLocationSeq());
    	v.put("input_date", p.getInputDate());
    	v.put("send_result", "N");
    	
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	return db.insert("casino", null, v);
    }
	
    /**
     * Leaves setting and send_result untouched; returns the number of rows updated.
     */
    public long updateCasino(Casino p) {
    	ContentValues v = new ContentValues();
    	
    	v.put("name", p.getName());
    	v.put("location_id", p.getLocationSeq());
    	v.put("input_date", p.getInputDate());
    	
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	return db.update("casino", v, "_id = " + p.getCasinoSeq(), null);
    }
    
    /**
     * Writes only the setting column, so the name, location and send state of the casino stay as
     * stored.
     */
    public long updateCasinoSetting(Casino p) {
    	ContentValues v = new ContentValues();
    	
    	v.put("setting", p.getSetting());

    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	return db.update("casino", v, "_id = " + p.getCasinoSeq(), null);
    }
    
    /**
     * Deletes only the casino row; tables that point at it drop out of the joined not-sent
     * queries.
     */
    public long deleteCasino(long casinoSeq) {
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	return db.delete("casino", "_id = " + casinoSeq, null);
    }
    
    /**
     * Returns the casino with that _id, or null when there is none.
     */
    public Casino obtainCasino(long casinoSeq) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT * FROM casino a "
				+ "WHERE _id = " + casinoSeq;
		
		Cursor cursor = db.rawQuery(sql, null);
		
		Casino r = null;
		// _id is the primary key, so at most one row can match.
		if (cursor.moveToNext()) {
			r = new Casino();
			
			r.setCasinoSeq(cursor.getLong(cursor.getColumnIndex("_id")));
			r.setName(cursor.getString(cursor.getColumnIndex("name")));
			r.setInputDate(cursor.getString(cursor.getColumnIndex("input_date")));
			r.setLocationSeq(cursor.getLong(cursor.getColumnIndex("location_id")));
			r.setSetting(cursor.getString(cursor.getColumnIndex("setting")));
		}
		cursor.close();
		
    	return r;
    }
	
    /**
     * All casinos ordered by name, whatever their send state.
     */
    public List<Casino> searchCasinoAll() {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT * FROM casino a  "
				+ "order by name asc  ";
		
		Cursor cursor = db.rawQuery(sql, null);
		List<Casino> result = new ArrayList<Casino>();
		while (cursor.moveToNext()) {
			Casino r = new Casino();
			r.setCasinoSeq(cursor.getLong(cursor.getColumnIndex("_id")));
			r.setName(cursor.getString(cursor.getColumnIndex("name")));
			r.setInputDate(cursor.getString(cursor.getColumnIndex("input_date")));
			r.setLocationSeq(cursor.getLong(cursor.getColumnIndex("location_id")));
			r.setSetting(cursor.getString(cursor.getColumnIndex("setting")));
			
			result.add(r);
		}
		cursor.close();
		
    	return result;
    }
    
    /**
     * Casinos of one location ordered by name, or an empty list.
     */
    public List<Casino> searchCasinoByLocation(long locationId) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT * FROM casino a "
				+ "WHERE location_id = " + locationId
				+ " order by name asc  ";
		
		Cursor cursor = db.rawQuery(sql, null);
		List<Casino> result = new ArrayList<Casino>();
		while (cursor.moveToNext()) {
			Casino r = new Casino();
			r.setCasinoSeq(cursor.getLong(cursor.getColumnIndex("_id")));
			r.setName(cursor.getString(cursor.getColumnIndex("name")));
			r.setInputDate(cursor.getString(cursor.getColumnIndex("input_date")));
			r.setLocationSeq(cursor.getLong(cursor.getColumnIndex("location_id")));
			r.setSetting(cursor.getString(cursor.getColumnIndex("setting")));
			
			result.add(r);
		}
		cursor.close();
		
    	return result;
    }

    /**
     * Games of one table, newest _id first; the result matches
     * loadGameStartTimeByDragonTiger(long).
     */
    public List<DragonTigerTableGame> searchTableGameByTable(long tableSeq) {
    	List<DragonTigerTableGame> result = new ArrayList<DragonTigerTableGame>();
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT * FROM dragon_tiger_table_game WHERE dragon_tiger_table_id = " + tableSeq + " order by _id desc  " ;
		Cursor cursor = db.rawQuery(sql, 
    			null);
    	
		DragonTigerTableGame p = null; 
		
		while (cursor.moveToNext()) {
			p = new DragonTigerTableGame();
			p.setTableGameSeq(cursor.getLong(cursor.getColumnIndex("_id")));
			p.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
			p.setDragonCount(cursor.getLong(cursor.getColumnIndex("dragon_count")));
			p.setTieCount(cursor.getLong(cursor.getColumnIndex("tie_count")));
			p.setTigerCount(cursor.getLong(cursor.getColumnIndex("tiger_count")));
			p.setDragonTigerTableSeq(cursor.getLong(cursor.getColumnIndex("dragon_tiger_table_id")));
			
			result.add(p);
		}
		cursor.close();
		
		return result;
	}

    /**
     * Runs one statement on the writable database; execSQL returns no rows and throws SQLException
     * when the statement fails.
     */
    public void executeSQL(String sql) {
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	db.execSQL(sql);
    }

    /**
     * Counts the games of all tables together.
     */
    public int countTotalGameStartTime() {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	String sql = "SELECT count(*) cnt FROM dragon_tiger_table_game";                     
		int cnt = 0;
		Cursor cursor = db.rawQuery(sql, null);

		// count(*) yields exactly one row, so the loop runs once; cnt stays 0 only if that read
		// never happens.
		while (cursor.moveToNext()) {
			cnt = cursor.getInt(cursor.getColumnIndex("cnt"));               
		}

		cursor.close();
		
		return cnt;
	}

    /**
     * Marks one number as sent by its _id; returns 1, or 0 when the row is gone.
     */
    public long updateTableNumberSendResult(
    		DragonTigerTableNumber number) {

    	ContentValues values = new ContentValues();
    	values.put("send_result", "Y");

    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	return db.update("dragon_tiger_table_number", values, "_id = " + number.getTableNumberSeq(), null);
    }

    public List<DragonTigerTableNumber> searchTableNumberListByNotSend(int limit) {

    	// only numbers older than 55 seconds are picked up
    	String searchDate = DateUtils.getStringFormat(System.currentTimeMillis() - 55 * 1000, "yyyyMMddHHmmss");
    	List<DragonTigerTableNumber> r = new ArrayList<DragonTigerTableNumber>();
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	
    	// Only numbers whose game, table and casino rows all still exist are returned, newest _id
    	// first, at most limit rows. Example: with limit 50 and 80 pending numbers, the 50 newest
    	// are returned and the older ones wait for a later call after these are marked 'Y'.
    	String sql = "SELECT a.*, d.start_time, b.name table_name, c.name casino_name, c.location_id location_id  "
    			+ "FROM dragon_tiger_table_number a, dragon_tiger_table b, casino c, dragon_tiger_table_game d  "
    			+ "WHERE a.table_game_id = d._id AND b.casino_id = c._id AND a.send_result = 'N' "
    			+ " AND a.input_date < '" + searchDate + "'  AND d.dragon_tiger_table_id = b._id order by a._id desc "
    			+ "limit 0, " + limit;
    	
    	// The cutoff compares input_date as text: a current time of T milliseconds gives the
    	// 14-digit string for T minus 55000, and only strictly earlier stamps match.
    	Cursor cursor = db.rawQuery(sql, 
    			null);
		
		DragonTigerTableNumber t = null; 
		while (cursor.moveToNext()) {
			t = new DragonTigerTableNumber();
			DragonTigerTableGame tableGame = new DragonTigerTableGame();
			DragonTigerTable dragonTiger = new DragonTigerTable();
			Casino casino = new Casino();
			// Each number gets its own new game, table and casino objects, filled only with the
			// joined columns, so the game here carries only its start time.
			dragonTiger.setCasino(casino);
			tableGame.setDragonTigerTable(dragonTiger);
			t.setDragonTigerTableGame(tableGame);

			tableGame.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
			dragonTiger.setName(cursor.getString(cursor.getColumnIndex("table_name")));
			casino.setLocationSeq(cursor.getLong(cursor.getColumnIndex("location_id")));
			casino.setName(cursor.getString(cursor.getColumnIndex("casino_name")));
			
			t.setTableNumberSeq(cursor.getLong(cursor.getColumnIndex("_id")));
			t.setInputDate(cursor.getString(cursor.getColumnIndex("input_date")));
			t.setTableGameSeq(cursor.getLong(cursor.getColumnIndex("table_game_id")));
			t.setValue(cursor.getString(cursor.getColumnIndex("value")));
			t.setTiger(cursor.getLong(cursor.getColumnIndex("tiger")));
			t.setDragon(cursor.getLong(cursor.getColumnIndex("dragon")));
			t.setTie(cursor.getLong(cursor.getColumnIndex("tie")));
			
			r.add(t);
			
		}
		
		cursor.close();
		return r;
    }
    
    /**
     * Marks one table as sent by its _id; returns the number of rows updated.
     */
    public long updateDragonTigerSendResult(
    		DragonTigerTable table) {

    	ContentValues values = new ContentValues();
    	values.put("send_result", "Y");

    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	return db.update("dragon_tiger_table", values, "_id = " + table.getTableSeq(), null);
    }

    /**
     * Pending tables with their casino's name and location; a table whose casino row is missing is
     * left out. Ordered by _id, which resolves to the table's _id selected through a.*.
     */
    public List<DragonTigerTable> searchDragonTigerByNotSend() {

    	SQLiteDatabase db = dbHelper.getReadableDatabase();

    	String sql = "SELECT a.*, b.location_id, b.name casino_name "
    			+ "FROM dragon_tiger_table a, casino b "
    			+ " WHERE a.casino_id = b._id AND a.send_result = 'N' order by _id asc  ";

    	Cursor cursor = db.rawQuery(sql, null);
    	List<DragonTigerTable> result = new ArrayList<DragonTigerTable>();
    	while (cursor.moveToNext()) {
    		DragonTigerTable t = new DragonTigerTable();
    		Casino casino = new Casino();

    		t.setTableSeq(cursor.getLong(cursor.getColumnIndex("_id")));
    		t.setName(cursor.getString(cursor.getColumnIndex("name")));
    		t.setType(cursor.getString(cursor.getColumnIndex("type")));
    		t.setCountZero(cursor.getString(cursor.getColumnIndex("count_zero")));
    		t.setInputDate(cursor.getString(cursor.getColumnIndex("input_date")));
    		t.setCasinoSeq(cursor.getLong(cursor.getColumnIndex("casino_id")));
    		casino.setLocationSeq(cursor.getLong(cursor.getColumnIndex("location_id")));
    		casino.setName(cursor.getString(cursor.getColumnIndex("casino_name")));

    		t.setCasino(casino);
    		result.add(t);
    	}
    	cursor.close();

    	return result;
    }
    
    /**
     * Marks one game as sent by its _id; returns the number of rows updated.
     */
    public long updateTableGameSendResult(
    		DragonTigerTableGame game) {

    	ContentValues values = new ContentValues();
    	values.put("send_result", "Y");

    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	return db.update("dragon_tiger_table_game", values, "_id = " + game.getTableGameSeq(), null);
    }

    /**
     * Pending games with their table and casino names attached; games whose table or casino row is
     * missing are left out, and no order is requested.
     */
    public List<DragonTigerTableGame> searchGameStartTimeByNotSend() {

    	List<DragonTigerTableGame> r = new ArrayList<DragonTigerTableGame>();
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	
    	// The casino name is aliased so it cannot clash with the table's name column.
    	String sql = "SELECT a.*, b.name table_name, c.name casino_name, c.location_id  "
    			+ "FROM dragon_tiger_table_game a, dragon_tiger_table b, casino c  "
    			+ "WHERE a.dragon_tiger_table_id = b._id and b.casino_id = c._id and a.send_result = 'N' ";
    	
    	Cursor cursor = db.rawQuery(sql, 
    			null);
		
		DragonTigerTableGame t = null; 
		while (cursor.moveToNext()) {
			t = new DragonTigerTableGame();
			DragonTigerTable dragonTiger = new DragonTigerTable();
			t.setDragonTigerTable(dragonTiger);
			Casino casino = new Casino();
			dragonTiger.setCasino(casino);
			t.setTableGameSeq(cursor.getLong(cursor.getColumnIndex("_id")));
			t.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
			t.setDragonCount(cursor.getLong(cursor.getColumnIndex("dragon_count")));
			t.setTieCount(cursor.getLong(cursor.getColumnIndex("tie_count")));
			t.setTigerCount(cursor.getLong(cursor.getColumnIndex("tiger_count")));
			t.setDragonTigerTableSeq(cursor.getLong(cursor.getColumnIndex("dragon_tiger_table_id")));
			
			dragonTiger.setName(cursor.getString(cursor.getColumnIndex("table_name")));
			casino.setLocationSeq(cursor.getLong(cursor.getColumnIndex("location_id")));
			casino.setName(cursor.getString(cursor.getColumnIndex("casino_name")));
			
			r.add(t);
			
		}
		
		cursor.close();
		return r;
	}
    
    /**
     * Marks one casino as sent by its _id; returns the number of rows updated.
     */
    public long updateCasinoSendResult(
    		Casino casino) {

    	ContentValues values = new ContentValues();
    	values.put("send_result", "Y");

    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	return db.update("casino", values, "_id = " + casino.getCasinoSeq(), null);
    }
    
    /**
     * Pending casinos ordered by name, with the same mapping as searchCasinoAll.
     */
    public List<Casino> searchCasinoAllNotSend() {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT * FROM casino a "
				+ " where a.send_result = 'N'"
				+ " order by name asc  ";
		
		Cursor cursor = db.rawQuery(sql, null);
		List<Casino> result = new ArrayList<Casino>();
		while (cursor.moveToNext()) {
			Casino r = new Casino();
			r.setCasinoSeq(cursor.getLong(cursor.getColumnIndex("_id")));
			r.setName(cursor.getString(cursor.getColumnIndex("name")));
			r.setInputDate(cursor.getString(cursor.getColumnIndex("input_date")));
			r.setLocationSeq(cursor.getLong(cursor.getColumnIndex("location_id")));
			r.setSetting(cursor.getString(cursor.getColumnIndex("setting")));
			
			result.add(r);
		}
		cursor.close();

    	return result;
    }
    
    /**
     * Opens dragon_tiger.db through the application context held by BaseApplication and creates or
     * upgrades its schema on first use.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * SQLiteOpenHelper opens the file lazily, so onCreate or onUpgrade runs on the first
         * getReadableDatabase or getWritableDatabase call, not here.
         */
        DatabaseHelper() {
            super(BaseApplication.ApplicationObject.getApplicationContext(), "dragon_tiger.db", null, DATABASE_VERSION);
        }
        
        /**
         * Builds the current schema directly, so a fresh install never runs onUpgrade. Each table
         * has an autoincrement _id and send_result and result_update_date columns.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        	
        	try {
	    		
				// The five statements share one try block, so a failure stops the statements after
				// it.
				db.execSQL(
	    				"create table casino (_id integer primary key autoincrement, "
	    				+ "name text null, "
	    				+ "code text null, "
	    				+ "input_date text not null, "
	    				+ "location_id integer not null,  "
	    				+ " setting text null, "
	    				+ "send_result text null, result_update_date text null);");
	    			
	    		db.execSQL(
	    				"create table dragon_tiger_table (_id integer primary key autoincrement, "
	    				+ "name text null, "
	    				+ "type text null, "
	    				+ "count_zero text null,  "
	    				+ " setting text null, "
	    				+ "input_date text not null, "
	    				+ "casino_id integer not null, "
	    				+ "send_result text null, result_update_date text null);");
	    		
	    		db.execSQL(
	    				"create table dragon_tiger_table_game (_id integer primary key autoincrement, "
	    				+ "start_time text not null, "
	    				+ "dragon_count integer null, "
	    				+ "tiger_count integer null, "
	    				+ "tie_count integer null,  "
	    				+ "dragon_tiger_table_id integer not null, "
	    				+ "send_result text null, result_update_date text null);");

	    		db.execSQL(
	    				"create table dragon_tiger_table_number (_id integer primary key autoincrement, "
	    				+ "value text null, "
	    				+ "tiger integer null, "
	    				+ "dragon integer null, "
	    				+ "tie integer null, "
	    				+ "member_id integer null,  "
	    				+ "input_date text not null, "
	    				+ "table_game_id integer not null,  "
	    				+ "send_result text null, result_update_date text null);");

	    		// The member table is created here but is not read or written anywhere in this
	    		// adapter.
	    		db.execSQL(
	    				"create table member (_id integer primary key autoincrement, "
	    				+ "email text null, "
	    				+ "password text null, "
	    				+ "name text null,  "
	    				+ " setting text null, "
	    				+ "input_date text not null, "
	    				+ "mobile_no text null, send_result text null, result_update_date text null);");
	    		
        	} catch (SQLException e) {
				// The exception is only printed, so onCreate returns normally and the database is
				// stored at DATABASE_VERSION even if a table is missing.
				e.printStackTrace();
			}
        }

		/**
		 * Called only when the stored version is lower than DATABASE_VERSION. Both branches can
		 * run in one call: a version 1 database gets the setting columns first and is then
		 * restructured.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
			// This branch runs for every install older than version 2.
			if (oldVersion < 2) {

				// The three ALTERs share one try block: a failure skips the ones after it, and the
				// exception is swallowed, so the upgrade goes on to the next branch.
				try {
		    		
		    		db.execSQL(
		    				"ALTER TABLE casino ADD COLUMN setting text ;");
		    		
		    		db.execSQL(
		    				"ALTER TABLE dragon_tiger ADD COLUMN setting text ;");
		    		
		    		db.execSQL(
		    				"ALTER TABLE member ADD COLUMN setting text ;");
		    		

	        	} catch (SQLException se) {
				}
			}
			// Order matters here. The new tables must exist and be filled from game_start_time
			// before migrateNumber reads them, and the old tables may be dropped only after that.
			// Any SQLException is thrown on, so the upgrade's transaction rolls back, the version
			// stays old and the next open runs the upgrade again.
			if (newVersion >= 3) {

	    		// The old dragon_tiger table keeps its rows and ids under the new name, so the
	    		// casino_id links and the ids used by game_start_time stay valid.
	    		db.execSQL(
	    				"ALTER TABLE dragon_tiger RENAME TO dragon_tiger_table ;");

	    		// Every existing table is queued again, so searchDragonTigerByNotSend will return
	    		// all of them.
	    		db.execSQL(
	    				"UPDATE dragon_tiger_table SET send_result = 'N' ;");

				db.execSQL(
						"create table dragon_tiger_table_game (_id integer primary key autoincrement, "
								+ "start_time text not null, "
								+ "dragon_count integer null, "
								+ "tiger_count integer null, "
								+ "tie_count integer null,  "
								+ "dragon_tiger_table_id integer not null, "
								+ "send_result text null, result_update_date text null);");

				db.execSQL(
						"create table dragon_tiger_table_number (_id integer primary key autoincrement, "
								+ "value text null, "
								+ "tiger integer null, "
								+ "dragon integer null, "
								+ "tie integer null, "
								+ "member_id integer null,  "
								+ "input_date text not null, "
								+ "table_game_id integer not null,  "
								+ "send_result text null, result_update_date text null);");

				// Games keep their old _id, so dragon_tiger_table_game ids match the old
				// game_start_time ids. Rows with a dragon_tiger_id of zero or less are not copied,
				// and each copied game is marked 'N'.
				db.execSQL(
						"insert into dragon_tiger_table_game(_id, start_time, dragon_tiger_table_id, send_result) "
								+ "select _id, start_time, dragon_tiger_id, 'N' from game_start_time where dragon_tiger_id > 0 ; ");

				// Must run after the game copy, because migrateNumber walks
				// dragon_tiger_table_game to decide which game each old number belongs to.
				this.migrateNumber(db);

	    		// Old numbers that matched no game are still in dragon_tiger_member_number at this
	    		// point and are lost with the drop below.
	    		db.execSQL(
	    				"DROP TABLE game_start_time;");

	    		db.execSQL(
	    				"DROP TABLE dragon_tiger_member_number;");
			}
		}

		// moves old member numbers into the game that started most recently before them
		private void migrateNumber(SQLiteDatabase db) {
			// Games are visited highest _id first, so a table's later games claim their numbers
			// before the earlier ones.
			String sql = "SELECT dragon_tiger_table_id, _id, start_time "
					+ " FROM dragon_tiger_table_game ORDER BY _id desc ";
			Cursor cursor = db.rawQuery(sql, null);

			// Example: table 7 has game 3 starting at S3 and game 5 starting at S5, with S5 after
			// S3. Game 5 is visited first and takes every number of table 7 stamped at or after
			// S5. Those rows are then deleted, so game 3 gets only the numbers from S3 up to just
			// before S5.
			while (cursor.moveToNext()) {
				String startTime = cursor.getString(cursor.getColumnIndex("start_time"));
				int dragonTigerId = cursor.getInt(cursor.getColumnIndex("dragon_tiger_table_id"));

				// Numbers keep their _id and send_result, and the table_game_id is filled in as
				// the visited game's _id; the time test is inclusive, and compares start_time and
				// input_date as text.
				String sql2 = "INSERT INTO dragon_tiger_table_number(_id, value, dragon, tiger, tie, member_id, input_date, "
						+ " table_game_id, send_result) "
						+ " SELECT _id, value, dragon, tiger, tie, member_id, input_date, "
						+ cursor.getInt(cursor.getColumnIndex("_id")) + ", send_result"
						+ " FROM dragon_tiger_member_number WHERE dragon_tiger_id = "
						+ dragonTigerId + " AND input_date >= '" + startTime
						+ "' ORDER BY _id asc ";

				db.execSQL(sql2);

				// Uses the same filter as the copy, so the rows just moved are removed and cannot
				// be claimed again by an earlier game of the same table.
				String sql3 = "DELETE FROM dragon_tiger_member_number WHERE dragon_tiger_id = "
						+ dragonTigerId + " AND input_date >= '" + startTime + "'";

				db.execSQL(sql3);
			}
			cursor.close();
		}
    }
}
