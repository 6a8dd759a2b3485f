package com.talvilia.sport.ui.json.api;

import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.URLConstant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/* The app's own small file cache with expiry: one file per key in <cache dir>/ACache, holding the
 * expiry time (ms) followed by the serialized object. Expired or unreadable entries read as null
 * and are deleted. */
public class ACache {

    private static ACache instance;

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get() {
        if (instance == null) {
            instance = new ACache(new File(BaseApplication.getInstance().getApplication2().getCacheDir(),
                    URLConstant.ACACHE));
        }
        return instance;
    }

    private File file(String key) {
        return new File(cacheDir, key.matches("[A-Za-z0-9_.-]+") ? key : "h" + key.hashCode());
    }

    /**
     * Stores value under key for saveTime seconds (0 or less: no expiry).
     */
    public synchronized void put(String key, Serializable value, int saveTime) {
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : Long.MAX_VALUE;
        cacheDir.mkdirs();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bytes);
            oos.writeLong(expiry);
            oos.writeObject(value);
            oos.close();
            FileOutputStream out = new FileOutputStream(file(key));
            try {
                out.write(bytes.toByteArray());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cached object, or null if absent, expired or unreadable.
     */
    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            byte[] data = new byte[(int) f.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(f));
            try {
                in.readFully(data);
            } finally {
                in.close();
            }
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                long expiry = ois.readLong();
                if (System.currentTimeMillis() > expiry) {
                    f.delete();
                    return null;
                }
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            f.delete();
            return null;
        }
    }
}
