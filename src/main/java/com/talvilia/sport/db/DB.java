package com.talvilia.sport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* Local per-user record store on Android's SQLite: one database file per user, one table per name
 * (created on first use), each row a JSON text (DBData) plus its "_id" field as a column.
 * A table handle is kept per name, so its sort, limit and duplicate settings last between
 * getTable calls until changed (cleanLimit drops the limit); a where clause is used by the next
 * find or delete only. */
public class DB {

    public enum SORT {DESC}

    private static Helper helper;
    private static final Map<String, Table> tables = new HashMap<>();

    /**
     * Opens the store of this user (database "db_" + user). inMemory keeps it in memory only (a new, empty store on each init).
     */
    public static synchronized void init(Context context, String user, int version, boolean inMemory) {
        String name = inMemory ? null : "db_" + user;
        if (helper != null && helper.name != null && helper.name.equals(name)) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        tables.clear();
        helper = new Helper(context.getApplicationContext(), name, version);
    }

    public static synchronized Table getTable(String name) {
        if (helper == null) {
            throw new IllegalStateException("DB.init was not called");
        }
        if (!name.matches("\\w+")) {
            throw new IllegalArgumentException("bad table name: " + name);
        }
        Table table = tables.get(name);
        if (table == null) {
            helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS \"" + name
                    + "\" (seq INTEGER PRIMARY KEY AUTOINCREMENT, _id TEXT, data TEXT NOT NULL)");
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    private static class Helper extends SQLiteOpenHelper {
        final String name;

        Helper(Context context, String name, int version) {
            super(context, name, null, version);
            this.name = name;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // tables are created by getTable
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static class Table {
        private static final Pattern WHERE = Pattern.compile("\\s*(\\w+)\\s*=\\s*'?(.*?)'?\\s*");

        private final String name;
        private boolean allowDuplicate;
        private SORT sort;
        private String limit;
        private String where;
        private String[] whereArgs;

        Table(String name) {
            this.name = name;
        }

        public Table setAllowDuplicate(boolean allowDuplicate) {
            this.allowDuplicate = allowDuplicate;
            return this;
        }

        public Table setSort(SORT sort) {
            this.sort = sort;
            return this;
        }

        /** The next finds return count rows, skipping the first offset. */
        public Table limit(int offset, int count) {
            this.limit = offset + "," + count;
            return this;
        }

        public Table cleanLimit() {
            this.limit = null;
            return this;
        }

        /** A "column=value" clause; the value is bound as a parameter. Used by the next find or delete. */
        public Table where(String clause) {
            Matcher m = WHERE.matcher(clause);
            if (!m.matches()) {
                throw new IllegalArgumentException("unsupported where: " + clause);
            }
            this.where = "\"" + m.group(1) + "\"=?";
            this.whereArgs = new String[]{m.group(2)};
            return this;
        }

        public void add(DBData data) {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (!allowDuplicate) {
                Cursor c = db.query(quoted(), new String[]{"seq"}, "data=?", new String[]{data.json}, null, null, null, "1");
                try {
                    if (c.moveToFirst()) {
                        return;
                    }
                } finally {
                    c.close();
                }
            }
            ContentValues values = new ContentValues();
            values.put("_id", idOf(data.json));
            values.put("data", data.json);
            db.insert(quoted(), null, values);
        }

        public List<DBData> find() {
            String selection = where;
            String[] args = whereArgs;
            where = null;
            whereArgs = null;
            List<DBData> list = new ArrayList<>();
            Cursor c = helper.getReadableDatabase().query(quoted(), new String[]{"data"}, selection, args,
                    null, null, sort == SORT.DESC ? "seq DESC" : "seq ASC", limit);
            try {
                while (c.moveToNext()) {
                    list.add(new DBData(c.getString(0)));
                }
            } finally {
                c.close();
            }
            return list;
        }

        public int delete() {
            String selection = where;
            String[] args = whereArgs;
            where = null;
            whereArgs = null;
            return helper.getWritableDatabase().delete(quoted(), selection, args);
        }

        private String quoted() {
            return "\"" + name + "\"";
        }

        private static String idOf(String json) {
            try {
                return new JSONObject(json).optString("_id", null);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
