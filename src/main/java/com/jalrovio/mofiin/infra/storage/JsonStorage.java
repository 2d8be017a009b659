/*
 * Stores and restores objects as JSON text in the app's private file area, one file per name. save
 * turns a value into JSON with a Gson built with the Date adapters, and writeFile overwrites the
 * named file with it. load and get read the whole file back through readFile and parse it, load by
 * a Class and get by a full Type. Read, write and parse errors never leave the class: reads return
 * null and a failed save only prints a stack trace. delete is static and needs only a Context.
 */
package com.jalrovio.mofiin.infra.storage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrovio.mofiin.api.json.DateDeserializer;
import com.jalrovio.mofiin.api.json.DateSerializer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Date;

/**
 * Persists values of type T as JSON in app-private files, one file per name. Dates go through the
 * two registered Date adapters.
 */
public class JsonStorage<T> {

    private Context context;

    private Gson gson;

    public JsonStorage(Context context) {
        this.context = context;
        this.gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(Date.class, new DateSerializer())
                .create();
    }

    private String readFile(String fileName) throws IOException {
        StringBuilder sb = new StringBuilder();
        // A missing file makes openFileInput throw FileNotFoundException, which is an IOException.
        FileInputStream fins = this.context.openFileInput(fileName);

        // Bytes are decoded as UTF-8, the same encoding writeFile uses, so characters survive the
        // round trip.
        BufferedReader reader = new BufferedReader(new InputStreamReader(fins, "UTF-8"));
        try {
            String line = null;
            // readLine drops line breaks, so the lines are joined without them. Output from save() is
            // a single line and reads back unchanged.
            while((line=reader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            // Closing the reader also closes the file stream under it, even when reading throws.
            reader.close();
        }
        return sb.toString();
    }

    private void writeFile(String fileName, String str) throws IOException {
        // MODE_PRIVATE replaces any existing content instead of appending to it.
        FileOutputStream fout = this.context.openFileOutput(fileName, this.context.MODE_PRIVATE);
        // UTF-8 bytes here match the decoding in readFile.
        byte[] b = str.getBytes("UTF8");
        fout.write(b, 0, b.length);
        fout.close();
    }

    /**
     * Returns null when the file is missing or cannot be read.
     */
    public T load(String fileName, Class clz) {
        try {
            String str = this.readFile(fileName);
            // This cast is unchecked. If clz does not match T, the failure shows up only where the
            // caller uses the result.
            return (T) this.gson.fromJson(str, clz);
        } catch (Exception e) {
            // A missing file, a read error and malformed JSON all end here, so the caller cannot
            // tell them apart.
            return null;
        }
    }

    /**
     * Use this for generic types such as lists, whose type arguments a Class cannot carry.
     */
    public T get(String fileName, Type type) {
        try {
            String str = this.readFile(fileName);
            // The Type carries the type arguments, so the result needs no cast here.
            return this.gson.fromJson(str, type);
        } catch (Exception e) {
            return null;
        }
    }

    public void save(String fileName, T t) {
        try {
            // The new JSON replaces the whole file. If serializing or writing fails, the caller is
            // not told and the old or partial file stays as it is.
            this.writeFile(fileName, this.gson.toJson(t));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete(Context context, String fileName) {
        // The boolean from deleteFile is dropped, so the caller cannot tell whether a file
        // existed.
        context.deleteFile(fileName);
    }
}
