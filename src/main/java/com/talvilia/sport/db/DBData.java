package com.talvilia.sport.db;

/* One record of the local message store (db.DB): a JSON text, given back by toString(). */
public class DBData {

    final String json;

    public DBData(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
