/*
 * Defines the SQLite file name and, for each table, its name, its column-name constants and a
 * CREATE TABLE statement assembled from those constants. Each nested COLUMN class extends
 * COMMONCOLUMN, so the shared _id, setting, input_date, send_result and result_update_date names
 * are reachable through it. Tables link by integer id columns: casino_id on table rows,
 * dragon_tiger_table_id on game rows, and table_game_id plus an optional member_id on number rows.
 */
package com.galnerex.casino.dragontiger;

/**
 * Several nested classes reuse the names TABLE_NAME and COLUMN, so qualify each with its table
 * class to get the intended constant.
 */
public final class DB {

	// 数据库名字
	public static final String DATABASE_NAME = "dragon_tiger.db";

	/**
	 * 公共字段类，使用的时候可以直接继承就可以拥有里面的字段值
	 * 
	 */
	public static class COMMONCOLUMN {
		/**
		 * Every create statement makes this the autoincrement integer primary key, and Android's
		 * CursorAdapter also expects a column by this name.
		 */
		public static final String _ID = "_id";

		/**
		 * Every COLUMN class inherits setting and input_date, but dragon_tiger_table_game defines
		 * neither column and dragon_tiger_table_number has no setting column. Where input_date
		 * exists it is not null, so inserts must supply it.
		 */
		public static final String SETTING = "setting";
		public static final String INPUT_DATE = "input_date";
		
		/**
		 * These two columns are nullable text in every create statement here, so rows can be
		 * inserted before either value is known.
		 */
		public static final String SEND_RESULT = "send_result";
		public static final String RESULT_UPDATE_DATE = "result_update_date";
	}

	/**
	 * 个人信息表
	 * 
	 */
	public static final class MEMBER {
		public static final String TABLE_NAME = "member";

		/**
		 * The extra spaces concatenated between definitions are plain whitespace to SQLite. Only
		 * input_date is required, so a member row may leave every other field empty.
		 */
		public static final String SQL_TABLE_CREATE = "create table " + MEMBER.TABLE_NAME + " (" + MEMBER.COLUMN._ID
				+ " integer primary key autoincrement, " + MEMBER.COLUMN.EMAIL + " text null, "
				+ MEMBER.COLUMN.PASSWORD + " text null, " + MEMBER.COLUMN.NAME + " text null, "
				+ " " + MEMBER.COLUMN.SETTING + " text null, " + MEMBER.COLUMN.INPUT_DATE
				+ " text not null, " + COLUMN.MOBILE_NO + " text null, " + COLUMN.SEND_RESULT + " text null, " + COLUMN.RESULT_UPDATE_DATE
				+ " text null" + ");";
		/**
		 * 数据表字段值
		 * 
		 */
		public static class COLUMN extends COMMONCOLUMN {
			public static final String EMAIL = "email";
			public static final String PASSWORD = "password";

			public static final String NAME = "name";
			public static final String MOBILE_NO = "mobile_no";
		}
	}
	
	/**
	 * 娱乐场馆表
	 * 
	 */
	public static final class CASINO {
		public static final String TABLE_NAME = "casino";

		/**
		 * location_id and input_date are the required columns. No foreign key constraint is
		 * declared, so SQLite does not check that the id matches any row.
		 */
		public static final String SQL_TABLE_CREATE = "create table " + CASINO.TABLE_NAME + " (" + CASINO.COLUMN._ID
				+ " integer primary key autoincrement, " + CASINO.COLUMN.NAME + " text null, "
				+ CASINO.COLUMN.CODE + " text null, "
				+ CASINO.COLUMN.INPUT_DATE + " text not null, " + CASINO.COLUMN.LOCATION_ID
				+ " integer not null, " + "  " + CASINO.COLUMN.SETTING + " text null, "
				+ COLUMN.SEND_RESULT + " text null, " + COLUMN.RESULT_UPDATE_DATE + " text null" + ");";
		
		/**
		 * 数据表字段值
		 * 
		 */
		public static class COLUMN extends COMMONCOLUMN {
			public static final String NAME = "name";
			public static final String CODE = "code";
			public static final String CASINO_NAME = "casino_name";
			
			public static final String LOCATION_ID = "location_id";

		}
	}
	
	/**
	 * 龙虎桌台号表
	 * 
	 */
	public static final class DRAGON_TIGER_TABLE {
		public static final String TABLE_NAME = "dragon_tiger_table";

		/**
		 * casino_id and input_date are required, while name, type and count_zero are nullable
		 * text.
		 */
		public static final String SQL_TABLE_CREATE = "create table " + DRAGON_TIGER_TABLE.TABLE_NAME + " (" + DRAGON_TIGER_TABLE.COLUMN._ID
				+ " integer primary key autoincrement, " + DRAGON_TIGER_TABLE.COLUMN.NAME + " text null, "
				+ DRAGON_TIGER_TABLE.COLUMN.TYPE + " text null, "
				+ DRAGON_TIGER_TABLE.COLUMN.COUNT_ZERO + " text null, " + "   " + DRAGON_TIGER_TABLE.COLUMN.SETTING + " text null, " + DRAGON_TIGER_TABLE.COLUMN.INPUT_DATE
				+ " text not null, " + DRAGON_TIGER_TABLE.COLUMN.CASINO_ID + " integer not null, "
				+ COLUMN.SEND_RESULT + " text null, " + COLUMN.RESULT_UPDATE_DATE + " text null" + ");";
		
		/**
		 * 数据表字段值
		 * 
		 */
		public static class COLUMN extends COMMONCOLUMN {
			public static final String CASINO_ID = "casino_id";
			
			public static final String NAME = "name";
			public static final String TYPE = "type";

			
			public static final String COUNT_ZERO = "count_zero";
			
			
			/**
			 * This is not the table's name: the create statement qualifies
			 * DRAGON_TIGER_TABLE.TABLE_NAME, which resolves to the outer "dragon_tiger_table"
			 * constant and not to this one.
			 */
			public static final String TABLE_NAME = "table_name";
		}
	}
	
	/**
	 * 龙虎牌局表
	 * 
	 */
	public static final class DRAGON_TIGER_TABLE_GAME {
		public static final String TABLE_NAME = "dragon_tiger_table_game";

		/**
		 * start_time and dragon_tiger_table_id are the required columns, and the three counts are
		 * nullable integers.
		 */
		public static final String SQL_TABLE_CREATE = "create table " + DRAGON_TIGER_TABLE_GAME.TABLE_NAME + " (" + DRAGON_TIGER_TABLE_GAME.COLUMN._ID
				+ " integer primary key autoincrement, " + DRAGON_TIGER_TABLE_GAME.COLUMN.START_TIME + " text not null, "
				+ DRAGON_TIGER_TABLE_GAME.COLUMN.DRAGON_COUNT + " integer null, "
				+ DRAGON_TIGER_TABLE_GAME.COLUMN.TIGER_COUNT + " integer null, " + DRAGON_TIGER_TABLE_GAME.COLUMN.TIE_COUNT + " integer null, " + " "
				+ DRAGON_TIGER_TABLE_GAME.COLUMN.DRAGON_TIGER_TABLE_ID + " integer not null, "
				+ COLUMN.SEND_RESULT + " text null, " + COLUMN.RESULT_UPDATE_DATE + " text null" + ");";
		
		/**
		 * 数据表字段值
		 * 
		 */
		public static class COLUMN extends COMMONCOLUMN {
			public static final String DRAGON_TIGER_TABLE_ID = "dragon_tiger_table_id";
			
			public static final String START_TIME = "start_time";
			public static final String DRAGON_COUNT = "dragon_count";
			public static final String TIGER_COUNT = "tiger_count";			
			public static final String TIE_COUNT = "tie_count";			
		}
	}
	
	/**
	 * 龙虎桌台号表号
	 * 
	 */
	public static final class DRAGON_TIGER_TABLE_NUMBER {
		public static final String TABLE_NAME = "dragon_tiger_table_number";

		/**
		 * value is text, which the controller compares with "T", "G" and "D". tiger, dragon and
		 * tie are nullable integers, and table_game_id and input_date are required.
		 */
		public static final String SQL_TABLE_CREATE = "create table " + DRAGON_TIGER_TABLE_NUMBER.TABLE_NAME + " (" + DRAGON_TIGER_TABLE_NUMBER.COLUMN._ID
				+ " integer primary key autoincrement, " + DRAGON_TIGER_TABLE_NUMBER.COLUMN.VALUE + " text null, "
				+ DRAGON_TIGER_TABLE_NUMBER.COLUMN.TIGER + " integer null, "
				+ DRAGON_TIGER_TABLE_NUMBER.COLUMN.DRAGON + " integer null, " + DRAGON_TIGER_TABLE_NUMBER.COLUMN.TIE + " integer null, " 
				+ DRAGON_TIGER_TABLE_NUMBER.COLUMN.MEMBER_ID + " integer null, " + "  "
				+ DRAGON_TIGER_TABLE_NUMBER.COLUMN.INPUT_DATE + " text not null, " + DRAGON_TIGER_TABLE_NUMBER.COLUMN.TABLE_GAME_ID
				+ " integer not null, " + COLUMN.SEND_RESULT + " text null, " + COLUMN.RESULT_UPDATE_DATE + " text null" + ");";
		
		/**
		 * 数据表字段值
		 * 
		 */
		public static class COLUMN extends COMMONCOLUMN {
			public static final String MEMBER_ID = "member_id";
			public static final String TABLE_GAME_ID = "table_game_id";
			
			public static final String VALUE = "value";
			public static final String TIGER = "tiger";			
			public static final String DRAGON = "dragon";			
			public static final String TIE = "tie";						
		}
	}
	
	/**
	 * 通用预测表
	 * 
	 */
	public static class COMMON_PREDICT extends COMMONCOLUMN {
		/**
		 * Holds column names only, with no table name or create statement, and extends
		 * COMMONCOLUMN directly instead of through a nested COLUMN class.
		 */
		public static final String ZERO1 = "zero1";
		
		public static final String ZERO2 = "zero2";
		public static final String ZERO3 = "zero3";
		public static final String MEMBER_NUMBER_ID = "member_number_id";
	}
}
